/*
 * Reads voucher codes from the back camera and hands them to the view model, then renders the
 * actions it emits. onViewCreated asks for the camera permission; a grant runs startCamera, which
 * waits for the camera provider, and bindPreview binds a preview and an image analysis to this
 * fragment's lifecycle. Each frame is analyzed on a single-thread executor, cropped to the target
 * view's bounds and passed to an ML Kit barcode scanner. The first decoded value goes to
 * voucherCode and the view model, and scanning stays off until onStart or an OnError action turns
 * it back on.
 */
package com.norvino.beneficiary.booking.register.automatic

import app.analytics3.AnalyticsEventHandler
import booking.analytics.RegisterBoxScanEvent
import android.Manifest
import android.content.pm.PackageManager
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import app.resources.ResourceIds as NavIds
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.common.util.concurrent.ListenableFuture
import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage
import com.markodevcic.peko.Peko
import com.markodevcic.peko.PermissionResult
import com.norvino.beneficiary.booking.BookingEntryPoints
import com.norvino.beneficiary.booking.register.BaseVoucherRegisterFragment
import com.norvino.beneficiary.core.utils.FeatureChecker
import com.norvino.beneficiary.core.utils.getScreenBounds
import com.norvino.beneficiary.core.utils.runIfActive
import com.norvino.beneficiary.core.utils.setThrottledClickListener
import com.norvino.beneficiary.domain.legacy.vouchers.register.VoucherRegisterModeLegacy
import app.util.replaceKeyValue
import app.resources2.StringIds
import app.ui.binding.VoucherRegisterAutomaticBinding
import kotlinx.coroutines.launch
import ui.navigation.NavigationListener
import navigation.NavigationResolver
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import registermessages.CameraErrorMessage
import registermessages.EmptyMessage
import ui.navigation.ScreenRefreshListener
import registermessages.ModeSelector
import registermessages.ValidationMessage
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean

class AutomaticRegisterFragment : BaseVoucherRegisterFragment<VoucherRegisterAutomaticBinding, AutomaticRegisterAction>() {

    override val viewModel: AutomaticRegisterViewModel by viewModel()
    private val registerUseCase: AnalyticsEventHandler by inject()
    private val navigator: NavigationListener by inject()
    private val navigationResolver: NavigationResolver by inject()

    private val cameraErrorMessage: CameraErrorMessage by inject()

    private val emptyMessage: EmptyMessage by inject()

    private val validationMessage: ValidationMessage by inject()

    private val modeSelector: ModeSelector by inject()

    private val loadingController: ScreenRefreshListener by inject()

    private lateinit var cameraProviderFuture: ListenableFuture<ProcessCameraProvider>
    private lateinit var analysisExecutor: Executor

    /**
     * Becomes true only when the camera permission is granted; with cameraStarted it lets onResume
     * start the camera when the grant came but the camera has not been started yet.
     */
    private var camFlag = false
    private var cameraStarted = false

    /**
     * Atomic because analyzeImage reads it on the analysis executor thread, while lifecycle
     * callbacks, renderState and the scanner's result listener write it.
     */
    private var scanningEnabled = AtomicBoolean(true)

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        VoucherRegisterAutomaticBinding.inflate(inflater, container, true)

    override fun renderState(state: AutomaticRegisterAction) {
        when (state) {
            is AutomaticRegisterAction.OnCanProcessVoucherCode -> {
                // voucherCode holds the value stored by the last scan, so a fetch is only
                // requested after a code was read and the view model allows it.
                if (state.canProcess) {
                    viewModel.fetchVoucherWithCode(voucherCode)
                }
            }
            is AutomaticRegisterAction.OnVoucherAuthenticated -> {
                showProduct(state.product)
                showVoucherDetails(state.voucherDetails)

                emptyMessage.show()
            }
            is AutomaticRegisterAction.OnVoucherRetrieved -> {
                showProduct(state.voucherProduct)
                validationMessage.show()
            }
            is AutomaticRegisterAction.OnVoucherRegistered -> {
                showVoucherDetails(state.voucherDetails)
                loadingController.refresh()
            }
            is AutomaticRegisterAction.GoToVoucherDetailsOnRetailMode -> {
                val destination = AutoRegisterToActivityListArgs.toDirections(BookingEntryPoints.EXPERIENCE_LIST_NON_STAY)
                findNavController().navigate(destination)
            }
            is AutomaticRegisterAction.OnError -> {
                // Any open message dialog, such as the loading one shown for OnRetryRegistration,
                // is closed before the error dialog appears.
                dismissMessageDialog()

                showErrorMessage(
                    dialogTitleId = StringIds.error_title_voucher_code,
                    error = state.error,
                ) { _, _ ->
                    // The rejected code is dropped, as the manual entry screen does on dismiss.
                    voucherCode = ""
                }

                // Without this, scanning would stay off after a rejected code, since a successful
                // read turns it off and nothing else on this path turns it back on.
                setScanningEnabled(true)
            }
            is AutomaticRegisterAction.OnRetryRegistration -> showLoadingMessage()
            is AutomaticRegisterAction.OnRegistrationCancelled -> dismissMessageDialog()
        }
    }

