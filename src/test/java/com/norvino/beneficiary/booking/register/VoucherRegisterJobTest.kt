package com.norvino.beneficiary.booking.register

import account.LoginUseCase
import android.Manifest
import android.app.Activity
import android.graphics.ImageFormat
import android.graphics.Rect
import android.media.Image
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageInfo
import androidx.camera.core.ImageProxy
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.view.children
import androidx.lifecycle.Lifecycle
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.textfield.TextInputLayout
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.norvino.beneficiary.R
import com.norvino.beneficiary.features.buyer.ShopRun
import com.norvino.beneficiary.home.HomeActivity
import java.nio.ByteBuffer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import start.ProgramRun

/**
 * A signed-in user registers a voucher from the home's register tab, by typing its code or
 * scanning it (the camera stand-in hands a frame of a QR code), then its confirmation code; the help
 * and an unknown code's error.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = start.StartTestApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class VoucherRegisterJobTest {

    @After
    fun stop() {
        // The stand-in server lives for the whole run: the voucher registered here is given back.
        ProgramRun.server.state.voucherOwners.remove("50000002")
        stopKoin()
    }

    /** Signs the seed user in, grants the camera as the user does when asked, and opens the register tab of the home. */
    private fun openRegister(): VoucherRegisterActivity {
        ShopRun.chooseLanguage()
        runBlocking { GlobalContext.get().get<LoginUseCase>().login("demo@norvino.test", "Password1!") }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val home = ShopRun.open(HomeActivity::class.java)
        ProgramRun.settle()
        // The user taps the register item of the bottom navigation.
        val tabs = generateSequence(listOf<View>(home.window.decorView)) { level ->
            level.flatMap { (it as? android.view.ViewGroup)?.children?.toList().orEmpty() }.takeIf { it.isNotEmpty() }
        }.flatten().filterIsInstance<BottomNavigationView>().first()
        val item = (0 until tabs.menu.size()).map { tabs.menu.getItem(it) }.first { it.title == "Register" }
        tabs.findViewById<View>(item.itemId)!!.performClick()
        return ProgramRun.follow(home) as VoucherRegisterActivity
    }

    private fun <V : View> Activity.view(id: Int): V = findViewById<V>(id)!!

    /** Switches the register screen to typing, types [code] and submits it. */
    private fun typeCode(register: Activity, code: String) {
        register.view<View>(R.id.scan_auto_manual).performClick()
        ProgramRun.settle(500)
        register.view<EditText>(R.id.voucher_manual_input).setText(code)
        register.view<View>(R.id.manual_input_button).performClick()
    }

    /** Types [code], waits for it to show in groups of three, then types its [confirmation]. */
    private fun typeCodeAndConfirmation(register: Activity, code: String, confirmation: String) {
        typeCode(register, code)
        assertTrue(ShopRun.waitFor(register, code.chunked(3).joinToString(" ")))
        typeConfirmation(register, confirmation)
    }

    private fun typeConfirmation(activity: Activity, code: String) {
        val fields = activity.findViewById<android.view.ViewGroup>(R.id.inputContainer)!!.children
            .filterIsInstance<TextInputLayout>().toList()
        code.forEachIndexed { i, c -> fields[i].editText!!.setText(c.toString()) }
        ProgramRun.settle(3000)
    }

    @Test
    fun aTypedCodeAndItsConfirmationRegisterTheVoucher() {
        val register = openRegister()
        typeCodeAndConfirmation(register, "50000002", "222")

        assertTrue(ProgramRun.describe(register), ShopRun.waitFor(register, "New voucher registered success"))
        assertEquals("C100001", ProgramRun.server.state.voucherOwners["50000002"])
    }

    @Test
    fun aScannedCodeAsksForItsConfirmationAndTheInfoOpensTheHelp() {
        val register = openRegister()
        ProgramRun.settle()
        val analysis = ProcessCameraProvider.getInstance(register).get().boundUseCases.filterIsInstance<ImageAnalysis>().single()
        assertTrue(analysis.deliver(qrFrame("50000001")))

        assertTrue(ProgramRun.describe(register), ShopRun.waitFor(register, "500 000 01"))
        register.view<View>(R.id.infoLabel).performClick()
        assertTrue(ProgramRun.describe(register), ShopRun.waitFor(register, "Register box hint e box"))
    }

    @Test
    fun anUnknownCodeShowsItsError() {
        val register = openRegister()
        typeCode(register, "59999999")
        ProgramRun.settle()

        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        assertEquals("No voucher 59999999", dialog.findViewById<android.widget.TextView>(android.R.id.message)?.text.toString())
    }

    @Test
    fun aSlowServerLeavesTheScreenRunningDuringTheLookup() {
        val register = openRegister()
        // The server holds its answer while the screen runs on; a lookup made on the main thread would time out.
        synchronized(ProgramRun.server.state) { typeCode(register, "50000002"); ProgramRun.settle(500) }
        assertTrue(ProgramRun.describe(register), ShopRun.waitFor(register, "500 000 02"))
    }

    @Test
    fun leavingTheAppDuringALookupShowsNoLoadingOnReturn() {
        val register = openRegister()
        typeCode(register, "50000002")
        // The user leaves the app before the answer comes (the lookup is dropped), then comes back.
        ProgramRun.lower(register, Lifecycle.State.CREATED)
        ProgramRun.settle()
        ProgramRun.raise(register)
        ProgramRun.settle()

        assertTrue(ShadowDialog.getLatestDialog()?.isShowing != true)
    }

    @Test
    fun backAfterARefusedVouchersOkReachesTheHome() {
        val register = openRegister()
        // Another account's voucher: its registration is refused.
        typeCodeAndConfirmation(register, "50000071", "717")
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        ProgramRun.settle()
        // Back leaves the register screens for the home, the stale ones not brought back (their code is gone).
        assertTrue(ProgramRun.back() is HomeActivity)
    }

    /** A camera frame (YUV, luminance plane) showing [text] as a QR code, as the camera hands it. */
    private fun qrFrame(text: String): ImageProxy {
        val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300)
        val luminance = ByteArray(300 * 300) { i -> if (matrix[i % 300, i / 300]) 0 else 255.toByte() }
        val plane = object : Image.Plane() {
            override fun getRowStride() = 300
            override fun getPixelStride() = 1
            override fun getBuffer(): ByteBuffer = ByteBuffer.wrap(luminance)
        }
        val image = object : Image() {
            init { mIsImageValid = true }
            override fun getFormat() = ImageFormat.YUV_420_888
            override fun getWidth() = 300
            override fun getHeight() = 300
            override fun getTimestamp() = 0L
            override fun getTransform() = 0
            override fun getScalingMode() = 0
            override fun getPlanes() = arrayOf(plane)
            override fun close() {}
        }
        return object : ImageProxy {
            override fun getImage() = image
            override fun getImageInfo() = ImageInfo { 0 }
            override fun close() {}
        }
    }
}
