/*
 * A singleton function object that turns mutation response data into the preference model through
 * the shared parse extension, returning null when the nested preference is missing.
 */
package tv.twitch.android.shared.discovery.preferences.network

import tv.twitch.android.shared.discovery.preferences.pub.models.ContentDiscoveryPreference
import tv.twitch.gql.DiscoveryPreferenceMutation

/**
 * Parses the DiscoveryPreferenceMutation into the [ContentDiscoveryPreference]
 */
internal object ContentDiscoveryPreferenceMutationParser : (DiscoveryPreferenceMutation.Data) -> ContentDiscoveryPreference? {
    override fun invoke(data: DiscoveryPreferenceMutation.Data): ContentDiscoveryPreference? {
        return data.parse()
    }
}
