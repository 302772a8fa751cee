/*
 * Turns each clip editor request into a GraphQL query or mutation sent through the injected
 * GraphQlService. The raw status lookup passes the caller's callback and the parser's method
 * straight to the service. Publishing and title edits turn the mutation's error message into a
 * MutateClipResponse and return it as a Maybe. Clip creation builds a live or VOD input and parses
 * the returned clip fragment into a ClipModel. No state is kept between calls beyond the injected
 * collaborators.
 */
package tv.twitch.android.feature.clip.editor.network

import com.apollographql.apollo3.api.Optional
import io.reactivex.Maybe
import io.reactivex.Single
import javax.inject.Inject
import tv.twitch.android.core.apollo.schema.CoreClipModelParser
import tv.twitch.android.models.clips.ClipModel
import tv.twitch.android.network.graphql.GraphQlCallback
import tv.twitch.android.network.graphql.GraphQlService
import tv.twitch.gql.ClipRawStatusQuery
import tv.twitch.gql.CreateClipMutation
import tv.twitch.gql.PublishClipMutation
import tv.twitch.gql.UpdateClipMutation
import tv.twitch.gql.type.ClipSegmentInput
import tv.twitch.gql.type.CreateClipInput
import tv.twitch.gql.type.PublishClipInput
import tv.twitch.gql.type.UpdateClipInput

class ClipEditorApiImpl @Inject constructor(
    private val graphQlService: GraphQlService,
    private val clipsRawStatusResponseParser: ClipRawStatusResponseParser,
    private val clipModelParser: CoreClipModelParser
) : ClipEditorApi {
    override fun getRawClipStatus(
        slug: String,
        callback: GraphQlCallback<in ClipRawStatusResponse>
    ) {
        graphQlService.query(
            ClipRawStatusQuery(slug),
            callback,
            clipsRawStatusResponseParser::parseClipRawStatusResponse
        )
    }

    override fun publishClip(
        slug: String,
        title: String,
        clipDuration: Int,
        startTimeOffset: Int
    ): Maybe<MutateClipResponse> {
        // An empty slug never reaches the network, and the Maybe completes with no value, so
        // subscribers get onComplete instead of onSuccess or onError.
        if (slug.isEmpty()) {
            return Maybe.empty()
        }
        return graphQlService.singleForMutation(
            PublishClipMutation(
                PublishClipInput(
                    slug = slug,
                    title = Optional.Present(title),
                    segments = listOf(
                        ClipSegmentInput(
                            offsetSeconds = startTimeOffset.toDouble(),
                            durationSeconds = clipDuration.toDouble()
                        )
                    )
                )
            ),
            { data: PublishClipMutation.Data ->
                MutateClipResponse.values().find {
                    // The first constant whose gqlStringRepresentation equals the returned error
                    // message is chosen; a null error, or a message that matches no constant,
                    // yields SUCCESS.
                    it.gqlStringRepresentation == data.publishClip?.error?.message
                } ?: MutateClipResponse.SUCCESS
            }
        ).toMaybe()
    }

    override fun editClipTitle(
        slug: String,
        title: String
    ): Maybe<MutateClipResponse> {
        // As in publishClip, an empty slug returns an empty Maybe without sending the mutation.
        if (slug.isEmpty()) {
            return Maybe.empty()
        }
        return graphQlService.singleForMutation(
            UpdateClipMutation(
                UpdateClipInput(
                    slug = slug,
                    title = Optional.Present(title)
                )
            ),
            { data: UpdateClipMutation.Data ->
                MutateClipResponse.values().find {
                    it.gqlStringRepresentation == data.updateClip?.error?.message
                } ?: MutateClipResponse.SUCCESS
            }
        ).toMaybe()
    }

    override fun createClip(
        createClipMode: CreateClipMode,
        id: Long,
        channelId: Int,
        delay: Double
    ): Single<ClipModel> {
        // The mode decides which id field is set: for LIVE with id 42, broadcastID is "42" and
        // videoID stays absent, and for VOD it is the reverse. Both modes send delay unchanged as
        // offsetSeconds.
        val createClipInput = when (createClipMode) {
            CreateClipMode.LIVE -> {
                CreateClipInput(
                    broadcastID = Optional.Present(id.toString()),
                    broadcasterID = channelId.toString(),
                    offsetSeconds = delay
                )
            }
            CreateClipMode.VOD -> {
                CreateClipInput(
                    videoID = Optional.Present(id.toString()),
                    broadcasterID = channelId.toString(),
                    offsetSeconds = delay
                )
            }
        }

        // There is no empty-input shortcut here, and if createClip or its clip is missing,
        // parseClipModel receives a null fragment.
        return graphQlService.singleForMutation(
            CreateClipMutation(
                input = createClipInput
            ),
            { data: CreateClipMutation.Data ->
                clipModelParser.parseClipModel(
                    data.createClip?.clip?.clipModelFragment
                )
            }
        )
    }
}
