/*
 * Implements AutohostSettingsApi over GraphQL: each read builds an Apollo query and each write
 * builds a mutation, then hands it to GraphQlService with a method reference on
 * AutohostSettingsParser that maps the response, and returns the resulting RxJava Single. The
 * three boolean setters and setAutohostPriority all send the same AutohostSettingsMutation, built
 * by getAutohostMutationParams so that only the changed field is filled. The three channel-list
 * calls take the acting user id and a list of channel ids, and all map their response with
 * parseUpdatedHostingList. Nothing is cached or shared between calls beyond the two injected
 * collaborators.
 */
package tv.twitch.android.shared.autohost.network

import com.apollographql.apollo3.api.Optional
import io.reactivex.Single
import javax.inject.Inject
import tv.twitch.android.network.graphql.GraphQlService
import tv.twitch.android.shared.autohost.pub.AutohostChannelModel
import tv.twitch.android.shared.autohost.pub.AutohostPriority
import tv.twitch.android.shared.autohost.pub.AutohostSettingsApi
import tv.twitch.android.shared.autohost.pub.AutohostSettingsModel
import tv.twitch.gql.AddAutohostChannelsMutation
import tv.twitch.gql.AutohostListQuery
import tv.twitch.gql.AutohostPriorityQuery
import tv.twitch.gql.AutohostRecommendationsQuery
import tv.twitch.gql.AutohostSettingsMutation
import tv.twitch.gql.AutohostSettingsQuery
import tv.twitch.gql.RemoveAutohostChannelsMutation
import tv.twitch.gql.SearchForHostingListQuery
import tv.twitch.gql.SetAutohostChannelsMutation
import tv.twitch.gql.type.AddAutohostChannelsInput
import tv.twitch.gql.type.AutohostSettingsStrategy
import tv.twitch.gql.type.RemoveAutohostChannelsInput
import tv.twitch.gql.type.SetAutohostChannelsInput
import tv.twitch.gql.type.UpdateAutohostSettingsInput

