/*
 * Collects Android helpers: checking whether an intent can be handled and dialling a number,
 * converting between dp and px, drawing views and drawables into bitmaps, encoding a box code as a
 * CODE_128 barcode, sharing a bitmap through a FileProvider chooser, showing a progress dialog,
 * parsing HTML and restyling link spans. The helpers do not depend on each other, except that the
 * dial and action checks go through canResolveIntent. The only shared state is bitmapCache.
 * getMarkerIcon fills it lazily per drawable id and never evicts entries, so later calls for the
 * same icon reuse the stored descriptor.
 */
package com.norvino.smartboxbeneficiary.system.utilities

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.VectorDrawable
import android.net.Uri
import android.os.Build
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.style.URLSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.WriterException
import com.journeyapps.barcodescanner.BarcodeEncoder
import com.norvino.bongobeneficiary.R
import com.norvino.smartboxbeneficiary.ViewIds
import com.norvino.smartboxbeneficiary.state.states.Box
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.EnumMap
import kotlin.math.roundToInt

/**
 * getModeName returns these labels.
 */
private const val MANUAL_PASS_STRING = "manual"
private const val SCANNED_PASS_STRING = "scanned"

object Utils {

    /**
     * Keyed by drawable resource id; entries stay for as long as the Utils object lives, i.e. the
     * process.
     */
    private val bitmapCache = hashMapOf<Int, BitmapDescriptor>()

    /**
     * The intent carries only the action and no data, so this checks whether any activity accepts
     * the action at all.
     */
    private fun canHandleAction(context: Context, action: String): Boolean =
        canResolveIntent(context, Intent(action))

    /**
     * True when the package manager lists at least one matching activity; zero matches gives
     * false.
     */
    fun canResolveIntent(context: Context, intent: Intent) =
        context.packageManager.queryIntentActivities(intent, PackageManager.MATCH_ALL).size > 0

    /**
     * The view must already be measured; a measured width or height of 0 makes Bitmap.createBitmap
     * throw.
     */
    fun createViewBitmap(view: View): Bitmap {
        val bitmap = Bitmap.createBitmap(view.measuredWidth, view.measuredHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val backgroundDrawable = view.background

        // Without a background the canvas is filled white first, so unpainted areas come out white
        // rather than transparent.
        if (backgroundDrawable != null) backgroundDrawable.draw(canvas)
        else canvas.drawColor(Color.WHITE)

        view.draw(canvas)
        return bitmap
    }

    /**
     * Does nothing when no app handles ACTION_DIAL; FLAG_ACTIVITY_NEW_TASK lets a non-activity
     * context start the dialer.
     */
    fun dialPhoneNumber(context: Context, phoneNumber: String) {
        if (canHandleAction(context, Intent.ACTION_DIAL)) {
            val phoneIntent = Intent(Intent.ACTION_DIAL)
            phoneIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            // The number is appended to "tel:" as given, without escaping.
            phoneIntent.data = Uri.parse("tel:$phoneNumber")
            context.startActivity(phoneIntent)
        }
    }

    /**
     * Uses the system display density, not the context's, and truncates: 10 dp at density 2.75
     * gives 27.5, returned as 27.
     */
    fun dpToPx(dp: Int): Int {
        val displayMetrics = Resources.getSystem().displayMetrics
        return (dp * displayMetrics.density).toInt()
    }

    /**
     * Returns null when the box or its barcode is null; width and height come from dimension
     * resources rounded to whole pixels.
     */
    fun generateBarcode(context: Context, box: Box?): Bitmap? {
        try {
            val barcodeEncoder = BarcodeEncoder()
            val hints = EnumMap<EncodeHintType, Any>(EncodeHintType::class.java)
            hints[EncodeHintType.CHARACTER_SET] = "UTF-8"
            // A margin of 0 removes the quiet zone around the bars in the encoded image.
            hints[EncodeHintType.MARGIN] = 0

            // The barcode content is the box's prefix followed by its code
            return if (box?.barcode != null) {
                barcodeEncoder.c(box.barcodePrefix + box.barcode, BarcodeFormat.CODE_128,
                    context.resources.getDimension(R.dimen.box_pass_barcode_width).roundToInt(),
                    context.resources.getDimension(R.dimen.box_pass_barcode_height).roundToInt(), hints)
            } else {
                null
            }
        } catch (e: WriterException) {
            throw WriterException(e)
        }
    }

    /**
     * On API 24 and above the resource must be a VectorDrawable, otherwise the cast throws; below
     * 24 the resource is handed to BitmapDescriptorFactory directly.
     */
    fun getMarkerIcon(context: Context, @DrawableRes imageResourceId: Int): BitmapDescriptor {
        if (!bitmapCache.containsKey(imageResourceId)) {
            if(Build.VERSION.SDK_INT >= 24) {
                // Vector drawables are rasterised before being used as a marker icon
                val vectorDrawable = context.getDrawable(imageResourceId) as  VectorDrawable
                val h = vectorDrawable.intrinsicHeight
                val w = vectorDrawable.intrinsicWidth
                // A drawable's bounds start empty, so without setBounds nothing would be drawn
                // into the bitmap.
                vectorDrawable.setBounds(0, 0, w, h)
                val bm = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(bm)
                vectorDrawable.draw(canvas)
                bitmapCache[imageResourceId] = BitmapDescriptorFactory.fromBitmap(bm)
            } else {
                bitmapCache[imageResourceId] = BitmapDescriptorFactory.fromResource(imageResourceId)
            }
        }

        // The non-null assertion holds because both branches above store an entry for this id
        // before this line is reached.
        return bitmapCache[imageResourceId]!!
    }

    /**
     * Uses compact mode on Android N and later, and the single-argument overload on older
     * versions.
     */
    fun fromHtml(text: String): Spanned {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(text, Html.FROM_HTML_MODE_COMPACT)
        } else Html.fromHtml(text)
    }

