/*
 * Builds a web redirect URL from app-screen and app-params, and returns null when app-screen is
 * absent.
 */
package app.deeplink

class RedirectUrl : (Map<String, String>) -> String? {
    override fun invoke(params: Map<String, String>): String? {
        return if (params["app-screen"] != null) "https://www.gifts-app.example/redirect?" + "app-screen=" + params["app-screen"] + "&app-params=" + params["app-params"] else null
    }

    companion object
}
