/*
 * Holds loaded bitmaps together with the Completable that releases them.
 */
package tv.twitch.android.shared.meow.helpers

import android.graphics.Bitmap
import io.reactivex.Completable

data class BitmapResult(
    val bitmaps: List<Bitmap>,
    val releaseCompletable: Completable
)