    /**
     * Truncates like dpToPx: 27 px at density 2.75 gives 9.8, returned as 9.
     */
    fun pxToDp(px: Int): Int {
        val displayMetrics = Resources.getSystem().displayMetrics
        return (px / displayMetrics.density).toInt()
    }

    /**
     * Each call overwrites the same cache file. A write failure is only logged, and sharing then
     * continues with whatever file is already there.
     */
    fun shareImage(context: Context, image: Bitmap, sharingMessage: String?) {
        try {
            val cachePath = File(context.cacheDir, "images")
            cachePath.mkdirs()
            val fileOutputStream = FileOutputStream("${cachePath}/image.png")
            image.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream)
            fileOutputStream.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }

        // Rebuilds the same path written above, so the URI points at the file just written.
        val imagePath = File(context.cacheDir, "images")
        val newFile = File(imagePath, "image.png")
        val contentUri: Uri? = FileProvider.getUriForFile(context, "com.norvino.bongobeneficiary.fileprovider", newFile)

        if(contentUri != null) {
            val shareIntent = Intent()
            shareIntent.action = Intent.ACTION_SEND
            // Grants the receiving app temporary read access to the content URI.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            shareIntent.setDataAndType(contentUri, context.contentResolver.getType(contentUri))
            shareIntent.putExtra("android.intent.extra.STREAM", contentUri)
            shareIntent.putExtra("android.intent.extra.SUBJECT", sharingMessage ?: "")
            shareIntent.type = "image/png"
            context.startActivity(Intent.createChooser(shareIntent, null))
        }
    }

    fun showProgressDialog(context: Context, message: String): AlertDialog {
        val alertBuilder = AlertDialog.Builder(context)
        // Inflated with a null root because the dialog supplies the window the view is placed in.
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val customView = inflater.inflate(R.layout.dialog_progress, null)
        val progressTextView = customView.findViewById<TextView>(ViewIds.progress_message)
        progressTextView.text = message
        alertBuilder.q(customView)
        alertBuilder.d(false)

        val progressDialog = alertBuilder.create()
        // The dialog is already shown when it is returned; the caller must dismiss it.
        progressDialog.show()

        return progressDialog
    }

    /**
     * Copies the text into a SpannableString and replaces each URLSpan with a URLSpanNoUnderline
     * over the same range, using flags 0. The result is then assigned back to the TextView.
     */
    fun removeUnderlineFromLinks(textView: TextView) {
        val spanned: Spannable = SpannableString(textView.getText())
        val urls = spanned.getSpans(0, spanned.length, URLSpan::class.java)
        for (urlSpan in urls) {
            val start = spanned.getSpanStart(urlSpan)
            val end = spanned.getSpanEnd(urlSpan)
            spanned.removeSpan(urlSpan)
            val urlSpanNoUnderline = URLSpanNoUnderline(urlSpan.url)
            spanned.setSpan(urlSpanNoUnderline, start, end, 0)
        }
        textView.text = spanned
    }

    /**
     * Only 1 maps to "manual"; every other value, including 0 and negatives, maps to "scanned".
     */
    fun getModeName(mode: Int): String {
        return if (mode == 1) MANUAL_PASS_STRING else SCANNED_PASS_STRING
    }

    /**
     * Keeps URLSpan's click handling and link colour, and turns off the underline after super has
     * set the paint.
     */
    private class URLSpanNoUnderline(url: String) : URLSpan(url) {
        override fun updateDrawState(drawableState: TextPaint) {
            super.updateDrawState(drawableState)
            drawableState.isUnderlineText = false
        }
    }
}
