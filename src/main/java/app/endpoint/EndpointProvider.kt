package app.endpoint

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import app.config2.getShireLoginValidationUrl
import app.di7.RemoteConfigRepository
import app.di8.R
import app.util.AppLogger

/**
 * Provides endpoint-related utility methods for the application.
 */
class EndpointProvider(
    private val context: Context,
    private val remoteConfig: RemoteConfigRepository,
    private val logger: AppLogger,
)
{
    /**
     * Gets the name of the given environment.
     *
     * @return The name of the given environment.
     */
    fun getEnvironmentName(environment: Int): String {
        // Indexes the env_name array directly, so an environment outside its bounds throws instead
        // of returning a default.
        return context.resources.getStringArray(R.array.env_name)
            .get(environment)
    }

    /**
     * Gets the base URL for the current environment.
     *
     * @return The base URL for the current environment.
     */
    fun getBaseUrl(): String
    {
        // The stored environment id doubles as the index into base_url, so every per-environment
        // array must keep the same order and length; the API clients' base-URL property comes first.
        return System.getProperty("com.norvino.beneficiary.api.baseUrl") ?: context.resources
            .getStringArray(R.array.base_url)
            .get(getEnvironmentId())
    }

    /**
     * Gets the Friday API base URL for the current environment.
     *
     * @return The Friday API base URL for the current environment.
     */
    fun getFridayApiBaseUrl(): String
    {
        // Same indexing rule as the base URL: friday_api_base_url must list entries in the
        // env_name order.
        return System.getProperty("com.norvino.beneficiary.friday.baseUrl") ?: context.resources
            .getStringArray(R.array.friday_api_base_url)
            .get(getEnvironmentId())
    }

    /**
     * Gets the current environment ID from shared preferences.
     *
     * @return The current environment ID.
     */
    fun getEnvironmentId(): Int
    {
        // With nothing stored, the id falls back to the production resource value, so a fresh
        // install reads as production.
        val environmentId: Int = getPreferences()
            .getInt(
                ENV_ID,
                getProductionEnvironmentId()
            )
        // Logged on every call, and getBaseUrl, getFridayApiBaseUrl and isProductionEnvironment
        // all come through here.
        logger.logDebug(
            tag = "EndpointProvider",
            message = "Current environment: $environmentId"
        )
        return environmentId
    }

    private fun getPreferences(): SharedPreferences
    {
        return PreferenceManager.getDefaultSharedPreferences(context)
    }

    /**
     * Sets the environment ID in shared preferences.
     *
     * @param envIndex The environment index to set.
     * @return Always `true`.
     */
    fun setEnvironmentId(envIndex: Int): Boolean
    {
        // No range check here: an index past the arrays' end is stored and later makes the URL
        // getters throw.
        val editor: SharedPreferences.Editor = getPreferences()
            .edit()
        editor.putInt(
            ENV_ID,
            envIndex
        )
        // commit writes synchronously, so a following getEnvironmentId reads the new value; its
        // result is ignored and true is returned even when the write fails.
        editor.commit()
        return true
    }

    /**
     * Checks if the current environment is production.
     *
     * @return `true` if the current environment is production, `false` otherwise.
     */
    fun isProductionEnvironment(): Boolean
    {
        // Compares ids only, so any stored index equal to the environment_prod resource counts as
        // production.
        return getEnvironmentId() == getProductionEnvironmentId()
    }

    private fun getProductionEnvironmentId(): Int
    {
        return context.resources
            .getInteger(R.integer.environment_prod)
    }

    /**
     * Gets the value of the Shire login validation URL from remote config.
     *
     * @return The value of the Shire login validation URL from remote config.
     */
    fun getRemoteConfigValue(): String
    {
        return remoteConfig.getShireLoginValidationUrl()
    }

    private companion object
    {
        const val ENV_ID: String = "ENV_ID"
    }
}
