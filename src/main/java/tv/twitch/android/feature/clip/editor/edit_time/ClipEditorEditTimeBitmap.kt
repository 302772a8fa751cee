/*
 * Builds a single horizontal filmstrip bitmap from the spritesheet described by a raw clip status
 * response. The sheet URL is fetched synchronously through Glide, then cut into fixed-size frames
 * row by row until the frame count or the sheet edge is reached. Those frames are drawn side by
 * side onto one new bitmap. asObservable wraps the whole blocking chain in a Single, which emits
 * the strip or an error when nothing could be produced. Because the Glide call blocks, the Single
 * should be subscribed on a background scheduler.
 */
package tv.twitch.android.feature.clip.editor.edit_time

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import io.reactivex.Single
import io.reactivex.SingleEmitter

import tv.twitch.android.core.crashreporter.CrashReporter
import tv.twitch.android.feature.clip.editor.R
import tv.twitch.android.feature.clip.editor.network.ClipRawStatusResponse
import tv.twitch.android.util.LogArg
import tv.twitch.android.util.LogTag
import tv.twitch.android.util.Logger
import tv.twitch.android.util.NullableUtils

/** Transform a [ClipRawStatusResponse] into a single filmstrip bitmap.  */
class ClipEditorEditTimeBitmap(
    private val mContext: Context,
    private val mRawStatusResponse: ClipRawStatusResponse
) {

    /**
     * This getter has no backing field, so every read repeats the full download and slicing.
     */
    private val bitmapFromMetadata: Bitmap?
        get() = NullableUtils.ifNotNull(mRawStatusResponse.rawMediaSpritesheetUrl,
            mRawStatusResponse.filmStripNumFrames,
            mRawStatusResponse.frameHeight,
            mRawStatusResponse.frameWidth)
        { url: String, numFrames: Int, frameHeight: Int, frameWidth: Int ->
            downloadBitmap(url,
                numFrames,
                frameHeight,
                frameWidth)
        }

    private fun downloadBitmap(
        url: String, numFrames: Int,
        frameHeight: Int, frameWidth: Int
    ): Bitmap? {
        val bitmap = getBitmapFromURL(url)
        val crops = parseSpritesheet(bitmap, frameHeight, frameWidth, numFrames)
        return combineBitmap(crops)
    }

    private fun combineBitmap(bitmapList: List<Bitmap>?): Bitmap? {
        // An empty list, for example after a failed download, yields null, which asObservable
        // turns into an error.
        if (bitmapList == null || bitmapList.size < 1) {
            return null
        }

        var leftValue = 0
        val tileBitmap = bitmapList[0]

        // Every crop is frameWidth wide, so the first tile's width sets the stride. For example,
        // ten 160x90 frames produce a 1600x90 strip.
        val bitmapTotalWidth = tileBitmap.width * bitmapList.size
        val bitmapTotalHeight = tileBitmap.height

        val bitmap =
            Bitmap.createBitmap(bitmapTotalWidth, bitmapTotalHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        for (bitmapCrop in bitmapList) {
            canvas.drawBitmap(bitmapCrop, leftValue.toFloat(), 0f, null)
            leftValue += tileBitmap.width
        }

        return bitmap
    }

    private fun parseSpritesheet(
        bitmap: Bitmap?, frameHeight: Int, frameWidth: Int,
        numFrames: Int
    ): List<Bitmap> {
        val bitmapList = ArrayList<Bitmap>()
        if (bitmap == null) {
            return bitmapList
        }
        val bitmapWidth = bitmap.width
        val bitmapHeight = bitmap.height
        var leftX = 0
        var topY = 0
        // Frames are read left to right and wrap to the next row at the right edge. On a 480-wide
        // sheet with 160-wide frames, x goes 0, 160, 320, then resets to 0 while y advances by
        // frameHeight. The loop stops once numFrames crops exist or y passes the bottom.
        while (leftX < bitmapWidth && topY < bitmapHeight && bitmapList.size < numFrames) {
            try {
                val bitmapCrop = Bitmap.createBitmap(bitmap, leftX, topY, frameWidth, frameHeight)
                bitmapList.add(bitmapCrop)
            } catch (oomError: OutOfMemoryError) {
                CrashReporter.e(LogTag.CLIP_EDIT_BITMAP_PARSE_SPRITESHEET,
                    R.string.oom_bitmap_width_x_bitmap_height_y_throwable_z,
                    LogArg.Safe(bitmap.width.toString()),
                    LogArg.Safe(bitmap.height.toString()),
                    LogArg.Safe(oomError.toString()))
                // The error is rethrown after being logged, so the caller never receives a
                // truncated filmstrip.
                throw oomError
            }

            leftX += frameWidth
            if (leftX >= bitmapWidth) {
                leftX = 0
                topY += frameHeight
            }
        }

        return bitmapList
    }

    private fun getBitmapFromURL(src: String): Bitmap? {
        var bitmap: Bitmap? = null
        try {
            // Hardware bitmaps cannot be drawn on a software Canvas, so a software config is
            // forced for cropping and combining.
            val requestOptions = RequestOptions().disallowHardwareConfig()
            bitmap = Glide.with(mContext)
                .asBitmap()
                .apply(requestOptions)
                .load(src)
                .submit()
                .get()
        } catch (e: Exception) {
            // Any load failure is swallowed here and returned as null, which leads to an empty
            // crop list.
            Logger.i(LogTag.CLIP_EDIT_BITMAP, e.localizedMessage ?: "getBitmapFromURL error")
        }

        return bitmap
    }

    private fun start(): Bitmap? {
        return bitmapFromMetadata
    }

    companion object {

        /**
         * The bitmap work runs inside create, so it happens only when the Single is subscribed.
         * The isDisposed checks skip emitting to a subscriber that has already gone away.
         * tryOnError additionally keeps a late error out of the global error handler.
         */
        fun asObservable(context: Context, rawStatusResponse: ClipRawStatusResponse): Single<Bitmap> {
            return Single.create { emitter: SingleEmitter<Bitmap> ->
                val bitmap = ClipEditorEditTimeBitmap(context, rawStatusResponse).start()
                if (bitmap == null) {
                    if (!emitter.isDisposed) {
                        emitter.tryOnError(RuntimeException("Error fetching clip bitmap"))
                    }
                } else {
                    if (!emitter.isDisposed) {
                        emitter.onSuccess(bitmap)
                    }
                }
            }
        }
    }
}
