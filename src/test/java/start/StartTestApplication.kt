/*
 * Prepares a Robolectric device before NorvinoApplication's own start: paused frames, a clock well
 * past boot, a signed-out token, internet, Play services, a camera, a Compose frame clock bound to
 * this test, a key store provider, empty stored settings and an initialised secured preference
 * store. onCreate does all of this host setup before super.onCreate; only the Koin scope reset
 * comes after it. createKoinModules adds an in-memory database definition to the app's modules.
 */
package start

import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.Choreographer
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.runtime.CompositionLocal
import androidx.room.Room
import com.google.android.gms.common.GooglePlayServicesUtilLight
import com.norvino.beneficiary.NorvinoApplication
import com.norvino.beneficiary.data.persistency.room.BeneficiaryDatabase
import devliving.online.securedpreferencestore.DefaultRecoveryHandler
import devliving.online.securedpreferencestore.SecuredPreferenceStore
import kotlin.coroutines.ContinuationInterceptor
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.GlobalContext
import org.koin.dsl.module
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration
import zj.ApiClient.BearerTokenStore

/**
 * (RUN) For the start tests with the real NorvinoApplication.
 * NorvinoApplication with the host stand-ins a JVM run needs: the "AndroidKeyStore" provider, the
 * secured preference store that NorvinoApplication skips under Robolectric, and the database
 * without SQLCipher (its native library does not load on the JVM). Use
 * @Config(application = StartTestApplication::class).
 */
class StartTestApplication : NorvinoApplication() {

    override fun onCreate() {
        // Frames come only as the test advances the clock (ProgramRun.settle): an endless animation
        // (shimmer, progress) would otherwise run frames for ever inside one idle().
        ShadowChoreographer.setPaused(true)
        // A device has been up a while when its user taps: its clock since boot is far from zero, which
        // throttled clicks (a first tap is taken 300 ms after 0) rely on.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(1))
        // The sign-in token is held by a JVM-wide object: each test's program starts signed out, as a new process does.
        BearerTokenStore.setToken("")
        // The stand-in server runs before Koin builds the API clients that read its address.
        ProgramRun.server
        online()
        playServices()
        camera()
        rebindComposeFrameClock()
        // Must come before SecuredPreferenceStore.init below, which needs the AndroidKeyStore
        // provider.
        FakeAndroidKeyStore.install()
        // Runs before super.onCreate, so the app starts from empty DataStores whatever an earlier
        // test in this JVM saved.
        clearStoredSettings(this)
        SecuredPreferenceStore.init(this, "SPS_file", null, null, DefaultRecoveryHandler())
        super.onCreate()
        freshKoinComposeScope()
    }

    /** A device's network has internet; Robolectric's has not, and the CMS client then answers from cache only. */
    private fun online() {
        val manager = getSystemService(ConnectivityManager::class.java)!!
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        // Only the currently active network gets the internet capability.
        shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, capabilities)
    }

    /**
     * A device with Google Play services has them and the Play Store installed, signed with Google's
     * certificate (the first of those the library's own signature check holds) and up to date.
     */
    private fun playServices() {
        // Reads the static array in field zza of com.google.android.gms.common.zzm by reflection.
        // If the linked Play services library has no such class or field, Class.forName or
        // getDeclaredField throws and the application does not start.
        val certificates = Class.forName("com.google.android.gms.common.zzm").getDeclaredField("zza")
            .apply { isAccessible = true }.get(null) as Array<*>
        // Calls zzf on the array's first element and wraps the returned bytes as the package
        // signature.
        val google = Signature(Class.forName("com.google.android.gms.common.zzj").getDeclaredMethod("zzf")
            .apply { isAccessible = true }.invoke(certificates[0]) as ByteArray)
        listOf(GooglePlayServicesUtilLight.GOOGLE_PLAY_SERVICES_PACKAGE, GooglePlayServicesUtilLight.GOOGLE_PLAY_STORE_PACKAGE).forEach {
            shadowOf(packageManager).installPackage(PackageInfo().apply {
                packageName = it
                // Set equal to the version the client library asks for, so the installed copy
                // counts as current.
                longVersionCode = GooglePlayServicesUtilLight.GOOGLE_PLAY_SERVICES_VERSION_CODE.toLong()
                @Suppress("DEPRECATION")
                signatures = arrayOf(google)
                // Marked enabled, since a disabled Play services package is reported as unusable.
                applicationInfo = ApplicationInfo().apply { packageName = it; enabled = true }
            })
        }
    }

    /** A phone has a camera (a back one); its permission stays as a new user leaves it, not granted. */
    private fun camera() {
        // FEATURE_CAMERA_ANY covers any camera and FEATURE_CAMERA the back one, so a check for
        // either finds a camera.
        listOf(PackageManager.FEATURE_CAMERA_ANY, PackageManager.FEATURE_CAMERA).forEach { shadowOf(packageManager).setSystemFeature(it, true) }
    }

    /**
     * Compose keeps one UI dispatcher per thread for the JVM's life, bound to the Choreographer of the first
     * test that composed; Robolectric gives each test a new one. Points it at this test's, so frames run.
     */
    private fun rebindComposeFrameClock() {
        val choreographer = Choreographer.getInstance()
        fun set(target: Any, name: String, value: Any?) =
            target.javaClass.getDeclaredField(name).apply { isAccessible = true }.set(target, value)
        // Main and CurrentThread can be the same dispatcher on this thread, so distinct() rebinds
        // each dispatcher only once. Both the dispatcher and its frame clock hold a Choreographer.
        // The two scheduled flags are reset so that nothing counts as already posted to the
        // previous Choreographer.
        listOf(AndroidUiDispatcher.Main, AndroidUiDispatcher.CurrentThread)
            .map { it[ContinuationInterceptor] as AndroidUiDispatcher }.distinct().forEach { dispatcher ->
                set(dispatcher, "choreographer", choreographer)
                set(dispatcher.frameClock, "choreographer", choreographer)
                set(dispatcher, "scheduledFrameDispatch", false)
                set(dispatcher, "scheduledTrampolineDispatch", false)
            }
    }

    /** koin-compose caches the first Koin's root scope for the JVM's life; each test starts a new Koin. */
    @OptIn(KoinInternalApi::class)
    private fun freshKoinComposeScope() {
        val holder = CompositionLocal::class.java.getDeclaredField("defaultValueHolder")
            .apply { isAccessible = true }.get(org.koin.compose.LocalKoinScope)
        // Replaces the backing lazy of that holder's current value with one that reads the
        // GlobalContext root scope on first use. Compositions in this test then get the scope of
        // the Koin started in super.onCreate.
        holder.javaClass.getDeclaredField("current\$delegate").apply { isAccessible = true }
            .set(holder, lazy { GlobalContext.get().scopeRegistry.rootScope })
    }

    /**
     * Appended after the app's modules, so this BeneficiaryDatabase definition is the one Koin
     * keeps for that type.
     */
    override fun createKoinModules() = super.createKoinModules() + module {
        single<BeneficiaryDatabase> {
            // The database is in memory, so each test starts with it empty. allowMainThreadQueries
            // stops Room from throwing when a query runs on the main thread, which is where
            // Robolectric runs the test.
            Room.inMemoryDatabaseBuilder(get(), BeneficiaryDatabase::class.java).allowMainThreadQueries().build()
        }
    }
}
