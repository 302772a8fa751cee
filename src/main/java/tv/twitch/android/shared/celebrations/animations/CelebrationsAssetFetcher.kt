package tv.twitch.android.shared.celebrations.animations

import android.content.Context
import android.graphics.Bitmap
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.Observable
import io.reactivex.subjects.SingleSubject
import javax.inject.Inject
import kotlin.math.min
import tv.twitch.android.shared.celebrations.R
import tv.twitch.android.util.EmoteUrlUtil

/**
 * class that handles the loading of bitmaps for use in our celebrations event. These bitmaps will be
 * used to handle the images in our confetti to show the recipient of the celebration
 */
class CelebrationsAssetFetcher @Inject constructor(private val context: FragmentActivity) {

    /**
     * Method to be called when we don't want to load an emote.
     * This returns the default asset sources
     */
    fun loadDefaultAssetSources(): List<AssetSource> {
        return loadAssetSourcesWithEmoteIds(emptyList())
    }

    /**
     * Generates a list of up to 5 AssetSources using the incoming emotes.
     * Missing slots are filled with the default asset sources
     */
    fun loadAssetSourcesWithEmoteIds(emoteIds: List<String>): List<AssetSource> {
        // Every branch yields exactly five sources, because DefaultGlobalEmotes holds five
        // entries.
        val assetSources = ArrayList<AssetSource>()
        // Example: with 40 ids only the first 30 are eligible. Five of those are picked at random,
        // so both the selection and the order vary per call.
        if(emoteIds.size > 5) {
            // limit it to the first 30 items then take only 5 of them
            emoteIds
                .subList(0, if(emoteIds.size > 30) 30 else emoteIds.size)
                .shuffled()
                .subList(0, 5)
                .forEach{ emoteId -> assetSources.add(AssetSource.Emote(emoteId))}
        } else if (emoteIds.size == 5) {
            // Exactly five ids are kept in their given order.
            emoteIds.forEach { emoteId -> assetSources.add(AssetSource.Emote(emoteId)) }
        } else if (emoteIds.size > 0) {
            // subList throws if the end index is greater than the list size
            val missingCount = 5 - emoteIds.size
            emoteIds.forEach{ emoteId -> assetSources.add(AssetSource.Emote(emoteId))}

            // Example: 2 ids leave 3 slots, filled by the diamond, the star and the first default
            // emote.
            val assetSource = DefaultGlobalEmotes.subList(0, min(missingCount, DefaultGlobalEmotes.size))
            assetSource.forEach { source -> assetSources.add(source) }
        } else {
            // With no ids, all five defaults are used.
            DefaultGlobalEmotes.forEach{ source -> assetSources.add(source) }
        }
        return assetSources
    }

    /**
     * Load AssetSources leveraging glide and return a Single AssetResult
     *
     * @param assetSources - List of asset sources
     * @param size - Size of bitmap needed. Bitmaps returned will be a 1:1 ratio
     */
    fun loadImageAssetsWithAssetSources(assetSources: List<AssetSource>, size: Int): Single<AssetResult> {
        // Glide requests start here, as each target is created, not when the returned Single is
        // subscribed. The bitmaps arrive in completion order, not assetSources order, since
        // flatMapSingle does not keep order.
        val bitmapTargets = assetSources.map { asset  ->
            when (asset) {
                is AssetSource.Drawable -> loadStaticBitmap(
                    asset.drawableResId,
                    size
                )
                is AssetSource.Emote -> loadEmoteBitmap(
                    asset.emoteId,
                    size
                )
            }
        }

        // Releases every target from Glide once subscribed
        val releaseCompletable = Observable.fromIterable(bitmapTargets)
            .flatMapCompletable { target ->
                target.releaseCompletable(context)
            }

        // Collects the loaded bitmap of every target
        return Observable.fromIterable(bitmapTargets)
            .flatMapSingle { target -> target.bitmapObserver() }
            .toList()
            .map { bitmaps -> AssetResult(bitmaps, releaseCompletable) }
    }

    /**
     * Subscribe to releaseCompletable only once the bitmaps are no longer drawn. Clearing hands
     * them back to Glide, which may reuse them.
     */
    data class AssetResult(
        val bitmaps: List<Bitmap>,
        val releaseCompletable: Completable
    )

    /**
     * Method to load in drawables into bitmaps that will be used with the confetti library, in order to support multiple
     * bitmaps being passed to our Generator for our animations
     */
    private fun loadStaticBitmap(resourceId: Int, size: Int): RxBitmapTarget {
        val target = RxBitmapTarget(size)
        /**
         * Each image is fitted within size x size, and the load times out after 1000 ms.
         */
        Glide.with(context)
            .asBitmap()
            .fitCenter()
            .timeout(1000)
            .load(resourceId)
            .into(target)
        return target
    }

    /**
     * Method to load in URL into bitmaps that will be used with the confetti library, in order to support multiple
     * bitmaps being passed to our Generator for our animations
     */
    private fun loadEmoteBitmap(emoteId: String, size: Int): RxBitmapTarget {
        val target = RxBitmapTarget(size)
        // The emote id is resolved to a URL through EmoteUrlUtil before loading.
        Glide.with(context)
            .asBitmap()
            .fitCenter()
            .timeout(1000)
            .load(EmoteUrlUtil.getEmoteUrl(context, emoteId))
            .into(target)
        return target
    }

    /**
     * Custom target class leveraging Rx Single to be used with Glide in order to load assets
     */
    class RxBitmapTarget(size: Int) : CustomTarget<Bitmap>(size, size) {
        /**
         * A SingleSubject keeps the first bitmap, so subscribers arriving after the load still
         * receive it. Later onSuccess calls are ignored.
         */
        private val bitmapSingle = SingleSubject.create<Bitmap>()

        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            bitmapSingle.onSuccess(resource)
        }

        override fun onLoadFailed(errorDrawable: android.graphics.drawable.Drawable?) {
            bitmapSingle.onError(IllegalStateException("Failed to load bitmap"))
        }

        /**
         * Nothing to undo here: subscribers keep any bitmap already delivered.
         */
        override fun onLoadCleared(placeholder: android.graphics.drawable.Drawable?) { }

        fun bitmapObserver(): Single<Bitmap> {
            return bitmapSingle
        }

        fun releaseCompletable(context: Context): Completable {
            // Clearing runs on each subscription, not on creation, so nothing is released until
            // this is subscribed.
            return Completable.create { completableEmitter ->
                // clear resource from Glide to prevent memory leaks
                Glide.with(context).clear(this@RxBitmapTarget)
                completableEmitter.onComplete()
            }
        }
    }

    /**
     * Data class for holding the source of a local or remote image file
     */
    sealed class AssetSource {
        data class Drawable(val drawableResId: Int) : AssetSource()
        data class Emote(val emoteId: String) : AssetSource()
    }

    /**
     * Five defaults match the five-slot limit, so an empty emote list still fills every slot.
     */
    companion object {
        /**
         * The asset sources that can be used when no emote ids are provided
         */
        private val DefaultGlobalEmotes: List<AssetSource> = listOf(
            AssetSource.Drawable(R.drawable.ic_overlay_celeb_diamond),
            AssetSource.Drawable(R.drawable.ic_overlay_celeb_star),
            AssetSource.Emote("81274"),
            AssetSource.Emote("81273"),
            AssetSource.Emote("62835")
        )
    }
}
