package api.sales

/**
 * Reads the base URL from a JVM system property, falling back to localhost.
 */
internal object BaseUrlProvider : () -> String {
    override fun invoke(): String = System.getProperties().getProperty("com.norvino.beneficiary.api.baseUrl", "http://localhost/v1")
}
