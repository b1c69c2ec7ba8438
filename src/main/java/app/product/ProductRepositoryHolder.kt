/*
 * Wraps a single ProductRepository instance and exposes no members of its own.
 */
package app.product

class ProductRepositoryHolder(private val repository: ProductRepository)
