/*
 * Implements ProductContract, holding a remote config repository and a product API client.
 */
package app.activity

import app.di7.RemoteConfigRepository
import api.sales.ProductApi

class ProductRepository(
    private val firebaseRemoteConfig: RemoteConfigRepository,
    private val productApi: ProductApi,
): ProductContract
