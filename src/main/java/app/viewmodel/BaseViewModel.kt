/*
 * Gives view models shared loading, success, error and support-request streams: private mutable
 * holders, read-only LiveData views for observers, and protected mutable views that subclasses
 * post to. Success, error and support values are SingleLiveEvent of Event, so each value is
 * delivered once.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import errors.SdkException
import logging.Logger

abstract class BaseViewModel : ViewModel() {
    private val _loading = MutableLiveData<Boolean>()
    private val _success = SingleLiveEvent<Event<Any>>()
    private val _error = SingleLiveEvent<Event<Exception>>()
    private val _supportRequest = SingleLiveEvent<Event<Any>>()

    val successEvent: LiveData<Event<Any>>
        get() = _success

    val loading: LiveData<Boolean>
        get() = _loading

    val errorEvent: LiveData<Event<Exception>>
        get() = _error

    val supportRequest: SingleLiveEvent<Event<Any>> get() = _supportRequest

    protected val mutableSuccessEvent: SingleLiveEvent<Event<Any>> get() = _success
    protected val mutableLoading: MutableLiveData<Boolean> get() = _loading
    protected val mutableError: SingleLiveEvent<Event<Exception>> get() = _error

    open fun handleError(error: SdkException) {
        Logger.log("Handle error: $error")
    }

    fun onItemClicked(item: String) {
        Logger.log("An user has clicked on $item")
        // Only the exact string "support" emits a support request; setValue must run on the main
        // thread.
        if (item == "support") {
            _supportRequest.value = Event(Any())
        }
    }
}
