/*
 * Builds icon-tagged display items for phone, email and website from an optional Contact2. Null or
 * blank fields are dropped, and the preferred contact method then filters what remains.
 */
package app.contact.items

import androidx.annotation.DrawableRes
import app.place.Contact2
import app.place.Contact2.PreferredContactMethod
import app.resources2.R

sealed class ContactItem(val value: String, @DrawableRes val icon: Int) {

    data class Phone(private val number: String) : ContactItem(
        value = number, icon = R.drawable.ic_phone_new
    )

    data class Email(private val email: String) : ContactItem(
        value = email, icon = R.drawable.ic_email_new
    )

    data class Website(private val website: String) : ContactItem(
        value = website, icon = R.drawable.ic_link_new
    )

    companion object {

        /**
         * The output always keeps the order phone, email, website. For example, with all three
         * fields set, EMAIL_ADDRESS gives Email and Website, and WEBSITE or ON_PREMISES gives only
         * Website. If the website field is blank, that last case gives an empty list.
         */
        fun fromContactInfo(contactInfo: Contact2?): List<ContactItem> {
            if (contactInfo == null) return emptyList()
            val list: MutableList<ContactItem> = mutableListOf()
            contactInfo.phoneNumber.takeUnless { it.isNullOrBlank() }?.let { list += Phone(it) }
            contactInfo.emailAddress.takeUnless { it.isNullOrBlank() }?.let { list += Email(it) }
            contactInfo.website.takeUnless { it.isNullOrBlank() }?.let { list += Website(it) }
            return list.toList().filter { item ->
                when (contactInfo.preferredContactMethod) {
                    PreferredContactMethod.NO_PREFERENCE,
                    null -> true
                    PreferredContactMethod.EMAIL_ADDRESS -> item !is Phone
                    PreferredContactMethod.PHONE_NUMBER -> item !is Email
                    PreferredContactMethod.WEBSITE,
                    PreferredContactMethod.ON_PREMISES -> item is Website
                }
            }
        }
    }
}
