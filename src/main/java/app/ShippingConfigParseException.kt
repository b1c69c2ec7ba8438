package app

/**
 * Thrown when a JSON payload cannot be deserialized into a ShippingConfig.
 */
class ShippingConfigParseException :
    Throwable(message = "impossible to serialize the given json into an ShippingConfig instance")
