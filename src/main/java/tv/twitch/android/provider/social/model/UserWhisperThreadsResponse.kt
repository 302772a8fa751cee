/*
 * Holds whisper threads with a nullable cursor, a has-more flag and an unread count.
 */
package tv.twitch.android.provider.social.model

data class UserWhisperThreadsResponse(
    val whisperThreads: List<WhisperThreadModel>,
    val cursor: String?,
    val hasMoreWhispers: Boolean,
    val numUnreads: Int
)
