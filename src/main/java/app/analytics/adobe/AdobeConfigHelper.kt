/*
 * Only a compile-time constant, so callers inline the file name; nothing here opens the asset.
 */
package app.analytics.adobe

/**
 * Where the Adobe Mobile configuration is read from: the SDK's configuration file in the app's
 * assets, handed to Config.overrideConfigStream at init.
 */
object AdobeConfigHelper {
    const val ADOBE_CONFIG_FILE = "ADBMobileConfig.json"
}
