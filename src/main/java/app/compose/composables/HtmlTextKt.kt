/*
 * Shows HTML-formatted text in a classic TextView hosted in Compose. The string is converted to
 * spans and optionally recoloured. It is then linkified and given a link movement method, so taps
 * on links are handled.
 */
package app.compose.composables

import me.saket.bettermovementmethod.BetterLinkMovementMethod
import android.text.util.Linkify
import android.widget.TextView
import androidx.annotation.StyleRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import app.resources2.ColorResources
import app.resources2.Styles
import com.norvino.beneficiary.core.utils.colorWord
import com.norvino.beneficiary.core.utils.extractBold
import com.norvino.beneficiary.core.utils.htmlToSpanned
import com.norvino.beneficiary.core.utils.replaceUrlSpans
import com.norvino.beneficiary.core.utils.toSpannableString
import java.util.regex.Pattern

@Composable
fun HtmlText(
    modifier: Modifier = Modifier,
    stringWithLink: String,
    schema: String,
    @StyleRes
    textStyle: Int = Styles.Body2,
    highlightColor: Int? = null
) {
    AndroidView(modifier = modifier, factory = { context ->
        val htmlTxt = TextView(context)
        val pattern: Pattern = Pattern.compile(Pattern.quote(stringWithLink))
        htmlTxt.setTextColor(ContextCompat.getColor(context, ColorResources.body))
        htmlTxt.setTextAppearance(textStyle)
        var string = stringWithLink.htmlToSpanned()
        highlightColor?.also {
            // Bold text is taken from the raw string rather than the spanned one, then passed to
            // colorWord along with highlightColor.
            val boldText = stringWithLink.extractBold()
            string = string.toSpannableString().colorWord(context, boldText, it)
        }
        htmlTxt.text = string
        htmlTxt.movementMethod = BetterLinkMovementMethod.getInstance();
        Linkify.addLinks(htmlTxt, pattern, schema)
        htmlTxt.replaceUrlSpans()
        htmlTxt
    })
}
