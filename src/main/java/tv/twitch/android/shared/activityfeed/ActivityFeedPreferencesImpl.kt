/*
 * Stores activity feed filter toggles in the "appSettings" shared preferences file, one Boolean
 * per filter category, with every category treated as enabled until saved otherwise. A stored
 * version number decides the key format: at version 1 the seven legacy categories keep their own
 * keys, while any other id uses "show_activity_feed/<id>". maybeMigrateActivityFeedPreferences
 * copies legacy values to the new keys, deletes the old ones and sets version 2. Reads and writes
 * both resolve their key through getFilterCategoryKey, so they follow whichever format the stored
 * version says is current.
 */
package tv.twitch.android.shared.activityfeed

import android.content.Context
import javax.inject.Inject
import tv.twitch.android.preferences.IntDelegate
import tv.twitch.android.preferences.SharedPreferencesFile
import tv.twitch.android.shared.activityfeed.pub.ActivityFeedPreferences
import tv.twitch.android.shared.activityfeed.pub.data.ActivityFeedLegacyFilterCategory

class ActivityFeedPreferencesImpl @Inject constructor(
    context: Context
) : SharedPreferencesFile(context, "appSettings"), ActivityFeedPreferences {

    /**
     * Reads as 1 when never written, so a fresh install also goes through the migration once.
     */
    private var version by IntDelegate("activity_feed_prefs_version", 1)

    /**
     * Version 1 saved each legacy category's filter under its own key:
     *    show_activity_feed_<category> : Bool
     *
     * Version 2 saves every category under
     *    show_activity_feed/$id : Bool
     **/

    companion object {
        private val LEGACY_FILTERS_MAP = mapOf(
            ActivityFeedLegacyFilterCategory.Followers.id to "show_activity_feed_followers",
            ActivityFeedLegacyFilterCategory.Subs.id to "show_activity_feed_subs",
            ActivityFeedLegacyFilterCategory.GiftedSubs.id to "show_activity_feed_gifted_subs",
            ActivityFeedLegacyFilterCategory.Bits.id to "show_activity_feed_bits",
            ActivityFeedLegacyFilterCategory.Hosts.id to "show_activity_feed_hosts",
            ActivityFeedLegacyFilterCategory.Raids.id to "show_activity_feed_raids",
            ActivityFeedLegacyFilterCategory.Rewards.id to "show_activity_feed_rewards"
        )
    }

    override fun maybeMigrateActivityFeedPreferences() {
        if (version == 1) {
            upgradeFromV1ToV2FilterCategoryKeys()
        }
    }

    private fun upgradeFromV1ToV2FilterCategoryKeys() {
        // LEGACY_FILTERS_MAP keys are ActivityFeedLegacyFilterCategory.id
        LEGACY_FILTERS_MAP.forEach {
            // A category never saved under its legacy key migrates as enabled, matching the
            // default used by isFilterCategoryEnabled.
            val isEnabled = getBoolean(it.value, true)
            updateBoolean(getV2FilterCategoryKey(it.key), isEnabled)
            remove(it.value)
        }
        // Set only after every entry is copied; from then on migration is skipped and
        // getFilterCategoryKey stops returning legacy keys.
        version = 2
    }

    override fun setFilterCategoryEnabled(filterCategoryId: String, enabled: Boolean) {
        val key = getFilterCategoryKey(filterCategoryId)
        if (key != null) {
            updateBoolean(key, enabled)
        }
    }

    override fun isFilterCategoryEnabled(filterCategoryId: String): Boolean {
        val key = getFilterCategoryKey(filterCategoryId)
        if (key != null) {
            return getBoolean(key, true)
        }
        return true
    }

    override fun clearActivityFeedPreferences() {
        // Removing the version key too means the next migration check reads the default of 1
        // again.
        val allKeys = mutableListOf("activity_feed_prefs_version")
        allKeys.addAll(getAllV2CategoryKeys())
        allKeys.addAll(LEGACY_FILTERS_MAP.values)
        remove(allKeys)
    }

    private fun getFilterCategoryKey(filterCategoryId: String): String? {
        // At version 1 a legacy id resolves to its old underscore key; an unknown id, or any id at
        // version 2, resolves to "show_activity_feed/<id>".
        return if (version != 2 && hasLegacyKey(filterCategoryId)) {
            LEGACY_FILTERS_MAP[filterCategoryId]
        } else {
            getV2FilterCategoryKey(filterCategoryId)
        }
    }

    private fun getV2FilterCategoryKey(filterCategoryId: String): String {
        return "show_activity_feed/$filterCategoryId"
    }

    private fun hasLegacyKey(filterCategoryId: String): Boolean {
        return LEGACY_FILTERS_MAP.containsKey(filterCategoryId)
    }

    private fun getAllV2CategoryKeys(): List<String> {
        // The prefix has no slash, so it matches stored keys in both the legacy underscore format
        // and the slash format.
        return preferences.all
                .filter { it.key.startsWith("show_activity_feed") }.keys.toList()
    }
}
