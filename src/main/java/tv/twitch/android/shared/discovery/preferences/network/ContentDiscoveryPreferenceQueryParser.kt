/*
 * A singleton function object that turns query response data into the preference model through the
 * shared parse extension, returning null when no preference fragment is present.
 */
package tv.twitch.android.shared.discovery.preferences.network

import tv.twitch.android.shared.discovery.preferences.pub.models.ContentDiscoveryPreference
import tv.twitch.gql.DiscoveryPreferenceQuery

/**
 * Parses the DiscoveryPreferenceQuery into the [ContentDiscoveryPreference]
 */
internal object ContentDiscoveryPreferenceQueryParser : (DiscoveryPreferenceQuery.Data) -> ContentDiscoveryPreference? {
    override fun invoke(data: DiscoveryPreferenceQuery.Data): ContentDiscoveryPreference? {
        return data.parse()
    }
}
