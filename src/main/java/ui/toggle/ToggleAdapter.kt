/*
 * Binds each toggle key to a recycled check box whose state comes from the caller and whose
 * changes go straight back to it; the adapter keeps no state of its own.
 */
package ui.toggle

import android.view.ViewGroup
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView

/**
 * One check box per feature-toggle key. A row shows the state [getState] gives for its key (its
 * entry of [toggleStates] while that is empty), "true" meaning checked; ticking it reports the key
 * and the new state to [setState].
 */
class ToggleAdapter(
    private val items: List<String>,
    private val toggleStates: List<String>,
    private val getState: (String) -> String,
    private val setState: (String, Boolean) -> Unit,
) : RecyclerView.Adapter<ToggleAdapter.ToggleViewHolder>() {

    class ToggleViewHolder(val checkBox: CheckBox) : RecyclerView.ViewHolder(checkBox)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ToggleViewHolder =
        ToggleViewHolder(
            CheckBox(parent.context).apply {
                layoutParams = RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                )
            },
        )

    override fun onBindViewHolder(holder: ToggleViewHolder, position: Int) {
        val key = items[position]
        // If getState("a") returns "" and toggleStates[position] is "true", the box is checked.
        // Any non-empty state wins, and a position past the end of toggleStates gives "", which
        // reads as unchecked.
        val state = getState(key).ifEmpty { toggleStates.getOrNull(position).orEmpty() }
        // Clearing the listener first keeps a recycled box from reporting this programmatic
        // isChecked change to setState under its previous key.
        holder.checkBox.setOnCheckedChangeListener(null)
        holder.checkBox.text = key
        holder.checkBox.isChecked = state.toBoolean()
        holder.checkBox.setOnCheckedChangeListener { _, isChecked -> setState(key, isChecked) }
    }

    override fun getItemCount(): Int = items.size
}
