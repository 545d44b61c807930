package com.lorberia.thrive.start

import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.lorberia.thrive.jobs.JobRun
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.File
import java.time.Duration
import javax.imageio.ImageIO

/**
 * Starts the app as a user would, not a test: the launcher activity of the manifest, through ThriveApplication and
 * its Hilt component, then every activity the app starts itself, until nothing more happens. Prints the activity
 * reached and the texts it shows, and saves a wireframe screenshot (view bounds, plain backgrounds and texts).
 * Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {

    @Test
    fun start() {
        // home's loading spinner is an endless animation: frames follow the looper's idling (as in the job tests)
        ShadowChoreographer.setPaused(true)
        // the device is online before the app's process starts, whose start-up work runs before its launcher activity
        JobRun.online()
        shadowOf(Looper.getMainLooper()).idle()
        val activity = JobRun.launch()
        settle()
        println("start: reached ${activity.javaClass.name}${if (activity.isFinishing) " (finishing)" else ""}")
        val root = activity.window.decorView
        JobRun.shownTexts(root).forEach { println("start: text: $it") }
        val file = File(System.getProperty("thrive.start.screenshot", "target/start.png")).absoluteFile
        file.parentFile.mkdirs()
        ImageIO.write(wireframe(root), "png", file)
        println("start: screenshot $file")
    }

    /** Lets the main looper and the app's background work run until both are quiet. */
    private fun settle() {
        repeat(SETTLE_ROUNDS) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            Thread.sleep(100)
        }
    }

    private fun wireframe(root: View): BufferedImage {
        val image = BufferedImage(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), BufferedImage.TYPE_INT_RGB)
        val g = image.createGraphics()
        g.color = Color.WHITE
        g.fillRect(0, 0, image.width, image.height)
        fun paint(view: View) {
            if (!view.isShown) return
            val at = IntArray(2).also { view.getLocationInWindow(it) }
            (view.background as? ColorDrawable)?.let {
                g.color = Color(it.color, true)
                g.fillRect(at[0], at[1], view.width, view.height)
            }
            g.color = Color.LIGHT_GRAY
            g.drawRect(at[0], at[1], view.width - 1, view.height - 1)
            if (view is TextView && !view.text.isNullOrBlank()) {
                g.color = Color(view.currentTextColor, true)
                g.drawString(view.text.toString(), at[0] + 4, at[1] + view.height / 2 + 5)
            }
            if (view is ViewGroup) (0 until view.childCount).forEach { paint(view.getChildAt(it)) }
        }
        paint(root)
        g.dispose()
        return image
    }

    private companion object {
        const val SETTLE_ROUNDS = 20
    }
}
