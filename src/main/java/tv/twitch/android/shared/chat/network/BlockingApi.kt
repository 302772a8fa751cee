/*
 * Wraps GraphQL calls that list, block and unblock users for the current account and exposes them
 * as Rx types. Each call hands a generated query or mutation and a mapper lambda to
 * GraphQlService. The two mutations turn their Single into a Completable, so callers learn only
 * whether the call succeeded, not the returned target id.
 */
package tv.twitch.android.shared.chat.network

import com.apollographql.apollo3.api.Optional

import io.reactivex.Completable
import io.reactivex.Single

import javax.inject.Inject

import tv.twitch.android.network.graphql.GraphQlService
import tv.twitch.android.shared.blocking.pub.BlockContext
import tv.twitch.android.shared.blocking.pub.IBlockingApi
import tv.twitch.gql.BlockUserMutation
import tv.twitch.gql.GetBlockedUsersQuery
import tv.twitch.gql.UnblockUserMutation
import tv.twitch.gql.type.BlockUserInput
import tv.twitch.gql.type.UnblockUserInput

class BlockingApi @Inject constructor(private val graphQlService: GraphQlService) : IBlockingApi {
    /**
     * Maps the current user's blocked list to their ids. mapNotNull drops null entries and entries
     * with a null id, so the list can be shorter than the server list.
     */
    override fun getBlockedUsers(): Single<List<String>> {
        return graphQlService.singleForQuery(
            GetBlockedUsersQuery(),
            { it.currentUser?.blockedUsers?.mapNotNull { blockedUser -> blockedUser?.id } }
        )
    }

    /**
     * A null sourceId becomes an absent Optional through presentIfNotNull, while the context is
     * always sent as present. ignoreElement throws away the mapped target id.
     */
    override fun blockUser(sourceId: String?, userId: String, context: BlockContext): Completable {
        return graphQlService.singleForMutation(
            BlockUserMutation(BlockUserInput(Optional.presentIfNotNull(sourceId), Optional.Present(context.toGql()), userId)),
            { it.blockUser?.targetUser?.id }
        ).ignoreElement()
    }

    override fun unblockUser(userId: String): Completable {
        return graphQlService.singleForMutation(
            UnblockUserMutation(UnblockUserInput(userId)),
            { it.unblockUser?.targetUser?.id }
        ).ignoreElement()
    }

    /**
     * The when is exhaustive over the four client values. UNKNOWN maps to the schema's UNKNOWN__
     * constant, not to a constant named UNKNOWN.
     */
    private fun BlockContext.toGql(): tv.twitch.gql.type.BlockContext = when (this) {
        BlockContext.WHISPER -> tv.twitch.gql.type.BlockContext.WHISPER
        BlockContext.CHAT -> tv.twitch.gql.type.BlockContext.CHAT
        BlockContext.FEED -> tv.twitch.gql.type.BlockContext.FEED
        BlockContext.UNKNOWN -> tv.twitch.gql.type.BlockContext.UNKNOWN__
    }
}
