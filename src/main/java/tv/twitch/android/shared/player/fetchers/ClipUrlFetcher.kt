package tv.twitch.android.shared.player.fetchers

import android.content.Context
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject
import javax.inject.Inject
import tv.twitch.android.models.clips.ClipAsset
import tv.twitch.android.models.clips.ClipModel
import tv.twitch.android.models.clips.ClipQuality
import tv.twitch.android.models.player.VideoType
import tv.twitch.android.network.retrofit.ApiCallback
import tv.twitch.android.network.retrofit.ErrorResponse
import tv.twitch.android.shared.api.pub.clips.IClipsApi
import tv.twitch.android.shared.player.VideoQualityPreferences

class ClipUrlFetcher @Inject constructor(
    context: Context,
    private val clipsApi: IClipsApi
) {
    private val qualityPreferences = VideoQualityPreferences.create(
        context,
        VideoType.CLIP
    )
    /**
     * BehaviorSubject replays the latest clip to each new subscriber. Nothing is emitted until the
     * first clip has been pushed.
     */
    private val clipSubject = BehaviorSubject.create<ClipModel>()

    fun fetchUrlForQuality(quality: ClipQuality?): Observable<String> {
        // This never completes. It emits a new URL each time loadClip pushes a clip, and it maps
        // with the same quality each time.
        return clipSubject.map { clip -> clip.defaultAsset.getBestUrlForQuality(quality) }
    }

    fun loadClip(clipModel: ClipModel) {
        // The stored preference is only used when a request is needed. If it doesn't parse, the
        // request falls back to 480p.
        val previousQuality = ClipQuality.fromString(qualityPreferences.videoQualityPref)

        // A clip that already has any quality is usable as is, so no request is made.
        if (clipModel.defaultAsset.hasAnyQuality()) {
            clipSubject.onNext(clipModel)
        } else {
            clipsApi.requestClipForQuality(
                clipModel.clipSlugId,
                previousQuality ?: ClipQuality.Quality480p,
                false,
                object : ApiCallback<ClipModel> {
                    // On failure nothing is emitted. Subscribers keep the previous clip's URL, or
                    // keep waiting if there was none.
                    override fun onRequestFailed(error: ErrorResponse) {
                        // Failures are ignored.
                    }

                    override fun onRequestSucceeded(clipModel: ClipModel?) {
                        // A null body counts as no result and emits nothing.
                        clipModel?.let { clipSubject.onNext(it) }
                    }
                }
            )
        }
    }

    /**
     * Fetch url for clip for a selected quality.
     *
     * @param clip The clip to fetch the URL for.
     * @param selectAsset A selector function of what asset to use for the quality. The asset should
     * be part of [clip]. A method reference to a getter of the asset on [ClipModel] can be passed
     * here, or an expression that retrieves an asset from [clip].
     * @param quality The preferred quality of the asset url.
     */
    fun fetchClipUrlForQuality(
        clip: ClipModel,
        selectAsset: (ClipModel) -> ClipAsset,
        quality: ClipQuality?
    ): Single<String> {
        val observable =
            if (clip.defaultAsset.hasAnyQuality()) Single.just(clip)
            else clipsApi.requestClipForQuality(
                clip.clipSlugId,
                quality ?: ClipQuality.Quality480p
            )
        // selectAsset runs on the fetched clip, not on the passed one, whenever a request was
        // made.
        return observable.map { selectAsset(it).getBestUrlForQuality(quality) }
    }

    /**
     * Fetch url for a clip asset for a selected quality.
     *
     * @param clip The clip to fetch the URL for.
     * @param asset The asset to fetch the URL for.
     * This asset must be part of [clip].
     * @param quality The preferred quality of the asset url.
     */
    fun fetchClipUrlForAssetQuality(
        clip: ClipModel,
        asset: ClipAsset,
        quality: ClipQuality?
    ): Single<String> {
        // This checks the given asset rather than defaultAsset.
        val observable =
            if (asset.hasAnyQuality()) Single.just(clip)
            else clipsApi.requestClipForQuality(
                clip.clipSlugId,
                quality ?: ClipQuality.Quality480p
            )
        // The URL always comes from the passed asset. The request only decides when this emits and
        // carries its errors through.
        return observable.map { asset.getBestUrlForQuality(quality) }
    }
}
