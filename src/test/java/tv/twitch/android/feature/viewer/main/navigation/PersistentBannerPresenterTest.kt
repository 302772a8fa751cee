/*
 * Drives PersistentBannerPresenter with a real activity, account manager and banner layout, while
 * the email router, the user-info provider and the banner listener are local objects that record
 * calls or let the test push values. Each test first attaches the presenter to a ViewStubHolder,
 * then either pushes email-verification values through a BehaviorSubject or sets
 * shouldShowUpdateBanner, and reads visibility and text from the inflated banner. The verification
 * test logs a user in, sets the account's banner flag and calls onActive before any value is
 * pushed; the update-banner tests skip all three.
 */
package tv.twitch.android.feature.viewer.main.navigation

import android.view.View
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import tv.twitch.android.app.core.Experience
import tv.twitch.android.core.user.LoggedInUserInfoProvider
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.feature.viewer.main.R
import tv.twitch.android.models.UserModel
import tv.twitch.android.routing.routers.EmailRouter
import tv.twitch.android.shared.player.LandscapeChatHelper
import tv.twitch.android.shared.player.visibility.PlayerVisibilitySubject
import tv.twitch.android.shared.preferences.TheatreLayoutPreferences
import tv.twitch.android.shared.ui.elements.view.ViewStubHolder

@RunWith(RobolectricTestRunner::class)
class PersistentBannerPresenterTest {
    /**
     * Records the destination of each verify-email request so the test can see where verification
     * would lead; the other screens do nothing.
     */
    private class RecordingEmailRouter : EmailRouter {
        val verifyDestinations = mutableListOf<EmailRouter.PostVerifyAccountDestination>()

        override fun showVerifyEmailDialog(activity: FragmentActivity, destination: EmailRouter.PostVerifyAccountDestination) {
            verifyDestinations += destination
        }

        /**
         * The longer overload drops its extra arguments and delegates to the short one, so a
         * request through either overload lands in verifyDestinations.
         */
        override fun showVerifyEmailDialog(
            activity: FragmentActivity,
            destination: EmailRouter.PostVerifyAccountDestination,
            shouldShowVerifyEmailSuccessfulScreen: Boolean,
            fromBranchLink: Boolean,
            channelName: String?
        ) = showVerifyEmailDialog(activity, destination)

        override fun showEmailUpsell(activity: FragmentActivity, fromBranchLink: Boolean, channelName: String?) {}
        override fun showEmailUnverifiedScreen(activity: FragmentActivity) {}
        override fun showEmailVerifiedScreen(activity: FragmentActivity) {}
        override fun showEmailModificationScreen(activity: FragmentActivity) {}
    }

    /**
     * setup() moves the activity through its creation and resume steps so it can host and inflate
     * the banner views.
     */
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    private val accountManager = TwitchAccountManager(activity)
    /**
     * Starts empty and only emits when the test calls onNext, which is what makes the presenter
     * re-evaluate the banner in the first test.
     */
    private val emailVerified = BehaviorSubject.create<Boolean>()
    private val userInfo = object : LoggedInUserInfoProvider {
        override fun getAnimatedEmotesEnabledSettingObservable(): Observable<Boolean> = Observable.never()
        override fun getAnimatedEmotesSettingsCalloutDismissedObservable(): Observable<Boolean> = Observable.never()
        // The only stream here that can emit; the others are never or Single.never and stay
        // silent.
        override fun getUserUpdateIsEmailVerifiedSubject(): Observable<Boolean> = emailVerified
        override fun getLoggedInUserBio(): Flowable<String> = Flowable.never()
        override fun getUserModel(): Single<UserModel> = Single.never()
    }
    private val emailRouter = RecordingEmailRouter()
    private val theatrePrefs = TheatreLayoutPreferences(activity, activity.getSharedPreferences("theatre_layout", 0))
    private val presenter = PersistentBannerPresenter(
        activity,
        accountManager,
        userInfo,
        emailRouter,
        LandscapeChatHelper(activity, theatrePrefs, Experience()),
        PlayerVisibilitySubject(),
        PersistentBannerViewDelegateFactory(activity)
    )
    /**
     * The stub is added to a FrameLayout because a ViewStub can only inflate into a parent
     * ViewGroup and throws without one.
     */
    private val holder = ViewStubHolder(ViewStub(activity, R.layout.persistent_banner).also { FrameLayout(activity).addView(it) })
    /**
     * Logs each update-banner callback by name so both which ones fired and their order can be
     * asserted.
     */
    private val listener = object : PersistentBannerPresenter.PersistentBannerPresenterListener {
        val calls = mutableListOf<String>()
        override fun installBannerShown() { calls += "shown" }
        override fun installUpdate() { calls += "install" }
        override fun updateDismissed() { calls += "dismissed" }
    }

