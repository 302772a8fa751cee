package tv.twitch.android.app.consumer

import android.app.ActivityClient
import android.app.Application
import android.app.IActivityClientController
import android.app.PictureInPictureParams
import android.app.RemoteAction
import android.content.Intent
import android.graphics.SurfaceTexture
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.test.core.app.ApplicationProvider
import backend.Backend
import com.google.firebase.provider.FirebaseInitProvider
import java.io.File
import java.lang.reflect.Proxy
import java.util.concurrent.CopyOnWriteArrayList
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLooper
import org.robolectric.util.ReflectionHelpers
import tv.twitch.android.app.R
import tv.twitch.android.core.ui.kit.primitives.Button
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.feature.viewer.main.MainActivity
import tv.twitch.android.login.LoginActivity
import tv.twitch.android.models.UserModel
import tv.twitch.android.provider.experiments.Experiment
import tv.twitch.android.settings.SettingsActivity
import tv.twitch.android.shared.experiments.SavantSettingsPreferencesFile

/**
 * Signs the example user in through the sign-in screen (the back end's stand-in running) and
 * starts the main activity, as after a sign-in.
 */
fun signedInMainActivity(): MainActivity {
    Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "tv.twitch.android.app.firebaseinitprovider")
    val login = Robolectric.buildActivity(LoginActivity::class.java, Intent()).setup().get()
    ShadowLooper.idleMainLooper()
    login.requireViewById<View>(R.id.login_button).performClick()
    ShadowLooper.idleMainLooper()
    val form = login.supportFragmentManager.findFragmentByTag("LoginFragment")!!.requireView()
    form.requireViewById<EditText>(R.id.login_username_field).setText("example_viewer")
    form.requireViewById<EditText>(R.id.login_password_field).setText("example-password")
    form.requireViewById<Button>(R.id.login_button).view.performClick()
    waitUntil { login.isFinishing }
    val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    ShadowLooper.idleMainLooper()
    return activity
}

/** Runs the main looper until [condition] holds, for at most [millis] (20 seconds). */
fun waitUntil(millis: Long = 20_000, condition: () -> Boolean) {
    val deadline = System.currentTimeMillis() + millis
    while (!condition() && System.currentTimeMillis() < deadline) {
        ShadowLooper.idleMainLooper()
        Thread.sleep(50)
    }
}

/** The body of the request [operation] that the stand-in received, once it has received it. */
fun Backend.receivedBody(operation: String): String {
    fun request() = received.firstOrNull { it.getHeader("X-Apollo-Operation-Name") == operation }
    waitUntil { request() != null }
    return (request() ?: throw AssertionError("The stand-in never received $operation")).body.readUtf8()
}

/** [view] and every view below it, in layout order. */
fun views(view: View): List<View> =
    listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())

/** The texts shown below [view], in layout order. */
fun texts(view: View): List<String> = when (view) {
    is TextView -> listOf(view.text.toString())
    is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}

/** The view below [root] that shows [text], if one does. */
fun shownText(root: View, text: String): View? = when {
    root is TextView && root.text.toString() == text && root.isShown -> root
    root is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { shownText(root.getChildAt(it), text) }
    else -> null
}

/** Clicks the view below [root] that shows [text] (or its nearest clickable parent), then idles. */
fun clickText(root: View, text: String) {
    var view = shownText(root, text) ?: throw AssertionError("No \"$text\" in ${texts(root)}")
    while (!view.hasOnClickListeners()) view = view.parent as View
    view.performClick()
    ShadowLooper.idleMainLooper()
}

/**
 * The example user signed in, as a sign-in against the back end's stand-in leaves the account
 * (SignInTest signs in through the screen), with [change] made to it.
 */
fun signInExampleUser(change: UserModel.() -> Unit = {}): TwitchAccountManager =
    TwitchAccountManager(ApplicationProvider.getApplicationContext<Application>()).apply {
        setUserModel(UserModel(id = 1001, name = "example_viewer", displayName = "Example_Viewer", email = "viewer@example.com", isEmailVerified = true).apply(change))
        setAuthToken("example-token")
    }

