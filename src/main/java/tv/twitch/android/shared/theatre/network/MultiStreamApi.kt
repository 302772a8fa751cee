/*
 * Fetches a channel's multi-view metadata with a GraphQL query for the channel's id and hands the
 * response to the parser, giving the result to callers as an Observable.
 */
package tv.twitch.android.shared.theatre.network

import io.reactivex.Observable
import javax.inject.Inject
import tv.twitch.android.models.multiview.ChannelMultiViewMetadata
import tv.twitch.android.network.graphql.GraphQlService
import tv.twitch.gql.ChannelMultiViewMetadataQuery

/**
 * Asks whether a channel offers a multi-view, from its chanlets.
 */
class MultiStreamApi @Inject constructor(
    private val graphQlService: GraphQlService,
    private val parser: ChannelMultiViewMetadataParser
) {
    /**
     * The Int id is sent as its decimal string, and the query's parsed result becomes an
     * Observable.
     */
    fun fetchChannelMultiViewMetadata(channelId: Int): Observable<ChannelMultiViewMetadata> =
        graphQlService.singleForQuery(
            ChannelMultiViewMetadataQuery(channelId.toString()),
            parser::parseChannelMultiViewMetadata
        ).toObservable()
}
