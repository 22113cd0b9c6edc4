package ai.inflection.pi

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onRoot
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.rules.ExternalResource
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubs.server.StubServer
import java.io.File

/**
 * The start command (README): starts the stand-in server, then the app as Android would under
 * Robolectric (PiApplication, the manifest's start-up initializers, then MainActivity), waits
 * for the screen to settle, saves
 * target/screen.png and prints the texts on the screen. Not a test: surefire runs it only by name.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class Start {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            val server = StubServer.start(0)
            System.setProperty("pi.server.url", "http://localhost:${server.port()}/")
        }

        fun texts(node: SemanticsNode, out: MutableList<String> = mutableListOf()): List<String> {
            node.config.getOrNull(SemanticsProperties.Text)?.forEach { out += it.text }
            node.config.getOrNull(SemanticsProperties.EditableText)?.let { out += it.text }
            node.children.forEach { texts(it, out) }
            return out
        }
    }

    /** The manifest's start-up work, after the application is made and before the activity starts. */
    @get:Rule(order = 0)
    val startupWork = object : ExternalResource() {
        override fun before() = startup()
    }

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()

    @Before
    fun online() = ai.inflection.pi.online()

    @Test
    fun start() {
        var last = emptyList<String>()
        var stable = 0
        for (i in 0 until 60) {
            Thread.sleep(250)
            rule.waitForIdle()
            val now = texts(rule.onRoot(useUnmergedTree = true).fetchSemanticsNode())
            stable = if (now == last) stable + 1 else 0
            last = now
            if (stable >= 8) break
        }
        val view = rule.activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val file = File(System.getProperty("screenshot.dir") ?: "target", "screen.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: ${file.absolutePath}")
        println("texts on the screen:")
        last.forEach { println("  $it") }
    }
}
