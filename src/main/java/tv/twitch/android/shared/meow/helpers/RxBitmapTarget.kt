/*
 * Connects a square Glide target to RxJava. Glide hands the loaded bitmap to onResourceReady,
 * which completes the subject exposed by bitmapObserver. releaseCompletable clears the target from
 * Glide once it is subscribed.
 */
package tv.twitch.android.shared.meow.helpers

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import io.reactivex.Completable
import io.reactivex.CompletableEmitter
import io.reactivex.Single
import io.reactivex.subjects.SingleSubject

// Helper class to load Bitmaps with rxJava and also release them afterwards
internal class RxBitmapTarget(size: Int) : CustomTarget<Bitmap?>(size, size) {
    /**
     * A SingleSubject keeps its one value, so a subscriber that arrives after the load still gets
     * the bitmap. Any later successes are ignored.
     */
    private val bitmapSingle = SingleSubject.create<Bitmap>()

    fun bitmapObserver(): Single<Bitmap> {
        return bitmapSingle
    }

    fun releaseCompletable(appContext: Context): Completable {
        return Completable.create { completable: CompletableEmitter ->
            Glide.with(appContext).clear(this)
            completable.onComplete()
        }
    }

    override fun onResourceReady(
        resource: Bitmap,
        transition: Transition<in Bitmap?>?
    ) {
        bitmapSingle.onSuccess(resource)
    }

    override fun onLoadCleared(placeholder: Drawable?) {
        // NOOP
    }
}
