/*
 * Fetches a channel's extensions with ChannelExtensionsQuery. It turns the Int channel id into the
 * query's String id, parses the response with ExtensionParser, and passes networkFirst = true.
 */
package tv.twitch.android.shared.chat.network.extensions

import io.reactivex.Single
import javax.inject.Inject
import tv.twitch.android.models.extensions.GqlExtensionModel
import tv.twitch.android.network.graphql.GraphQlService
import tv.twitch.android.shared.chat.pub.api.ExtensionsApi
import tv.twitch.gql.ChannelExtensionsQuery

class ExtensionsApiImpl @Inject constructor(
    private val graphQlService: GraphQlService,
    private val extensionParser: ExtensionParser,
) : ExtensionsApi {
    override fun getExtensions(channelId: Int): Single<List<GqlExtensionModel>> {
        return graphQlService.singleForQuery(
            ChannelExtensionsQuery(channelId.toString()),
            extensionParser::parseExtension,
            networkFirst = true
        )
    }
}
