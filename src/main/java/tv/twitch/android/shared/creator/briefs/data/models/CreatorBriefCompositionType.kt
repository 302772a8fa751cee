/*
 * Models how a brief's composition starts: from a camera capture, a clip, or text over a
 * background. Each case reports whether its base layer has been picked and which tap prompt to
 * show. Camera can also remove its captured file. The default is an empty Camera.
 */
package tv.twitch.android.shared.creator.briefs.data.models

import android.net.Uri
import java.io.File
import tv.twitch.android.core.strings.R
import tv.twitch.android.models.clips.ClipAsset
import tv.twitch.android.models.clips.ClipModel
import tv.twitch.android.models.clips.VideoOrientation
import tv.twitch.android.shared.stories.background.canvas.data.models.StoriesBackground
import tv.twitch.android.util.Logger

sealed class CreatorBriefCompositionType {
    data class Camera(val cameraResult: CameraResult?, var assetKey: String? = null) : CreatorBriefCompositionType() {
        /**
         * Deletes the file at the captured URI's path. A null result, URI or path skips the
         * deletion, and any exception is logged rather than thrown.
         */
        fun deleteFile() {
            try {
                cameraResult?.fileUri?.path?.let { path ->
                    File(path).delete()
                }
            } catch (e: Exception) {
                Logger.e("Failed to delete file: ${e.message}")
            }
        }
    }

    data class Clip(
        val clipModel: ClipModel?,
        val clipAsset: ClipAsset?,
        val fillClip: Boolean = false,
        val muteClip: Boolean = false,
        var videoOrientation: VideoOrientation? = null,
        val downloadedFileUri: Uri? = null
    ) : CreatorBriefCompositionType()

    data class Text(val background: StoriesBackground, val hasSelectedBackground: Boolean, var assetKey: String? = null) : CreatorBriefCompositionType()

    /**
     * isBackground only matters for Text, where true picks the background prompt and false the
     * text prompt.
     */
    fun promptTextRes(isBackground: Boolean): Int {
        return when (this) {
            is Camera -> R.string.creator_briefs_composition_camera_tap_prompt
            is Clip -> R.string.creator_briefs_composition_clip_tap_prompt
            is Text -> if (isBackground) {
                R.string.creator_briefs_composition_background_tap_prompt
            } else {
                R.string.creator_briefs_composition_text_tap_prompt
            }
        }
    }

    /**
     * Clip counts as selected once it has a model, even if clipAsset is still null.
     */
    fun hasBaseLayerSelected(): Boolean {
        return when (this) {
            is Camera -> cameraResult != null
            is Clip -> clipModel != null
            is Text -> hasSelectedBackground
        }
    }

    /**
     * True only for a Camera with no result, such as defaultType.
     */
    fun isEmptyCamera(): Boolean {
        return this is Camera && !hasBaseLayerSelected()
    }

    companion object {
        val defaultType = Camera(null)
    }
}
