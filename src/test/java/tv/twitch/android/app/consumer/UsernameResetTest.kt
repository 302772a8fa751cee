package tv.twitch.android.app.consumer

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.google.firebase.provider.FirebaseInitProvider
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import tv.twitch.android.app.R
import tv.twitch.android.login.LoginActivity
import tv.twitch.android.login.usernamereset.introduction.UsernameResetIntroductionFragment

/**
 * The username reset through the sign-in activity's graph: its introduction (given the reset
 * token and the user name, as its first step takes them) goes on to the change screen.
 */
@RunWith(RobolectricTestRunner::class)
class UsernameResetTest {
    @Test
    fun theIntroductionGoesOnToTheChangeScreen() {
        // The Firebase init provider is set up before the activity is built.
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "tv.twitch.android.app.firebaseinitprovider")
        val activity = Robolectric.buildActivity(LoginActivity::class.java, Intent()).setup().get()
        // These keys must be the ones the introduction fragment reads its arguments from.
        val args = Bundle().apply { putString("resetToken", "example-reset-token"); putString("username", "example_viewer") }
        activity.fragmentRouter.addOrRecreateFragment(activity, UsernameResetIntroductionFragment(), "UsernameResetIntroductionFragment", args)
        // Runs the add so the introduction's button exists in the activity's views.
        ShadowLooper.idleMainLooper()
        activity.requireViewById<View>(R.id.username_reset_introduction_change_name_button).performClick()
        ShadowLooper.idleMainLooper()

        val change = activity.supportFragmentManager.findFragmentByTag("UsernameResetChangeNameFragment")
        // The safe calls make a missing fragment, a missing view or a missing input all fail as a
        // null.
        assertNotNull(change?.view?.findViewById<View>(R.id.username_reset_change_name_input))
    }
}
