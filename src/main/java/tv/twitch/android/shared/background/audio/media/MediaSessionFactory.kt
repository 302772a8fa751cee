/*
 * Creates a new MediaSessionCompat on every call, registered with MediaButtonReceiver as its media
 * button component.
 */
package tv.twitch.android.shared.background.audio.media

import android.content.ComponentName
import android.content.Context
import android.support.v4.media.session.MediaSessionCompat
import androidx.media.session.MediaButtonReceiver
import javax.inject.Inject

class MediaSessionFactory @Inject constructor(
    private val context: Context
) {

    fun buildMediaSession(): MediaSessionCompat {
        val componentName = ComponentName(context, MediaButtonReceiver::class.java)
        // The last argument is a null media button PendingIntent, so only the component name is
        // given.
        return MediaSessionCompat(
            context,
            "Twitch",
            componentName,
            null
        )
    }

    companion object
}
