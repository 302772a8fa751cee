/*
 * Works in two steps. A token call gets the value and signature, which a manifest call then puts
 * into the playlist URL. Stream and VOD differ only in the token query, the URL path, and stream
 * tokens carrying a forbidden reason. Both manifest calls share fetchManifest: it adds the query
 * parameters, calls the dynamic-URL Retrofit service, and turns the HTTP response into a
 * ManifestResponse through toManifestResponse. Errors are turned into a NETWORK_ERROR item, so the
 * manifest Single delivers an error result rather than failing.
 */
package tv.twitch.android.shared.manifest.fetcher

import android.net.Uri
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Named
import org.json.JSONArray
import org.json.JSONException
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Url
import tv.twitch.android.models.AccessTokenResponse
import tv.twitch.android.models.TokenForbiddenReason
import tv.twitch.android.models.analytics.FmpTrackingId
import tv.twitch.android.models.manifest.ManifestModel
import tv.twitch.android.models.player.ManifestProperties
import tv.twitch.android.models.player.VideoRequestPlayerType
import tv.twitch.android.network.graphql.GraphQlService
import tv.twitch.android.shared.manifest.fetcher.pub.IManifestApi
import tv.twitch.android.shared.manifest.fetcher.pub.ManifestError
import tv.twitch.android.shared.manifest.fetcher.pub.ManifestResponse
import tv.twitch.android.shared.player.network.manifest.extm3uParser
import tv.twitch.gql.StreamAccessTokenQuery
import tv.twitch.gql.VodAccessTokenQuery
import tv.twitch.gql.type.ForbiddenReasonCode
import tv.twitch.gql.type.PlaybackAccessTokenParams

/**
 * Asks GraphQL for playback access tokens, then the playlist host for the master playlist of a
 * stream or a video with that token; the playlist is parsed into a [ManifestModel]. A refusal of
 * the host comes back as the [ManifestError] its error code names.
 */
