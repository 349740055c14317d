package uz.myid.android.sdk.presentation.identification

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.camera.core.AspectRatio
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.identification.ActivityCreationExtrasGetter
import app.identification.ActivityViewModelStoreGetter
import app.identification.BlurryImageErrorProvider
import app.identification.CameraProviderCallback
import app.identification.CameraTypeProvider
import app.identification.FaceResultHandler
import app.identification.FinishAction
import app.identification.FunctionObserver
import app.identification.IdentificationBindingFactory
import app.identification.IdentificationCloseAction
import app.identification.IdentificationErrorCollector
import app.identification.IdentificationFlowCoroutine
import app.identification.IdentificationMessageCollector
import app.identification.IdentificationRetryAction
import app.identification.IdentificationShareAction
import app.identification.IdentificationStatusCollector
import app.identification.IdentificationViewModel
import app.identification.SessionValueProvider
import app.identification.ViewModelFactoryProvider
import camera.CameraViewModel
import config.AppConfig
import errors.ApiError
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
import kotlinx.coroutines.launch
import model.ShapeType
import myid.model.MyIdLivenessAdviceModel
import permission.Permissions
import processing.ImageProcessingException
import res.DrawableIds

/**
 * Takes a selfie with face-position guidance and identifies the person on the server; the result
 * goes to AppConfig.result, errors to the advice screen with a retry countdown.
 */
class IdentificationScreen : AppCompatActivity(), FaceScanListener {
    private var preview: Preview? = null
    private var imageAnalysis: ImageAnalysis? = null
    private var imageCapture: ImageCapture? = null
    var cameraProvider: ProcessCameraProvider? = null
    private var faceDetector: FaceAnalyzer? = null
    var capturedBitmap: Bitmap? = null
    var captureInProgress = false

    /** True while the advice screen is shown. */
    var actualLayout = false

    val binding by lazy(IdentificationBindingFactory(this))
    private val cameraSelector by lazy(CameraTypeProvider)
    val callCenterNumberDelegate = lazy(SessionValueProvider)
    val sessionDelegate = lazy(BlurryImageErrorProvider)

    val viewModel: IdentificationViewModel by ViewModelLazy(
        IdentificationViewModel::class,
        ActivityViewModelStoreGetter(this),
        ViewModelFactoryProvider(this),
        ActivityCreationExtrasGetter(this),
    )

    val resultLauncher = registerMultiplePermissionsLauncher(activity = this, handler = FaceResultHandler(this))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSystemBarsColorBlack(this)
        setContentView(binding.root)
        requestedOrientation = AppConfig.screenOrientation()
        setMaxScreenBrightness(this)
        hideKeyboard(this)

        val ratio = if (AppConfig.faceShape == ShapeType.ELLIPSE) "3:4" else "1:1"
        (binding.previewView.layoutParams as ConstraintLayout.LayoutParams).dimensionRatio = ratio
        (binding.faceGraphicView.layoutParams as ConstraintLayout.LayoutParams).dimensionRatio = ratio

        with(binding) {
            val logo = AppConfig.branding.logoRes()
            if (logo != null) {
                logoImage.setImageResource(logo)
                logoImage.show()
            } else {
                logoImage.hide()
            }
            faceGraphicView.cameraListener = this@IdentificationScreen
            backButton.setOnDebouncedClickListener(FinishAction(this@IdentificationScreen))
            adviceView.callLayout.setOnDebouncedClickListener(IdentificationShareAction(this@IdentificationScreen))
            adviceView.buttonTryAgain.setOnDebouncedClickListener(IdentificationRetryAction(this@IdentificationScreen))
            adviceView.buttonExit.setOnDebouncedClickListener(IdentificationCloseAction(this@IdentificationScreen))
        }
        showCapturingState()

