/*
 * Treats two view states as equal when their playback state code, playback position and ad flag
 * match, ignoring duration, actions and whether each is Live or Vod.
 */
package tv.twitch.android.shared.background.audio.media

typealias MediaNotificationStateEqualityFunction = Function2<MediaNotificationViewState, MediaNotificationViewState, Boolean>

@Suppress("checkEqualsAndHashCode")
internal val MediaNotificationStateEquality: MediaNotificationStateEqualityFunction =
    { s1: MediaNotificationViewState,
      s2: MediaNotificationViewState ->
        s1.playbackState.state == s2.playbackState.state &&
            s1.playbackState.position == s2.playbackState.position &&
            s1.isAdActive == s2.isAdActive
    }
