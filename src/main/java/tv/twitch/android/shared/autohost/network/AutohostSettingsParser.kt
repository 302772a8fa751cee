/*
 * Reads autohost lists, settings and priority out of the generated GraphQL data of each query and
 * mutation, with one overload per data type so the argument type picks the parser. Every path
 * walks nullable fields with safe calls and converts the shared fragments through the private
 * toModel and toPriority helpers. A missing link anywhere in the chain therefore yields null
 * instead of an exception.
 */
package tv.twitch.android.shared.autohost.network

import javax.inject.Inject
import tv.twitch.android.shared.autohost.pub.AutohostChannelModel
import tv.twitch.android.shared.autohost.pub.AutohostPriority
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
import tv.twitch.gql.fragment.AutohostChannelFragment
import tv.twitch.gql.fragment.AutohostSettingsFragment
import tv.twitch.gql.type.AutohostSettingsStrategy

/**
 * Turns the autohost queries' and mutations' data into the autohost models. A response without
 * the user or the settings gives null, which the service reports as a parse error.
 */
class AutohostSettingsParser @Inject constructor() {
    /**
     * Nodes are mapped as non-null elements. A missing list at any level gives null, while an
     * empty list gives an empty result.
     */
    fun parseHostingList(data: AutohostListQuery.Data): List<AutohostChannelModel>? =
        data.currentUser?.autohostChannels?.nodes?.map { it.autohostChannelFragment.toModel() }

    fun parseHostRecommendations(data: AutohostRecommendationsQuery.Data): List<AutohostChannelModel>? =
        data.currentUser?.hostRecommendations?.map { it.autohostChannelFragment.toModel() }

    /**
     * This is the only parser that never returns null: no edges gives an empty list, and null
     * edges or nodes are dropped.
     */
    fun parseSearchQueryResults(data: SearchForHostingListQuery.Data): List<AutohostChannelModel> =
        data.searchUsers?.edges.orEmpty().mapNotNull { it?.node?.autohostChannelFragment?.toModel() }

    fun parseUpdatedHostingList(data: AddAutohostChannelsMutation.Data): List<AutohostChannelModel>? =
        data.addAutohostChannels?.user?.autohostChannels?.nodes?.map { it.autohostChannelFragment.toModel() }

    /**
     * Unlike the add and set overloads, the remove result may hold null nodes, which mapNotNull
     * drops.
     */
    fun parseUpdatedHostingList(data: RemoveAutohostChannelsMutation.Data): List<AutohostChannelModel>? =
        data.removeAutohostChannels?.user?.autohostChannels?.nodes?.mapNotNull { it?.autohostChannelFragment?.toModel() }

    fun parseUpdatedHostingList(data: SetAutohostChannelsMutation.Data): List<AutohostChannelModel>? =
        data.setAutohostChannels?.user?.autohostChannels?.nodes?.map { it.autohostChannelFragment.toModel() }

    fun parseAutohostSettings(data: AutohostSettingsQuery.Data): AutohostSettingsModel? =
        data.currentUser?.autohostSettings?.autohostSettingsFragment?.toModel()

    fun parseAutohostSettings(data: AutohostSettingsMutation.Data): AutohostSettingsModel? =
        data.updateAutohostSettings?.user?.autohostSettings?.autohostSettingsFragment?.toModel()

    /**
     * The query reads strategy straight off autohostSettings; the mutation overload below reads it
     * through the settings fragment.
     */
    fun parseAutohostPriority(data: AutohostPriorityQuery.Data): AutohostPriority? =
        data.currentUser?.autohostSettings?.strategy?.toPriority()

    fun parseAutohostPriority(data: AutohostSettingsMutation.Data): AutohostPriority? =
        data.updateAutohostSettings?.user?.autohostSettings?.autohostSettingsFragment?.strategy?.toPriority()

    /**
     * The fragment's id becomes userId, the value the list mutations send back.
     */
    private fun AutohostChannelFragment.toModel() =
        AutohostChannelModel(userId = id, displayName = displayName, profileImageUrl = profileImageURL)

    // The settings screen's prerecorded toggle is the fragment's deprioritizeVodcast turned
    // around: hosting prerecorded streams is on when they are not deprioritized.
    private fun AutohostSettingsFragment.toModel() =
        AutohostSettingsModel(
            isAutohostingEnabled = enabled,
            isTeamAutohostingEnabled = teamHost,
            isPrerecordedAutohostingEnabled = !deprioritizeVodcast
        )

    /**
     * Only ORDERED and RANDOM map to a priority. Any other strategy value gives null, which the
     * caller cannot tell apart from a missing field.
     */
    private fun AutohostSettingsStrategy.toPriority(): AutohostPriority? =
        when (this) {
            AutohostSettingsStrategy.ORDERED -> AutohostPriority.Ordered
            AutohostSettingsStrategy.RANDOM -> AutohostPriority.Random
            else -> null
        }
}
