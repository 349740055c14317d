/*
 * Runs a face capture screen on CameraX. onCreate sets up the layout and button actions, then
 * observes the camera provider LiveData and passes each provider to CameraProviderHandler.
 * bindCamera binds preview, image analysis and still capture to this activity's lifecycle, and the
 * analysis frames go to a FaceAnalyzer that reports back through the FaceScanListener callbacks
 * below. The analyzer is released on pause, on destroy, before it is rebuilt and when capture
 * starts. capturePhoto runs at most once while captureInProgress stays true. Its result goes to
 * FaceScreenCaptureCallback.
 */
package uz.myid.android.sdk.presentation.identification

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.camera.core.AspectRatio
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import camera.CameraViewModel
import config.AppConfig
import extensions.hide
import extensions.hideKeyboard
import extensions.highlightSubstring
import extensions.registerMultiplePermissionsLauncher
import extensions.setMaxScreenBrightness
import extensions.setOnDebouncedClickListener
import extensions.setStartDrawable
import extensions.setSystemBarsColorBlack
import extensions.setVisibleOrGone
import extensions.show
import extensions.vibrate
import facedetection.FaceAnalyzer
import facedetection.FaceScanListener
import app.identification.CameraProviderHandler
import app.identification.CameraSelectorProvider
import app.identification.FaceDetectionLayoutInflater
import app.identification.FaceDetectionPermissionHandler
import identification.FaceScreenCaptureCallback
import app.identification.FaceScreenDismissAction
import app.identification.FaceScreenErrorAction
import app.identification.FaceScreenFinishAction
import app.identification.FaceScreenResetAction
import app.identification.FunctionObserver
import app.identification.SessionValueProvider
import model.ShapeType
import permission.Permissions
import processing.ImageProcessingException
import res.DrawableIds

class FaceDetectionScreen : AppCompatActivity(), FaceScanListener {

