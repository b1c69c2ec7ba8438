/*
 * Shows each story by its name in a spinner, using the same platform row layout for the closed
 * spinner and its drop-down list.
 */
package ui.toggle

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.norvino.beneficiary.torlero.model.Story

/**
 * Spinner rows of Torlero stories, each shown by its name.
 */
class StorySpinnerAdapter(
    context: Context,
    stories: List<Story>,
) : ArrayAdapter<Story>(context, android.R.layout.simple_spinner_dropdown_item, stories) {

    /**
     * super builds or reuses the TextView and fills it from toString(); the story name then
     * overwrites that text, and a null item leaves the row empty.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View =
        (super.getView(position, convertView, parent) as TextView).apply { text = getItem(position)?.name }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View =
        (super.getDropDownView(position, convertView, parent) as TextView).apply { text = getItem(position)?.name }
}
