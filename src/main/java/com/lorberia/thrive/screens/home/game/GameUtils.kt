package com.lorberia.thrive.screens.home.game

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.Pair
import com.lorberia.thrive.models.forest.QueueObject
import com.lorberia.thrive.models.forest.ShopItem
import com.lorberia.thrive.models.forest.Tree

/**
 * Helpers of the forest game: the grid the trees stand on, tile keys and the bitmaps drawn for
 * growing trees.
 */
object GameUtils {

    /** Trees of the user's forest, keyed by their (posX, posY) tile, and the grid they fill. */
    data class ForestInfo(
        val gridSize: Int,
        val treeList: List<Tree>,
        val trees: Map<Pair<Long, Long>, Tree>,
    ) {
        /** A copy whose trees can be moved without changing this forest's trees. */
        fun deepCopy(): ForestInfo {
            return ForestInfo(gridSize, treeList.map { it.copy() }, trees.mapValues { it.value.copy() })
        }
    }

    /** Side length of the square forest grid, in tiles. */
    @JvmStatic
    var gridSize: Int = 4

    /** Maps each tile position of the current grid to the tile key it is drawn on. */
    @JvmStatic
    fun getGridMapping(): Map<Pair<Long, Long>, Pair<Long, Long>> {
        val mapping = LinkedHashMap<Pair<Long, Long>, Pair<Long, Long>>()
        for (x in 0 until gridSize) {
            for (y in 0 until gridSize) {
                val key = Pair.create(x.toLong(), y.toLong())
                mapping[key] = key
            }
        }
        return mapping
    }

    /** The tile key of a tree position; positions outside the mapping stand for themselves. */
    @JvmStatic
    fun toTileKey(posX: Long, posY: Long, mapping: Map<Pair<Long, Long>, Pair<Long, Long>>): Pair<Long, Long> {
        val key = Pair.create(posX, posY)
        return mapping[key] ?: key
    }

    /** The shop item the queued tree was bought as, or null when the shop holds none with its id. */
    @JvmStatic
    fun findTree(queueObject: QueueObject?, shopItems: List<ShopItem>?): ShopItem? {
        if (queueObject == null) return null
        return shopItems?.firstOrNull { it.id == queueObject.id }
    }

    /** Scales the bitmap to the given width, keeping its aspect ratio. */
    @JvmStatic
    fun scaleBitmap(width: Int, bitmap: Bitmap): Bitmap {
        val height = (bitmap.height.toLong() * width / bitmap.width.coerceAtLeast(1)).toInt().coerceAtLeast(1)
        return Bitmap.createScaledBitmap(bitmap, width, height, true)
    }

    /**
     * The drawable named by [imageName] with [timerText] written under it, for trees still growing.
     */
    @JvmStatic
    fun createTimerBitmap(context: Context, imageName: String?, timerText: String): Bitmap {
        val density = context.resources.displayMetrics.density
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.WHITE
            textSize = 14 * density
            textAlign = Paint.Align.CENTER
        }
        val textHeight = (paint.fontMetrics.descent - paint.fontMetrics.ascent).toInt()
        val image = BitmapFactory.decodeResource(context.resources, drawableResId(context, imageName))
            ?.let { scaleBitmap(150, it) }
        val width = maxOf(image?.width ?: 0, paint.measureText(timerText).toInt() + 1, 1)
        val height = (image?.height ?: 0) + textHeight
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        if (image != null) {
            canvas.drawBitmap(image, (width - image.width) / 2f, 0f, null)
        }
        canvas.drawText(timerText, width / 2f, (image?.height ?: 0) - paint.fontMetrics.ascent, paint)
        return bitmap
    }
}

/** The drawable with this resource name, or 0 when there is none. */
private fun drawableResId(context: Context, name: String?): Int =
    if (name.isNullOrBlank()) 0 else context.resources.getIdentifier(name, "drawable", context.packageName)
