/*
 * Lists each destination the startup flow can resolve to; only DeepLink carries data, which is the
 * raw link string passed in.
 */
package app.startup

sealed class StartupFlowResult {
    data class DeepLink(val link: String) : StartupFlowResult()
    object Error : StartupFlowResult()
    object UnsupportedOs : StartupFlowResult()
    object Maintenance : StartupFlowResult()
    object SoftUpdate : StartupFlowResult()
    object ForceUpdate : StartupFlowResult()
    object Onboarding : StartupFlowResult()
    object Home : StartupFlowResult()
    object Reauthenticate : StartupFlowResult()
}
