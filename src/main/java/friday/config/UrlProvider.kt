/*
 * A function-style interface: callers get the URL by invoking the provider itself.
 */
package friday.config

/**
 * Gives the base URL of the Friday API (FridayModule builds its Retrofit client on it);
 * app/endpoint2/EndpointUrlProvider reads it from the endpoint settings on each call.
 */
interface UrlProvider {
    operator fun invoke(): String
}
