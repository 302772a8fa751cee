/*
 * Loads channel data over GraphQL as RxJava Singles: the channel model by numeric id or by login
 * name, profile panels, channel metadata and the display names of moderators. Each method builds a
 * query and passes a lambda or parser that maps the response data into app models.
 * fetchAndUpdateMetaData is the one method that touches shared state. It reads the metadata
 * already held on the ChannelModel it is given and writes freshly fetched metadata back onto it.
 * The class is a singleton, so every caller shares the one instance.
 */
package tv.twitch.android.api

import com.apollographql.apollo3.api.Optional
import io.reactivex.Single
import java.util.ArrayList
import javax.inject.Inject
import javax.inject.Singleton
import tv.twitch.android.api.parsers.ProfilePanelModelParser
import tv.twitch.android.core.apollo.schema.ChannelMetadataParser
import tv.twitch.android.core.apollo.schema.CoreChannelModelParser
import tv.twitch.android.models.ProfilePanelModel
import tv.twitch.android.models.channel.ChannelMetadata
import tv.twitch.android.models.channel.ChannelModel
import tv.twitch.android.network.graphql.GraphQlService
import tv.twitch.android.shared.api.pub.channel.IChannelApi
import tv.twitch.gql.ChannelMetadataQuery
import tv.twitch.gql.ChannelModelFromIdQuery
import tv.twitch.gql.ChannelModelFromLoginQuery
import tv.twitch.gql.ChannelModsQuery
import tv.twitch.gql.ProfilePanelsQuery

@Singleton
class ChannelApi @Inject constructor(
    private val graphQlService: GraphQlService,
    private val profilePanelModelParser: ProfilePanelModelParser,
    private val channelModelParser: CoreChannelModelParser,
    private val channelMetadataParser: ChannelMetadataParser
) : IChannelApi {
    /**
     * The user fragment is passed on even when the user is null, so that case is left for
     * parseChannelModel to handle.
     */
    override fun getChannelWithId(channelId: Int): Single<ChannelModel> {
        return graphQlService.singleForQuery(
            ChannelModelFromIdQuery(channelId.toString()), { data ->
                channelModelParser.parseChannelModel(data.user?.channelModelFragment)
            }, true
        )
    }

    /**
     * Works like getChannelWithId but looks the user up by login name.
     */
    override fun getChannelWithName(channelName: String): Single<ChannelModel> {
        return graphQlService.singleForQuery(
            ChannelModelFromLoginQuery(channelName), { data ->
                channelModelParser.parseChannelModel(data.user?.channelModelFragment)
            }, true
        )
    }

    override fun getChannelProfilePanels(id: String): Single<List<ProfilePanelModel>> {
        // Optional.Absent leaves the query's second variable out, so only the id is sent.
        return graphQlService.singleForQuery<ProfilePanelsQuery.Data, List<ProfilePanelModel>>(ProfilePanelsQuery(Optional.Present(id), Optional.Absent), { data ->
            val panels: MutableList<ProfilePanelModel> = ArrayList()
            // Null entries and panels without an onDefaultPanel part are skipped, and order is
            // kept. For example, [default A, null, other B] gives [A].
            data.user?.panels?.forEach { defaultPanel ->
                defaultPanel?.onDefaultPanel?.let { panel ->
                    panels.add(
                        profilePanelModelParser.parseProfilePanelModel(
                            panel, defaultPanel.type
                        )
                    )
                }
            }
            panels
        }, true)
    }

    override fun fetchChannelMetadata(channelId: Int): Single<ChannelMetadata> {
        // Always queries the server, even if the caller already holds metadata for this channel.
        return graphQlService.singleForQuery(ChannelMetadataQuery(Optional.Present(channelId.toString())), { data ->
            channelMetadataParser.parseChannelMetadata(data)
        })
    }

    /**
     * If the model already has metadata it is returned at once with no request. Otherwise the
     * query runs with retryWithBackoff off, and on success the result is stored on the model so
     * the next call short-circuits. On failure nothing is stored.
     */
    override fun fetchAndUpdateMetaData(channelModel: ChannelModel): Single<ChannelMetadata> {
        return channelModel.channelMetadata?.let {
            Single.just(it)
        } ?: graphQlService.singleForQuery(ChannelMetadataQuery(Optional.Present(channelModel.id.toString())), { data ->
            channelMetadataParser.parseChannelMetadata(data)
        }, retryWithBackoff = false).doOnSuccess { channelModel.channelMetadata = it }
    }

    companion object {
        /**
         * The number of moderators asked for in one ChannelModsQuery.
         */
        private const val MOD_COUNT = 40
    }

    override fun getChannelMods(channelId: Int): Single<List<String>> {
        return graphQlService.singleForQuery(
            ChannelModsQuery(channelId.toString(), Optional.Present(MOD_COUNT)),
            {
                // Display names keep the order of the edges. A missing user, mods or edges yields
                // an empty list.
                it.user?.mods?.edges?.map { data ->
                    data.node.displayName
                } ?: emptyList()
            }
        )
    }
}
