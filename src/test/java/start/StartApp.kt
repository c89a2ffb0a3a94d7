package start

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.startup.InitializationProvider
import com.squareup.picasso.PicassoProvider
import app.BaseApplication
import app.TermsAgreementStore
import com.evrinex.core.auth.defaultAuth.interactor.DefaultSignIn
import com.evrinex.core.auth.defaultAuth.model.Auth
import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.evrinex.MelCnApplication
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import kotlinx.coroutines.runBlocking
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import stubserver.StubServer
import java.io.File
import java.io.FileOutputStream

/**
 * The start: the host's part of running the app, nothing more. It starts the server stand-in on
 * loopback, points the app at it through the app's own setting (the Application's BaseUrlBridge),
 * starts the launcher activity from the MAIN/LAUNCHER intent the manifest declares and lets the
 * app's own flow run (config, translations, version and session checks) until the screen settles.
 * Then it prints the texts on screen and writes a PNG of it.
 *
 * Run: `mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false`
 * (the class name does not end in Test, so the normal test run skips it).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MelCnApplication::class, qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @get:Rule
    val standIn = StandIn()

    @Test
    fun start() {
        val baseUrl = standIn.baseUrl
        println("START server stand-in: $baseUrl")
        val screen = Launcher.launch(baseUrl)
        println("START screen: ${screen.activity.javaClass.name}" +
            (screen.dialog?.let { " + dialog" } ?: ""))
        println("START texts:")
        screen.texts().forEach { println("  | $it") }
        // Beside the test classes, in the build directory (target/ or the one -Dbuild.dir names).
        val classFile = StartApp::class.java.classLoader.getResource("start/StartApp.class")
        val buildDir = classFile?.takeIf { it.protocol == "file" }
            ?.let { File(it.toURI()).parentFile.parentFile.parentFile } ?: File("target")
        val png = File(buildDir, "start-screen.png")
        screen.writePng(png)
        println("START picture: $png")
    }
}

/**
 * What the user sees once the flow has settled: the top activity and a dialog over it, if any; [next]
 * is the activity it was starting when the launch was told not to follow starts.
 */
class Screen(val activity: Activity, val dialog: Dialog?, val next: Intent? = null) {

    fun texts(): List<String> {
        val out = ArrayList<String>()
        collect(activity.window.decorView, out)
        dialog?.window?.decorView?.let { collect(it, out) }
        return out
    }

    private fun collect(view: View, out: MutableList<String>) {
        if (view.visibility != View.VISIBLE) return
        if (view is TextView) {
            val text = view.text?.toString().orEmpty().trim()
            if (text.isNotEmpty()) out += text
        }
        if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i), out)
    }

    fun writePng(file: File) {
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        root.draw(canvas)
        dialog?.window?.decorView?.let { top ->
            if (top.width > 0 && top.height > 0) {
                // The dialog window sits centred over the activity, with the usual dim behind it.
                canvas.drawARGB(0x99, 0, 0, 0)
                canvas.save()
                canvas.translate((root.width - top.width) / 2f, (root.height - top.height) / 2f)
                top.draw(canvas)
                canvas.restore()
            }
        }
        file.parentFile?.mkdirs()
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}

/**
 * The server stand-in for one test: started before it, stopped after it together with the app's Koin graph.
 * The test's screens are closed first, so that no request of theirs fails against the stopped stand-in and
 * lands in the next test.
 */
class StandIn : ExternalResource() {
    lateinit var baseUrl: String

    override fun before() {
        baseUrl = StubServer.start()
    }

    override fun after() {
        Launcher.closeAll()
        StubServer.stop()
        stopKoin()
    }
}

/** Launching as Android does, and following the activities the app starts, until it settles. */
object Launcher {

    private const val STARTUP_AUTHORITY = "com.melaleuca.cn.androidx-startup"
    private const val PICASSO_AUTHORITY = "com.melaleuca.cn.com.squareup.picasso"

    private val started = ArrayList<ActivityController<out Activity>>()

    /** Keeps [controller]'s screen for [closeAll]. */
    fun <T : Activity> track(controller: ActivityController<T>): ActivityController<T> = controller.also { started += it }

    /** Destroys the screens started since the last call, the last one first, as Android does when the task ends. */
    fun closeAll() {
        started.asReversed().forEach { it.close() }
        started.clear()
    }

    fun launch(baseUrl: String, followStarts: Boolean = true, timeoutMs: Long = 60_000): Screen {
        val app = RuntimeEnvironment.getApplication()
        // androidx.startup's provider, declared in the manifest, is what Android would run first.
        Robolectric.setupContentProvider(InitializationProvider::class.java, STARTUP_AUTHORITY)
        // So is Picasso's (its library manifest declares it): Picasso.get() takes its context from it.
        Robolectric.setupContentProvider(PicassoProvider::class.java, PICASSO_AUTHORITY)
        (app as BaseApplication).baseUrlBridge.setBaseUrl(baseUrl)

        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)
            ?: error("no MAIN/LAUNCHER activity in the manifest")
        return follow(launch, followStarts, timeoutMs)
    }

    /**
     * A returning user: the policy accepted and signed in against the stand-in (as the sign-in screen
     * does, through the app's own DefaultSignIn), so that [launch] leads home.
     */
    fun signIn(baseUrl: String, email: String, password: String) {
        val app = RuntimeEnvironment.getApplication() as BaseApplication
        app.baseUrlBridge.setBaseUrl(baseUrl)
        TermsAgreementStore(app).acceptTerms()
        val signIn = GlobalContext.get().get<DefaultSignIn>()
        val result = runBlocking { signIn.execute(Auth("password", email, password)) }
        check(result is ExecutionResult.Success) { "sign-in against the stand-in: $result" }
    }

    /**
     * Starts [intent]'s activity and (with [followStarts]) every activity it starts in turn, until
     * nothing changes.
     */
    fun follow(intent: Intent, followStarts: Boolean = true, timeoutMs: Long = 60_000): Screen {
        var controller = start(intent)
        val deadline = System.currentTimeMillis() + timeoutMs
        var quietSince = System.currentTimeMillis()
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            val next = shadowOf(controller.get()).nextStartedActivity
            if (next != null) {
                // What no activity of the app takes (the system's permission prompt, a browser) is the host's
                if (next.component == null && next.resolveActivity(RuntimeEnvironment.getApplication().packageManager) == null) continue
                if (!followStarts) return Screen(controller.get(), null, next)
                controller = start(next)
                quietSince = System.currentTimeMillis()
                continue
            }
            val dialog = ShadowDialog.getLatestDialog()
            if (dialog != null && dialog.isShowing) return Screen(controller.get(), dialog)
            val launcher = controller.get().intent.hasCategory(Intent.CATEGORY_LAUNCHER)
            // The launcher waits on the network; any later screen has settled once it stays quiet.
            if (!launcher && System.currentTimeMillis() - quietSince > 2_000) break
            Thread.sleep(25)
        }
        shadowOf(Looper.getMainLooper()).idle()
        return Screen(controller.get(), ShadowDialog.getLatestDialog()?.takeIf { it.isShowing })
    }

    @Suppress("UNCHECKED_CAST")
    private fun start(intent: Intent): ActivityController<Activity> {
        val app = RuntimeEnvironment.getApplication()
        val component = intent.component ?: intent.resolveActivity(app.packageManager)
        val type = Class.forName(component.className) as Class<Activity>
        return track(Robolectric.buildActivity(type, Intent(intent).setComponent(component)).setup())
    }
}
