/*
 * Carries nullable texts for a sticky metadata bar: a name, a metadata line, and an action button
 * label or resource.
 */
package tv.twitch.android.feature.theatre.metadata

import tv.twitch.android.core.strings.StringResource

data class StickyMetadataViewModel(
    val nameText: CharSequence? = null,
    val metadataText: CharSequence? = null,
    val actionButtonText: CharSequence? = null,
    val actionButtonResType: StringResource? = null
)
