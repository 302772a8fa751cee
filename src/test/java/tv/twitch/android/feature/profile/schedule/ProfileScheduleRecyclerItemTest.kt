/*
 * Binds one schedule row's view holder twice, first with a cancelled segment and then with a live
 * one. It checks that the title keeps anti-aliasing and shows strike-through only when the segment
 * is cancelled. Reusing the same holder matters, because the second bind must clear the flag the
 * first one set.
 */
package tv.twitch.android.feature.profile.schedule

import android.graphics.Paint
import android.view.LayoutInflater
import androidx.fragment.app.FragmentActivity
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.feature.profile.R
import tv.twitch.android.models.profile.ScheduleSegmentItem

@RunWith(RobolectricTestRunner::class)
class ProfileScheduleRecyclerItemTest {
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    @Test
    fun aRowKeepsItsTextAntiAliasedAndStrikesOnlyACancelledSegment() {
        val holder = ProfileScheduleRecyclerItem.ProfileScheduleItemViewHolder(
            LayoutInflater.from(activity).inflate(R.layout.profile_schedule_recycler_item, null)
        )
        // Each bind builds a fresh item over the same holder, and only the cancelled flag differs
        // between them.
        fun bind(cancelled: Boolean) = ProfileScheduleRecyclerItem(
            activity,
            ScheduleSegmentItem(Date(), null, null, false, cancelled, "Speedruns", "seg1", false, false, "seg1"),
            EventDispatcher()
        ).bindToViewHolder(holder)

        bind(cancelled = true)
        // Masking with both flags ignores any other paint flags the view carries, so only these
        // two are compared.
        assertEquals(Paint.ANTI_ALIAS_FLAG or Paint.STRIKE_THRU_TEXT_FLAG, holder.segmentTitle.paintFlags and (Paint.ANTI_ALIAS_FLAG or Paint.STRIKE_THRU_TEXT_FLAG))
        bind(cancelled = false)
        assertEquals(Paint.ANTI_ALIAS_FLAG, holder.segmentTitle.paintFlags and (Paint.ANTI_ALIAS_FLAG or Paint.STRIKE_THRU_TEXT_FLAG))
    }
}
