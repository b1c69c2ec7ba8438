/*
 * Returns the repository's current title each time it is invoked.
 */
package app.product

internal class TitleProvider(
    private val repository: ProductRepository,
) : () -> String {

    override fun invoke(): String {
        return repository.title
    }
}
