/*
 * Wraps a CreatorHomeFeedApiResponseParser as a one-argument function object whose invoke forwards
 * to parse. The name and signature strings passed to FunctionReferenceImpl describe parse for
 * reflection and reference equality.
 */
package tv.twitch.android.shared.creator.home.feed.network

import kotlin.jvm.internal.FunctionReferenceImpl
import kotlin.jvm.functions.Function1
import tv.twitch.android.shared.creator.home.feed.data.CreatorHomeFeed
import tv.twitch.gql.GetCreatorHomeFeedQuery

// Bound reference to CreatorHomeFeedApiResponseParser.parse
internal class CreatorHomeFeedParseFunction(
    receiver: CreatorHomeFeedApiResponseParser
) : FunctionReferenceImpl(
    1,
    receiver,
    CreatorHomeFeedApiResponseParser::class.java,
    "parse",
    "parse(Ltv/twitch/gql/GetCreatorHomeFeedQuery\$Data;)Ltv/twitch/android/shared/creator/home/feed/data/CreatorHomeFeed;",
    0
), Function1<GetCreatorHomeFeedQuery.Data?, Any?> {
    /**
     * Casts the stored receiver back to the parser; a null data argument yields an empty feed.
     */
    override fun invoke(data: GetCreatorHomeFeedQuery.Data?): CreatorHomeFeed {
        return (receiver as CreatorHomeFeedApiResponseParser).parse(data)
    }
}
