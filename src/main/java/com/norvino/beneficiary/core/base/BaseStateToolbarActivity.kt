/*
 * Base activity that installs an optional toolbar as the support action bar each time the screen
 * resumes. It wires an up-navigation icon and a custom title view from overridable resource ids.
 * Subclasses supply the toolbar; setting navigationIconRes to null drops the up button, and
 * setting titleRes shows a title. Navigation icon clicks go to onToolbarNavigationClick, while the
 * home menu item triggers onBackPressed.
 */
package com.norvino.beneficiary.core.base

import android.view.MenuItem
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import app.resources2.DrawableIds
import app.resources2.ViewIds
import app.di2.Marker
import app.core.StateViewModel

abstract class BaseStateToolbarActivity<Binding, ViewModel : StateViewModel<State>, State : Marker> :
    BaseStateViewBindingActivity<Binding, ViewModel, State>() {

    @get:DrawableRes
    protected open val navigationIconRes: Int? = DrawableIds.ic_arrow_left_primary_color

    @get:StringRes
    protected open val titleRes: Int? = null

    protected abstract val toolbar: androidx.appcompat.widget.Toolbar?

    override fun onResume() {
        super.onResume()
        toolbar?.apply {
            setSupportActionBar(this)
            navigationIconRes?.let { res ->
                setNavigationOnClickListener { onToolbarNavigationClick() }
                supportActionBar?.setDisplayHomeAsUpEnabled(true)
                supportActionBar?.setHomeAsUpIndicator(res)
            }
            titleRes?.let { title ->
                setToolbarTitle(title)
            }
        }
    }

    /**
     * Hides the action bar's built-in title and writes into the main_toolbar_title view inside
     * rootView instead. An id of 0 is skipped, leaving the current text unchanged.
     */
    protected fun setToolbarTitle(@StringRes titleResId: Int) {
        supportActionBar?.setDisplayShowTitleEnabled(false)
        titleResId.takeIf { it != 0 }?.let { rootView?.findViewById<TextView>(ViewIds.main_toolbar_title)?.apply { setText(it) } }
    }

    /**
     * Called when the toolbar navigation icon is clicked.
     */
    open fun onToolbarNavigationClick() {
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> onBackPressed()
        }
        // Returns false even after handling home, so the item is not reported as consumed.
        return false
    }
}
