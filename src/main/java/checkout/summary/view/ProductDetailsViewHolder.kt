/*
 * Fills the included-experiences card for a product. It builds a person-count label and a
 * voucher-validity text from localized templates, and puts both into the double-label view with
 * their icons. It then shows the product's component list through a new ExperienceAdapter, or
 * hides the list and its heading when there are no components.
 */
package checkout.summary.view

import androidx.recyclerview.widget.RecyclerView
import app.product2.Product
import app.product2.VoucherValidity.Type
import app.resources2.DrawableIds
import app.resources2.StringIds
import app.ui.binding2.IncludeExperiencesBinding
import app.ui.common.setLabel
import app.ui.common.setPersons
import app.util.formatOrNull
import app.util.replaceKeyValue
import checkout.summary.adapter.ExperienceAdapter
import com.norvino.beneficiary.core.utils.hide
import com.norvino.beneficiary.core.utils.show
import com.norvino.beneficiary.features.buyer.checkout.summary.SummaryItems

class ProductDetailsViewHolder(
    private val binding: IncludeExperiencesBinding
) : RecyclerView.ViewHolder(binding.root) {

    private fun buildPersonCountLabel(product: Product): String {
        // A null person count gives an empty label. Only a count that trims to exactly "1" picks
        // the singular template, so " 1 " is singular while "2" or "01" use the plural.
        val count = product.personCount ?: return ""
        val template = if (count.trim() == "1") {
            itemView.context.getString(StringIds.person_count_label_singular)
        } else {
            itemView.context.getString(StringIds.person_count_label_plural)
        }
        // The untrimmed count string replaces the {personCount} placeholder.
        return template.replace("{personCount}", count)
    }


    private fun buildValidityText(product: Product): String {
        val context = itemView.context
        return product.voucherValidity?.let { validity ->
            when (validity.type) {
                Type.DATE -> validity.date?.let { date ->
                    val formattedDate = date.formatOrNull() ?: return@let null
                    val template = context.getString(StringIds.voucher_validity_date)
                    template.replaceKeyValue(
                        key = "voucherValidityDate",
                        value = formattedDate
                    )
                }.orEmpty()

                // The plural months template is used for every duration, including a months value
                // of 1.
                Type.DURATION -> context.getString(StringIds.voucher_validity_months_plural).replaceKeyValue(
                    key = "voucherValidity",
                    value = validity.months.toString()
                )

                Type.UNLIMITED -> context.getString(StringIds.voucher_validity_unlimited)
                // A null type gives empty text, as does a null voucherValidity through the outer
                // elvis.
                null -> ""
            }
        } ?: ""
    }


    fun bind(model: SummaryItems.SummaryItem.IncludedExperiences) {
        binding.doubleLabel.setPersons(DrawableIds.ic_people, buildPersonCountLabel(model.product))
        binding.doubleLabel.setLabel(DrawableIds.ic_hourglass_step_2, buildValidityText(model.product))

        if (!model.product.components.isNullOrEmpty()) {
            binding.summaryExperiences.show()
            binding.whatsIncluded.show()
            // A fresh adapter is built on each bind and filled with the product's components.
            binding.summaryExperiences.adapter = ExperienceAdapter().apply {
                submitList(model.product.components)
            }
        } else {
            binding.summaryExperiences.hide()
            binding.whatsIncluded.hide()
        }

        binding.summaryExperiences.setHasFixedSize(true)
    }
}
