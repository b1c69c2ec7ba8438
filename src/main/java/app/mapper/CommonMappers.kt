/*
 * Converts the beneficiary API's contact, country, image, location, price and universe models into
 * the app.place types, with one extension function per type. Each function copies fields across by
 * name. Nested values go to the other functions here, as toContact does with its preferred contact
 * method.
 */
package app.mapper

import app.place.Contact2
import app.place.Coordinates2
import app.place.Country2
import app.place.Image as Image2
import app.place.Location as Location2
import app.place.Price2
import app.place.Universe as Universe2
import com.norvino.beneficiary.api.model.Contact
import com.norvino.beneficiary.api.model.Country
import com.norvino.beneficiary.api.model.Image
import com.norvino.beneficiary.api.model.Location
import com.norvino.beneficiary.api.model.Price
import com.norvino.beneficiary.api.model.Universe
import java.math.BigDecimal

/**
 * The when has no else branch, so it must list every constant of the source type; a new constant
 * there stops compilation until it is mapped here.
 */
fun Contact.PreferredContactMethod.toContactMethod(): Contact2.PreferredContactMethod {
    return when (this) {
        Contact.PreferredContactMethod.PHONE_NUMBER -> Contact2.PreferredContactMethod.PHONE_NUMBER
        Contact.PreferredContactMethod.EMAIL_ADDRESS -> Contact2.PreferredContactMethod.EMAIL_ADDRESS
        Contact.PreferredContactMethod.WEBSITE -> Contact2.PreferredContactMethod.WEBSITE
        Contact.PreferredContactMethod.ON_PREMISES -> Contact2.PreferredContactMethod.ON_PREMISES
        Contact.PreferredContactMethod.NO_PREFERENCE -> Contact2.PreferredContactMethod.NO_PREFERENCE
    }
}

/**
 * A null preferredContactMethod stays null; it is not turned into NO_PREFERENCE.
 */
fun Contact.toContact(): Contact2 {
    return Contact2(
        phoneNumber = phoneNumber,
        emailAddress = emailAddress,
        website = website,
        preferredContactMethod = preferredContactMethod?.toContactMethod(),
    )
}

fun Country.toCountry(): Country2 {
    return Country2(
        code = code,
        name = name,
    )
}

fun Image.toImage(): Image2 {
    return Image2(
        url = url,
    )
}

/**
 * latitude and longitude are combined through Coordinates2.fromBigDecimals.
 */
fun Location.toLocation(): Location2 {
    return Location2(
        city = city,
        address = address,
        regionName = regionName,
        postalCode = postalCode,
        coordinates = Coordinates2.fromBigDecimals(latitude, longitude),
    )
}

/**
 * The BigDecimal is built from the printed form of amount, so the decimal digits are kept as
 * shown; a Double 19.99 gives exactly 19.99, not the binary approximation the Double holds.
 */
fun Price.toPrice(): Price2 {
    return Price2(
        amount = BigDecimal(amount.toString()),
        currencyCode = currencyCode,
    )
}

/**
 * The universe code and name are copied as they are.
 */
fun Universe.toUniverse(): Universe2 {
    return Universe2(
        code = code,
        name = name,
    )
}