/** The settings activity as the main activity's settings menu starts it, on its main list. */
fun settingsActivity(intent: Intent = Intent()): SettingsActivity {
    Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "tv.twitch.android.app.firebaseinitprovider")
    val activity = Robolectric.buildActivity(SettingsActivity::class.java, intent).setup().get()
    ShadowLooper.idleMainLooper()
    return activity
}

/**
 * [folder] made a copy of the example folder whose user doesn't follow the example channel (its
 * follow state from the stand-in's IsFollowingUserQuery: no follower).
 */
fun exampleNotFollowingTheChannel(folder: File): File = folder.also {
    File("../../stubs/backend/example").copyRecursively(it)
    File(it, "gql/IsFollowingUserQuery.json").writeText("""{"data": {"user": {"__typename": "User", "self": {"canFollow": true, "follower": null}}}}""")
}

/**
 * [folder] made a copy of the example folder whose content labels [query] (the live stream's or the
 * video's) gives two labels, under policy properties of [signPost] that gate nothing.
 */
fun exampleLabelled(folder: File, query: String, signPost: String = "SIGN_POST_NOT_REQUIRED"): File = folder.also {
    File("../../stubs/backend/example").copyRecursively(it)
    val labels = listOf("Drugs", "Violence").joinToString {
        """{"__typename": "ContentClassificationLabel", "id": "$it", "localizedName": "$it", "description": "", "isEnabled": true, "isLocked": false, "isSelectable": true}"""
    }
    val answer = File(it, "gql/$query.json")
    answer.writeText(answer.readText().replace("\"contentClassificationLabels\": []", "\"contentClassificationLabels\": [$labels]").replace("SIGN_POST_NOT_REQUIRED", signPost))
}

/**
 * The app's settings stored as the app keeps them after fetching them from the back end's
 * stand-in (the discovery feed's interaction batch interval among them: without it the feed's
 * batcher ticks without pause on the main thread).
 */
fun storeFetchedSettings() = SavantSettingsPreferencesFile(ApplicationProvider.getApplicationContext<Application>())
    .saveSavantSettingsJson(File("../../stubs/backend/example/rest/GET/config/settings.mobile.android.json").readText())

/** Puts the experiment [experiment] of [data]'s settings in [group]. */
fun assignExperiment(data: File, experiment: Experiment, group: String) =
    File(data, "rest/GET/config/settings.mobile.android.json").let {
        it.writeText(it.readText().replaceFirst("\"experiments\": {", "\"experiments\": {\"${experiment.id}\": " +
            "{\"name\": \"${experiment.experimentName}\", \"v\": 1, \"t\": 1, \"groups\": [{\"value\": \"$group\", \"weight\": 100}]},"))
    }

/**
 * The actions of each picture-in-picture params that set them, as the activity hands them to
 * the system, whose stand-in (Robolectric's proxy) keeps nothing.
 */
fun pictureInPictureActions(): List<List<RemoteAction>> {
    val actions = CopyOnWriteArrayList<List<RemoteAction>>()
    val system = ReflectionHelpers.createDeepProxy(IActivityClientController::class.java)
    val controller = Proxy.newProxyInstance(IActivityClientController::class.java.classLoader, arrayOf(IActivityClientController::class.java)) { _, method, args ->
        (args?.getOrNull(1) as? PictureInPictureParams)?.takeIf { method.name == "setPictureInPictureParams" && it.hasSetActions() }
            ?.let { actions += it.actions }
        method.invoke(system, *args.orEmpty())
    }
    ReflectionHelpers.setField(ReflectionHelpers.getStaticField<Any>(ActivityClient::class.java, "INTERFACE_SINGLETON"), "mKnownInstance", controller)
    return actions
}

/**
 * A device gives the player's TextureView its surface once a hardware-accelerated window draws
 * it; Robolectric draws nothing, so the test hands [theatre]'s view a surface and tells its
 * listener, as the view's first draw does.
 */
fun giveItsPlayerASurface(theatre: Fragment) {
    val textureView = views(theatre.requireView()).filterIsInstance<TextureView>().single()
    waitUntil { textureView.surfaceTextureListener != null }
    textureView.setSurfaceTexture(SurfaceTexture(false))
    textureView.surfaceTextureListener!!.onSurfaceTextureAvailable(textureView.surfaceTexture!!, 1280, 720)
}
