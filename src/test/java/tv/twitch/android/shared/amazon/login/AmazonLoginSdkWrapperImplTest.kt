/*
 * Checks AmazonLoginSdkWrapperImpl's error paths under Robolectric, where no Amazon sign-in
 * completes. Returning to the activity after launching login yields a NETWORK / ERROR_IO result. A
 * token request with no signed-in account yields a NULL_TOKEN error.
 */
package tv.twitch.android.shared.amazon.login

import androidx.fragment.app.FragmentActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import tv.twitch.android.core.crashreporter.CrashReporterUtil
import tv.twitch.android.shared.amazon.login.AmazonLoginSdkWrapper.LoginResult

@RunWith(RobolectricTestRunner::class)
class AmazonLoginSdkWrapperImplTest {

    @Test
    fun linkingAnAmazonAccountIsRefusedWhenTheSignInPageReturns() {
        // setup() moves the activity to resumed, which the pause and resume below start from.
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val wrapper = AmazonLoginSdkWrapperImpl(controller.get(), CrashReporterUtil)
        val results = wrapper.observeLoginResults().test()

        wrapper.launchAmazonLogin()
        // Launching login alone emits nothing; a result only arrives once the activity comes back.
        results.assertNoValues()
        // Pausing and resuming stands for the user returning from the sign-in page; the wrapper
        // then reports ERROR_IO.
        controller.pause().resume()

        results.assertValue(LoginResult.Error(LoginResult.Error.Category.NETWORK, LoginResult.Error.Type.ERROR_IO))
    }

    @Test
    fun withNoAccountSignedInATokenRequestEndsInANullTokenError() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val wrapper = AmazonLoginSdkWrapperImpl(activity, CrashReporterUtil)

        // With no account signed in, the token Single yields a NULL_TOKEN error result rather than
        // a token.
        wrapper.getToken(activity).test().assertValue(
            LoginResult.Error(LoginResult.Error.Category.NULL_TOKEN, LoginResult.Error.Type.ERROR_NULL_TOKEN)
        )
    }
}
