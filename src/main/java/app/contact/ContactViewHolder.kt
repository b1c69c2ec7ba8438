/*
 * Renders one colored contact into the item layout's root text view, which shows a type-based
 * icon, the value and a resolved color. A tap passes the value and fallback flag to IntentUtils,
 * which dials, emails or opens a link depending on the type. Holders are built through
 * Factory.create.
 */
package app.contact

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.resources2.R
import app.ui.binding.ExperiencePartnerContactItemBinding
import com.norvino.beneficiary.core.utils.IntentUtils
import com.norvino.beneficiary.core.utils.setDrawablesRelative
import partner.model.PartnerContactLegacy

internal class ContactViewHolder(
    private val view: ExperiencePartnerContactItemBinding,
    private val intentUtils: IntentUtils,
) : RecyclerView.ViewHolder(view.root) {

    /**
     * A new click listener is set on each bind, so a recycled holder always acts on the contact it
     * currently shows.
     */
    fun bind(contact: PartnerContactColored) {
        view.root.apply {
            setDrawablesRelative(contact.contact.type.getIconRes())
            text = contact.contact.value
            // The color field holds a resource id, so it is resolved to an actual color through
            // the view's context.
            setTextColor(ContextCompat.getColor(context, contact.color))
            setOnClickListener {
                // This when covers all three contact types, so adding a type needs a branch here
                // and in getIconRes.
                when (contact.contact.type) {
                    PartnerContactLegacy.ContactType.PHONE_NUMBER ->
                        intentUtils.dialNumber(contact.contact.value, contact.isFallbackEnabled)
                    PartnerContactLegacy.ContactType.EMAIL ->
                        intentUtils.sendEmail(contact.contact.value, "", "", contact.isFallbackEnabled)
                    PartnerContactLegacy.ContactType.WEBSITE ->
                        intentUtils.openLink(contact.contact.value, contact.isFallbackEnabled)
                }
            }
        }
    }

    @DrawableRes
    private fun PartnerContactLegacy.ContactType.getIconRes(): Int =
        when (this) {
            PartnerContactLegacy.ContactType.PHONE_NUMBER -> R.drawable.ic_phone_new
            PartnerContactLegacy.ContactType.EMAIL -> R.drawable.ic_email_new
            PartnerContactLegacy.ContactType.WEBSITE -> R.drawable.ic_link_new
        }

    companion object Factory {

        fun create(parentView: ViewGroup, intentUtils: IntentUtils): ContactViewHolder {
            val binding = ExperiencePartnerContactItemBinding.inflate(
                LayoutInflater.from(parentView.context),
                parentView,
                false,
            )
            return ContactViewHolder(binding, intentUtils)
        }
    }
}
