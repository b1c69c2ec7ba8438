package app.activity

/**
 * The product data source of the activity screens, as bound in the DI modules; ProductRepository
 * is its implementation.
 */
interface ProductContract