    override fun onPause() {
        super.onPause()
        // Dialogs are closed whenever the screen leaves the foreground, so none stays on screen
        // while the fragment is paused.
        dismissMessageDialog()
    }

    override fun onResume() {
        super.onResume()
        // Start the camera if the permission was granted but it has not been started yet
        if (camFlag && !cameraStarted) {
            startCamera()
        }

        // The analytics event is sent on every resume, including each return to this screen, not
        // only the first display.
        lifecycleScope.launch {
            registerUseCase.sendEvent(RegisterBoxScanEvent())
        }
    }

    override fun onStart() {
        // The mode, the scanning flag and the stored code are reset on each start, so a code from
        // an earlier visit is not reused.
        setRegisterMode(VoucherRegisterModeLegacy.AUTOMATIC)

        setScanningEnabled(true)
        voucherCode = ""
        super.onStart()
    }

    private fun setupBinding() {
        binding?.apply {
            // Throttled listeners ignore quick repeated taps, so one burst of taps gives one
            // action.
            backButton?.setThrottledClickListener(lifecycleScope) {
                handleBack()
            }

            scanAutoManual?.setThrottledClickListener(lifecycleScope) {
                cameraErrorMessage.show()
            }

            scanAutoInfo?.setThrottledClickListener(lifecycleScope) {
                modeSelector.select(VoucherRegisterModeLegacy.AUTOMATIC)
            }
        }
    }

    private fun updateManualButtonText() {
        binding?.scanAutoManual?.text =
            getString(StringIds.register_box_manually_button)
                .replaceKeyValue("brand", "Boxland")
    }

    /**
     * When the binding or the target view is gone, a new Rect stands in for null, so analyzeImage
     * always gets a non-null crop rectangle.
     */
    private fun Rect?.orEmpty(): Rect = this ?: Rect()

    private fun setScanningEnabled(value: Boolean) {
        scanningEnabled.set(value)
    }

    private fun requestCameraPermissions() {
        // With no context the checker is null, and the comparison with true fails, so that case
        // goes to the camera error message, as a device without a camera does.
        val featureChecker = context?.let { FeatureChecker(it) }
        if (featureChecker?.hasFeature(PackageManager.FEATURE_CAMERA_ANY) == true) {
            // If a permission request is already running, the call does nothing, so no second
            // dialog is launched.
            if (!Peko.isRequestInProgress()) {
                lifecycleScope.launch {

                    when (Peko.requestPermissionsAsync(
                        requireContext(),
                        Manifest.permission.CAMERA
                    )) {
                        is PermissionResult.Denied.JustDenied,
                        is PermissionResult.Denied.NeedsRationale,
                        is PermissionResult.Cancelled,
                        is PermissionResult.Denied.DeniedPermanently -> {
                            // Every denied or cancelled outcome leads to manual registration, and
                            // the pop-up removes this screen inclusively, so Back does not return
                            // here and ask again.
                            findNavController().navigate(
                                NavIds.navManualRegister,
                                null,
                                NavOptions.Builder()
                                    .setPopUpTo(NavIds.navAutoRegister, true)
                                    .build()
                            )
                        }

                        is PermissionResult.Granted -> {
                            camFlag = true
                            startCamera()
                        }
                    }
                }
            }
        } else {
            cameraErrorMessage.show()
        }
    }

    private fun startCamera() {
        // The flag is set before any camera work runs, so onResume does not start the camera a
        // second time.
        cameraStarted = true
        runIfActive {
            try {
                cameraProviderFuture = ProcessCameraProvider.getInstance(it)
                // A new single-thread executor is made on each call; it runs the analyzer so frame
                // work stays off the main thread.
                analysisExecutor = Executors.newSingleThreadExecutor()

                cameraProviderFuture.addListener(
                    {
                        // The listener fires only once the future has completed, so get returns at
                        // once here and bindPreview runs on the main executor.
                        val cameraProvider = cameraProviderFuture.get()
                        bindPreview(cameraProvider)
                    }, ContextCompat.getMainExecutor(it)
                )
            } catch (e: Throwable) {
                logger.logErrorWithCause("AutomaticRegisterFragment", "Can't open the Camera", e)

                cameraErrorMessage.show()
            }
        }
    }

