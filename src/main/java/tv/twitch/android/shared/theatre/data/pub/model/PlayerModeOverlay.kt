package tv.twitch.android.shared.theatre.data.pub.model

import tv.twitch.android.models.player.PlayerMode

/**
 * Modes whose full-size player area can hold a persistent overlay (a prompt over the player).
 */
val PlayerMode.hasPersistentPlayerOverlay: Boolean
    get() = this == PlayerMode.VIDEO_AND_CHAT || this == PlayerMode.AUDIO_AND_CHAT
