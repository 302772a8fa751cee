/*
 * Keeps two "seen new indicator" flags in a dedicated preferences file named by FILE_NAME,
 * separate from the debug preferences; each reads false until set.
 */
package tv.twitch.android.shared.watchstreaks.impl

import android.content.Context
import javax.inject.Inject
import tv.twitch.android.preferences.BooleanDelegate
import tv.twitch.android.preferences.SharedPreferencesFile
import tv.twitch.android.shared.watchstreaks.pub.WatchStreaksPreferences

internal class WatchStreaksPreferencesImpl @Inject constructor(
    context: Context
) : SharedPreferencesFile(context, FILE_NAME), WatchStreaksPreferences {

    /**
     * Both keys sit under the WatchStreaks/ prefix. Renaming a key string leaves earlier stored
     * values unreachable, so every user would read false again.
     */
    override var userHasSeenCommunityPointsIconNewIndicator: Boolean by BooleanDelegate(
        key = KEY_SEEN_COPO_NEW_ICON,
        defaultValue = false
    )

    override var userHasSeenCommunityRewardsNewIndicator: Boolean by BooleanDelegate(
        key = KEY_SEEN_COPO_NEW_ITEM,
        defaultValue = false
    )

    companion object {
        private const val FILE_NAME = "WatchStreaksPrefs"
        private const val KEY_SEEN_COPO_NEW_ICON = "WatchStreaks/CopoIconNewItemSeen"
        private const val KEY_SEEN_COPO_NEW_ITEM = "WatchStreaks/CopoDrawerNewItemSeen"
    }
}
