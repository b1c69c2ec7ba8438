/*
 * A contract with one method that takes a Fragment; implementations decide what is shown.
 */
package app.dialog

import androidx.fragment.app.Fragment

interface DialogShower {

    fun show(fragment: Fragment)
}
