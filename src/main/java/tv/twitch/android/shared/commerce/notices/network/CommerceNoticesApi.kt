/*
 * Wraps the one GraphQL query that fetches a user's commerce notices and hands the response to
 * CommerceNoticesGqlParser, which picks out the notice of the requested type.
 */
package tv.twitch.android.shared.commerce.notices.network

import io.reactivex.Single
import javax.inject.Inject
import tv.twitch.android.network.graphql.GraphQlService
import tv.twitch.android.shared.commerce.notices.network.model.CommerceNoticeModel
import tv.twitch.android.util.Optional
import tv.twitch.gql.CommerceNoticesQuery
import tv.twitch.gql.type.CommerceNoticeType

class CommerceNoticesApi @Inject constructor(
    private val gqlService: GraphQlService,
    private val gqlParser: CommerceNoticesGqlParser,
) {
    /**
     * Gets the [CommerceNoticeModel] of the given type for the userId specified
     */
    fun getCommerceNotice(userId: String, type: CommerceNoticeType): Single<Optional<CommerceNoticeModel>> {
        // The transformer runs on the query data, so a user with no matching notice arrives as an
        // empty Optional rather than an error; retryWithBackoff is passed to the service for
        // failed requests.
        return gqlService.singleForQuery(
            query = CommerceNoticesQuery(id = userId),
            transformer = { data -> gqlParser.parseCommerceNotice(data, type) },
            retryWithBackoff = true
        )
    }
}
