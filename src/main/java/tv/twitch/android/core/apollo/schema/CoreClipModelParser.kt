/*
 * Converts a GraphQL clip fragment into a ClipModel, with one ClipAsset per asset in the fragment.
 * parseClipModel parses the playback access token, then maps every asset through parseClipAsset.
 * The first asset becomes the default and the rest are kept or dropped according to the
 * CLIP_ASSETS experiment. parseAccessToken reads the token value as JSON and decodes its
 * "authorization" entry with Gson to derive a forbidden reason. The private enum mappers turn
 * GraphQL enum values into model values and send any unlisted value to an unknown variant.
 */
package tv.twitch.android.core.apollo.schema

import com.google.gson.Gson
import com.google.gson.JsonParseException
import javax.inject.Inject
import org.json.JSONException
import org.json.JSONObject
import tv.twitch.android.models.ThumbnailProperties
import tv.twitch.android.models.ThumbnailUrlsModel
import tv.twitch.android.models.clips.ClipAccessTokenModel
import tv.twitch.android.models.clips.ClipAsset
import tv.twitch.android.models.clips.ClipAssetType
import tv.twitch.android.models.clips.ClipAuthorizationModel
import tv.twitch.android.models.clips.ClipCreationState
import tv.twitch.android.models.clips.ClipModel
import tv.twitch.android.models.clips.ClipQualityOption
import tv.twitch.android.models.clips.ClipQualityParser
import tv.twitch.android.models.clips.ForbiddenReason
import tv.twitch.android.provider.experiments.Experiment
import tv.twitch.android.provider.experiments.ExperimentHelper
import tv.twitch.gql.fragment.ClipAssetFragment
import tv.twitch.gql.fragment.ClipModelFragment

/**
 * Keeps no mutable state of its own, and the experiment is checked again on every parseClipModel
 * call.
 */
