/*
 * Converts an API image into a LocalImage that keeps only its url.
 */
package data.image

import com.norvino.beneficiary.api.model.Image as APIImage
import com.norvino.beneficiary.data.local.LocalImage

fun APIImage.toLocalImage(): LocalImage {
    return LocalImage(url)
}
