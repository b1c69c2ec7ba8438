package app.text.style

object ObjectFactory {
    /**
     * Returns a new builder on every call; nothing is shared between callers.
     */
    fun create(): RequestBuilder = RequestBuilder()
}
