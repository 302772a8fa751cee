/*
 * Names and creates video files, with MP4 as the only preset.
 */
package tv.twitch.android.shared.stories.storage

import java.io.File
import java.util.UUID

sealed class VideoFileConfig(private val extension: String) {
    object MP4 : VideoFileConfig(".mp4")

    fun generateFileName(filePrefix: String = "twitch_story_"): String =
        "$filePrefix${UUID.randomUUID()}$extension"

    /**
     * File.createTempFile adds its own random part to the name and creates the empty file on disk
     * immediately.
     */
    fun createTempFile(filePrefix: String = "twitch_story_", directory: File): File {
        return File.createTempFile(filePrefix, extension, directory)
    }
}
