/*
 * Models the requests that drive video trimming: start trimming a camera video, finish the current
 * trim, or save a video without trimming it first.
 */
package tv.twitch.android.shared.stories.video.trimmer.data

import tv.twitch.android.shared.creator.briefs.data.models.CameraResult
import tv.twitch.android.shared.creator.briefs.data.models.CreatorBriefCompositionType

sealed class VideoTrimmerStartRequests {
    data class StartVideoTrimming(val editingVideo: CameraResult.Video, val revertingCompositionType: CreatorBriefCompositionType) :
        VideoTrimmerStartRequests() {
        /**
         * True unless the reverting composition is a Camera one holding this exact video, so any
         * other composition type or a different video counts as new.
         */
        val isEditingNewVideo: Boolean
            get() = (revertingCompositionType as? CreatorBriefCompositionType.Camera)?.cameraResult != editingVideo
    }

    data object FinishVideoTrimming : VideoTrimmerStartRequests()

    data class SaveVideoWithoutInitialTrim(val editingVideo: CameraResult.Video) : VideoTrimmerStartRequests()
}
