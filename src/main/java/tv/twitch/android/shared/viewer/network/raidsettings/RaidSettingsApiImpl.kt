/*
 * Converts the app's raid policy to and from the GraphQL schema enum. The getter runs
 * RaidSettingsQuery and the setter runs RaidSettingsMutation, both through the injected
 * GraphQlService. Both pass the server's returned policy through toPolicy, and toGql is used only
 * on the way out.
 */
package tv.twitch.android.shared.viewer.network.raidsettings

import com.apollographql.apollo3.api.Optional
import io.reactivex.Single
import javax.inject.Inject
import tv.twitch.android.network.graphql.GraphQlService
import tv.twitch.android.shared.viewer.pub.raid.IncomingRaidPolicy
import tv.twitch.android.shared.viewer.pub.raid.RaidSettingsApi
import tv.twitch.gql.RaidSettingsMutation
import tv.twitch.gql.RaidSettingsQuery
import tv.twitch.gql.type.IncomingRaidsPolicy
import tv.twitch.gql.type.UpdateRaidSettingsInput

/**
 * Reads and changes who may raid the current user's channel: everyone (ALL), the user's network
 * (NETWORK) or no one (NONE). A policy the app doesn't know reads as allowing all.
 */
class RaidSettingsApiImpl @Inject constructor(
    private val graphQlService: GraphQlService
) : RaidSettingsApi {

    /**
     * The mapper yields null when there is no current user, no raid settings or no policy in the
     * response.
     */
    override fun getIncomingRaidsPolicy(): Single<IncomingRaidPolicy> =
        graphQlService.singleForQuery(RaidSettingsQuery(), { data: RaidSettingsQuery.Data ->
            data.currentUser?.raidSettings?.incomingRaidsPolicy?.toPolicy()
        }, true)

    /**
     * The channel id is sent as the input's userID. The result is read back from the mutation's
     * response, not echoed from the argument. For example, Restricted goes out as NETWORK, and a
     * returned NETWORK comes back as Restricted.
     */
    override fun setIncomingRaidsPolicy(channelId: String, policy: IncomingRaidPolicy): Single<IncomingRaidPolicy> =
        graphQlService.singleForMutation(
            RaidSettingsMutation(
                UpdateRaidSettingsInput(incomingRaidsPolicy = Optional.Present(policy.toGql()), userID = channelId)
            ),
            { data: RaidSettingsMutation.Data -> data.updateRaidSettings?.user?.raidSettings?.incomingRaidsPolicy?.toPolicy() }
        )

    /**
     * The else branch covers ALL as well as any other schema value, so NETWORK and NONE are the
     * only ones that restrict raids.
     */
    private fun IncomingRaidsPolicy.toPolicy() = when (this) {
        IncomingRaidsPolicy.NETWORK -> IncomingRaidPolicy.Restricted
        IncomingRaidsPolicy.NONE -> IncomingRaidPolicy.BlockAll
        else -> IncomingRaidPolicy.AllowAll
    }

    /**
     * This when has no else, so adding a constant to IncomingRaidPolicy stops compilation until it
     * is mapped here.
     */
    private fun IncomingRaidPolicy.toGql() = when (this) {
        IncomingRaidPolicy.AllowAll -> IncomingRaidsPolicy.ALL
        IncomingRaidPolicy.Restricted -> IncomingRaidsPolicy.NETWORK
        IncomingRaidPolicy.BlockAll -> IncomingRaidsPolicy.NONE
    }
}
