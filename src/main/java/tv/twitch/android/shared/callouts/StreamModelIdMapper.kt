/*
 * Maps a stream model to its id, which may be null.
 */
package tv.twitch.android.shared.callouts

import tv.twitch.android.models.streams.StreamModel

internal object StreamModelIdMapper : (StreamModel) -> Long? by { it.id }