        lifecycleScope.launch { IdentificationErrorCollector(viewModel, this@IdentificationScreen).run() }
        lifecycleScope.launch { IdentificationMessageCollector(viewModel, this@IdentificationScreen).run() }
        lifecycleScope.launch { IdentificationStatusCollector(viewModel, this@IdentificationScreen).run() }

        ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(application))
            .get(CameraViewModel::class.java)
            .cameraProviderLiveData()
            ?.observe(this, FunctionObserver { CameraProviderCallback(this)(it as ProcessCameraProvider) })
        resultLauncher.launch(Permissions.CAMERA_PERMISSION)
    }

    override fun onResume() {
        super.onResume()
        // onPause released the face detector: a screen that comes back gets a new one for its frames.
        faceDetector?.let { it.release(); faceDetector = FaceAnalyzer(this, binding.faceGraphicView) }
    }

    override fun onPause() {
        super.onPause()
        faceDetector?.release()
    }

    override fun onDestroy() {
        super.onDestroy()
        faceDetector?.release()
    }

    /** The guide over the camera, ready for a new capture. */
    fun showCapturingState() {
        captureInProgress = false
        actualLayout = false
        with(binding) {
            loadingView.hide()
            adviceView.hide()
            guideView.show()
        }
    }

    fun rebindCamera() {
        val camera = cameraProvider ?: return
        camera.unbindAll()
        preview = Preview.Builder().setTargetAspectRatio(AspectRatio.RATIO_4_3).build().also {
            it.setSurfaceProvider(binding.previewView.surfaceProvider)
        }
        imageCapture = ImageCapture.Builder()
            .setCaptureMode(ImageCapture.CAPTURE_MODE_MAXIMIZE_QUALITY)
            .setTargetRotation(AppConfig.displayRotation(this))
            .setJpegQuality(100)
            .build()
        faceDetector?.release()
        faceDetector = FaceAnalyzer(this, binding.faceGraphicView)
        imageAnalysis = ImageAnalysis.Builder()
            .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
            .build()
            .also { it.setAnalyzer(ContextCompat.getMainExecutor(this)) { imageProxy -> onFaceFrame(imageProxy) } }
        try {
            camera.bindToLifecycle(this, cameraSelector, preview, imageCapture, imageAnalysis)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    private fun onFaceFrame(imageProxy: ImageProxy) {
        if (captureInProgress) {
            imageProxy.close()
            return
        }
        try {
            faceDetector?.processImageProxy(imageProxy)
        } catch (e: ImageProcessingException) {
            e.printStackTrace()
        }
    }

    override fun showFaceStatus(status: String, vibration: Int) {
        with(binding) {
            statusText.text = status
            if (vibration == 1) vibrate(this@IdentificationScreen)
            faceHint.setVisibleOrGone(vibration > 0)
        }
    }

    override fun hideFaceHint() {
        binding.faceHint.hide()
    }

    override fun capturePhoto() {
        if (captureInProgress) return
        captureInProgress = true
        faceDetector?.release()
        binding.faceGraphicView.apply {
            updateState(null, false)
            cameraListener?.hideFaceHint()
        }
        with(binding) {
            loadingView.setMessage(
                when (AppConfig.locale.language) {
                    "en" -> "Capturing photo"
                    "ru" -> "Съемка фото"
                    else -> "Suratga olinmoqda"
                }
            )
            guideView.hide()
            adviceView.hide()
            loadingView.show()
        }
        imageCapture?.takePicture(ContextCompat.getMainExecutor(this), object : ImageCapture.OnImageCapturedCallback() {
            override fun onCaptureSuccess(image: ImageProxy) {
                lifecycleScope.launch { IdentificationFlowCoroutine(this@IdentificationScreen, image)() }
            }

            override fun onError(exception: ImageCaptureException) {
                handleVerificationResult(this@IdentificationScreen, sessionDelegate.value)
            }
        })
    }

    companion object {
        /** Seconds before "Try again" is offered after a failed identification. */
        const val RETRY_SECONDS = 30L

        fun rebindCamera(screen: IdentificationScreen) = screen.rebindCamera()

        /**
         * 102 and 103 end the screen for the caller; any other error shows the advice screen
         * with its message, and a failed identification starts the retry countdown.
         */
        fun handleVerificationResult(screen: IdentificationScreen, error: ApiError) {
            AppConfig.lastError = error
            if (error.errorCode == 102 || error.errorCode == 103) {
                screen.setResult(error.errorCode, Intent())
                screen.finish()
                return
            }
            val language = AppConfig.locale.language
            val advice = MyIdLivenessAdviceModel(
                title = error.message,
                msgAdviceFirst = when (language) {
                    "en" -> "Wipe the front camera of your device"
                    "ru" -> "Протрите фронтальную камеру Вашего девайса"
                    else -> "Qurilmangizning old kamerasi tiniqligiga ishonch hosil qiling (old kamerani artib qo'ying)"
                },
                msgAdviceSecond = when (language) {
                    "en" -> "Hold your device at face level"
                    "ru" -> "Держите Ваш девайс на уровне лица"
                    else -> "Smartfoningizni yuzingiz balandligida saqlang"
                },
                msgAdviceThird = when (language) {
                    "en" -> "Make sure the room is well lit"
                    "ru" -> "Убедитесь, что помещение достаточно освещенное"
                    else -> "Xona yetarlicha yoritilganligiga ishonch hosil qiling"
                },
                iconAdviceFirst = DrawableIds.firstIcon,
                iconAdviceSecond = DrawableIds.secondIcon,
                iconAdviceThird = DrawableIds.thirdIcon,
            )
            screen.actualLayout = true
            with(screen.binding) {
                guideView.hide()
                loadingView.hide()
                with(adviceView) {
                    adviceImage.setImageResource(DrawableIds.adviceImage)
                    adviceTitle.text = advice.title
                    adviceGuide.hide()
                    adviceFirst.text = advice.msgAdviceFirst
                    adviceFirst.setStartDrawable(advice.iconAdviceFirst)
                    adviceFirst.show()
                    adviceSecond.text = advice.msgAdviceSecond
                    adviceSecond.setStartDrawable(advice.iconAdviceSecond)
                    adviceSecond.show()
                    adviceThird.text = advice.msgAdviceThird
                    adviceThird.setStartDrawable(advice.iconAdviceThird)
                    adviceThird.show()
                    buttonExit.show()
                    buttonTryAgain.show()
                    val preTextCS = when (language) {
                        "en" -> "Customer Service "
                        "ru" -> "Служба поддержки пользователей "
                        else -> "Mijozlarga xizmat ko'rsatish "
                    }
                    callMessage.highlightSubstring(
                        "$preTextCS${AppConfig.branding.brandName()} ${screen.callCenterNumberDelegate.value}",
                        screen.callCenterNumberDelegate.value,
                    )
                    visibility = View.VISIBLE
                }
            }
            if (error.errorCode != 20) screen.viewModel.scopeHolder.start(RETRY_SECONDS)
        }
    }
}
