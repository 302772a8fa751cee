package tv.twitch.android.shared.bits

import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.models.bits.ChannelBitsInfoModel
import tv.twitch.android.shared.api.pub.bits.BitsApi

/**
 * A channel's cheer settings for the bits panel. A failed fetch gives a response without info,
 * which the panel reports as a bits error.
 */
class BitsInfoProvider @Inject constructor(
    private val bitsApi: BitsApi
) {

    data class BitsInfoResponse(val bitsInfo: ChannelBitsInfoModel?)

    fun subscribeForChannel(channelId: Int): Flowable<BitsInfoResponse> {
        return bitsApi.getChannelBitsInfo(channelId)
            .map { BitsInfoResponse(it) }
            .onErrorReturn { BitsInfoResponse(null) }
            .toFlowable()
    }
}
