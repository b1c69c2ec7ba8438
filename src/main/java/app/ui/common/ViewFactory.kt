/*
 * Contract for building a view for a given context and parent.
 */
package app.ui.common

import android.content.Context
import android.view.View
import android.view.ViewGroup

interface ViewFactory{
    fun createView(context: Context, parent: ViewGroup): View
}
