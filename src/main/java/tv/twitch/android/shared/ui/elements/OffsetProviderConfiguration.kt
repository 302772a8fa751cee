/*
 * Picks the list offsets: either the default behavior or a caller-supplied OffsetProvider, as a
 * closed set of two choices.
 */
package tv.twitch.android.shared.ui.elements

import tv.twitch.android.shared.ui.elements.list.OffsetProvider

sealed class OffsetProviderConfiguration {
    object Default : OffsetProviderConfiguration()
    data class Custom(val offsetProvider: OffsetProvider) : OffsetProviderConfiguration()
}
