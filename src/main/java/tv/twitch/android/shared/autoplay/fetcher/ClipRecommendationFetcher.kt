/*
 * Chooses the clip to offer once a clip ends. When the injected clip id array is non-null and
 * non-empty, only its first id is fetched through the clips API and tagged NEXT_CLIP. Otherwise
 * the top recommended clips for the current clip's slug are fetched, and one is picked at random
 * and tagged SIMILAR. The result is empty when no other clip is left.
 */
package tv.twitch.android.shared.autoplay.fetcher

import io.reactivex.Maybe
import java.util.Random
import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.models.clips.ClipModel
import tv.twitch.android.shared.api.pub.clips.IClipsApi
import tv.twitch.android.shared.autoplay.models.PostPlayRecommendation
import tv.twitch.android.shared.autoplay.models.RecommendationSource

class ClipRecommendationFetcher @Inject constructor(
    @Named("arrayClipIds") private val nextClipIdArray: Array<String>?,
    private val clipsApi: IClipsApi
) : RecommendationFetcher<ClipModel> {
    override fun fetchRecommendation(originalModel: ClipModel): Maybe<PostPlayRecommendation<ClipModel>> {
        return nextClipIdArray?.takeIf { it.isNotEmpty() }
            ?.run {
                // This `return` exits fetchRecommendation itself, so the `?:` fallback runs only
                // when the array is null or empty.
                return clipsApi.requestClipInfo(this.first())
                    .flatMapMaybe { clipModelResponse ->
                        return@flatMapMaybe Maybe.just(
                            PostPlayRecommendation(
                                clipModelResponse,
                                RecommendationSource.NEXT_CLIP
                            )
                        )
                    }
            } ?: getDefaultRecommendedClip(originalModel)
    }

    private fun getDefaultRecommendedClip(model: ClipModel): Maybe<PostPlayRecommendation<ClipModel>> {
        // The current clip is removed before picking. For example, with three results where one
        // matches the current slug, the pick is random between the other two.
        return clipsApi.getTopRecommendedClips(model.clipSlugId).flatMapMaybe { clips ->
            clips.filter { it.clipSlugId != model.clipSlugId }
                .takeIf { it.isNotEmpty() }
                ?.let { clipModels ->
                    val index = Random().nextInt(clipModels.size)
                    return@flatMapMaybe Maybe.just(PostPlayRecommendation.withDefaultType(clipModels[index]))
                }
            // This is reached only when the filtered list is empty, because a successful pick
            // returns from the lambda early.
            Maybe.empty()
        }
    }
}
