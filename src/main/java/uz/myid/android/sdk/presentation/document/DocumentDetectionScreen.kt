/*
 * Shows a camera preview and feeds frames to a document detector chosen by the ordinal of
 * AppConfig.documentType. onCreate sets the hint and guide views, checks the client credentials
 * and observes the camera provider from CameraViewModel through DetectionResultHandler. onResume
 * requests camera permission each time. startPreview binds a 4:3 preview and then calls
 * rebindUseCases, which swaps in a fresh detector and analysis use case. The detector calls back
 * into openIdentification. That method stores the PINFL and serial in AppConfig and opens
 * IdentificationScreen once, guarded by navigated.
 */
package uz.myid.android.sdk.presentation.document

import analysis.FrameAnalyzer
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.camera.core.AspectRatio
import androidx.camera.core.Preview
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import androidx.camera.core.CameraSelector
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import app.ui.ActivityUtils
import app.ui.hide
import app.ui.setOnDebouncedClickListener
import app.ui.show
import config.AppConfig
import databinding.DocumentBinding
import detection.CameraSelectorFactory
import detection.DetectionResultHandler
import app.identification.FunctionObserver
import detection.DocumentBindingFactory
import detection.IdentificationResultHandler
import detection.PermissionResultHandler
import detectors.DetectionCallback
import detectors.DriverLicenseDetector
import detectors.IdCardDetector
import detectors.PassportDetector
import errors.ApiError
import exceptions.DetectorException
import permission.Permissions
import res.DrawableIds
import scanner.DocumentDetector
import camera.CameraViewModel
import uz.myid.android.sdk.presentation.identification.IdentificationScreen

/**
 * Scans the ID card QR code, the passport photo page or the driver's license with the camera
 * and opens [IdentificationScreen] once the detector has extracted the document data.
 */
class DocumentDetectionScreen : AppCompatActivity(), DetectionCallback {

