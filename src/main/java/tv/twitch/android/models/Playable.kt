package tv.twitch.android.models

import android.os.Parcelable

/**
 * Anything the player can play: a stream, a vod, a clip, or a partial model naming one of them.
 */
interface Playable : Parcelable
