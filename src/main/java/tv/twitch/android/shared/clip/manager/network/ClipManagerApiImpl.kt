/*
 * Deletes clips by slug through a GraphQL mutation, and the response parser turns the reply into
 * deleted-clip models. The single-clip deleteClip runs the list call and reduces its result to an
 * Optional.
 */
package tv.twitch.android.shared.clip.manager.network

import com.apollographql.apollo3.api.Optional
import io.reactivex.Single
import javax.inject.Inject
import tv.twitch.android.network.graphql.GraphQlService
import tv.twitch.android.shared.clip.manager.pub.ClipManagerApi
import tv.twitch.android.shared.clip.manager.pub.DeletedClipModel
import tv.twitch.android.util.LogTag
import tv.twitch.android.util.Logger
import tv.twitch.gql.DeleteClipsMutation
import tv.twitch.gql.type.DeleteClipsInput

class ClipManagerApiImpl @Inject constructor(
    private val gqlService: GraphQlService,
    private val deleteClipsResponseParser: DeleteClipsResponseParser,
) : ClipManagerApi {

    fun deleteClips(slugIds: List<String>): Single<List<DeletedClipModel>> {
        // An empty list never reaches the network: it logs an error and emits an empty list.
        if (slugIds.isEmpty()) {
            Logger.e(LogTag.CLIP_MANAGER, "Error deleting clips: provided empty list.")
            return Single.just(emptyList())
        }

        // Only the slug list is set; the other two input fields stay Absent, so Apollo leaves them
        // out of the request.
        val input = DeleteClipsInput(Optional.Absent, Optional.present(slugIds), Optional.Absent)
        val mutation = DeleteClipsMutation(input)
        return gqlService.singleForMutation(mutation, deleteClipsResponseParser::parseDeletedClips)
    }

    override fun deleteClip(slugId: String): Single<tv.twitch.android.util.Optional<DeletedClipModel>> {
        // If the parsed reply lists no clip the result is Optional.empty(); otherwise the last
        // listed clip is wrapped, for example [] gives empty and [a] gives Optional.of(a).
        return deleteClips(listOf(slugId))
            .map { deletedClipModels ->
                deletedClipModels.lastOrNull()?.let {
                    tv.twitch.android.util.Optional.of(it)
                } ?: tv.twitch.android.util.Optional.empty()
            }
    }
}