    /**
     * While this is null, startPreview and rebindUseCases do nothing.
     */
    var cameraProvider: ProcessCameraProvider? = null
    val viewBinding: DocumentBinding by lazy(DocumentBindingFactory(this))
    val cameraSelector: CameraSelector by lazy(CameraSelectorFactory)
    /**
     * The current detector is stopped before it is replaced and on pause and destroy.
     */
    var detector: DocumentDetector? = null
    /**
     * Holds the bound ImageAnalysis use case, so rebindUseCases can unbind it first.
     */
    var imageCapture: ImageAnalysis? = null
    /**
     * Holds the bound Preview use case.
     */
    var imageAnalysis: Preview? = null
    /**
     * Set on the first detection and never reset in this class, so later callbacks launch nothing.
     */
    var navigated = false
    /**
     * Both launchers are registered as field initializers, before onCreate runs.
     */
    val identificationLauncher =
        ActivityUtils.registerActivityResultLauncher(this, IdentificationResultHandler(this))
    val permissionLauncher =
        ActivityUtils.registerMultiplePermissionsLauncher(this, PermissionResultHandler(this))

    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * Unbinds all use cases, binds a new preview to the preview view and then rebinds the analysis use case.
     */
    fun startPreview() {
        val provider = cameraProvider
        if (provider != null) {
            provider.unbindAll()
            val currentProvider = cameraProvider
            if (currentProvider != null) {
                val oldPreview = imageAnalysis
                if (oldPreview != null) {
                    currentProvider.unbind(oldPreview)
                }
                // The preview targets 4:3 and renders into the binding's previewView.
                val preview = Preview.Builder().setTargetAspectRatio(AspectRatio.RATIO_4_3).build()
                imageAnalysis = preview
                preview?.setSurfaceProvider(viewBinding.previewView.surfaceProvider)
                // A binding failure is only printed; rebindUseCases still runs afterwards.
                try {
                    cameraProvider?.bindToLifecycle(this, cameraSelector, imageAnalysis)
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }
            // The analysis use case is always bound after the preview.
            rebindUseCases()
        }
    }

    /**
     * Passes a camera frame to the current detector.
     */
    fun analyzeFrame(image: ImageProxy) {
        try {
            // Only DetectorException is caught and printed; other exceptions propagate to the
            // caller.
            detector?.analyze(image)
        } catch (e: DetectorException) {
            e.printStackTrace()
        }
    }

    /**
     * Unbinds the previous analysis use case, replaces the detector with one for
     * [AppConfig.documentType] and binds a new analysis use case.
     */
    fun rebindUseCases() {
        // Without a provider, nothing is unbound or replaced.
        val capturedProvider = cameraProvider ?: return

        imageCapture?.let { capturedProvider.unbind(it) }
        // The old detector is stopped before a new one is built.
        detector?.stop()
        // Document type ordinals: 0 = ID card QR code, 1 = passport, 2 = driver's license
        val newDetector: DocumentDetector = try {
            // If construction throws, the error is printed and the method returns with the old
            // analysis unbound and no new one bound.
            when (AppConfig.documentType.ordinal) {
                0 -> IdCardDetector(this, this)
                1 -> PassportDetector(this, this)
                2 -> DriverLicenseDetector(this, this)
                else -> throw NoWhenBranchMatchedException()
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            return
        }
        detector = newDetector

        // KEEP_ONLY_LATEST drops frames that arrive while the analyzer is busy, so the detector
        // gets the newest frame.
        val newAnalysis = ImageAnalysis.Builder()
            .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
            .build()
        imageCapture = newAnalysis
        // The analyzer runs on the main executor, so frame handling happens on the main thread.
        newAnalysis?.setAnalyzer(ContextCompat.getMainExecutor(this), FrameAnalyzer(this))

        // A binding failure is printed instead of thrown.
        runCatching {
            cameraProvider?.bindToLifecycle(this, cameraSelector, imageCapture)
        }.onFailure(Throwable::printStackTrace)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ActivityUtils.setSystemBarsColorBlack(this)
        // The binding is inflated here on its first lazy access.
        setContentView(viewBinding.root)
        requestedOrientation = AppConfig.screenOrientation()
        ActivityUtils.setMaxScreenBrightness(this)
        ActivityUtils.hideKeyboard(this)

        // Ordinal 0 shows the QR frame; 1 and 2 show a document image instead. Other ordinals
        // leave the hint and guides unchanged.
        when (AppConfig.documentType.ordinal) {
            0 -> {
                viewBinding.hintText.text =
                    if (AppConfig.locale.language == "en") {
                        "Point your camera at the QR code"
                    } else if (AppConfig.locale.language == "ru") {
                        "Наведите камеру на QR-код"
                    } else {
                        "Telefoningiz kamerasini ID kartangizning QR kod tomoniga olib keling"
                    }
                viewBinding.documentImage.hide()
                viewBinding.qrFrame.show()
            }

            1 -> {
                viewBinding.hintText.text =
                    if (AppConfig.locale.language == "en") {
                        "Point your camera at the passport photo page"
                    } else if (AppConfig.locale.language == "ru") {
                        "Наведите камеру к странице паспорта с фотографией"
                    } else {
                        "Telefoningiz kamerasini pasportingizning rasm sahifasiga olib keling"
                    }
                viewBinding.documentImage.setImageResource(DrawableIds.passportPage)
                viewBinding.documentImage.show()
                viewBinding.qrFrame.hide()
            }

            2 -> {
                viewBinding.hintText.text =
                    if (AppConfig.locale.language == "en") {
                        "Point the camera at the driver's license"
                    } else if (AppConfig.locale.language == "ru") {
                        "Наведите камеру телефона на водительское удостоверение"
                    } else {
                        "Telefoningiz kamerasini haydovchilik guvohnomasiga olib keling"
                    }
                viewBinding.documentImage.setImageResource(DrawableIds.driverLicense)
                viewBinding.documentImage.show()
                viewBinding.qrFrame.hide()
            }
        }

        // Each empty credential records an ApiError and finishes with result 103; only the first
        // one found is reported.
        if (AppConfig.clientId.isEmpty()) {
            AppConfig.lastError = ApiError("Client ID is empty", 103)
            val intent = Intent()
            setResult(103, intent)
            finish()
            return
        }

        if (AppConfig.clientHash.isEmpty()) {
            AppConfig.lastError = ApiError("Client hash is empty", 103)
            val intent = Intent()
            setResult(103, intent)
            finish()
            return
        }

        if (AppConfig.clientHashId.isEmpty()) {
            AppConfig.lastError = ApiError("Client hash ID is empty", 103)
            val intent = Intent()
            setResult(103, intent)
            finish()
            return
        }

        viewBinding.closeButton.setOnDebouncedClickListener { finish() }
        viewBinding.overlayView.setColor(Color.WHITE)

        // The ViewModel comes from the application's AndroidViewModel factory and survives
        // configuration changes.
        val data = ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(application))
            .get(CameraViewModel::class.java)
            .cameraProviderLiveData()
        // Each emitted value is cast to ProcessCameraProvider and passed to
        // DetectionResultHandler.
        if (data != null) {
            val handler = DetectionResultHandler(this)
            data.observe(this, FunctionObserver { handler(it as ProcessCameraProvider) })
        }
    }

    override fun onResume() {
        super.onResume()
        // Permission is requested on every resume, including the return from IdentificationScreen.
        permissionLauncher.launch(Permissions.CAMERA_PERMISSION)
    }

    /**
     * Called by the detector once the document data has been extracted. Stores the data in
     * [AppConfig] and opens [IdentificationScreen].
     */
    override fun openIdentification(pinfl: String, serial: String) {
        // Guards against several detector callbacks opening more than one screen.
        if (navigated) return
        navigated = true

        detector?.stop()
        // Stored in AppConfig, where IdentificationScreen can read them.
        AppConfig.personalCode = pinfl
        AppConfig.passportData = serial
        val intent = Intent(this, IdentificationScreen::class.java)
        identificationLauncher.launch(intent)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The detector is stopped on destroy as well as on pause.
        detector?.stop()
    }

    override fun onPause() {
        super.onPause()
        detector?.stop()
    }
}
