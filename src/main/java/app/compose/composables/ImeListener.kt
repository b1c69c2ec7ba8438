package app.compose.composables

import android.view.ViewTreeObserver
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/**
 * Returns a [State] that tracks whether the keyboard is currently visible.
 *
 * It is kept in sync by a global layout listener that checks [WindowInsetsCompat.Type.ime]
 * in the root window insets; when no insets are available the keyboard is reported as visible.
 */
@Suppress("FunctionName")
@Composable
fun rememberImeState(): State<Boolean> {
  // Starts as hidden until the first layout pass runs the listener below.
  val imeState = remember { mutableStateOf(false) }

  val view = LocalView.current
  DisposableEffect(view) {
    val listener = ViewTreeObserver.OnGlobalLayoutListener {
      val insets = ViewCompat.getRootWindowInsets(view)
      // With no root insets (view not yet attached) this reports visible rather than hidden.
      imeState.value = insets?.isVisible(WindowInsetsCompat.Type.ime()) ?: true
    }
    view.viewTreeObserver.addOnGlobalLayoutListener(listener)
    onDispose {
      // Removes the same listener instance on dispose or when the view changes, so no stale
      // listener keeps writing state.
      view.viewTreeObserver.removeOnGlobalLayoutListener(listener)
    }
  }

  return imeState
}
