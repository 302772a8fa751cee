/*
 * Fetches subscription benefit images as bitmaps through Glide. Each public loader turns its input
 * into URLs and a pixel size: profile 161 with a circle crop, badges 72, emotes 36.
 * loadBenefitsAssets then starts one RxBitmapTarget per URL and joins their results into a single
 * BitmapResult. Callers keep its releaseCompletable and subscribe to it once they are done with
 * the bitmaps.
 */
package tv.twitch.android.shared.meow.helpers

import android.content.Context
import com.bumptech.glide.Glide
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import javax.inject.Inject
import tv.twitch.android.models.chat.BadgeModel
import tv.twitch.android.shared.emotes.lockedemoteupsellcard.models.ChannelEmoteUiModel

/**
 * Loads the bitmaps for subscription benefit assets through Glide
 */
class SubscriptionBitmapFetcher @Inject constructor(
    app_context: Context
) {
    companion object {
        private const val ASSET_TIMEOUT_MS = 1_000
        private val BADGE_SIZE = 72
        private val PROFILE_IMAGES_SIZE = 161
        private val EMOTES_SIZE = 36
    }
    private val appContext: Context = app_context

    fun loadProfileImageForMarquee(profileImageUrl: String): Single<BitmapResult> =
        loadBenefitsAssets(listOf(profileImageUrl), PROFILE_IMAGES_SIZE, shouldCropToCircle = true)

    /**
     * @return a Single of the badge bitmaps loaded at the badge size
     */
    fun loadSubBadges(badgeModels: List<BadgeModel>): Single<BitmapResult> {
        // An empty badge list returns at once with an already completed release and starts no
        // Glide request.
        if (badgeModels.isEmpty()) return Single.just(
            BitmapResult(
                bitmaps = emptyList(),
                releaseCompletable = Completable.complete()
            )
        )

        val urls = badgeModels.map { it.imageUrl }
        return loadBenefitsAssets(urls, BADGE_SIZE, shouldCropToCircle = false)
    }

    fun loadEmotesForMarquee(emotes: List<ChannelEmoteUiModel>): Single<BitmapResult> {
        // Emotes with a null url are dropped, so the result can hold fewer bitmaps than there were
        // emotes.
        val urls = emotes.mapNotNull { it.url }
        return loadBenefitsAssets(urls, EMOTES_SIZE, shouldCropToCircle = false)
    }

    private fun loadBenefitsAssets(imagesUrl: List<String>, loadedSize: Int, shouldCropToCircle: Boolean): Single<BitmapResult> {
        // The loads start right here, when this method is called, before anyone subscribes to the
        // returned Single.
        val loadedTargets = imagesUrl.map { url ->
            loadBitmapFromUrl(url, loadedSize, shouldCropToCircle)
        }
        // Nothing is cleared until this Completable is subscribed; then every target is cleared
        // from Glide.
        val releaseCompletable = Observable.fromIterable(loadedTargets).flatMapCompletable { it.releaseCompletable(appContext) }
        // flatMapSingle collects bitmaps in the order their loads finish, so the list order need
        // not match the URL order. toList emits only after every single succeeds.
        return Observable.fromIterable(loadedTargets).flatMapSingle {
            it.bitmapObserver()
        }.toList().map { bitmaps ->
            BitmapResult(
                bitmaps = bitmaps,
                releaseCompletable = releaseCompletable
            )
        }
    }

    private fun loadBitmapFromUrl(url: String, loadedSize: Int, shouldCropToCircle: Boolean): RxBitmapTarget {
        val rxBitmapTarget = RxBitmapTarget(loadedSize)
        val bitmapWithSize = Glide.with(appContext).asBitmap().fitCenter()
        val bitmapWithTransform = if (shouldCropToCircle) {
            bitmapWithSize.circleCrop()
        } else {
            bitmapWithSize
        }
        // Each request has a 1,000 ms timeout and is scaled with fitCenter to the square
        // loadedSize set by the target.
        bitmapWithTransform
            .timeout(ASSET_TIMEOUT_MS)
            .load(url)
            .into(rxBitmapTarget)
        return rxBitmapTarget
    }

}
