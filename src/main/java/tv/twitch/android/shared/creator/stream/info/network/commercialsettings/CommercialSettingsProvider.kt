/*
 * Wraps the commercial settings API for the one channel injected with it, so callers fetch
 * settings or start an ad break of a given length in seconds without passing the channel id. Both
 * calls return the API's Singles unchanged.
 */
package tv.twitch.android.shared.creator.stream.info.network.commercialsettings

import io.reactivex.Single
import javax.inject.Inject
import tv.twitch.android.models.CommercialSettingsModel
import tv.twitch.android.models.channel.ChannelInfo

/**
 * Commercial settings and commercials of the channel whose stream info is being edited.
 */
class CommercialSettingsProvider @Inject constructor(
    private val commercialSettingsApi: CommercialSettingsApi,
    private val channelInfo: ChannelInfo
) {
    fun fetchCommercialSettings(): Single<CommercialSettingsModel> =
        commercialSettingsApi.getCommercialSettings(channelInfo.id)

    fun runCommercial(lengthSeconds: Int): Single<StartAdResponseCode> =
        commercialSettingsApi.runCommercial(channelInfo.id, lengthSeconds)
}
