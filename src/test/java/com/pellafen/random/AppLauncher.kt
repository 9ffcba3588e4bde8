/*
 * Starts the main screen on a 360 by 640 dp xhdpi screen, prints what a user would read there, and
 * saves a PNG picture of the whole window. The NATIVE graphics mode makes drawing produce real
 * pixels. At xhdpi, two pixels per dp, the screen is 720 by 1280 pixels.
 */
package com.pellafen.random

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The app's start in its host: Robolectric plays the phone. Run it with
 * `mvn -q test -Dtest=AppLauncher`; the default test run leaves it out.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AppLauncher {

    @Test
    fun launch() {
        val activity = startMain().get()
        val tabs = activity.findViewById<TabLayout>(R.id.tabs)
        val pager = activity.findViewById<ViewPager>(R.id.view_pager)
        println("Toolbar: ${activity.supportActionBar?.title}")
        println("Tabs: " + (0 until tabs.tabCount).joinToString(" | ") { tabs.getTabAt(it)!!.text.toString() })
        println("Selected tab: ${tabs.getTabAt(tabs.selectedTabPosition)!!.text}")
        // Takes the first resumed fragment whose view sits directly in the pager, which leaves out
        // any fragment shown outside it.
        val page = activity.supportFragmentManager.fragments
                .first { it.isResumed && it.view?.parent == pager }.requireView()
        println("Page texts: " + texts(page).joinToString(" | "))

        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/screenshot.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: ${file.absolutePath}")
    }

    /**
     * Walks the views depth first and drops a hidden view together with all its children. An empty
     * TextView, such as an unfilled EditText, gives its hint instead, or an empty string.
     */
    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.ifEmpty { view.hint ?: "" }.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