    /**
     * The use cases are kept in fields so each can be unbound before a new one replaces it on
     * rebinding.
     */
    private var preview: Preview? = null
    private var imageAnalysis: ImageAnalysis? = null
    private var imageCapture: ImageCapture? = null
    /**
     * While this is null, bindCamera and bindImageAnalysis do nothing.
     */
    var cameraProvider: ProcessCameraProvider? = null
    private var faceDetector: FaceAnalyzer? = null
    val binding by lazy(FaceDetectionLayoutInflater(this))
    private val cameraSelector by lazy(CameraSelectorProvider)
    val customerServiceNumber by lazy(SessionValueProvider)
    /**
     * capturePhoto sets this to true to block repeated captures, and onCreate clears it. Nothing
     * else in this class resets it.
     */
    var captureInProgress = false
    /**
     * Created during construction, so the launcher exists before onResume first launches it.
     */
    val permissionLauncher = registerMultiplePermissionsLauncher(
        activity = this,
        handler = FaceDetectionPermissionHandler(this)
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSystemBarsColorBlack(this)
        setContentView(binding.root)
        requestedOrientation = AppConfig.screenOrientation()
        setMaxScreenBrightness(this)
        hideKeyboard(this)
        // An ELLIPSE face shape gives "3:4", and any other shape gives "1:1". Both the preview and
        // the overlay get the same ratio, so the drawn shape lines up with the camera image.
        val ratio = if (AppConfig.faceShape == ShapeType.ELLIPSE) "3:4" else "1:1"
        (binding.previewView.layoutParams as ConstraintLayout.LayoutParams).dimensionRatio = ratio
        (binding.faceGraphicView.layoutParams as ConstraintLayout.LayoutParams).dimensionRatio = ratio
        captureInProgress = false
        with(binding) {
            loadingView.hide()
            adviceView.hide()
            guideView.show()

            if (AppConfig.branding.logoRes() != null) {
                // logoRes() is read a second time here, so the !! depends on it returning the same
                // non-null value as the check.
                logoImage.setImageResource(AppConfig.branding.logoRes()!!)
                logoImage.show()
            } else {
                logoImage.hide()
            }

            // capturePhoto reaches hideFaceHint through this listener.
            faceGraphicView.cameraListener = this@FaceDetectionScreen
            backButton.setOnDebouncedClickListener(FaceScreenFinishAction(this@FaceDetectionScreen))
            with(binding.adviceView) {
                callLayout.setOnDebouncedClickListener(FaceScreenErrorAction(this@FaceDetectionScreen))
                buttonTryAgain.setOnDebouncedClickListener(FaceScreenResetAction(this@FaceDetectionScreen))
                buttonExit.setOnDebouncedClickListener(FaceScreenDismissAction(this@FaceDetectionScreen))
            }
        }
        // The ViewModel comes from the activity's ViewModelProvider. If cameraProviderLiveData()
        // returns null, nothing is observed and no provider arrives here. Each emitted value is
        // cast to ProcessCameraProvider before it is handed on.
        ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(application))
            .get(CameraViewModel::class.java)
            .cameraProviderLiveData()
            ?.observe(this, FunctionObserver { CameraProviderHandler(this)(it as ProcessCameraProvider) })
    }

    override fun onDestroy() {
        super.onDestroy()
        faceDetector?.release()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including after onPause has released the detector.
        permissionLauncher.launch(Permissions.CAMERA_PERMISSION)
    }

    override fun onPause() {
        super.onPause()
        // The released detector stays referenced, so a later bindImageAnalysis or onDestroy calls
        // release on it again.
        faceDetector?.release()
    }

    fun bindCamera() {
        // Use cases are bound in this order: preview, analysis, capture. Each bind has its own try
        // block, so if one use case fails, the others are still bound and the error is only
        // printed.
        cameraProvider?.let { camera ->
            camera.unbindAll()

            preview?.let { camera.unbind(it) }
            preview = Preview.Builder()
                .setTargetAspectRatio(AspectRatio.RATIO_4_3)
                .build().also {
                    // Connects the preview to the on-screen PreviewView.
                    it?.setSurfaceProvider(binding.previewView.surfaceProvider)
                }

            try {
                camera.bindToLifecycle(this, cameraSelector, preview)
            } catch (e: Throwable) {
                e.printStackTrace()
            }

            // Builds a new detector and analysis use case each time the camera is bound.
            bindImageAnalysis()

            imageCapture?.let { camera.unbind(it) }
            imageCapture = ImageCapture.Builder()
                .setCaptureMode(ImageCapture.CAPTURE_MODE_MAXIMIZE_QUALITY)
                .setTargetRotation(AppConfig.displayRotation(this))
                .setJpegQuality(100)
                .build()
            try {
                camera.bindToLifecycle(this, cameraSelector, imageCapture)
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

    // Hands every analysis frame to the face detector
    private fun onFaceFrame(imageProxy: ImageProxy) {
        // Only ImageProcessingException is caught here. Any other exception from the detector
        // leaves this method.
        try {
            faceDetector?.processImageProxy(imageProxy)
        } catch (e: ImageProcessingException) {
            e.printStackTrace()
        }
    }

    private fun bindImageAnalysis() {
        // Without a provider, the analysis use case and the detector are left as they are.
        val currentCameraProvider = cameraProvider ?: return
        imageAnalysis?.let { currentCameraProvider.unbind(it) }
        // The old detector is released before its replacement is created.
        faceDetector?.release()
        faceDetector = try {
            FaceAnalyzer(this, binding.faceGraphicView)
        } catch (e: Throwable) {
            // If the analyzer cannot be created, no analysis use case is bound and the advice view
            // is shown so the user can try again.
            e.printStackTrace()
            // On failure, faceDetector keeps the already released instance, and the user sees the
            // advice view.
            showAdvice()
            return
        }
        imageAnalysis = ImageAnalysis.Builder()
            .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
            .build()
            .also { it?.setAnalyzer(ContextCompat.getMainExecutor(this)) { imageProxy -> onFaceFrame(imageProxy) } }
        try {
            currentCameraProvider.bindToLifecycle(this, cameraSelector, imageAnalysis)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    // Callbacks

    override fun showFaceStatus(status: String, vibration: Int) {
        with(binding) {
            statusText.text = status

            // Vibration 1 vibrates and shows the hint. Vibration 2 shows the hint without
            // vibrating. Zero or a negative value hides the hint.
            if (vibration == 1) vibrate(this@FaceDetectionScreen)

            faceHint.setVisibleOrGone(vibration > 0)
        }
    }

    override fun hideFaceHint() {
        binding.faceHint.hide()
    }

    fun showAdvice() {
        with(binding) {
            guideView.hide()
            loadingView.hide()

            with(adviceView) {
                // The advice view offers try again, not exit.
                buttonExit.hide()
                buttonTryAgain.show()
                adviceGuide.show()
                adviceImage.setImageResource(DrawableIds.adviceImage)

                // Languages other than "en" and "ru" fall through to the default text. The same
                // three-way choice repeats for every string below.
                val selfieGuide = when (AppConfig.locale.language) {
                    "en" -> "Bad or blurry image"
                    "ru" -> "Размытая фотография"
                    else -> "Sur'atning sifati past yoki sur'at xira"
                }

                val selfieAdviceFirst = when (AppConfig.locale.language) {
                    "en" -> "Wipe the front camera of your device"
                    "ru" -> "Протрите фронтальную камеру Вашего девайса"
                    else -> "Qurilmangizning old kamerasi tiniqligiga ishonch hosil qiling (old kamerani artib qo'ying)"
                }

                val selfieAdviceSecond = when (AppConfig.locale.language) {
                    "en" -> "Hold your device at face level"
                    "ru" -> "Держите Ваш девайс на уровне лица"
                    else -> "Smartfoningizni yuzingiz balandligida saqlang"
                }

                val selfieAdviceThird = when (AppConfig.locale.language) {
                    "en" -> "Make sure the room is well lit, otherwise go to a window or walk into a more lit room"
                    "ru" -> "Убедитесь, что помещение достаточно освещенное, в ином случае подойдите к окну или пройдите в более освещенное помещение"
                    else -> "Xona yetarlicha yoritilganligiga ishonch hosil qiling, aks holda yorug' xonaga o'ting"
                }

                // Each advice row gets its own start icon.
                val selfieIconFirst = DrawableIds.firstIcon
                val selfieIconSecond = DrawableIds.secondIcon
                val selfieIconThird = DrawableIds.thirdIcon

                adviceTitle.text = selfieGuide
                adviceFirst.text = selfieAdviceFirst
                adviceFirst.setStartDrawable(selfieIconFirst)
                adviceFirst.setVisibleOrGone(selfieAdviceFirst.isNotEmpty())
                adviceSecond.text = selfieAdviceSecond
                adviceSecond.setStartDrawable(selfieIconSecond)
                adviceSecond.setVisibleOrGone(selfieAdviceSecond.isNotEmpty())
                adviceThird.text = selfieAdviceThird
                adviceThird.setStartDrawable(selfieIconThird)
                adviceThird.setVisibleOrGone(selfieAdviceThird.isNotEmpty())

                val preTextCS = when (AppConfig.locale.language) {
                    "en" -> "Customer Service "
                    "ru" -> "Служба поддержки пользователей "
                    else -> "Mijozlarga xizmat ko'rsatish "
                }

                // With English, brand B and number N, the text is "Customer Service B N", and the
                // N part is highlighted.
                callMessage.highlightSubstring("$preTextCS${AppConfig.branding.brandName()} $customerServiceNumber", customerServiceNumber)

                // The advice view is shown only after all of its content is set.
                visibility = View.VISIBLE
            }
        }
    }

    override fun capturePhoto() {
        // A second call while capture is in progress returns at once.
        if (captureInProgress) return
        captureInProgress = true

        // Released before capture starts, so that is the last frame sent to analysis.
        faceDetector?.release()
        binding.faceGraphicView.apply {
            updateState(null, false)
            // cameraListener is this activity, so this hides faceHint.
            cameraListener?.hideFaceHint()
        }
        with(binding) {
            // The loading message is localized the same way as the advice texts.
            loadingView.setMessage(when (AppConfig.locale.language) {
                "en" -> "Capturing photo"
                "ru" -> "Съемка фото"
                else -> "Suratga olinmoqda"
            })

            guideView.hide()
            adviceView.hide()
            loadingView.show()
        }
        // The JPEG result is delivered on the main thread to FaceScreenCaptureCallback. If
        // imageCapture is null, no picture is taken, the loading view stays on screen and
        // captureInProgress stays true.
        imageCapture?.takePicture(ContextCompat.getMainExecutor(this), FaceScreenCaptureCallback(this))
    }

    companion object
}