    private fun bindPreview(cameraProvider: ProcessCameraProvider) {
        runIfActive {
            // A Play Services problem only shows the service's error dialog; the camera setup
            // below still runs.
            val availability = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(it)
            if (availability != ConnectionResult.SUCCESS) {
                GoogleApiAvailability.getInstance()
                    .getErrorDialog(this@AutomaticRegisterFragment, availability, 9001)?.show()
            }

            // FEATURE_CAMERA refers to a back-facing camera, which matches the lens required by
            // the selector below.
            if (it.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
                try {
                    val preview: Preview = Preview.Builder().build()

                    val cameraSelector: CameraSelector = CameraSelector.Builder()
                        .requireLensFacing(CameraSelector.LENS_FACING_BACK).build()

                    val imageAnalysis = getRegisterUseCaseOfImageAnalysis(preview)

                    // Clearing earlier bindings first keeps a repeated call from adding a second
                    // preview and analysis to the same provider.
                    cameraProvider.unbindAll()

                    cameraProvider.bindToLifecycle(
                        this@AutomaticRegisterFragment,
                        cameraSelector,
                        preview,
                        imageAnalysis
                    )

                    // The surface provider is set after binding; if the binding or preview view is
                    // gone, it is given null.
                    preview.setSurfaceProvider(binding?.scanAutoPreview?.surfaceProvider)
                } catch (e: Throwable) {
                    logger.logErrorWithCause("AutomaticRegisterFragment", "Can't load the Camera Preview!", e)
                }
            }
        }
    }

    private fun getRegisterUseCaseOfImageAnalysis(preview: Preview): ImageAnalysis {
        // The analysis takes the preview's rotation, so the rotationDegrees passed to ML Kit match
        // the preview; keep-only-latest drops older frames while one is still being processed.
        val imageAnalysis = ImageAnalysis.Builder()
            .setTargetRotation(preview.targetRotation)
            .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
            .setImageQueueDepth(10)
            .build()

        // The scanner is built once for each ImageAnalysis and accepts every barcode format, so
        // any readable code counts as a voucher code.
        val scanner = BarcodeScanning.getClient(
            BarcodeScannerOptions
                .Builder()
                .setBarcodeFormats(Barcode.FORMAT_ALL_FORMATS)
                .build()
        )
        imageAnalysis.setAnalyzer(analysisExecutor) {
            val vBox = binding?.scanAutoTarget?.getScreenBounds()
            analyzeImage(scanner, it, vBox.orEmpty())
        }
        return imageAnalysis
    }

    private fun analyzeImage(scanner: BarcodeScanner, imageProxy: ImageProxy, vBox: Rect) {
        // Frames that arrive while scanning is off are released at once and not sent to the
        // scanner.
        if (!scanningEnabled.get()) {
            // Release the frame so the analyzer keeps receiving new ones
            imageProxy.close()
            return
        }

        val mediaImage = imageProxy.image
        if (mediaImage != null) {
            // The crop rectangle is set to the target view's bounds on every frame, so it follows
            // that view's current position.
            mediaImage.cropRect = vBox
            scanner.process(
                InputImage.fromMediaImage(
                    mediaImage,
                    imageProxy.imageInfo.rotationDegrees
                )
            )
                .addOnSuccessListener { results: List<Barcode> ->
                    for (b in results.asSequence().filterNotNull()) {
                        val code = b.rawValue.orEmpty()
                        logger.logDebug("AutomaticRegisterFragment", code)

                        voucherCode = code
                        viewModel.onVoucherCodeScanned(code)
                        // Disable the scanning temporarily
                        setScanningEnabled(false)
                        break
                    }
                }
                .addOnFailureListener { e: Exception -> logger.logError("AutomaticRegisterFragment", e) }
                .addOnCompleteListener { imageProxy.close() }
        } else {
            // A proxy without a media image is closed right away so that analysis can go on with
            // later frames.
            imageProxy.close()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The permission request comes first, so the camera can begin starting while the buttons
        // and their text are being set up.
        requestCameraPermissions()
        setupBinding()
        updateManualButtonText()
    }

    override fun onStop() {
        // The view model is reset before super.onStop, so the next onStart begins from its initial
        // state, together with the cleared code and re-enabled scanning.
        viewModel.emitInitialState()
        super.onStop()
    }

    companion object
}
