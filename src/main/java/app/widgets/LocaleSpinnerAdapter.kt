/*
 * Spinner adapter that shows each locale as its full display name beside a country flag. The
 * closed spinner view and every drop-down entry both come from one helper that inflates a new
 * spinner_item row on each call, ignoring convertView, while layoutResource only reaches the
 * ArrayAdapter constructor.
 */
package app.widgets

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.core.content.res.ResourcesCompat
import app.resources2.FontIds
import app.resources2.Layouts
import app.resources2.ViewIds
import app.resources2.SupportedLocales.flagsByCountry
import locale2.getFullDisplayName
import java.util.Locale

class LocaleSpinnerAdapter(
    parentContext: Context,
    @LayoutRes private val layoutResource: Int,
    private val locales: List<Locale>,
) : ArrayAdapter<Locale>(parentContext, layoutResource, locales) {

    private val robotoTypeface: Typeface? = ResourcesCompat.getFont(parentContext, FontIds.roboto)

    /**
     * position indexes the constructor's locales list directly.
     */
    private fun inflateRow(position: Int, parent: ViewGroup): View {
        val itemView: View =
            LayoutInflater
                .from(parent.context)
                .inflate(Layouts.spinner_item, parent, false)
        val flag = itemView.findViewById<ImageView>(ViewIds.language_spinner_flag)
        val text = itemView.findViewById<TextView>(ViewIds.language_spinner_text)
        // The safe calls let a row layout missing the text or flag id still render instead of
        // throwing.
        text?.text = locales[position].getFullDisplayName()
        // Countries without a flag entry keep the layout's default image.
        val flagRes = flagsByCountry[locales[position].country]
        if (flagRes != null && flag != null) {
            flag.setImageResource(flagRes)
        }
        return itemView
    }

    override fun getDropDownView(
        position: Int,
        convertView: View?,
        parent: ViewGroup,
    ): View = inflateRow(position, parent)

    override fun getView(
        position: Int,
        convertView: View?,
        parent: ViewGroup,
    ): View = inflateRow(position, parent)

    companion object
}
