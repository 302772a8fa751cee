package tv.twitch.android.shared.discovery.preferences.pub

import io.reactivex.Flowable
import tv.twitch.android.shared.discovery.preferences.pub.models.ContentDiscoveryPreference

/**
 * The user's content discovery preferences: which kinds of content are filtered out of
 * discovery, and whether thumbnails are blurred.
 */
interface IContentDiscoveryPreferenceApi {
    /**
     * The last known preference, fetched when none is known yet or when [forceRefresh] is set.
     */
    fun getDiscoveryPreference(forceRefresh: Boolean = false): Flowable<ContentDiscoveryPreference>

    /**
     * Saves the preference and emits it as the server returned it.
     */
    fun setDiscoveryPreference(preference: ContentDiscoveryPreference): Flowable<ContentDiscoveryPreference>
}
