/*
 * Modifier local that carries a BringIntoViewResponder; it reads null where no ancestor provides
 * one.
 */
package ui.bringintoview

import androidx.compose.ui.modifier.ProvidableModifierLocal
import androidx.compose.ui.modifier.modifierLocalOf

val localValue: ProvidableModifierLocal<BringIntoViewResponder?> = modifierLocalOf { null }
