/*
 * Maps the outcome of a login check on a shire token to a status. Success gives VALID, and a 401
 * client error gives INVALID. Every other failure is sent to the crash reporter and gives ERROR.
 */
package app.webview5

import api.sales.ShireClient
import api.errors.DetailedError
import shire.Config
import shire.ShireStatus
import app.crash.CrashReporter
import com.norvino.beneficiary.api.infrastructure.ClientException

class ShireTokenValidator(private val api: ShireClient) : Config {
    override suspend fun validateShire(shireToken: String): ShireStatus {
        return try {
            api.checkLogin(shireToken)
            ShireStatus.VALID
        } catch (ex: ClientException) {
            if (ex.statusCode == 401) {
                ShireStatus.INVALID
            } else {
                CrashReporter.report(
                    DetailedError(
                        errorType = DetailedError.ErrorType.HTTP,
                        null,
                        title = "Shire Validate Error",
                        message = "ClientException catch ${ex.message}"
                    )
                )
                ShireStatus.ERROR
            }
        } catch (ex: Exception) {
            // Any other exception is reported with the APP error type, unlike the HTTP type used
            // for client errors other than 401.
            CrashReporter.report(
                DetailedError(
                    errorType = DetailedError.ErrorType.APP,
                    null,
                    title = "Shire Validate Error",
                    message = "Exception catch ${ex.message}",
                    null
                )
            )
            ShireStatus.ERROR
        }
    }
}
