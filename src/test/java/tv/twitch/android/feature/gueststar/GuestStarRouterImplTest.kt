package tv.twitch.android.feature.gueststar

import android.content.Intent
import android.os.Parcel
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import tv.twitch.android.feature.gueststar.routers.GuestStarRouterImpl
import tv.twitch.android.shared.gueststar.QueryOption
import tv.twitch.android.shared.gueststar.pub.GuestStarRouter
import tv.twitch.android.shared.gueststar.pub.analytics.GuestStarGuestEntryPoint

/**
 * A guest asks to join a channel's guest star session: the router opens the participation screen,
 * which reads the channel and the entry point back from its intent.
 */
@RunWith(RobolectricTestRunner::class)
class GuestStarRouterImplTest {

    @Test
    fun joiningByChannelNameOpensTheParticipationScreenForThatChannel() {
        val from = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

        GuestStarRouterImpl().launchGuestStarParticipationFlow(
            from,
            GuestStarRouter.LaunchOption.ChannelName("somehost"),
            GuestStarGuestEntryPoint.PRIVATE_CALLOUT
        )

        val started = shadowOf(from).nextStartedActivity
        assertEquals(GuestStarParticipationActivity::class.java.name, started.component?.className)
        // The extras cross a parcel, as they do between processes.
        val parcel = Parcel.obtain().apply { started.writeToParcel(this, 0); setDataPosition(0) }
        val screen = Robolectric.buildActivity(GuestStarParticipationActivity::class.java, Intent.CREATOR.createFromParcel(parcel)).get()
        assertEquals(QueryOption.ChannelName("somehost"), screen.getQueryOption())
        assertEquals(GuestStarGuestEntryPoint.PRIVATE_CALLOUT, screen.getEntryPoint())
    }
}
