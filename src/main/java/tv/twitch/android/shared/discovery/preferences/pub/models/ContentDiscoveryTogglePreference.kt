/*
 * Holds one content discovery toggle as an immutable value: its type, label, optional description
 * and whether it is on.
 */
package tv.twitch.android.shared.discovery.preferences.pub.models

import tv.twitch.android.shared.discovery.preferences.pub.tv.twitch.android.shared.discovery.preferences.pub.models.ContentDiscoveryPreferenceType

data class ContentDiscoveryTogglePreference(
    val type: ContentDiscoveryPreferenceType,
    val label: String,
    val description: String?,
    val isEnabled: Boolean
)
