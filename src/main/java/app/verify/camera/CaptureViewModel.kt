package app.verify.camera

import android.content.Context
import android.graphics.RectF
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.domain.AddDirectFileToCacheUseCase
import app.domain.FaceTracker
import app.domain.MlFaceTracker
import app.domain.SendLogUseCase
import app.imageutil.YuvRotator
import app.model.LogType
import app.viewmodel.BaseViewModel
import app.viewmodel.Event
import com.otaliastudios.cameraview.controls.Flash
import com.otaliastudios.cameraview.frame.Frame
import kotlinx.coroutines.launch

/**
 * A capture screen's state: the camera's preview frames are face-tracked (the hint shows while no
 * face is inside the capture box), the capture button takes the next frame as a JPEG in the cache,
 * and its path is the screen's result.
 */
abstract class CaptureViewModel(
    protected val addDirectFileToCacheUseCase: AddDirectFileToCacheUseCase,
    protected val sendLogUseCase: SendLogUseCase,
) : BaseViewModel() {

    sealed class UiEvent {
        class ShowBottomSheet(val cancelKey: String, val docKey: String, val title: String?) : UiEvent()
        class ShowText(val title: CharSequence?, val faceText: CharSequence?, val docText: CharSequence?) : UiEvent()
    }

    sealed class Labels {
        class Standard(val title: CharSequence, val description: CharSequence, val button: CharSequence) : Labels()
    }

    protected val mutableOverlayVisible = MutableLiveData(true)
    protected val mutablePreviewVisible = MutableLiveData(false)
    protected val mutableFooterVisible = MutableLiveData(true)
    protected val mutableFlashMode = MutableLiveData<Flash?>(Flash.OFF)
    protected val mutableCameraReady = MutableLiveData<Event<Any>>()
    protected val mutableStopCamera = MutableLiveData<Event<Any>>()
    protected val mutableCapture = MutableLiveData<Event<Any>>()
    protected val mutableDocumentResult = MutableLiveData<Event<String>>()
    protected val mutableUiEvents = MutableLiveData<UiEvent>()

    val overlayVisible: LiveData<Boolean> get() = mutableOverlayVisible
    val previewVisible: LiveData<Boolean> get() = mutablePreviewVisible
    val footerVisible: LiveData<Boolean> get() = mutableFooterVisible
    val flashMode: LiveData<Flash?> get() = mutableFlashMode
    val cameraReady: LiveData<Event<Any>> get() = mutableCameraReady
    val stopCameraEvent: LiveData<Event<Any>> get() = mutableStopCamera
    val captureEvent: LiveData<Event<Any>> get() = mutableCapture
    /** The captured or picked file's path; empty when the screen was closed without one. */
    val documentResult: LiveData<Event<String>> get() = mutableDocumentResult
    val uiEvents: LiveData<UiEvent> get() = mutableUiEvents

    /** The last face-tracking result of a preview frame. */
    internal val faceResult = MutableLiveData<FaceTracker.DetectionResult>()

    private val faceTracker: FaceTracker = MlFaceTracker().apply { start() }

    /** The middle of the frame, where the face is expected. */
    private val capturingBox = RectF(0.05f, 0.05f, 0.95f, 0.95f)

    @Volatile
    private var captureRequested = false

    /** Where captured frames are written; set when an activity attaches. */
    protected var appContext: Context? = null

    fun onCameraOpened(exposureCorrection: Float) {
        mutablePreviewVisible.value = true
        mutableCameraReady.value = Event(exposureCorrection)
    }

    /** A preview frame, on the camera's thread: tracked for a face, and taken when a capture is asked for. */
    fun onViewEvent(frame: Frame) {
        val data = frame.getData<Any>() as? ByteArray ?: return
        val image = FaceTracker.Frame(data.copyOf(), frame.size.width, frame.size.height, frame.format, frame.rotationToUser)
        onFrame(image)
    }

    internal fun onFrame(image: FaceTracker.Frame) {
        faceTracker.detect(capturingBox, image.format, image.rotation, image.width, image.height, image.data) { result ->
            faceResult.postValue(result)
            mutableOverlayVisible.postValue(result !is FaceTracker.DetectionResult.InsideFace)
        }
        if (captureRequested) {
            captureRequested = false
            val context = appContext ?: return
            viewModelScope.launch {
                runCatching { addDirectFileToCacheUseCase.run(context, YuvRotator.instance.toJpeg(image, JPEG_QUALITY).jpeg) }
                    .onSuccess { finishWith(it.path) }
                    .onFailure { fail(it, "capture") }
            }
        }
    }

    fun onCloseClick() {
        mutableStopCamera.value = Event(Unit)
        finishWith("")
    }

    fun onCaptureClick() {
        captureRequested = true
        mutableFooterVisible.value = false
        mutableCapture.value = Event(Unit)
    }

    fun onFlashClick(current: Flash) {
        mutableFlashMode.value = if (current == Flash.OFF) Flash.TORCH else Flash.OFF
    }

    protected fun finishWith(path: String) {
        mutableStopCamera.value = Event(Unit)
        mutableDocumentResult.value = Event(path)
    }

    protected suspend fun fail(e: Throwable, message: String) {
        mutableFooterVisible.value = true
        val error = e as? Exception ?: Exception(e)
        mutableError.value = Event(error)
        sendLogUseCase.run(SendLogUseCase.Params(LogType.Error, error, message))
    }

    override fun onCleared() {
        faceTracker.stop()
        super.onCleared()
    }

    companion object {
        private const val JPEG_QUALITY = 90
    }
}
