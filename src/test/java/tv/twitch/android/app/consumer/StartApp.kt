package tv.twitch.android.app.consumer

import android.app.Activity
import android.app.Application
import android.content.ContentProvider
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.amazon.avod.config.HttpClientConfig
import backend.Backend
import java.io.File
import java.net.URI
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import tv.twitch.android.core.buildconfig.BuildConfigUtil
import tv.twitch.android.core.pubsub.dagger.PubSubModule
import tv.twitch.android.network.dagger.CoreNetworkModule
import tv.twitch.android.preferences.SharedPrefsUtil
import tv.twitch.chat.library.ChatHost

/**
 * The start command (see the README): creates the manifest's Application, launches the manifest's
 * launcher activity, prints the view tree with its texts and saves the screen as
 * target/start-screen.png where Robolectric's native graphics allow. It fails where an activity
 * shows no screen. The plain test run includes it (build/app/pom.xml); alone it runs with
 * -Dtest=StartApp. With -Dbackend.data=FOLDER it first starts the back end's stand-in
 * (stubs/src/test/java/backend) with that folder's data.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        println("Application: ${app.javaClass.name}")
        val backend = System.getProperty("backend.data")?.let {
            println("Back end: $it on ${BuildConfigUtil.mockServerEndpoint}, and on 443 for ${serverHosts(app)} where -Djdk.net.hosts.file is given")
            Backend.start(File(it), serverHosts(app))
        }
        try {
            installProviders(app)
            launch(app)
        } finally {
            backend?.stop()
        }
    }

    /**
     * The hosts of the app's servers that no setting of the app points elsewhere: REST, pubsub,
     * chat, playlists, the video SDK's playback resources.
     */
    private fun serverHosts(app: Application): List<String> {
        val debugPrefs = SharedPrefsUtil.getDebugPrefs(app)
        return listOf(
            BuildConfigUtil.getApiDomain(),
            URI(PubSubModule().providePubSubEndpointUrl { debugPrefs }).host,
            URI(ChatHost.WSS.getUrl()).host,
            URI(CoreNetworkModule.provideUsherHost(BuildConfigUtil, debugPrefs)).host,
            HttpClientConfig.TERMINATOR_SERVICE_CALL_URL_PROD_SUFFIX
        )
    }

    /** Creates the manifest's content providers with their manifest entries, as the platform does when the app's process starts. */
    private fun installProviders(app: Application) {
        val info = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS)
        info.providers?.forEach {
            Robolectric.buildContentProvider(Class.forName(it.name).asSubclass(ContentProvider::class.java)).create(it)
        }
    }

    /** Launches the launcher activity, then each activity that a screen starts at once (sign-in, when no one is signed in). */
    private fun launch(app: Application) {
        var intent: Intent? = app.packageManager.getLaunchIntentForPackage(app.packageName)
            ?: error("The manifest names no launcher activity")
        var screen = 0
        while (intent?.component != null && screen < 3) {
            val activityClass = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
            println("Activity: ${activityClass.name}")

            val activity = Robolectric.buildActivity(activityClass, intent).setup().get()
            ShadowLooper.idleMainLooper()
            val root = activity.window.decorView
            if (root.width == 0 || root.height == 0) {
                root.measure(
                    View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY)
                )
                root.layout(0, 0, 1080, 1920)
            }
            println("Screen:")
            printTree(root, "  ")
            assertTrue("${activityClass.name} shows no screen", activity.findViewById<ViewGroup>(android.R.id.content).childCount > 0)
            savePng(root, File(if (screen == 0) "target/start-screen.png" else "target/start-screen-$screen.png"))
            intent = shadowOf(activity).nextStartedActivity
            screen++
        }
    }

    private fun printTree(view: View, indent: String) {
        val id = if (view.id != View.NO_ID) {
            runCatching { " #" + view.resources.getResourceEntryName(view.id) }.getOrDefault("")
        } else {
            ""
        }
        val visibility = when (view.visibility) {
            View.GONE -> " (gone)"
            View.INVISIBLE -> " (invisible)"
            else -> ""
        }
        val text = (view as? TextView)?.text?.takeIf { it.isNotEmpty() }?.let { " \"$it\"" } ?: ""
        println("$indent${view.javaClass.name}$id$visibility$text")
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                printTree(view.getChildAt(i), "$indent  ")
            }
        }
    }

    private fun savePng(view: View, file: File) {
        try {
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            file.parentFile?.mkdirs()
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("Saved ${file.absolutePath}")
        } catch (e: Throwable) {
            println("No PNG: ${e.javaClass.name}: ${e.message}")
        }
    }
}
