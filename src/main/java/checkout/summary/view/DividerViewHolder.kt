/*
 * Holds a divider row's layout; it binds no data, so nothing is set per position.
 */
package checkout.summary.view

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding2.RecipeTermsConditionsBinding

class DividerViewHolder(private val binding: RecipeTermsConditionsBinding) :
    RecyclerView.ViewHolder(binding.root)