class AutohostSettingsApiImpl @Inject constructor(
    private val graphQlService: GraphQlService,
    private val autohostSettingsParser: AutohostSettingsParser
) : AutohostSettingsApi {
    override fun getAutohostList(): Single<List<AutohostChannelModel>> =
        graphQlService.singleForQuery(
            AutohostListQuery(), autohostSettingsParser::parseHostingList
        )

    override fun getHostRecommendations(): Single<List<AutohostChannelModel>> =
        graphQlService.singleForQuery(
            AutohostRecommendationsQuery(), autohostSettingsParser::parseHostRecommendations
        )

    override fun getAutohostSettings(): Single<AutohostSettingsModel> =
        graphQlService.singleForQuery(
            AutohostSettingsQuery(), autohostSettingsParser::parseAutohostSettings
        )

    override fun getAutohostPriority(): Single<AutohostPriority> =
        graphQlService.singleForQuery(
            AutohostPriorityQuery(), autohostSettingsParser::parseAutohostPriority
        )

    /**
     * Sends the same settings mutation as the boolean setters but parses it with
     * parseAutohostPriority, so the caller gets back only the resulting priority instead of the
     * full settings model.
     */
    override fun setAutohostPriority(
        userId: String,
        priority: AutohostPriority
    ): Single<AutohostPriority> =
        graphQlService.singleForMutation(
            AutohostSettingsMutation(
                getAutohostMutationParams(
                    userId,
                    priority = priority
                )
            ), autohostSettingsParser::parseAutohostPriority
        )

    override fun setIsAutohostingEnabled(
        userId: String,
        enabled: Boolean
    ): Single<AutohostSettingsModel> =
        setAutohostSettings(getAutohostMutationParams(userId, isAutohostingEnabled = enabled))

    override fun setIsTeamAutohostingEnabled(
        userId: String,
        enabled: Boolean
    ): Single<AutohostSettingsModel> =
        setAutohostSettings(getAutohostMutationParams(userId, isTeamAutohostingEnabled = enabled))

    /**
     * The flag is inverted inside getAutohostMutationParams, so enabled = true sends
     * willPrioritizeAutohost = false and enabled = false sends true.
     */
    override fun setIsPrerecordedAutohostingEnabled(
        userId: String,
        enabled: Boolean
    ): Single<AutohostSettingsModel> =
        setAutohostSettings(getAutohostMutationParams(userId, isPrerecordedAutohostingEnabled = enabled))

    override fun addAutohostChannels(
        userId: String,
        channelIds: List<String>
    ): Single<List<AutohostChannelModel>> =
        graphQlService.singleForMutation(
            AddAutohostChannelsMutation(
                AddAutohostChannelsInput(channelIds, userId)
            ), autohostSettingsParser::parseUpdatedHostingList
        )

    override fun removeAutohostChannels(
        userId: String,
        channelIds: List<String>
    ): Single<List<AutohostChannelModel>> =
        graphQlService.singleForMutation(
            RemoveAutohostChannelsMutation(
                RemoveAutohostChannelsInput(channelIds, userId)
            ), autohostSettingsParser::parseUpdatedHostingList
        )

    /**
     * The three channel-list calls differ only in which mutation class and input type wrap the
     * same pair; the input constructors take channelIds first and userId second, so swapping the
     * arguments would still compile.
     */
    override fun setAutohostChannels(
        userId: String,
        channelIds: List<String>
    ): Single<List<AutohostChannelModel>> =
        graphQlService.singleForMutation(
            SetAutohostChannelsMutation(
                SetAutohostChannelsInput(channelIds, userId)
            ), autohostSettingsParser::parseUpdatedHostingList
        )

    /**
     * currentQuery is passed through unchanged; an empty or blank string is not filtered here and
     * goes to the server as is.
     */
    override fun searchUsersToHost(currentQuery: String): Single<List<AutohostChannelModel>> =
        graphQlService.singleForQuery(
            SearchForHostingListQuery(currentQuery),
            autohostSettingsParser::parseSearchQueryResults
        )

    /**
     * Shared by the three boolean setters; its return type is inferred from parseAutohostSettings
     * and matches the Single<AutohostSettingsModel> those public setters declare.
     */
    private fun setAutohostSettings(autohostSettingsInput: UpdateAutohostSettingsInput) =
        graphQlService.singleForMutation(
            AutohostSettingsMutation(autohostSettingsInput),
            autohostSettingsParser::parseAutohostSettings
        )

    /**
     * Each null argument becomes Optional.Absent, which Apollo leaves out of the serialized input.
     * Each setter therefore sends userID plus only the one setting it changes, e.g.
     * setIsTeamAutohostingEnabled(id, true) sends just willAutohostTeam = true.
     */
    private fun getAutohostMutationParams(
        userId: String,
        isAutohostingEnabled: Boolean? = null,
        isTeamAutohostingEnabled: Boolean? = null,
        isPrerecordedAutohostingEnabled: Boolean? = null,
        priority: AutohostPriority? = null
    ): UpdateAutohostSettingsInput {
        val isAutohostingOptional = Optional.presentIfNotNull(isAutohostingEnabled)
        val isTeamAutohostingOptional = Optional.presentIfNotNull(isTeamAutohostingEnabled)
        // The input's willPrioritizeAutohost is the settings' deprioritizeVodcast: hosting
        // prerecorded streams is on when autohosts are not put before them.
        val isPrerecordedAutohostingOptional =
            Optional.presentIfNotNull(isPrerecordedAutohostingEnabled?.not())
        // priority?.let skips the mapping when priority is null, so strategy stays Absent for
        // every caller except setAutohostPriority, and a settings toggle never resets the hosting
        // order.
        val autohostStrategyOptional =
            Optional.presentIfNotNull(priority?.let { getAutohostSettingsStrategy(it) })

        // The user's own id is sent as userID, so every settings change applies to that user's
        // channel.
        return UpdateAutohostSettingsInput(
            isEnabled = isAutohostingOptional,
            strategy = autohostStrategyOptional,
            userID = userId,
            willAutohostTeam = isTeamAutohostingOptional,
            willPrioritizeAutohost = isPrerecordedAutohostingOptional
        )
    }

    /**
     * The when has no else branch, so it must cover every AutohostPriority value; adding a new
     * priority value stops this from compiling until it is mapped to a strategy.
     */
    private fun getAutohostSettingsStrategy(priority: AutohostPriority) =
        when (priority) {
            AutohostPriority.Ordered -> AutohostSettingsStrategy.ORDERED
            AutohostPriority.Random -> AutohostSettingsStrategy.RANDOM
        }
}
