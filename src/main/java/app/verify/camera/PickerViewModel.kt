package app.verify.camera

import android.content.Context
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.domain.AddDirectFileToCacheUseCase
import app.domain.SendLogUseCase
import app.viewmodel.Event
import kotlinx.coroutines.launch

/** A capture screen that may also pick its photo from the gallery. */
abstract class PickerViewModel(
    addDirectFileToCacheUseCase: AddDirectFileToCacheUseCase,
    sendLogUseCase: SendLogUseCase,
) : CaptureViewModel(addDirectFileToCacheUseCase, sendLogUseCase) {

    private val mutableGalleryEvents = MutableLiveData<Event<Any>>()
    val galleryEvents: LiveData<Event<Any>> get() = mutableGalleryEvents

    /** Asks the screen to open the gallery picker. */
    fun loadGallery() {
        mutableGalleryEvents.value = Event(Unit)
    }

    /** The picked image is copied into the cache and becomes the screen's result. */
    fun uploadPickedUri(context: Context, requestTag: String, uri: Uri) {
        viewModelScope.launch {
            runCatching { addDirectFileToCacheUseCase.run(context, uri) }
                .onSuccess { finishWith(it.path) }
                .onFailure { fail(it, "pick $requestTag") }
        }
    }
}
