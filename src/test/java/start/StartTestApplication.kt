package start

import androidx.room.Room
import com.norvino.beneficiary.NorvinoApplication
import com.norvino.beneficiary.data.persistency.room.BeneficiaryDatabase
import devliving.online.securedpreferencestore.DefaultRecoveryHandler
import devliving.online.securedpreferencestore.SecuredPreferenceStore
import org.koin.dsl.module
import org.robolectric.shadows.ShadowChoreographer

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
        FakeAndroidKeyStore.install()
        clearStoredSettings(this)
        SecuredPreferenceStore.init(this, "SPS_file", null, null, DefaultRecoveryHandler())
        super.onCreate()
    }

    override fun createKoinModules() = super.createKoinModules() + module {
        single<BeneficiaryDatabase> {
            Room.inMemoryDatabaseBuilder(get(), BeneficiaryDatabase::class.java).allowMainThreadQueries().build()
        }
    }
}
