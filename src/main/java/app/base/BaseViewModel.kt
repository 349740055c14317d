package app.base

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import app.viewmodel.Event
import app.viewmodel.SettingsViewModel
import app.viewmodel.SingleLiveEvent
import com.ixrevan.sns.core.data.model.Document
import repository.CommonRepository

/**
 * A screen's view model with the events its fragment hands to the host: progress, errors, links,
 * the support screen and a document's step.
 */
abstract class BaseViewModel(commonRepository: CommonRepository) : SettingsViewModel(commonRepository) {
    private val openUrl = SingleLiveEvent<Event<Uri>>()
    private val openSupport = SingleLiveEvent<Event<Any>>()
    private val showDocument = SingleLiveEvent<Event<Document>>()

    fun showProgress(): MutableLiveData<Boolean> = mutableLoading

    fun errorEvent(): MutableLiveData<Event<Exception>> = mutableError

    fun openUrlEvent(): MutableLiveData<Event<Uri>> = openUrl

    fun openSupportEvent(): MutableLiveData<Event<Any>> = openSupport

    fun showDocumentEvent(): MutableLiveData<Event<Document>> = showDocument
}
