/*
 * Crops a Picasso-loaded bitmap to its centred square, then paints that square through a clamped
 * BitmapShader into a same-sized bitmap as an anti-aliased circle. Both input bitmaps are
 * recycled, and only the circle is returned.
 */
package com.lorberia.thrive.common.ui

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Shader
import com.squareup.picasso.Transformation

/**
 * Picasso transformation that crops the loaded bitmap to a centred circle (the queue avatars of
 * the shop).
 */
class CircleTransform : Transformation {

    override fun transform(source: Bitmap): Bitmap {
        val size = minOf(source.width, source.height)
        // These offsets centre the square: a 300×200 source gives size 200, x 50 and y 0, and
        // later a circle of radius 100 centred at (100, 100).
        val x = (source.width - size) / 2
        val y = (source.height - size) / 2
        val squared = Bitmap.createBitmap(source, x, y, size, size)
        if (squared != source) source.recycle()

        val config = squared.config ?: Bitmap.Config.ARGB_8888
        val result = Bitmap.createBitmap(size, size, config)
        val paint = Paint().apply {
            shader = BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
            isAntiAlias = true
        }
        val radius = size / 2f
        Canvas(result).drawCircle(radius, radius, radius, paint)
        squared.recycle()
        return result
    }

    override fun key(): String = "circle"
}
