/*
 * Sets icon and text for the persons row and the label row of an experience label.
 */
package app.ui.common

import app.bindings.ExperienceLabelBinding

fun ExperienceLabelBinding.setPersons(icon: Int, persons: String) {
    personsIcon.setImageResource(icon)
    personsText.setText(persons)
}

fun ExperienceLabelBinding.setLabel(icon: Int, label: String) {
    labelIcon.setImageResource(icon)
    labelText.setText(label)
}
