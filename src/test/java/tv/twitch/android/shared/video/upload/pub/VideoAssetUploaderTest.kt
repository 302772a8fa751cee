/*
 * Drives VideoAssetUploader against FakeApi over a 12 MiB temp file. The uploader creates an
 * asset, requests parts, uploads each slice to its part URL, and then completes the upload with
 * the etags it got back. FakeApi records each part's URL and size and the etags it is completed
 * with. Its completion status decides whether uploadVideoAsset returns the asset id or throws.
 */
package tv.twitch.android.shared.video.upload.pub

import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import io.reactivex.Single
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import tv.twitch.android.shared.video.upload.pub.models.VideoAssetType
import tv.twitch.android.shared.video.upload.pub.models.VideoAssetUpload
import tv.twitch.android.shared.video.upload.pub.models.VideoAssetUploadPart
import tv.twitch.android.shared.video.upload.pub.models.VideoAssetUploadStatus

@RunWith(RobolectricTestRunner::class)
class VideoAssetUploaderTest {
    /** A back end that hands out one URL a part and completes with the given status. */
    private class FakeApi(val completedStatus: VideoAssetUploadStatus) : VideoUploadApi {
        /**
         * Each upload in call order, as a URL and byte count. The list's size after each add also
         * numbers the returned etag.
         */
        val uploaded = mutableListOf<Pair<String, Int>>()
        /**
         * Set by completeVideoAssetUpload from the parts it receives, so it shows which etags the
         * uploader attached to each part.
         */
        var completedEtags: List<String?> = emptyList()

        /**
         * Every new upload gets the id asset and status INCOMPLETE, and keeps the requested
         * content length.
         */
        override fun createVideoAssetUpload(videoAssetType: VideoAssetType, contentLength: Long) =
            Single.just(VideoAssetUpload("asset", VideoAssetUploadStatus.INCOMPLETE, contentLength, "later"))

        /**
         * Returns exactly partsCount parts, with URLs numbered from 1 in order.
         */
        override fun createVideoAssetUploadParts(videoAssetUpload: VideoAssetUpload, partsCount: Int) =
            Single.just(
                VideoAssetUpload(
                    videoAssetUpload.id, videoAssetUpload.status, videoAssetUpload.contentLength, "later",
                    (1..partsCount).map { VideoAssetUploadPart("https://upload/$it", 0) }
                )
            )

        override fun completeVideoAssetUpload(videoAssetUpload: VideoAssetUpload): Single<VideoAssetUpload> {
            completedEtags = videoAssetUpload.parts.map { it.etag }
            return Single.just(VideoAssetUpload(videoAssetUpload.id, completedStatus, videoAssetUpload.contentLength, "later"))
        }

        /**
         * Returns etag-1, etag-2 and so on in upload order, so each part's etag can be traced to
         * its upload.
         */
        override fun uploadVideoAssetPart(videoAssetPart: VideoAssetUploadPart, partBuffer: ByteArray, contentType: String): Single<String> {
            uploaded += videoAssetPart.uploadUrl to partBuffer.size
            return Single.just("etag-${uploaded.size}")
        }
    }

    /**
     * 12 MiB of zero bytes, enough for two full parts and a shorter last part.
     */
    private val file = File.createTempFile("story", ".mp4").apply { writeBytes(ByteArray(12 * 1024 * 1024)) }

    @Test
    fun aStoryVideoIsUploadedInPartsAndItsAssetKeyReturned() {
        val api = FakeApi(VideoAssetUploadStatus.COMPLETED)
        val key = runBlocking { VideoAssetUploader(ApplicationProvider.getApplicationContext(), api).uploadVideoAsset(Uri.fromFile(file)) }

        assertEquals("asset", key)
        val mib = 1024 * 1024
        // Parts are 5 MiB, so 12 MiB splits into 5, 5 and a final 2, uploaded to URLs 1 to 3 in
        // order.
        assertEquals(listOf("https://upload/1" to 5 * mib, "https://upload/2" to 5 * mib, "https://upload/3" to 2 * mib), api.uploaded)
        // Each part is completed with the etag its own upload returned, in the same order.
        assertEquals(listOf("etag-1", "etag-2", "etag-3"), api.completedEtags)
    }

    @Test
    fun anUploadTheBackEndDoesNotCompleteFails() {
        val uploader = VideoAssetUploader(ApplicationProvider.getApplicationContext(), FakeApi(VideoAssetUploadStatus.COMPLETED_FAILED))
        // A COMPLETED_FAILED status at completion makes the uploader throw IllegalStateException
        // instead of returning the asset key.
        assertThrows(IllegalStateException::class.java) { runBlocking { uploader.uploadVideoAsset(Uri.fromFile(file)) } }
    }
}