    /**
     * Throws if the stub has not been inflated, so every assertion that reads the banner also
     * proves the presenter inflated it.
     */
    private fun banner() = holder.inflatedView!!

    /**
     * Reads a TextView inside the banner as a String; throws if the id is not found in the
     * inflated layout.
     */
    private fun text(id: Int) = banner().findViewById<TextView>(id)!!.text.toString()

    @Test
    fun anUnverifiedUserSeesTheVerifyBannerAndItsTapOpensVerification() {
        // A logged-in user whose email is not verified and whose account flag asks for the
        // verification banner.
        accountManager.setUserModel(UserModel(id = 5, name = "bob", isEmailVerified = false))
        accountManager.setAuthToken("token")
        accountManager.setShouldShowEmailVerificationBanner(true)
        presenter.attachDefaultViewDelegate(holder)
        presenter.onActive()

        // false means the email is not verified; together with the account flag the banner becomes
        // visible.
        emailVerified.onNext(false)
        assertEquals(View.VISIBLE, banner().visibility)
        assertEquals("Verify account banner description", text(R.id.explanation_text))
        // A tap on the banner itself opens verification, recorded with the Discover destination.
        banner().performClick()
        assertEquals(listOf(EmailRouter.PostVerifyAccountDestination.Discover), emailRouter.verifyDestinations)

        // A launch that verifies the email after login switches the banner off.
        accountManager.setShouldShowEmailVerificationBanner(false)
        // The same false is pushed again, so the banner hides only because the account flag
        // changed, which shows the flag is read again on each emission.
        emailVerified.onNext(false)
        assertEquals(View.GONE, banner().visibility)
    }

    @Test
    fun theUpdateBannerShowsUntilDismissed() {
        presenter.attachDefaultViewDelegate(holder)
        // The listener is set before the banner is shown so the installBannerShown callback is
        // captured.
        presenter.listener = listener

        // Setting this property alone shows the update banner, with no login and no onActive call.
        presenter.shouldShowUpdateBanner = true
        assertEquals(View.VISIBLE, banner().visibility)
        assertEquals("App update available", text(R.id.explanation_text))
        // A tap on the banner records install, then the dismiss button records dismissed and hides
        // the banner.
        banner().performClick()
        banner().findViewById<View>(R.id.dismiss_button)!!.performClick()

        assertEquals(View.GONE, banner().visibility)
        // The callbacks arrive in the order show, tap, dismiss.
        assertEquals(listOf("shown", "install", "dismissed"), listener.calls)
    }

    @Test
    fun theUpdateBannerSaysAnUpdateIsAvailableWithItsActionBeside() {
        // No listener is set in this test, and the banner still shows with both texts filled in.
        presenter.attachDefaultViewDelegate(holder)

        presenter.shouldShowUpdateBanner = true

        assertEquals("App update available", text(R.id.explanation_text))
        // The call-to-action text lives in its own view next to the explanation text.
        assertEquals("App update available cta", text(R.id.click_action_text))
    }
}
