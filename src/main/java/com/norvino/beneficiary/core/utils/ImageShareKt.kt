/*
 * Shares a bitmap through the system chooser. The bitmap is written as a full-quality PNG into an
 * images folder in the app cache, and a FileProvider content URI for that file is attached to a
 * send intent.
 */
package com.norvino.beneficiary.core.utils

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import androidx.core.content.FileProvider
import java.io.File
import java.io.FileOutputStream

fun shareImage(context: Context, image: Bitmap, name: String) {
    val cachePath = File(context.cacheDir, "images")
    cachePath.mkdirs() // Don't forget to make the directory
    // The file path is fixed, so each share overwrites the image cached by the previous one.
    val stream = FileOutputStream("$cachePath/image.png")
    image.compress(Bitmap.CompressFormat.PNG, 100, stream)
    stream.close()
    val imagePath = File(cachePath, "image.png")
    // The authority is the package name plus .fileprovider, and it has to match a declared
    // FileProvider or getUriForFile throws.
    val contentUri = FileProvider.getUriForFile(context, context.packageName + ".fileprovider", imagePath)
    val shareIntent = Intent()
    shareIntent.action = Intent.ACTION_SEND
    shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri)
    shareIntent.type = "image/png"
    context.startActivity(Intent.createChooser(shareIntent, "Share Image"))
}
