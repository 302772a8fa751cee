package tv.twitch.android.app.consumer

import com.google.firebase.provider.FirebaseInitProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import tv.twitch.android.feature.gueststar.GuestStarParticipationActivity
import tv.twitch.android.feature.gueststar.onboarding.GuestStarAckOnboardingFragment
import tv.twitch.android.feature.gueststar.routers.GuestStarRouterImpl
import tv.twitch.android.feature.viewer.main.MainActivity
import tv.twitch.android.shared.gueststar.pub.GuestStarRouter
import tv.twitch.android.shared.gueststar.pub.analytics.GuestStarGuestEntryPoint

/** The guest star router opens the participation activity, injected by the app, on its onboarding screen. */
@RunWith(RobolectricTestRunner::class)
class GuestStarParticipationScreenTest {
    @Test
    fun theGuestStarRouterOpensTheOnboardingScreen() {
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "tv.twitch.android.app.firebaseinitprovider")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        GuestStarRouterImpl().launchGuestStarParticipationFlow(
            main, GuestStarRouter.LaunchOption.ChannelName("host"), GuestStarGuestEntryPoint.DIRECT_LINK
        )
        val intent = shadowOf(main).nextStartedActivity

        assertEquals(GuestStarParticipationActivity::class.java.name, intent.component?.className)
        val activity = Robolectric.buildActivity(GuestStarParticipationActivity::class.java, intent).setup().get()
        ShadowLooper.idleMainLooper()
        val onboarding = activity.supportFragmentManager.findFragmentByTag("GuestStarAckOnboardingFragment")
        assertNotNull((onboarding as? GuestStarAckOnboardingFragment)?.view)
    }
}
