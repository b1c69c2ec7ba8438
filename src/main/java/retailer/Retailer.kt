package retailer

/**
 * A retail store (retail assistant mode): its id, which is also the login id, its name and its
 * code. Fetched by id and saved through retail.Preferences.
 */
data class Retailer(
    val id: String,
    val name: String,
    val code: String
)
