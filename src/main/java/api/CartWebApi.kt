/*
 * Declares the cart, shipping, promo code and order calls as suspend functions that Retrofit turns
 * into HTTP requests. Every call after createCart addresses the cart by the id that createCart
 * returned, placed in the {cartId} path segment. The read calls also send language, brand and
 * country as required query values. Bodies and responses are mapped by the converter that the
 * Retrofit instance is built with.
 */
package api

import com.norvino.beneficiary.api.model.CartCreationRequestPayload
import com.norvino.beneficiary.api.model.CartCreationResponse
import com.norvino.beneficiary.api.model.CartInformationResponse
import com.norvino.beneficiary.api.model.CartOrderCreationRequest
import com.norvino.beneficiary.api.model.CartUpdateRequestPayload
import com.norvino.beneficiary.api.model.CartUpdateResponse
import com.norvino.beneficiary.api.model.OrderCreationResponse
import com.norvino.beneficiary.api.model.PromoCodeAdditionRequestPayload
import com.norvino.beneficiary.api.model.RemovePromoCodeRequestPayload
import com.norvino.beneficiary.api.model.SetShippingMethodRequest
import com.norvino.beneficiary.api.model.SetShippingMethodsResponse
import com.norvino.beneficiary.api.model.ShippingMethodsListItem
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Retrofit contract of the shop cart endpoints (carts/...). Every call throws on a non-2xx status
 * (retrofit2.HttpException), which the repositories turn into an error result.
 */
interface CartWebApi {

    /**
     * Creates a cart holding the requested products; the response carries the cart id and its
     * lines.
     */
    @POST("carts")
    suspend fun createCart(@Body request: CartCreationRequestPayload): CartCreationResponse

    /**
     * Returns the cart and its contents in the given language; all three query values are
     * non-null, so each is always sent.
     */
    @GET("carts/{cartId}")
    suspend fun getCartInformation(
        @Path("cartId") cart: String,
        @Query("language") language: String,
        @Query("brand") brand: String,
        @Query("country") country: String,
    ): CartInformationResponse

    /**
     * Replaces the product (and its format, e-box or physical) of one cart line.
     */
    @PUT("carts/{cartId}/items/{itemId}")
    suspend fun updateCartItem(
        @Path("cartId") cart: String,
        @Path("itemId") item: String,
        @Body payload: CartUpdateRequestPayload,
    ): CartUpdateResponse

    /**
     * Lists the shipping methods the cart can use, with the same three query values as
     * getCartInformation.
     */
    @GET("carts/{cartId}/shipping-methods")
    suspend fun getShippingMethods(
        @Path("cartId") cart: String,
        @Query("language") language: String,
        @Query("brand") brand: String,
        @Query("country") country: String,
    ): List<ShippingMethodsListItem>

    /**
     * Posts the chosen method to the same path as the list; only the HTTP method tells the two
     * calls apart.
     */
    @POST("carts/{cartId}/shipping-methods")
    suspend fun setShippingMethod(
        @Path("cartId") cart: String,
        @Body request: SetShippingMethodRequest,
    ): SetShippingMethodsResponse

    /**
     * The server answers 204 with no body.
     */
    @POST("carts/{cartId}/promo-codes")
    suspend fun addPromoCode(
        @Path("cartId") cart: String,
        @Body payload: PromoCodeAdditionRequestPayload,
    )

    /**
     * DELETE with a body, so it is declared through @HTTP. The server answers 204 with no body.
     */
    @HTTP(method = "DELETE", path = "carts/{cartId}/promo-codes", hasBody = true)
    suspend fun removePromoCode(
        @Path("cartId") cart: String,
        @Body payload: RemovePromoCodeRequestPayload,
    )

    /**
     * Places the order of the cart; the response carries the order id and its payment intent.
     */
    @POST("carts/{cartId}/orders")
    suspend fun createOrder(
        @Path("cartId") cart: String,
        @Body request: CartOrderCreationRequest,
    ): OrderCreationResponse
}
