/*
 * Checks that a Gson built with ViewerMilestoneTypeAdapterFactory's factories reads a message
 * whose type is "watch-streak" as the WatchStreak case, with each snake_case key of its data
 * mapped to the matching field.
 */
package tv.twitch.android.shared.watchstreaks.impl

import com.google.gson.GsonBuilder
import org.junit.Assert.assertEquals
import org.junit.Test
import tv.twitch.android.shared.watchstreaks.pub.MilestoneShareStatus
import tv.twitch.android.shared.watchstreaks.pub.ViewerMilestonePubSubUpdate
import tv.twitch.android.shared.watchstreaks.pub.WatchStreakUpdateData

class ViewerMilestoneTypeAdapterFactoryTest {
    @Test
    fun aWatchStreakMessageReadsAsAWatchStreakUpdateWithItsShareStatus() {
        val gson = GsonBuilder().apply { ViewerMilestoneTypeAdapterFactory.factories.forEach { registerTypeAdapterFactory(it) } }.create()
        // trimMargin strips the indent and the | from the second line but keeps the newline, which
        // falls between two keys, where JSON allows whitespace.
        val message = """{"type":"watch-streak","data":{"milestone_id":"m1","watch_streak_value":"5",
            |"watch_streak_threshold":"3","watch_streak_reset":false,"share_status":"CAN_SHARE","watch_streak_reward":450}}""".trimMargin()

        val update = gson.fromJson(message, ViewerMilestonePubSubUpdate::class.java)

        assertEquals(
            ViewerMilestonePubSubUpdate.WatchStreak(WatchStreakUpdateData("m1", "5", "3", false, MilestoneShareStatus.CAN_SHARE, 450)),
            update
        )
    }
}
