// Stand-in for ir.kaaveh:sdp-compose (not served by the registry): Int.sdp, the scalable size of the served
// sdp-android library (com.intuit.sdp), read from its "_<n>sdp" / "_minus<n>sdp" dimension resources, which grow
// with the screen's smallest width. Used by activitydetails/ActivityDetailsWhatIsIncludedKt.
package ir.kaaveh.sdpcompose

import android.annotation.SuppressLint
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

val Int.sdp: Dp
    @SuppressLint("DiscouragedApi")
    @Composable
    get() {
        val context = LocalContext.current
        val name = if (this < 0) "_minus${-this}sdp" else "_${this}sdp"
        val id = context.resources.getIdentifier(name, "dimen", context.packageName)
        // sizes outside sdp-android's table (it has no 0 entry) are plain dp
        return if (id != 0) dimensionResource(id) else this.dp
    }
