/*
 * Implements the upload API over two transports. Three GraphQL mutations create an asset upload,
 * create its parts and complete it, and each result is mapped into a VideoAssetUpload. Part bytes
 * go by plain HTTP PUT through the Retrofit service. Every call returns a cold Single, so nothing
 * is sent until it is subscribed. The steps feed each other: creating parts needs the asset id,
 * each PUT needs a part's upload URL, and completion sends the upload's parts.
 */
package tv.twitch.android.shared.video.upload.network

import com.apollographql.apollo3.api.Optional

import io.reactivex.Single

import javax.inject.Inject

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.PUT
import retrofit2.http.Url

import tv.twitch.android.network.graphql.GraphQlService
import tv.twitch.android.shared.video.upload.pub.VideoUploadApi
import tv.twitch.android.shared.video.upload.pub.models.VideoAssetType
import tv.twitch.android.shared.video.upload.pub.models.VideoAssetUpload
import tv.twitch.android.shared.video.upload.pub.models.VideoAssetUploadPart
import tv.twitch.gql.CompleteVideoAssetUploadMutation
import tv.twitch.gql.CreateVideoAssetUploadMutation
import tv.twitch.gql.CreateVideoAssetUploadPartsMutation
import tv.twitch.gql.type.CompleteVideoAssetUploadInput
import tv.twitch.gql.type.CreateVideoAssetUploadInput
import tv.twitch.gql.type.CreateVideoAssetUploadPartsInput

class VideoUploadApiImpl @Inject constructor(
    private val gqlService: GraphQlService,
    private val assetUploadService: VideoAssetUploadService
) : VideoUploadApi {
    override fun createVideoAssetUpload(
        videoAssetType: VideoAssetType,
        contentLength: Long
    ): Single<VideoAssetUpload> {
        // Content length travels as a decimal string, for example 1048576L becomes "1048576".
        val mutation = CreateVideoAssetUploadMutation(
            CreateVideoAssetUploadInput(
                contentType = Optional.Present(videoAssetType.toGqlType()),
                contentLength = Optional.Present(contentLength.toString()),
            ))
        return gqlService.singleForMutation(mutation) { it.toVideoAssetUpload() }
    }

    override fun createVideoAssetUploadParts(
        videoAssetUpload: VideoAssetUpload,
        partsCount: Int
    ): Single<VideoAssetUpload> {
        val mutationInput = CreateVideoAssetUploadPartsInput(videoAssetUpload.id, 1, partsCount)
        val mutation = CreateVideoAssetUploadPartsMutation(mutationInput)
        // The result is built only from the response, not from the VideoAssetUpload passed in.
        return gqlService.singleForMutation(mutation) { it.toVideoAssetUpload() }
    }

    override fun completeVideoAssetUpload(videoAssetUpload: VideoAssetUpload): Single<VideoAssetUpload> {
        // presentIfNotNull leaves completedParts absent when toCompletedParts yields null, rather
        // than sending an explicit null.
        val inputVariable = CompleteVideoAssetUploadInput(
            assetID = videoAssetUpload.id,
            completedParts = Optional.presentIfNotNull(videoAssetUpload.parts.toCompletedParts())
        )
        val mutation = CompleteVideoAssetUploadMutation(inputVariable)
        // Unlike the create calls, the result comes from calling update on the passed-in upload
        // with the response.
        return gqlService.singleForMutation(mutation) { videoAssetUpload.update(it) }
    }

    override fun uploadVideoAssetPart(
        videoAssetPart: VideoAssetUploadPart,
        partBuffer: ByteArray,
        contentType: String
    ): Single<String> {
        // An unparsable contentType gives the body a null media type instead of failing.
        return assetUploadService.uploadVideoAsset(
            videoAssetPart.uploadUrl,
            partBuffer.toRequestBody(contentType.toMediaTypeOrNull())
        ).map {
            // Only the ETag response header is kept and the body is ignored.
            it.headers()["ETag"]
        }
    }

    interface VideoAssetUploadService {
        @PUT
        fun uploadVideoAsset(@Url uploadUrl: String, @Body body: RequestBody): Single<Response<ResponseBody>>
    }

    companion object

}
