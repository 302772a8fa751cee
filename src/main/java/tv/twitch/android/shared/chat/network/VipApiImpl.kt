/*
 * Sends VIP grant and revoke mutations and a VIP list query for a channel through the injected
 * GraphQL service, and turns each generated response into the app's own models. Both mutations
 * have the same shape. The numeric channel id is sent as a string, and the target login is wrapped
 * as a present optional. Their mapper lambdas check the nested error code first: a code gives a
 * Failure with a translated code, and no code gives a Success built from the returned logins. The
 * two private fromGql overloads translate the generated error enums into public ones, chosen by
 * argument type. No state is kept between calls.
 */
package tv.twitch.android.shared.chat.network

import com.apollographql.apollo3.api.Optional

import io.reactivex.Single

import javax.inject.Inject

import tv.twitch.android.models.channel.Failure
import tv.twitch.android.models.channel.GetVipsResponse
import tv.twitch.android.models.channel.GrantVipResponse
import tv.twitch.android.models.channel.RevokeVipResponse
import tv.twitch.android.models.channel.Success
import tv.twitch.android.models.channel.VipResponse
import tv.twitch.android.network.graphql.GraphQlService
import tv.twitch.android.shared.chat.pub.GrantVIPErrorCode
import tv.twitch.android.shared.chat.pub.RevokeVIPErrorCode
import tv.twitch.android.shared.chat.pub.api.VipApi
import tv.twitch.gql.ChannelVipsQuery
import tv.twitch.gql.GrantVipMutation
import tv.twitch.gql.RevokeVipMutation
import tv.twitch.gql.type.GrantVIPInput
import tv.twitch.gql.type.RevokeVIPInput
import tv.twitch.gql.type.GrantVIPErrorCode as GqlGrantVIPErrorCode
import tv.twitch.gql.type.RevokeVIPErrorCode as GqlRevokeVIPErrorCode

class VipApiImpl @Inject constructor(
    private val graphQlService: GraphQlService
) : VipApi {

    override fun grantVip(
        channelId: Int,
        userNameToVip: String
    ): Single<VipResponse<GrantVipResponse, GrantVIPErrorCode>> =
        graphQlService.singleForMutation(
            GrantVipMutation(
                GrantVIPInput(
                    channelID = channelId.toString(),
                    granteeLogin = Optional.present(userNameToVip)
                )
            ),
            { data ->
            val code = data.grantVIP?.error?.code
            // A non-null error code wins even if channel or grantee data also came back. A missing
            // grantVIP object gives a null code and so falls through to Success.
            if (code != null) {
                Failure(fromGql(code))
            } else {
                // orEmpty turns missing channel or grantee logins into empty strings instead of
                // null, so a Success can carry blank names.
                Success(
                    GrantVipResponse(
                        channelName = data.grantVIP?.channel?.login.orEmpty(),
                        vipUserName = data.grantVIP?.grantee?.login.orEmpty()
                    )
                )
            }
        })

    override fun revokeVip(
        channelId: Int,
        userNameToUnvip: String
    ): Single<VipResponse<RevokeVipResponse, RevokeVIPErrorCode>> =
        graphQlService.singleForMutation(
            RevokeVipMutation(
                RevokeVIPInput(
                    channelID = channelId.toString(),
                    revokeeLogin = Optional.present(userNameToUnvip)
                )
            ),
            { data ->
            val code = data.revokeVIP?.error?.code
            // Same order as in grantVip: an error code is checked before any login is read, and a
            // missing revokeVIP object ends in Success with empty names.
            if (code != null) {
                Failure(fromGql(code))
            } else {
                Success(
                    RevokeVipResponse(
                        channelName = data.revokeVIP?.channel?.login.orEmpty(),
                        unvipUserName = data.revokeVIP?.revokee?.login.orEmpty()
                    )
                )
            }
        })

    /**
     * mapNotNull drops any edge whose node or login is null. A missing user, vips or edges list
     * gives an empty list rather than an error.
     */
    override fun getVips(channelId: Int): Single<GetVipsResponse> =
        graphQlService.singleForQuery(
            ChannelVipsQuery(channelId.toString(), Optional.present(100)),
            { data ->
                GetVipsResponse(data.user?.vips?.edges?.mapNotNull { it.node?.login }.orEmpty())
            },
            true
        )

    /**
     * Exhaustive when over the generated enum. UNKNOWN__ becomes UNKNOWN and each other value maps
     * to the public value of the same name. A new generated value would stop this expression from
     * compiling until it is mapped.
     */
    private fun fromGql(code: GqlGrantVIPErrorCode): GrantVIPErrorCode {
        return when (code) {
            GqlGrantVIPErrorCode.CHANNEL_NOT_FOUND -> GrantVIPErrorCode.CHANNEL_NOT_FOUND
            GqlGrantVIPErrorCode.FORBIDDEN -> GrantVIPErrorCode.FORBIDDEN
            GqlGrantVIPErrorCode.GRANTEE_ALREADY_VIP -> GrantVIPErrorCode.GRANTEE_ALREADY_VIP
            GqlGrantVIPErrorCode.GRANTEE_CHAT_BANNED -> GrantVIPErrorCode.GRANTEE_CHAT_BANNED
            GqlGrantVIPErrorCode.GRANTEE_NOT_FOUND -> GrantVIPErrorCode.GRANTEE_NOT_FOUND
            GqlGrantVIPErrorCode.MAX_VIPS_REACHED -> GrantVIPErrorCode.MAX_VIPS_REACHED
            GqlGrantVIPErrorCode.VIP_ACHIEVEMENT_INCOMPLETE -> GrantVIPErrorCode.VIP_ACHIEVEMENT_INCOMPLETE
            GqlGrantVIPErrorCode.UNKNOWN__ -> GrantVIPErrorCode.UNKNOWN
        }
    }

    /**
     * Works like the grant overload, over the smaller revoke enum. Kotlin picks the overload from
     * the static type of the error code at each call site.
     */
    private fun fromGql(code: GqlRevokeVIPErrorCode): RevokeVIPErrorCode {
        return when (code) {
            GqlRevokeVIPErrorCode.CHANNEL_NOT_FOUND -> RevokeVIPErrorCode.CHANNEL_NOT_FOUND
            GqlRevokeVIPErrorCode.FORBIDDEN -> RevokeVIPErrorCode.FORBIDDEN
            GqlRevokeVIPErrorCode.REVOKEE_NOT_FOUND -> RevokeVIPErrorCode.REVOKEE_NOT_FOUND
            GqlRevokeVIPErrorCode.REVOKEE_NOT_VIP -> RevokeVIPErrorCode.REVOKEE_NOT_VIP
            GqlRevokeVIPErrorCode.UNKNOWN__ -> RevokeVIPErrorCode.UNKNOWN
        }
    }

    companion object
}
