/*
 * Builds a commercial settings model from channel settings query data, returning null if the user,
 * its ad properties or the max ad break length is missing.
 */
package tv.twitch.android.shared.creator.stream.info.network.commercialsettings

import javax.inject.Inject

import tv.twitch.android.models.CommercialSettingsModel
import tv.twitch.gql.ChannelSettingsModelQuery

class CommercialSettingsModelParser @Inject constructor() {

    fun parseCommercialSettingsModel(data: ChannelSettingsModelQuery.Data): CommercialSettingsModel? {
        return data.user?.adProperties?.maxAdBreakLength?.let {
            CommercialSettingsModel(maxBreakLength = it)
        }
    }
}
