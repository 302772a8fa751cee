package tv.twitch.android.app.consumer

import android.content.Intent
import android.view.View
import android.widget.EditText
import com.google.firebase.provider.FirebaseInitProvider
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLooper
import tv.twitch.android.app.R
import tv.twitch.android.core.ui.kit.primitives.Button
import tv.twitch.android.feature.viewer.main.MainActivity
import tv.twitch.android.login.LoginActivity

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

/** Runs the main looper until [condition] holds, for at most 20 seconds. */
fun waitUntil(condition: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 20_000
    while (!condition() && System.currentTimeMillis() < deadline) {
        ShadowLooper.idleMainLooper()
        Thread.sleep(50)
    }
}
