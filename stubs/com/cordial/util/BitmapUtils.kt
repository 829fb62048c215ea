// Stand-in for the Cordial SDK's image helpers, which no registry serves: downloads a
// notification's image and scales it down to a notification's size.
package com.cordial.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import java.io.IOException
import java.net.URL

suspend fun String?.downloadImage(): Bitmap {
    val url = this ?: throw IOException("No image URL")
    return withContext(Dispatchers.IO) {
        URL(url).openStream().use { BitmapFactory.decodeStream(it) } ?: throw IOException("Not an image: $url")
    }
}

object BitmapUtils {
    private const val MAX_WIDTH = 1024

    fun compressBitmap(context: Context, url: String?, bitmap: Bitmap): Bitmap {
        if (bitmap.width <= MAX_WIDTH) return bitmap
        val height = bitmap.height * MAX_WIDTH / bitmap.width
        return Bitmap.createScaledBitmap(bitmap, MAX_WIDTH, height, true)
    }
}
