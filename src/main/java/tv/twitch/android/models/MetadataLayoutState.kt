/*
 * Immutable value grouping player metadata visibility, orientation, player mode, ad and Bits UI
 * flags.
 */
package tv.twitch.android.models

import tv.twitch.android.models.player.PlayerMode

data class MetadataLayoutState(
    val shouldShowPlayerMetadata: Boolean,
    val isLandscape: Boolean,
    val playerMode: PlayerMode,
    val isAdPlaying: Boolean,
    val bitsUiVisible: Boolean
)
