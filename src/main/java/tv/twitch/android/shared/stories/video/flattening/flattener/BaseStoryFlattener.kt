/*
 * Turns a `FlattenerInput` into one exported H.264/AAC MP4. `flattenStory` builds a clipped media
 * item and an ordered effect chain, then hands off to `renderVideo`. `renderVideo` configures the
 * encoder, picks the output directory and starts a `Transformer`. It reports progress, completion
 * or failure through the input's event dispatcher, and it calls `onCompleteAction` before the
 * final event either way. Progress is polled on the main looper while the export runs.
 */
package tv.twitch.android.shared.stories.video.flattening.flattener

import android.content.Context
import android.media.MediaScannerConnection
import android.os.Handler
import android.os.Looper
import androidx.media3.common.MediaItem
import androidx.media3.common.MimeTypes
import androidx.media3.effect.GlEffect
import androidx.media3.effect.OverlayEffect
import androidx.media3.effect.Presentation
import androidx.media3.transformer.Composition
import androidx.media3.transformer.DefaultEncoderFactory
import androidx.media3.transformer.EditedMediaItem
import androidx.media3.transformer.Effects
import androidx.media3.transformer.ExportException
import androidx.media3.transformer.ExportResult
import androidx.media3.transformer.ProgressHolder
import androidx.media3.transformer.Transformer
import androidx.media3.transformer.VideoEncoderSettings
import com.google.common.collect.ImmutableList
import java.io.File
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import tv.twitch.android.core.data.source.SharedEventDispatcher
import tv.twitch.android.shared.creator.briefs.data.models.StoryFlatteningEvent
import tv.twitch.android.shared.stories.storage.AssetCacheHelper
import tv.twitch.android.shared.stories.storage.VideoFileConfig
import tv.twitch.android.shared.stories.storage.toUri
import tv.twitch.android.shared.stories.video.flattening.data.FlattenerInput

class BaseStoryFlattener @Inject constructor(
    val context: Context
) {

    internal fun flattenStory(input: FlattenerInput) {
        val mediaItem = MediaItem.Builder()
            .setUri(input.baseFileUri)
            .apply {
                // Clipping is set only for a video source with a non-null end time. A video
                // without an end time is used whole, and its start time is ignored too.
                input.sourceType.run {
                    (this as? FlattenerInput.FlattenerSourceType.Video)?.let { videoSource ->
                        videoSource.endTimeMs?.toLong()?.let { endTime ->
                            setClippingConfiguration(
                                MediaItem.ClippingConfiguration.Builder()
                                    .setStartPositionMs(videoSource.startTimeMs)
                                    .setEndPositionMs(endTime)
                                    .build()
                            )
                        }
                    }
                }
            }
            .build()
        // The copy lets presentation and overlay effects be appended without changing the caller's
        // list. Order matters: caller effects run first, then the resize, then the overlays, so
        // overlays are composited at the final output size.
        val effectsList = input.videoEffects.toMutableList()
        val effectsArray = arrayOf<GlEffect>(
            Presentation.createForWidthAndHeight(
                input.size.width,
                input.size.height,
                if (input.scaleToFill) Presentation.LAYOUT_SCALE_TO_FIT_WITH_CROP else Presentation.LAYOUT_SCALE_TO_FIT
            ),
            OverlayEffect(ImmutableList.copyOf(input.overlays))
        )

        effectsList.addAll(effectsArray.toList())

        val editedMediaItem = EditedMediaItem.Builder(mediaItem)
            .setFrameRate(input.frameRate)
            .setRemoveAudio(input.removeAudio)
            .setEffects(Effects(emptyList(), effectsList))
            .apply {
                (input.sourceType as? FlattenerInput.FlattenerSourceType.Image)?.let { imageSource ->
                    setDurationUs(TimeUnit.MILLISECONDS.toMicros(imageSource.durationMs))
                }
            }
            .build()

        renderVideo(
            editedMediaItem,
            input.frameRate,
            input.bitrate,
            input.saveToGallery,
            input.eventDispatcher,
            input.onCompleteAction
        )
    }

    private fun renderVideo(
        editedMediaItem: EditedMediaItem,
        frameRate: Int,
        bitrate: Int,
        saveToGallery: Boolean,
        eventDispatcher: SharedEventDispatcher<StoryFlatteningEvent>,
        onCompleteAction: () -> Unit
    ) {
        // A key frame is requested every 2 seconds. The frame rate is also passed as the encoder's
        // performance hint.
        val videoEncoderSettings = VideoEncoderSettings.Builder()
            .setBitrate(bitrate)
            .setiFrameIntervalSeconds(2f)
            .setEncoderPerformanceParameters(frameRate, 5)
            .build()

        val encoderFactory = DefaultEncoderFactory.Builder(context)
            .setRequestedVideoEncoderSettings(videoEncoderSettings)
            .build()

        // Gallery saves go to the shared videos directory. Other exports stay in the app cache
        // directory.
        val file = if (saveToGallery) {
            AssetCacheHelper.getVideosDirectory()
        } else {
            AssetCacheHelper.getCacheDirectory(context)
        }

        // A new generated name is used for each call, so earlier exports are not overwritten by
        // name.
        val outputFile = File(file, VideoFileConfig.MP4.generateFileName())

        // Polling is posted to the main thread whatever thread calls this.
        val handler = Handler(Looper.getMainLooper())

        Transformer.Builder(context)
            .setEncoderFactory(encoderFactory)
            .setVideoMimeType(MimeTypes.VIDEO_H264)
            .setAudioMimeType(MimeTypes.AUDIO_AAC)
            .addListener(object : Transformer.Listener {
                override fun onCompleted(
                    composition: Composition,
                    exportResult: ExportResult
                ) {
                    // The finished file is scanned so the media store can index it. The scan runs
                    // in every case, not only for gallery saves.
                    MediaScannerConnection.scanFile(context, arrayOf(outputFile.absolutePath), null, null)
                    onCompleteAction()
                    eventDispatcher.pushUpdate(
                        StoryFlatteningEvent.FlatteningComplete(
                            outputFile.toUri(),
                            exportResult.fileSizeBytes
                        )
                    )
                }

                override fun onError(
                    composition: Composition,
                    exportResult: ExportResult,
                    exportException: ExportException
                ) {
                    // A failed export is not scanned. The failure event carries only the
                    // exception's error code name.
                    onCompleteAction()
                    eventDispatcher.pushUpdate(StoryFlatteningEvent.FlatteningFailed(exportException.errorCodeName))
                }
            })
            .build()
            .run {
                start(editedMediaItem, outputFile.absolutePath)
                val progressHolder = ProgressHolder()
                // Polls export progress on the main thread until the export is no longer running
                handler.post(object : Runnable {
                    override fun run() {
                        // The holder reports percent from 0 to 100, which is sent as a fraction:
                        // 45 becomes 0.45.
                        val progressState = getProgress(progressHolder)
                        eventDispatcher.pushUpdate(
                            StoryFlatteningEvent.FlatteningProgress(
                                (progressHolder.progress / 100f)
                            )
                        )
                        // Polling repeats every 100 ms while progress is available or still being
                        // waited on. Once the export ends, the state returns to not-started and no
                        // further poll is posted.
                        if (progressState != Transformer.PROGRESS_STATE_NOT_STARTED &&
                            progressState != Transformer.PROGRESS_STATE_UNAVAILABLE
                        ) {
                            handler.postDelayed(this, 100)
                        }
                    }
                })
            }
    }
}
