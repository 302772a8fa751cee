/*
 * Checks the password-reset confirmation screen for an email account. It should show the localized
 * account type and the address, and the Done button should leave the flow. Routing goes through a
 * proxy router that records each call's method name and its second argument. The same proxy backs
 * both the forgot-password router and the fragment router given to the presenter. The presenter is
 * attached to a view delegate inflated under Robolectric, and the test reads and clicks that
 * delegate's views.
 */
package tv.twitch.android.shared.login.components.forgotpassword.confirmation

import android.view.LayoutInflater
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import tv.twitch.android.routing.routers.IFragmentRouter
import tv.twitch.android.shared.login.components.ForgotPasswordRouter
import tv.twitch.android.shared.login.components.R
import tv.twitch.android.shared.login.components.models.AccountType
import tv.twitch.android.shared.login.components.models.PasswordResetAccount
import tv.twitch.android.shared.login.components.phonenumber.PhoneNumberUtil

@RunWith(RobolectricTestRunner::class)
class ForgotPasswordConfirmationPresenterTest {
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    /**
     * One entry per router call: the method name, then the second argument when there is one.
     */
    private val routed = mutableListOf<List<Any?>>()
    /**
     * Every router method returns null, so a method with a primitive return type would throw if
     * called. orEmpty covers calls made with no arguments.
     */
    private val fragmentRouter = Proxy.newProxyInstance(
        IFragmentRouter::class.java.classLoader, arrayOf(IFragmentRouter::class.java)
    ) { _, method, args ->
        routed += listOf(method.name) + args.orEmpty().drop(1).take(1)
        null
    } as IFragmentRouter

    @Test
    fun namesTheAccountAndDoneLeavesTheFlow() {
        val presenter = ForgotPasswordConfirmationPresenter(
            activity,
            PasswordResetAccount(AccountType.Email, "someone@example.com"),
            null,
            ForgotPasswordRouter.PostConfirmationDestination.Login,
            ForgotPasswordRouter(fragmentRouter),
            fragmentRouter,
            PhoneNumberUtil(),
            null
        )
        val viewDelegate = ForgotPasswordConfirmationViewDelegate.create(LayoutInflater.from(activity), null)
        presenter.attach(viewDelegate)

        val description = viewDelegate.contentView.findViewById<TextView>(R.id.confirmation_description)!!
        // The description is the localized "email" string, a colon, a space, then the address.
        assertEquals("${activity.getString(tv.twitch.android.core.strings.R.string.email)}: someone@example.com", description.text.toString())

        viewDelegate.contentView.findViewById<TextView>(R.id.done)!!.performClick()
        // Done makes exactly one router call. It pops the back stack up to and including the
        // confirmation fragment's tag.
        assertEquals(listOf(listOf<Any?>("popBackStackToTagInclusive", "ForgotPasswordConfirmationFragment")), routed)
    }
}
