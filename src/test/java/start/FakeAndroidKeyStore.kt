/*
 * Registers a JCA provider named AndroidKeyStore whose key generator and key store share one
 * in-memory map from alias to AES key. The generator records the alias from the
 * KeyGenParameterSpec it is initialised with and files each new key under it. The store reads,
 * writes and deletes entries of that same map, so a key generated under an alias is found by the
 * store afterwards. install must run before the app asks for the provider, since JCA lookups by
 * that name fail without it.
 */
package start

import android.security.keystore.KeyGenParameterSpec
import java.io.InputStream
import java.io.OutputStream
import java.security.Key
import java.security.KeyStore
import java.security.KeyStoreSpi
import java.security.Provider
import java.security.SecureRandom
import java.security.Security
import java.security.cert.Certificate
import java.security.spec.AlgorithmParameterSpec
import java.util.Collections
import java.util.Date
import java.util.Enumeration
import javax.crypto.KeyGenerator
import javax.crypto.KeyGeneratorSpi
import javax.crypto.SecretKey

/**
 * Host stand-in for the device's "AndroidKeyStore" (app.security.KeyStoreCipher) on the JVM, where
 * Robolectric has none: AES keys made by a plain KeyGenerator and kept in memory under the alias of
 * the KeyGenParameterSpec.
 */
object FakeAndroidKeyStore {
    /**
     * A synchronized map, so calls from several threads see one set of keys.
     */
    private val keys = Collections.synchronizedMap(mutableMapOf<String, SecretKey>())

    /** Installs the provider once; a new install forgets the keys, as a fresh install would. */
    fun install() {
        keys.clear()
        // A provider is added once per JVM; later installs only clear the keys, and the provider
        // already registered reads the same map.
        if (Security.getProvider("AndroidKeyStore") == null) Security.addProvider(ProviderImpl())
    }

    /**
     * The JCA builds these classes by name, which is why they are public classes with no-argument
     * constructors.
     */
    class ProviderImpl : Provider("AndroidKeyStore", "1.0", "test stand-in for the Android key store") {
        init {
            put("KeyStore.AndroidKeyStore", StoreSpi::class.java.name)
            put("KeyGenerator.AES", AesGeneratorSpi::class.java.name)
        }
    }

    class AesGeneratorSpi : KeyGeneratorSpi() {
        private var alias: String? = null
        override fun engineInit(random: SecureRandom?) = Unit
        override fun engineInit(params: AlgorithmParameterSpec?, random: SecureRandom?) {
            // A spec other than KeyGenParameterSpec leaves the alias null, so the key is returned
            // but not stored.
            alias = (params as? KeyGenParameterSpec)?.keystoreAlias
        }
        override fun engineInit(keysize: Int, random: SecureRandom?) = Unit
        override fun engineGenerateKey(): SecretKey {
            // Asks SunJCE by name, so the key does not come from this provider's own AES
            // generator.
            val key = KeyGenerator.getInstance("AES", "SunJCE").apply { init(256) }.generateKey()
            alias?.let { keys[it] = key }
            return key
        }
    }

    class StoreSpi : KeyStoreSpi() {
        override fun engineGetKey(alias: String, password: CharArray?): Key? = keys[alias]
        override fun engineGetEntry(alias: String, protParam: KeyStore.ProtectionParameter?): KeyStore.Entry? =
            keys[alias]?.let { KeyStore.SecretKeyEntry(it) }
        override fun engineGetCertificateChain(alias: String?): Array<Certificate>? = null
        override fun engineGetCertificate(alias: String?): Certificate? = null
        override fun engineGetCreationDate(alias: String?): Date? = null
        override fun engineSetKeyEntry(alias: String, key: Key, password: CharArray?, chain: Array<out Certificate>?) {
            keys[alias] = key as SecretKey
        }
        override fun engineSetKeyEntry(alias: String?, key: ByteArray?, chain: Array<out Certificate>?) = Unit
        override fun engineSetCertificateEntry(alias: String?, cert: Certificate?) = Unit
        override fun engineDeleteEntry(alias: String) { keys.remove(alias) }
        /**
         * A copy of the keys is enumerated, so changes to the map during iteration do not affect
         * it.
         */
        override fun engineAliases(): Enumeration<String> = Collections.enumeration(keys.keys.toList())
        override fun engineContainsAlias(alias: String): Boolean = keys.containsKey(alias)
        override fun engineSize(): Int = keys.size
        override fun engineIsKeyEntry(alias: String): Boolean = keys.containsKey(alias)
        override fun engineIsCertificateEntry(alias: String?): Boolean = false
        override fun engineGetCertificateAlias(cert: Certificate?): String? = null
        override fun engineStore(stream: OutputStream?, password: CharArray?) = Unit
        /**
         * Load and store do nothing: keys live only in the map until the next install clears them.
         */
        override fun engineLoad(stream: InputStream?, password: CharArray?) = Unit
    }
}
