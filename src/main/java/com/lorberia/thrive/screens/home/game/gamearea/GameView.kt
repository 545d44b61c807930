/*
 * Draws an isometric forest: onDraw paints a sky and a ground bitmap, and child ImageViews for the
 * trees and their shadows sit over a diamond of tiles. onLayout records the view's bounds, and
 * computeTileRects derives the ground geometry and one Rect per tile key from them. loadForest
 * then clears every child and rebuilds the children from a copy of the tree map, adding farther
 * tiles first so that nearer trees overlap them. In edit mode it also adds a plot view per tile;
 * touching a tree starts a drag that carries the Tree, and dropping it on a free plot re-keys the
 * map and rebuilds the forest. Clicks on growing trees go to the ForestActionListener.
 */
package com.lorberia.thrive.screens.home.game.gamearea

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.Pair
import android.view.DragEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.content.res.ResourcesCompat
import com.lorberia.thrive.R
import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.helpers.Utils
import com.lorberia.thrive.helpers.performance.PerformanceTracer
import com.lorberia.thrive.models.forest.Tree
import com.lorberia.thrive.models.forest.TreeStage
import com.lorberia.thrive.screens.home.game.GameUtils

class GameView @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null
) : FrameLayout(context!!, attrs) {

    companion object {
        const val INVALID_ID = 0

        @JvmStatic
        fun formatDuration(seconds: Long): String {
            // For example, 3900 seconds give 65 minutes and 1 hour, formatted as " 1h
            // 5m". Under an hour only the minutes are shown, and each number is padded to width 2.
            val minutes = seconds / 60
            val hours = minutes / 60
            // With zero hours the prefix is empty, so 300 seconds give minutes 5 and format as "
            // 5m".
            var ret = if (hours == 0L) { "" } else { "${hours.toString().padStart(2)}h " }
            return ret + "${(minutes % 60).toString().padStart(2)}m"
        }
    }

    /**
     * Background of every plot view, whether free or occupied; loaded in init.
     */
    var slotDrawable: Drawable ?= null
    /**
     * Read by loadForest when it builds views; changing it alone does not rebuild the children.
     */
    var editEnabled: Boolean = false
    // A tree dropped on a free plot moves there; the forest is drawn again in edit mode.
    val dragListener: View.OnDragListener = View.OnDragListener { plot, event ->
        if (event.action == DragEvent.ACTION_DROP) {
            val tree = event.localState as? Tree
            @Suppress("UNCHECKED_CAST")
            val target = plot.tag as? Pair<Long, Long>
            if (tree != null && target != null) {
                // The tree is found by identity because its map key is still its old tile; if no
                // entry matches, the tree is only added at the target.
                val from = trees.entries.firstOrNull { it.value === tree }?.key
                if (from != null) trees.remove(from)
                tree.posX = target.first
                tree.posY = target.second
                // The tree is now keyed by the plot's tag; the rebuild below passes animate false,
                // so Seed trees are not drawn after a drop.
                trees[target] = tree
                loadForest(forestInfo, false)
            }
        }
        // Returning true for every event, including ACTION_DRAG_STARTED, keeps this plot receiving
        // the drag until the drop arrives.
        true
    }
    // bitmaps used for drawing the background.
    var skyBitmap: Bitmap?
    var groundBitmap: Bitmap?

    var gridSize: Int = 4
    /**
     * Bounds from the latest onLayout call, in the parent's coordinates; computeTileRects reads
     * them.
     */
    var layoutLeft: Int = 0
    var layoutRight: Int = 0
    var layoutTop: Int = 0
    var layoutBottom: Int = 0
    /**
     * Size of one tile, the ground rect divided by gridSize; set only in computeTileRects.
     */
    var tileWidth: Int = 0
    var tileHeight: Int = 0
    /**
     * Top-left corner of tile (0, 0), from which every other tile rect is offset.
     */
    var originX: Int = 0
    var originY: Int = 0
    /**
     * Area the sky bitmap is scaled into: from the ground's vertical centre down to layoutBottom.
     */
    val forestBounds: Rect = Rect()
    val groundRect: Rect = Rect()
    // maps: tile coordinate -> Rect.
    var tileRects: HashMap<Pair<Long, Long>, Rect> = HashMap()
    /**
     * Scratch rect reused for each plot in loadForest; its values only matter while one plot is
     * being built.
     */
    val tileViewRect: Rect = Rect()
    /**
     * Plot views by tile key, written only in edit mode; each edit-mode load overwrites entries
     * but never removes them.
     */
    var tileViews: HashMap<Pair<Long, Long>, View?> = HashMap()

    /**
     * Builds a new list on each read from the current map, leaving out STAGE_1 trees.
     */
    private val treeList: MutableList<Tree>
        get() {
            val list = mutableListOf<Tree>()
            trees.keys.forEach { key ->
                val tree = trees[key]
                // The !! holds here because the key was just taken from the same map.
                val treeStage = tree!!.treeStage
                if (treeStage != null && treeStage == TreeStage.STAGE_1) {
                    // stage one trees are left out
                } else {
                    list.add(tree)
                }
            }
            return list.toMutableList()
        }

    /**
     * A fresh ForestInfo on each read, so it always reflects the current trees map, including
     * moves made by dragListener.
     */
    val forestInfo: GameUtils.ForestInfo
        get() = GameUtils.ForestInfo(
            gridSize, treeList, trees
        )

    /**
     * Tree by tile key; loadForest replaces it with a plain HashMap copy, so insertion order is
     * not kept after the first load.
     */
    var trees: HashMap<Pair<Long, Long>, Tree> = LinkedHashMap()

    var overlayImage: ImageView? = null
    /**
     * When null, tree clicks do nothing.
     */
    var saplingClickListener: ForestActionListener? = null

    /**
     * Only onSaplingClicked is called from this class.
     */
    interface ForestActionListener {
        fun onSaplingClicked(tree: Tree)
        fun onSaplingLongClicked(tree: Tree)
    }

    init {
        // A ViewGroup skips onDraw by default; without this the sky and ground bitmaps would never
        // be painted.
        setWillNotDraw(false)
        // Decoded once; computeTileRects and onDraw dereference these with !!, so both need them
        // to be non-null.
        skyBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.sky)
        groundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ground)
        slotDrawable = ResourcesCompat.getDrawable(getResources(), R.drawable.slot, null)
    }

    /**
     * Needs groundBitmap and gridSize greater than zero, and must run after the layout bounds are
     * set; it runs from onLayout and whenever loadForest sees a new grid size.
     */
    fun computeTileRects() {
        val h = layoutBottom - layoutTop
        val w = layoutRight - layoutLeft
        // Ground height keeps the bitmap's aspect ratio at 90% of the view width; for example, a
        // 1000x500 bitmap in an 800 px wide view gives 0.5 * 800 * 0.9 = 360.
        val groundHeight = (groundBitmap!!.height/groundBitmap!!.width.toFloat()) * w * 0.9f

        // the top of the ground bitmap, with some modifications i eyeballed.
        val groundTop = (((h/2) - groundHeight/2) * 1.1).toInt()
        // The ground extends 12 px past each side, so the tiles are laid out over w + 24 px.
        groundRect.set((this.layoutLeft - 12), groundTop, (this.layoutLeft + w + 12), (groundTop + groundHeight).toInt())
        forestBounds.set(this.layoutLeft, groundRect.centerY(), (this.layoutLeft + w), this.layoutBottom)

        // Integer division: a 424 px ground with gridSize 4 gives tiles 106 px wide.
        tileWidth = groundRect.width()/gridSize
        tileHeight = groundRect.height()/gridSize

        // origin coordinates for the tile at 0, 0.
        originX = groundRect.centerX() - tileWidth/2
        // Tile (0, 0) sits at the bottom centre of the ground.
        originY = groundRect.bottom - tileHeight

        for (row in 0 until gridSize)
            for (col in 0 until gridSize) {
                val newRect = Rect()

                // Row moves right and up, col moves left and up; with tileWidth 100, tileHeight 50
                // and origin (200, 400), tile (1, 0) starts at (250, 375), (0, 1) at (150, 375)
                // and (3, 3) at (200, 250), the top of the diamond.
                newRect.left = originX + tileWidth / 2 * (row - col)
                newRect.top = originY - tileHeight / 2 * (row + col)
                newRect.right = newRect.left + tileWidth
                newRect.bottom = newRect.top + tileHeight

                // Keys are (row, col) as Longs; every tile of the grid gets one.
                tileRects[Pair.create(row.toLong(), col.toLong())] = newRect
            }
    }


    /**
     * Rebuilds every child view from forestInfo; animate false skips Seed trees, animGrowDown sets
     * the marker's opacity for saplings and seeds, and sapping true keeps the grow animation from
     * starting.
     */
    fun loadForest(forestInfo: GameUtils.ForestInfo?, animate: Boolean = true,
                   animGrowDown : Boolean = true, sapping:Boolean = false) {
        if (forestInfo == null) return
        val treeMap = forestInfo.trees
        // On a null or empty map the existing children are left untouched.
        if (Utils.isNullOrEmpty(treeMap)) return
        // Keeps the tile rects in step with the shared grid size before any tree is placed.
        if (gridSize != GameUtils.gridSize) {
            gridSize = GameUtils.gridSize
            computeTileRects()
        }

        // A copy, so dragListener's edits change this view's map and not the map inside
        // forestInfo.
        trees = HashMap(treeMap)
        removeAllViews()

        if (editEnabled) {
            // create the top level views that hold each of the buttons for interacting with the plots
            for (pair in tileRects.keys) {
                val rect = tileRects[pair]!!

                // Plots cover the middle 3/4 of the tile; with tileWidth 100 a plot is 75 px wide,
                // starting 37 px left of the tile centre.
                tileViewRect.left = rect.centerX() - tileWidth * 3 / 8
                tileViewRect.top = rect.centerY() - tileHeight * 3 / 8
                tileViewRect.right = rect.centerX() + tileWidth * 3 / 8
                tileViewRect.bottom = rect.centerY() + tileHeight * 3 / 8

                val newPlot = View(context)
                val newParams = ViewGroup.LayoutParams(tileViewRect.width(), tileViewRect.height())

                newPlot.x = tileViewRect.left.toFloat()
                newPlot.y = tileViewRect.top.toFloat()

                newPlot.layoutParams = newParams
                // dragListener reads this tag as the drop target.
                newPlot.tag = pair

                // A tile is free when no tree is keyed at it.
                updateTileDrag(newPlot, !trees.containsKey(pair))

                // we keep a reference to each tile view.
                addView(newPlot)
                tileViews[pair] = newPlot
            }
        }

        // draw each of the trees.
        // important that it's reversed order! draws them back to front.
        for (col in (gridSize - 1) downTo 0) {
            for (row in (gridSize - 1) downTo 0) {
                // The key is (outer index, inner index); for gridSize 4, (3, 3), the highest tile
                // on screen, is added first and (0, 0) last, so the bottom tile draws on top.
                if (trees.containsKey(Pair.create(col.toLong(), row.toLong()))) {
                    val tree = requireNotNull(trees[Pair.create(col.toLong(), row.toLong())])
                    // Seed trees are only shown on animated loads.
                    if(!animate && tree.growthState == Tree.GrowthState.Seed) continue
                    val treeView = ImageView(context)
                    var mAnimatorSet: AnimatorSet? = null

                    when (val growthState = tree.growthState) {
                        Tree.GrowthState.Grown -> {
                            // Grown trees show their full image and get no click listener.
                            treeView.setImageResource(Utils.getDrawableResId(context, tree.treeURI))
                        }

                        is Tree.GrowthState.Growing.Plant -> {
                            // Plants show the medium sapling with the remaining time drawn on it,
                            // and are clickable.
                            val timeRemaining = formatDuration(growthState.secondsToGrow)
                            treeView.setImageBitmap(
                                GameUtils.createTimerBitmap(
                                    context,
                                    tree.mediumSaplingURI,
                                    timeRemaining
                                )
                            )
                            treeView.setOnClickListener(
                                treeClickListener(tree)
                            )
                        }

                        is Tree.GrowthState.Growing.Sapling -> {
                            val timeRemaining = formatDuration(growthState.secondsToGrow)
                            val bitmap: Bitmap?
                            if (ThriveApplication.isSaplingTimerEnabled()) {
                                // With the sapling timer setting on, saplings look and act like
                                // plants; otherwise they show the marker stacked over the sapling
                                // and get no click listener here.
                                treeView.setOnClickListener(
                                    treeClickListener(tree)
                                )
                                bitmap = GameUtils.createTimerBitmap(
                                    context,
                                    tree.smallSaplingURI,
                                    timeRemaining
                                )
                            } else {
                                val markerId = Utils.getDrawableResId(
                                    context,
                                    tree.treeMarker
                                )
                                val baseStackBm = requireNotNull(
                                    BitmapFactory.decodeResource(
                                        resources,
                                        Utils.getDrawableResId(
                                            context,
                                            tree.smallSaplingURI
                                        )
                                    )
                                )
                                val smallSaplingBM = GameUtils.scaleBitmap(
                                    150, baseStackBm
                                )
                                val markerBM = GameUtils.scaleBitmap(
                                    165, BitmapFactory.decodeResource(
                                        resources,
                                        markerId
                                    )
                                )
                                // The canvas is as wide as the wider bitmap; the narrower one is
                                // centred.
                                val width: Int = if (markerBM.width > smallSaplingBM.width) {
                                    markerBM.width
                                } else {
                                    smallSaplingBM.width
                                }
                                // Marker on top, the gap, then the sapling below it.
                                val height = markerBM.height + smallSaplingBM.height + 20 // 20px gap between marker and sapling
                                bitmap = Bitmap.createBitmap(
                                    width,
                                    height,
                                    smallSaplingBM.config ?: Bitmap.Config.ARGB_8888
                                )

                                val canvas =  Canvas(bitmap!!)
                                // With animGrowDown false, the marker is drawn fully transparent,
                                // so it stays invisible but still takes its space.
                                canvas.drawBitmap(markerBM, (width - markerBM.width) / 2.0f, 0F, Paint().apply {
                                    alpha = if (animGrowDown) 255 else 0
                                })
                                canvas.drawBitmap(
                                    smallSaplingBM,
                                    (width - smallSaplingBM.width) / 2.0f,
                                    (markerBM.height + 20).toFloat(), null
                                )
                                // The scaled copies are released once their pixels are drawn into
                                // the composed bitmap.
                                markerBM.recycle()
                                smallSaplingBM.recycle()
                            }
                            treeView.setImageBitmap(bitmap)
                        }

                        Tree.GrowthState.Seed -> {
                            val markerId = Utils.getDrawableResId(context, tree.treeMarker)
                            val originalBwBM: Bitmap? =
                                BitmapFactory.decodeResource(resources, R.drawable.timer_bw)
                            // If timer_bw cannot be decoded, the seed's view has no image.
                            val bitmap = if (originalBwBM == null) {
                                null
                            } else {
                                val baseStackBwBM = BitmapFactory.decodeResource(resources, markerId)
                                val stackBwBM = GameUtils.scaleBitmap(250, baseStackBwBM)
                                val width: Int = if (stackBwBM.width > originalBwBM.width) {
                                    stackBwBM.width
                                } else {
                                    originalBwBM.width
                                }
                                val height = stackBwBM.height + originalBwBM.height
                                val stackTimerBWBM = Bitmap.createBitmap(
                                    width,
                                    height,
                                    originalBwBM.config ?: Bitmap.Config.ARGB_8888
                                )
                                val canvas = Canvas(stackTimerBWBM)
                                val alpha = if (animGrowDown) 255 else 0
                                val painter = Paint().apply {
                                    this.alpha = alpha
                                }
                                // The marker starts 40 px down, and the timer follows directly
                                // beneath it.
                                canvas.drawBitmap(
                                    stackBwBM,
                                    (stackTimerBWBM.width - stackBwBM.width) / 2.0f,
                                    40F,
                                    painter
                                )
                                canvas.drawBitmap(
                                    originalBwBM,
                                    (stackTimerBWBM.width - originalBwBM.width) / 2.0f,
                                    stackBwBM.height.toFloat() + 40,
                                    null
                                )
                                stackBwBM.recycle()
                                originalBwBM.recycle()
                                stackTimerBWBM
                            }

                            treeView.setImageBitmap(bitmap)
                        }

                        else -> {}
                    }

                    // Trees get 3/4 of the tile width, e.g. 75 px for a 100 px tile.
                    val treeSize = tileWidth*6/8
                    treeView.layoutParams = ViewGroup.LayoutParams(treeSize, treeSize)
                    treeView.scaleType = ImageView.ScaleType.FIT_CENTER

                    val shadowView = ImageView(context)
                    val treeStage: TreeStage? = tree.treeStage
                    when(treeStage) {
                        // STAGE_1 trees get an empty shadow view.
                        TreeStage.STAGE_1 -> {}
                        else -> shadowView.setImageResource(R.drawable.tree_shadow)
                    }

                    // Integer division comes first: tileWidth 100 gives 100/16 = 6, times 12 = 72,
                    // not 75.
                    val shadowSize = tileWidth/16*12
                    shadowView.layoutParams = ViewGroup.LayoutParams(shadowSize, shadowSize)
                    shadowView.rotation = 30f

                    // Trees without both coordinates keep their views at (0, 0).
                    if (tree.posX != null && tree.posY != null) {
                        //draw tree in middle of tile, offset vertically upwards according to the tile height.
                        //the shadow is placed below the tree, relative to its own height.
                        val isDark = Utils.getDarkModeSetting() == true
                        // The rect is found through GameUtils.toTileKey with the grid mapping; if
                        // no rect matches, both views stay at (0, 0).
                        val treeRect: Rect? =
                            tileRects[GameUtils.toTileKey(
                                requireNotNull(tree.posX).toLong(),
                                requireNotNull(tree.posY).toLong(),
                                GameUtils.getGridMapping()
                            )]

                        treeRect?.run {
                            val treeRectX = (centerX() - treeView.layoutParams.width / 2).toFloat()
                            // The tree is raised above the tile centre; with centerY 400 and
                            // tileHeight 50, y is 347.5, or 330 in dark mode.
                            val treeRectY = (centerY() - (tileHeight * if (isDark) 1.4f else 1.05f))
                            treeView.x = treeRectX
                            treeView.y = treeRectY

                            val shadRectX = (centerX() - shadowView.layoutParams.width / 2).toFloat()
                            // With a 72 px shadow and centerY 400, y is 400 - 72 * 0.4 * 1.2,
                            // about 365.4.
                            val shadRectY = centerY() - shadowView.layoutParams.height * 0.4f * (if (isDark) 1.4f else 1.20f)
                            shadowView.x = shadRectX
                            shadowView.y = shadRectY
                        }
                    }

                    // In edit mode trees are draggable and get neither the grow animation nor a
                    // click listener.
                    if(editEnabled) {
                        val oldPlot :View? = tileViews[Pair.create(col.toLong(), row.toLong())]
                        treeView.setOnTouchListener(treeTouchListener(tree, treeView))
                    } else if(tree.treeStage != null && tree.treeStage == TreeStage.STAGE_1) {
                        /**
                         * Animate tree and shadow for new Sapling
                         */
                        val h = treeView.layoutParams.height
                        // The tree rises from half its height lower while scaling up from zero,
                        // and the shadow fades in at the same time.
                        val translateY = ObjectAnimator.ofFloat(
                            treeView, View.TRANSLATION_Y,
                            treeView.y + (h shr 1), treeView.y
                        )
                        val growX = ObjectAnimator.ofFloat(treeView, View.SCALE_X, 0F, 1F)
                        val growY = ObjectAnimator.ofFloat(treeView, View.SCALE_Y, 0F, 1F)
                        val shadowFade = ObjectAnimator.ofFloat(shadowView, View.ALPHA, 0F, 1F)
                        mAnimatorSet = AnimatorSet()
                        mAnimatorSet.playTogether(translateY, growX, growY, shadowFade)
                        mAnimatorSet.setDuration(2000)

                        treeView.setOnClickListener(
                            treeClickListener(tree)
                        )
                    }

                    // the shadow needs to be added _before_ the tree or it'll be drawn ontop of the tree.
                    if(!editEnabled) {
                        // The shadow must be added first to stay under the tree; edit mode has no
                        // shadows.
                        addView(shadowView)
                    }
                    addView(treeView)
                    requestLayout()
                    // The animator only exists for STAGE_1 trees outside edit mode.
                    if(!sapping && mAnimatorSet != null)
                        mAnimatorSet.start()
                }
            }
        }

        // Ends the active tab-switch trace, if one exists, once the forest is built.
        PerformanceTracer.getInstance().getActiveTrace("home_tab_switch-game").let {
            it?.log("forestLoad")
            it?.stop()
        }
    }

    /**
     * Sets the flag and then rebuilds, so plots appear or vanish at once.
     */
    fun updateEditMode(forestInfo: GameUtils.ForestInfo?, enableEdit: Boolean) {
        editEnabled = enableEdit
        loadForest(forestInfo, true, true)
    }

    // styles a tile and sets its drag handling depending on whether it is free.
    fun updateTileDrag(view: View?, status: Boolean) {
        if (status && view != null) {
            // free tile
            view.alpha = 1f
            view.background = slotDrawable
            view.setOnDragListener( dragListener )
            // The GameView itself also accepts all drag events whenever a free tile is styled.
            setOnDragListener { _, _ -> true }
        } else if (view != null) {
            // occupied tile, dimmed
            view.alpha = 0.5f
            view.background = slotDrawable
            // Returning false on ACTION_DRAG_STARTED means this plot gets no further events,
            // including the drop.
            view.setOnDragListener { _, _ -> false }
        }
    }

    /**
     * Runs before the children are drawn, so the sky and ground stay behind plots and trees.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawBitmap(skyBitmap!!, null, forestBounds, null)
        canvas.drawBitmap(groundBitmap!!, null, groundRect, null)
    }

    /**
     * Tile rects are recomputed on every layout pass, including those requested by loadForest.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        this.layoutLeft = left
        this.layoutTop = top
        this.layoutRight = right
        this.layoutBottom = bottom

        // compute logical coordinates of the tiles
        computeTileRects()
    }

    /**
     * Takes effect only on the next loadForest call.
     */
    fun setEditEnable(enable: Boolean) {
        editEnabled = enable
    }

    fun setOnSaplingClickListener(listener: ForestActionListener?) {
        saplingClickListener = listener
    }

    /**
     * A listener that forwards the tree to saplingClickListener, if one is set.
     */
    private fun treeClickListener(tree: Tree) = OnClickListener { saplingClickListener?.onSaplingClicked(tree) }

    // In edit mode a touch picks the tree up and drags it with its image as the shadow.
    private fun treeTouchListener(tree: Tree, treeView: View) = OnTouchListener { _, event ->
        if (event.action == MotionEvent.ACTION_DOWN) {
            // The Tree goes in as local state, which dragListener reads on the drop; the touch is
            // consumed.
            treeView.startDragAndDrop(null, DragShadowBuilder(treeView), tree, 0)
            true
        } else {
            false
        }
    }
}
