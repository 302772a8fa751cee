package tv.twitch.android.shared.analytics

import tv.twitch.android.models.extensions.ExtensionViewModel

/**
 * The extensions of a list for a tracking property: their ids, comma separated.
 */
fun List<ExtensionViewModel>.toTrackingString(): String = joinToString(",") { it.extension.id }
