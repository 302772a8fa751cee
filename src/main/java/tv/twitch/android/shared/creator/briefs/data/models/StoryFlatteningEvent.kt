/*
 * Reports the stages of flattening a story: start, a progress value, completion with a file Uri
 * and size, a failure message, or a downloaded clip. The size is private, so outside code can read
 * only the Uri.
 */
package tv.twitch.android.shared.creator.briefs.data.models

import android.net.Uri

sealed class StoryFlatteningEvent {
    object FlatteningStarted : StoryFlatteningEvent()

    data class FlatteningProgress(
        val progress: Float,
    ) : StoryFlatteningEvent()

    data class FlatteningComplete(
        val filePath: Uri,
        private val fileSizeBytes: Long,
    ) : StoryFlatteningEvent()

    data class FlatteningFailed(
        val error: String,
    ) : StoryFlatteningEvent()

    data class ClipDownloaded(
        val clipType: CreatorBriefCompositionType.Clip,
    ) : StoryFlatteningEvent()
}
