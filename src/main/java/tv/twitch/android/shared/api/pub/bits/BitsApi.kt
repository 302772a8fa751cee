package tv.twitch.android.shared.api.pub.bits

import io.reactivex.Single
import tv.twitch.android.models.bits.BitsBalanceModel
import tv.twitch.android.models.bits.BitsCatalogResponse
import tv.twitch.android.models.bits.ChannelBitsInfoModel
import tv.twitch.android.models.bits.CheerInfoModel
import tv.twitch.android.models.bits.CheermoteDisplayConfig
import tv.twitch.android.models.bits.SendCheerResponse

/**
 * User and channel ids are Int here, unlike the string ids used by the ads APIs.
 */
interface BitsApi {

    /**
     * Gets the given user's bits balance.
     * @param userId  The userId of the user to return the bits balance from
     */
    fun getBitsBalance(userId: Int): Single<BitsBalanceModel>

    /**
     * Gets the available bits bundles.
     * @param advanced Set true if you want to fetch the advance bits store item
     */
    fun getBitsBundleCatalog(advanced: Boolean): Single<BitsCatalogResponse>

    fun getChannelBitsInfo(channelId: Int): Single<ChannelBitsInfoModel>

    fun getCheerInfo(
        channelId: Int,
        displayConfig: CheermoteDisplayConfig
    ): Single<CheerInfoModel>

    /**
     * Unlike the other calls, this takes no user or channel id.
     */
    fun getGlobalCheerConfig(): Single<GlobalCheerConfigResponse>

    /**
     * The amount is passed as given, and this interface enforces no range on it.
     */
    fun sendCheer(
        channelId: Int,
        message: String,
        amount: Int
    ): Single<SendCheerResponse>
}
