/*
 * Checks, under Robolectric, that cancelling the pinned raid banner's countdown holds even when
 * two creator updates arrive before either countdown subscription has started. Rx's IO and
 * computation schedulers are replaced by test schedulers, so the test decides when subscriptions
 * start and how far timer time moves. The reset after each test puts the global handlers back.
 */
package tv.twitch.android.shared.raids

import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import tv.twitch.android.core.strings.R as StringsR

@RunWith(RobolectricTestRunner::class)
class PinnedRaidsViewDelegateTest {
    @After
    fun reset() {
        // The scheduler handlers set through RxJavaPlugins are process-wide, so without this reset
        // later tests would keep getting these test schedulers.
        RxJavaPlugins.reset()
    }

    @Test
    fun aCancelAfterTwoQuickCreatorUpdatesStopsTheCountdown() {
        // Work subscribed on the IO scheduler waits here until triggerActions is called.
        val io = TestScheduler()
        val clock = TestScheduler()
        RxJavaPlugins.setIoSchedulerHandler { io }
        // Timers on the computation scheduler run on this clock, which only moves when
        // advanceTimeBy is called.
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val banner = PinnedRaidsViewDelegate(activity)

        // Both updates come before the countdown's subscription runs on the IO thread.
        repeat(2) { banner.updateContent(10, "Target", PinnedRaidsViewDelegate.RAID_ROLE.CREATOR, false, false) }
        // The cancel comes before io.triggerActions, so both pending subscriptions start only
        // after the cancel.
        banner.resetRaidCountdown()
        io.triggerActions()
        // If a countdown were still running, three seconds of clock time would give it the chance
        // to change the title away from the value 10 expected below.
        clock.advanceTimeBy(3, TimeUnit.SECONDS)
        // Runs anything posted to the main looper so view updates are applied before the title is
        // read.
        ShadowLooper.idleMainLooper()

        assertEquals(
            activity.getString(StringsR.string.raid_now_countdown, 10),
            banner.contentView.findViewById<TextView>(R.id.raid_title_text).text.toString()
        )
    }
}
