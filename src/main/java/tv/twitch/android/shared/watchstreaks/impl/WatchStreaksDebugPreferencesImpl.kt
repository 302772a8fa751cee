/*
 * Stores the watch-streak debug switches and a fake viewer-milestone response in the injected
 * debug SharedPreferences, with one key per property under the WatchStreaksDebug/ prefix. The
 * share status enum is written as a fixed lowercase string and mapped back on read. Because the
 * mapping is explicit, stored values do not depend on enum names or ordinals.
 */
package tv.twitch.android.shared.watchstreaks.impl

import android.content.Context
import android.content.SharedPreferences
import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.preferences.BooleanDelegate
import tv.twitch.android.preferences.SharedPreferencesFile
import tv.twitch.android.shared.watchstreaks.pub.MilestoneShareStatus
import tv.twitch.android.shared.watchstreaks.pub.WatchStreaksDebugPreferences

internal class WatchStreaksDebugPreferencesImpl @Inject constructor(
    context: Context,
    @Named("debugPrefs") sharedPrefs: SharedPreferences,
) : SharedPreferencesFile(context, sharedPrefs), WatchStreaksDebugPreferences {

    /**
     * Backed by a property delegate, while the other flags call getBoolean/updateBoolean directly;
     * this one reads false until it is first written.
     */
    override var theaterDebugMenuEnabled: Boolean by BooleanDelegate(KEY_THEATER_DEBUG_MENU_ENABLED, false)

    /**
     * Read at injection time by the module that picks the milestone fetcher, so changing it
     * affects only fetchers injected afterwards.
     */
    override var fakeViewerMilestoneQueryResponseEnabled: Boolean
        get() = getBoolean(KEY_FAKE_VIEWER_MILESTONE_QUERY_ENABLED, false)
        set(value) = updateBoolean(KEY_FAKE_VIEWER_MILESTONE_QUERY_ENABLED, value)

    /**
     * Null when never set; assigning null is passed straight through to updateString.
     */
    override var fakeViewerMilestoneQueryValue: String?
        get() = getString(KEY_FAKE_VIEWER_MILESTONE_QUERY_VALUE, null)
        set(value) {
            updateString(KEY_FAKE_VIEWER_MILESTONE_QUERY_VALUE, value)
        }

    /**
     * The read goes through shareStatusFromString, so a missing key and an unrecognised stored
     * string both come back as null.
     */
    override var fakeViewerMilestoneQueryShareStatus: MilestoneShareStatus?
        get() = shareStatusFromString(getString(KEY_FAKE_VIEWER_MILESTONE_QUERY_SHARE_STATUS, null))
        set(value) {
            updateString(KEY_FAKE_VIEWER_MILESTONE_QUERY_SHARE_STATUS, shareStatusPrefString(value))
        }

    override var fakeViewerMilestoneQueryWasReset: Boolean
        get() = getBoolean(KEY_FAKE_VIEWER_MILESTONE_QUERY_WAS_RESET, false)
        set(value) = updateBoolean(KEY_FAKE_VIEWER_MILESTONE_QUERY_WAS_RESET, value)

    companion object {
        private const val KEY_THEATER_DEBUG_MENU_ENABLED = "WatchStreaksDebug/TheaterMenuEnabled"
        private const val KEY_FAKE_VIEWER_MILESTONE_QUERY_ENABLED = "WatchStreaksDebug/FakeMilestoneQueryEnabled"
        private const val KEY_FAKE_VIEWER_MILESTONE_QUERY_VALUE = "WatchStreaksDebug/FakeMilestoneQueryValue"
        private const val KEY_FAKE_VIEWER_MILESTONE_QUERY_SHARE_STATUS = "WatchStreaksDebug/FakeMilestoneQueryShareStatus"
        private const val KEY_FAKE_VIEWER_MILESTONE_QUERY_WAS_RESET = "WatchStreaksDebug/FakeMilestoneQueryWasReset"
    }

    /**
     * Writes exactly the strings shareStatusFromString matches. Adding an enum constant needs a
     * branch in both functions. This when is an exhaustive expression over the enum, so the
     * compiler reports a missing constant here but not in the reverse mapping.
     */
    private fun shareStatusPrefString(shareStatus: MilestoneShareStatus?): String? = when (shareStatus) {
        MilestoneShareStatus.DO_NOT_SHARE -> "do_not_share"
        MilestoneShareStatus.SHARED -> "shared"
        MilestoneShareStatus.UNKNOWN -> "unknown"
        MilestoneShareStatus.CAN_NOT_SHARE -> "can_not_share"
        MilestoneShareStatus.CAN_SHARE -> "can_share"
        null -> null
    }

    /**
     * Inverse of shareStatusPrefString. Matching is case-sensitive, so for example "Shared" falls
     * to else and yields null.
     */
    private fun shareStatusFromString(shareStatus: String?): MilestoneShareStatus? = when (shareStatus) {
        "do_not_share" -> MilestoneShareStatus.DO_NOT_SHARE
        "shared" -> MilestoneShareStatus.SHARED
        "unknown" -> MilestoneShareStatus.UNKNOWN
        "can_not_share" -> MilestoneShareStatus.CAN_NOT_SHARE
        "can_share" -> MilestoneShareStatus.CAN_SHARE
        else -> null
    }
}
