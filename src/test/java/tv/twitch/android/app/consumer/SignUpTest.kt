package tv.twitch.android.app.consumer

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import backend.Backend
import com.google.firebase.provider.FirebaseInitProvider
import java.io.File
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import tv.twitch.android.app.R
import tv.twitch.android.login.LoginActivity

/**
 * Signing up, as the app joins it: the logged-out screen's sign-up button opens the sign-up form
 * (injected through the sign-in activity's graph) and asks the back end's stand-in whether the
 * sign-up is in the EEA or the UK (the example folder says it is: the form shows the omnibus
 * disclaimer); a user name typed and then emptied is shown as an error.
 */
@RunWith(RobolectricTestRunner::class)
class SignUpTest {
    private val backend = Backend.start(File("../../stubs/backend/example"))

    @After
    fun stop() = backend.stop()

    @Test
    fun anEmptiedUserNameIsShownAsAnError() {
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "tv.twitch.android.app.firebaseinitprovider")
        val activity = Robolectric.buildActivity(LoginActivity::class.java, Intent()).setup().get()
        ShadowLooper.idleMainLooper()
        activity.requireViewById<View>(R.id.sign_up_button).performClick()
        ShadowLooper.idleMainLooper()

        val form = activity.supportFragmentManager.findFragmentByTag("SignUpFragment")!!.requireView()
        val legalText = form.requireViewById<TextView>(R.id.legal_text)
        val omnibus = activity.getText(tv.twitch.android.core.strings.R.string.sign_up_disclaimer_omnibus).toString()
        waitUntil { legalText.text.toString() == omnibus }
        assertEquals(omnibus, legalText.text.toString())
        val username = form.requireViewById<View>(R.id.username_input).requireViewById<EditText>(R.id.input)
        username.setText("example")
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS)
        username.setText("")
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS)

        assertNotNull(findText(form, activity.getString(tv.twitch.android.core.strings.R.string.username_error_required)))
    }

    private fun findText(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findText(view.getChildAt(it), text) }
        else -> null
    }
}