class CoreClipModelParser @Inject constructor(
    private val gson: Gson,
    private val experimentHelper: ExperimentHelper,
    private val previewThumbnailPropertiesParser: CorePreviewThumbnailPropertiesParser
) {

    /**
     * Returns true when the user is not in the on group of the CLIP_ASSETS experiment. When it is
     * true, the parser keeps only the first asset.
     */
    private fun isClipAssetsDisabled(): Boolean {
        return !experimentHelper.isInOnGroupForBinaryExperiment(Experiment.CLIP_ASSETS)
    }

    /**
     * Returns null when data is null and also when the fragment has no assets.
     */
    fun parseClipModel(data: ClipModelFragment?): ClipModel? {
        return data?.run {
            // The same fragment is parsed again inside parseClipAsset for each asset, so the clip
            // and all its assets carry equal token values.
            val accessTokenModel = parseAccessToken(data)
            val parsedClipAssets = assets.map { parseClipAsset(data, it.clipAssetFragment) }
            // Because run is inline, this return exits parseClipModel itself, so a clip with zero
            // assets yields null rather than a model without a default asset.
            val defaultAsset = parsedClipAssets.firstOrNull() ?: return null
            // With three parsed assets, the first is always the default, and additionalAssets
            // holds the other two when the experiment is on or is empty when it is off.
            val additionalAssets = if (isClipAssetsDisabled()) emptyList() else parsedClipAssets.drop(1)

            // broadcasterId falls back to -1 and partner falls back to false when the broadcaster
            // data is absent, and isVOD is true only when the broadcaster's stream has an id.
            ClipModel(
                clipUrl = url,
                slug = slug,
                title = title,
                trackingId = id,
                videoDuration = durationSeconds,
                totalViews = viewCount,
                gameName = game?.name,
                gameId = game?.id,
                gameDisplayName = game?.displayName,
                broadcasterDisplayName = broadcaster?.displayName,
                broadcasterName = broadcaster?.login,
                broadcasterId = broadcaster?.id?.toInt() ?: -1,
                profileImageURL = broadcaster?.clipBroadcasterProfileImageUrl,
                partner = broadcaster?.roles?.isPartner ?: false,
                videoId = video?.id,
                videoOffsetSeconds = videoOffsetSeconds?.toLong(),
                isVOD = broadcaster?.stream?.id != null,
                viewersCount = broadcaster?.stream?.viewersCount,
                clipAccessTokenModel = accessTokenModel,
                featured = isFeatured,
                defaultThumbnailProperties = previewThumbnailProperties?.previewThumbnailPropertiesFragment?.let {
                    // A missing preview fragment falls through to a default ThumbnailProperties().
                    previewThumbnailPropertiesParser.parsePreviewThumbnailProperties(it)
                } ?: ThumbnailProperties(),
                defaultAsset = defaultAsset,
                additionalAssets = additionalAssets
            )
        }
    }

    /**
     * The clip fragment is used only for its access token, and all other fields come from the
     * asset fragment.
     */
    fun parseClipAsset(clipModelFragment: ClipModelFragment, clipAssetFragment: ClipAssetFragment): ClipAsset {
        val accessTokenModel = parseAccessToken(clipModelFragment)
        return ClipAsset(
            aspectRatio = clipAssetFragment.aspectRatio,
            id = clipAssetFragment.id,
            type = parseClipAssetType(clipAssetFragment.type),
            createdAtString = clipAssetFragment.createdAt,
            thumbnails = ThumbnailUrlsModel(
                null,
                clipAssetFragment.medium,
                clipAssetFragment.small,
                clipAssetFragment.tiny
            ),
            curatorDisplayName = clipAssetFragment.curator?.displayName,
            curatorLogo = clipAssetFragment.curator?.profileImageURL,
            clipCreationState = parseClipCreationState(clipAssetFragment.creationState),
            clipQualityParser = ClipQualityParser(
                clipAssetFragment.videoQualities?.map {
                    // A null videoQualities list gives the quality parser an empty mutable list
                    // instead of null.
                    ClipQualityOption(it.quality, it.sourceURL, it.frameRate?.toInt())
                }?.toMutableList() ?: arrayListOf()
            ),
            playBackAccessTokenModel = accessTokenModel
        )
    }

    /**
     * Any JSON or Gson failure leaves the authorization null, which counts as not forbidden, while
     * the raw value and signature are still returned.
     */
    private fun parseAccessToken(data: ClipModelFragment): ClipAccessTokenModel {
        val clipAuthorizationModel = data.playbackAccessToken?.value?.let { playbackAccessToken ->
            try {
                // The token value is itself a JSON string, and JSONObject throws JSONException
                // when it is malformed.
                val jsonObject = JSONObject(playbackAccessToken)
                // getString throws JSONException when the "authorization" key is missing, which
                // the catch below turns into null.
                val encodedAuthorization = jsonObject.getString("authorization")
                // Gson signals malformed content with JsonParseException or one of its subclasses,
                // which the first catch handles.
                gson.fromJson(encodedAuthorization, ClipAuthorizationModel::class.java)
            } catch (jsonParseException: JsonParseException) {
                null
            } catch (jsonException: JSONException) {
                null
            }
        }
        // The reason is null unless the authorization says forbidden, and a forbidden
        // authorization with no reason becomes ForbiddenReason.OTHER.
        val clipJwtForbiddenReason = when {
            clipAuthorizationModel?.isForbidden == true -> clipAuthorizationModel.reason
                ?: ForbiddenReason.OTHER
            else -> null
        }
        return ClipAccessTokenModel(
            data.playbackAccessToken?.value,
            data.playbackAccessToken?.signature,
            clipJwtForbiddenReason
        )
    }

    /**
     * A null state and any state not listed map to UNKNOWN.
     */
    private fun parseClipCreationState(data: tv.twitch.gql.type.ClipCreationState?): ClipCreationState {
        return when (data) {
            tv.twitch.gql.type.ClipCreationState.CREATED -> ClipCreationState.CREATED
            tv.twitch.gql.type.ClipCreationState.CREATING -> ClipCreationState.CREATING
            tv.twitch.gql.type.ClipCreationState.FAILED -> ClipCreationState.FAILED
            else -> ClipCreationState.UNKNOWN
        }
    }

    /**
     * Any value outside the three listed, including one added to the schema later, maps to
     * Unknown.
     */
    private fun parseClipAssetType(data: tv.twitch.gql.type.ClipAssetType): ClipAssetType {
        return when (data) {
            tv.twitch.gql.type.ClipAssetType.SOURCE -> ClipAssetType.Source
            tv.twitch.gql.type.ClipAssetType.RECOMPOSED -> ClipAssetType.Recomposed
            tv.twitch.gql.type.ClipAssetType.ENHANCED -> ClipAssetType.Enhanced
            else -> ClipAssetType.Unknown
        }
    }
}
