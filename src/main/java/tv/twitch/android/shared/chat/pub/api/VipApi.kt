/*
 * Grant and revoke target a user by name in an Int channel. Each emits a VipResponse typed by its
 * own success payload and its matching error enum.
 */
package tv.twitch.android.shared.chat.pub.api

import io.reactivex.Single
import tv.twitch.android.models.channel.GetVipsResponse
import tv.twitch.android.models.channel.GrantVipResponse
import tv.twitch.android.models.channel.RevokeVipResponse
import tv.twitch.android.models.channel.VipResponse
import tv.twitch.android.shared.chat.pub.GrantVIPErrorCode
import tv.twitch.android.shared.chat.pub.RevokeVIPErrorCode

/**
 * A channel's VIPs: granting and revoking the status, and listing them.
 */
interface VipApi {
    /**
     * Refusals come as GrantVIPErrorCode, for example MAX_VIPS_REACHED.
     */
    fun grantVip(channelId: Int, userNameToVip: String): Single<VipResponse<GrantVipResponse, GrantVIPErrorCode>>
    fun revokeVip(channelId: Int, userNameToUnvip: String): Single<VipResponse<RevokeVipResponse, RevokeVIPErrorCode>>
    fun getVips(channelId: Int): Single<GetVipsResponse>
}
