package com.video.downloader

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.video.downloader.activity.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import java.io.File

/**
 * README's start command: Robolectric, the app's host, creates the application from the manifest
 * and launches MainActivity (with -Dstart.link, handed a link as the share sheet hands it:
 * ACTION_SEND, text/plain; with -Dstart.returning=true, after a first run in the same process),
 * runs the main looper for -Dstart.seconds, prints the visible texts of the screen it reached and
 * writes a PNG of the window to -Dstart.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Start {
    @Test
    fun start() {
        val link = System.getProperty("start.link", "")
        val seconds = System.getProperty("start.seconds", "12").toLong()
        // A first activity runs and is destroyed before the launch below. That launch is then the
        // second in this process, as a returning user's is.
        if (System.getProperty("start.returning") == "true") {
            val first = Robolectric.buildActivity(MainActivity::class.java).setup()
            run(seconds)
            first.pause().stop().destroy()
        }
        val intent = Intent(Intent.ACTION_MAIN)
        if (link.isNotEmpty()) {
            intent.action = Intent.ACTION_SEND
            intent.type = "text/plain"
            intent.putExtra(Intent.EXTRA_TEXT, link)
        }
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        run(seconds)
        val root = activity.window.decorView
        println("Screen: " + activity.supportFragmentManager.fragments.lastOrNull()?.javaClass?.simpleName)
        texts(root).forEach { println("  $it") }
        val png = File(System.getProperty("start.png", "target/start.png")).absoluteFile
        // A window not yet laid out has zero size, and createBitmap throws on a zero width or
        // height. Each is held at 1 or more.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Window: $png")
    }

    private fun run(seconds: Long) {
        // Ten 100 ms steps per second: 12 seconds idles the main looper 120 times and advances its
        // clock 12 s.
        repeat((seconds * 10).toInt()) { ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS) }
    }

    private fun texts(view: View): List<String> = when {
        // A hidden view hides all its children's text. Children are read in index order.
        !view.isShown -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView && view.text.isNotBlank() -> listOf(view.text.toString())
        else -> emptyList()
    }
}
