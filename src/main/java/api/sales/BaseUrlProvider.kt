/*
 * Supplies the API base URL from a JVM system property, with a localhost default.
 */
package api.sales

object BaseUrlProvider : () -> String {
    override fun invoke(): String = System.getProperties().getProperty(
        "com.norvino.beneficiary.api.baseUrl", "http://localhost/v1"
    )
}
