package app.security

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import app.util.AppLogger
import java.nio.charset.Charset
import java.security.KeyStore
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec

/**
 * A utility to encrypt/decrypt strings with a key to a value.
 */
class KeyStoreCipher(private val logger: AppLogger) {
    private val keyStoreType: String = "AndroidKeyStore"
    /**
     * One cipher instance is shared, which is why encrypt and decrypt are synchronized; init and
     * doFinal must not interleave across threads.
     */
    private val cipher by lazy { Cipher.getInstance("AES/GCM/NoPadding") }

    private val charset by lazy { Charset.forName("UTF-8") }

    /**
     * load(null) is required before the Android keystore can be queried.
     */
    private val keyStore by lazy { KeyStore.getInstance(keyStoreType).apply { load(null) } }

    private val keyGenerator by lazy { KeyGenerator.getInstance("AES", keyStoreType) }

    /**
     * Encrypts text with key.
     * @param keyAlias - the key to use for encryption and decryption
     * @param text - the text to be encrypted
     *
     * @return - a pair with the encryption IV and the encrypted text
     */
    @Synchronized
    fun encrypt(keyAlias: String, text: String): Pair<ByteArray, ByteArray> {
        // An existing key under the alias is reused; a new key is generated only when none exists.
        cipher.init(Cipher.ENCRYPT_MODE, getKey(keyAlias) ?: generateKey2(keyAlias))

        // The IV is chosen by the cipher at init and must be kept with the ciphertext; decrypt
        // needs the same pair.
        return cipher.iv to cipher.doFinal(text.toByteArray(charset))
    }

    private fun generateKey2(keyAlias: String): SecretKey = keyGenerator.run {
        // Purpose 3 is ENCRYPT or DECRYPT combined, letting one key serve both directions.
        init(KeyGenParameterSpec.Builder(keyAlias, 3)
            .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
            .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE).build())
        generateKey()
    }

    /**
     * Decrypts an encrypted value with key.
     * @param keyAlias - the key to use for encryption and decryption
     * @param encryptedData - a pair with the encryption IV and the encrypted text
     *
     * @return - the decrypted data or null if error occurs
     */
    @Synchronized
    fun decrypt(
        keyAlias: String,
        encryptedData: Pair<ByteArray, ByteArray>
    ): String? {
        var key: SecretKey? = null
        try {
            // A missing alias, or an entry that is not a secret key, yields null without logging.
            key = getKey(keyAlias) ?: return null
            val iv = encryptedData.first
            val cryptData = encryptedData.second
            // 128 is the GCM tag length in bits; a tampered or mismatched ciphertext fails in
            // doFinal and ends up in the catch.
            cipher.init(Cipher.DECRYPT_MODE, key, GCMParameterSpec(128, iv))
            return String(cipher.doFinal(cryptData), charset)
        }
        catch (t: Throwable) {
            // The log text includes the alias and the key's string form alongside the data pair.
            val keysInfo = "keyAlias=($keyAlias), encryptedData=($encryptedData), key=($key)"
            logger.logWarnWithCause("SecurityUtil", "Error when try decrypt $keysInfo", t)
        }

        return null
    }

    private fun getKey(keyAlias: String): SecretKey? =
        (keyStore.getEntry(keyAlias, null) as? KeyStore.SecretKeyEntry)?.secretKey
}