class ManifestApi @Inject constructor(
    private val gqlService: GraphQlService,
    @Named("usherRetrofit") retrofit: Retrofit,
    @Named("usherHost") private val usherHost: String,
    private val parser: extm3uParser
) : IManifestApi {
    /**
     * Retrofit builds the UsherService implementation once per ManifestApi, and every manifest
     * fetch goes through it.
     */
    private val usherService = retrofit.create(UsherService::class.java)

    /**
     * A missing token or fragment maps to null. The forbidden reason is null both when
     * authorization is missing and when its code is NONE.
     */
    override fun getStreamAccessToken(
        channelName: String,
        videoRequestPlayerType: VideoRequestPlayerType
    ): Single<AccessTokenResponse> =
        gqlService.singleForQuery(StreamAccessTokenQuery(channelName, tokenParams(videoRequestPlayerType)), { data ->
            data.streamPlaybackAccessToken?.playbackAccessTokenFragment?.let { token ->
                AccessTokenResponse(
                    token.value,
                    token.signature,
                    token.authorization?.forbiddenReasonCode?.toForbiddenReason()
                )
            }
        }, true)

    /**
     * The channel name is lowercased and then URI-encoded; for example, "Some Name" becomes
     * some%20name.m3u8 under /api/channel/hls/.
     */
    override fun getStreamManifest(
        channelName: String,
        accessTokenResponse: AccessTokenResponse,
        token: String,
        sig: String,
        isAutoPlayRequest: Boolean,
        manifestProperties: ManifestProperties,
        fmpTrackingId: FmpTrackingId
    ): Single<ManifestResponse> =
        fetchManifest("$usherHost/api/channel/hls/${Uri.encode(channelName.lowercase())}.m3u8", accessTokenResponse, token, sig, manifestProperties)

    /**
     * VOD tokens carry no forbidden reason, so the third field is always null.
     */
    override fun getVodAccessToken(
        vodId: String,
        videoRequestPlayerType: VideoRequestPlayerType
    ): Single<AccessTokenResponse> =
        gqlService.singleForQuery(VodAccessTokenQuery(vodId, tokenParams(videoRequestPlayerType)), { data ->
            data.videoPlaybackAccessToken?.let { AccessTokenResponse(it.value, it.signature, null) }
        }, true)

    /**
     * Works like the stream fetch but uses the /vod/ path; the id is URI-encoded but not
     * lowercased.
     */
    override fun getVodManifest(
        vodId: String,
        accessTokenResponse: AccessTokenResponse,
        token: String,
        sig: String,
        manifestProperties: ManifestProperties
    ): Single<ManifestResponse> =
        fetchManifest("$usherHost/vod/${Uri.encode(vodId)}.m3u8", accessTokenResponse, token, sig, manifestProperties)

    /**
     * The player type is sent as the enum's toString, and the platform is always "android".
     */
    private fun tokenParams(videoRequestPlayerType: VideoRequestPlayerType) =
        PlaybackAccessTokenParams(platform = "android", playerType = videoRequestPlayerType.toString())

    private fun fetchManifest(
        path: String,
        accessTokenResponse: AccessTokenResponse,
        token: String,
        sig: String,
        properties: ManifestProperties
    ): Single<ManifestResponse> {
        // Uri.Builder encodes each query value. The optional parameters are added only when
        // present; for example, a null raidId leaves raid_id out of the URL.
        val url = Uri.parse(path).buildUpon()
            .appendQueryParameter("token", token)
            .appendQueryParameter("sig", sig)
            .appendQueryParameter("player_type", properties.videoRequestPlayerType.toString())
            .appendQueryParameter("player_backend", properties.playerImplementation.tag)
            .apply {
                // allow_source is only ever sent as "true"; when includeSourceQuality is false the
                // parameter is left out.
                if (properties.includeSourceQuality) appendQueryParameter("allow_source", "true")
                properties.cdmValue?.let { appendQueryParameter("cdm", it) }
                properties.playSessionId?.let { appendQueryParameter("play_session_id", it) }
                properties.raidId?.let { appendQueryParameter("raid_id", it) }
                properties.transcodeMode?.let { appendQueryParameter("transcode_mode", it) }
            }
            .build().toString()
        // onErrorReturnItem comes after map, so a failed request and an exception thrown while
        // mapping both end as NETWORK_ERROR.
        return usherService.getManifest(url)
            .map { response -> toManifestResponse(url, response, accessTokenResponse) }
            .onErrorReturnItem(ManifestResponse.Error(ManifestError.NETWORK_ERROR))
    }

    /**
     * Checks run in this order: a non-2xx reply, then a null or blank body, then a playlist that
     * fails to parse, then too few quality options.
     */
    private fun toManifestResponse(
        url: String,
        response: Response<String>,
        accessTokenResponse: AccessTokenResponse
    ): ManifestResponse {
        if (!response.isSuccessful) {
            // The error code read from the JSON error body picks the ManifestError by its name.
            return ManifestResponse.Error(ManifestError.valueOf(errorCode(response.errorBody()?.string())))
        }
        val body = response.body()
        // isNullOrBlank treats a missing body and a body of only whitespace the same way.
        if (body.isNullOrBlank()) {
            return ManifestResponse.Error(ManifestError.NULL_MANIFEST)
        }
        val playlist = parser.parse(body) ?: return ManifestResponse.Error(ManifestError.NULL_MANIFEST)
        // Keeps the request URL, the parsed playlist, the token response and the raw text
        // together.
        val model = ManifestModel(url, playlist, accessTokenResponse, body)
        // One quality option or none counts as empty. For example, a playlist that yields a single
        // option returns MANIFEST_EMPTY; two or more return Success.
        return if (model.qualityOptions.size <= 1) {
            ManifestResponse.Error(ManifestError.MANIFEST_EMPTY)
        } else {
            ManifestResponse.Success(model)
        }
    }

    /**
     * The playlist host answers a refusal with a JSON list of errors, each with its error_code.
     */
    private fun errorCode(body: String?): String? =
        try {
            // Only the first element's error_code is read. optJSONObject(0) is null for an empty
            // array or a first item that is not an object, and the result is then null.
            body?.let { JSONArray(it).optJSONObject(0)?.optString("error_code") }
        } catch (e: JSONException) {
            // A body that is not a JSON array yields null instead of throwing.
            null
        }

    /**
     * NONE means nothing is forbidden, so it maps to null. The other codes are renamed; for
     * example, UNAUTHORIZED becomes USER_BLOCKED. The when is exhaustive, so a new
     * ForbiddenReasonCode constant will not compile until it is mapped here.
     */
    private fun ForbiddenReasonCode.toForbiddenReason(): TokenForbiddenReason? =
        when (this) {
            ForbiddenReasonCode.NONE -> null
            ForbiddenReasonCode.GEOBLOCKED -> TokenForbiddenReason.GEO_BLOCKED
            ForbiddenReasonCode.UNAUTHORIZED_ENTITLEMENTS -> TokenForbiddenReason.UNAUTHORIZED_ENTITLEMENTS
            ForbiddenReasonCode.CHANNEL_RESTRICTED_BANNED_USER -> TokenForbiddenReason.CHANNEL_BANNED
            ForbiddenReasonCode.UNAUTHORIZED -> TokenForbiddenReason.USER_BLOCKED
            ForbiddenReasonCode.UNKNOWN__ -> TokenForbiddenReason.UNKNOWN
        }

    interface UsherService {
        @GET
        fun getManifest(@Url url: String): Single<Response<String>>
    }
}
