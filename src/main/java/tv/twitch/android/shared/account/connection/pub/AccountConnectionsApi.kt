/*
 * Two GraphQL calls about the signed-in user's linked accounts go through the shared
 * GraphQlService. The first is a query whose reply is mapped into an AccountConnectionSet by a
 * function wrapping the injected parser. The second is a mutation that unlinks the Amazon
 * connection for a given user id. The two calls hold no state between them, so they can be made in
 * any order.
 */
package tv.twitch.android.shared.account.connection.pub

import com.apollographql.apollo3.api.Optional
import io.reactivex.Single
import javax.inject.Inject
import tv.twitch.android.network.graphql.GraphQlService
import tv.twitch.android.shared.account.connection.data.AccountConnectionSet
import tv.twitch.android.shared.account.connection.network.AccountConnectionsParser
import tv.twitch.android.shared.account.connection.network.ParseAccountConnectionSetFunction
import tv.twitch.android.shared.account.connection.network.UnlinkAmazonAccountFunction
import tv.twitch.gql.AccountConnectionSetQuery
import tv.twitch.gql.UnlinkAmazonConnectionMutation
import tv.twitch.gql.type.UnlinkAmazonConnectionInput

/**
 * The logged-in user's connected accounts, and unlinking the Amazon one.
 */
class AccountConnectionsApi @Inject constructor(
    private val graphQlService: GraphQlService,
    private val accountConnectionsParser: AccountConnectionsParser
) {

    /**
     * The query takes no arguments, and its reply goes to ParseAccountConnectionSetFunction built
     * around the injected AccountConnectionsParser. The trailing true is passed unchanged to
     * singleForQuery.
     */
    fun fetchAccountConnectionSet(): Single<AccountConnectionSet> =
        graphQlService.singleForQuery(
            AccountConnectionSetQuery(),
            ParseAccountConnectionSetFunction(accountConnectionsParser),
            true
        )

    /**
     * Answers whether the server unlinked the account; a reply without a payload fails.
     */
    fun unlinkAmazonAccount(userId: String): Single<Boolean> =
        graphQlService.singleForMutation(
            UnlinkAmazonConnectionMutation(UnlinkAmazonConnectionInput(Optional.Present(userId))),
            UnlinkAmazonAccountFunction
        )
}
