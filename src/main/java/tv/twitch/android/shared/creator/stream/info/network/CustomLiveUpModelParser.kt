/*
 * Builds a CustomLiveUpModel from the live-up notification fragment, taken either from the channel
 * broadcast info query or passed in directly by BroadcastSettingsParser.
 */
package tv.twitch.android.shared.creator.stream.info.network

import javax.inject.Inject
import tv.twitch.android.models.CustomLiveUpModel
import tv.twitch.gql.ChannelBroadcastInfoQuery
import tv.twitch.gql.fragment.LiveUpNotificationFragment

class CustomLiveUpModelParser @Inject constructor() {

    fun parseFromChannelBroadcastInfoQuery(data: ChannelBroadcastInfoQuery.Data): CustomLiveUpModel? {
        return data.user?.broadcastSettings?.liveUpNotificationInfo?.liveUpNotificationFragment?.let {
            parseCustomLiveUpModel(it)
        }
    }

    fun parseCustomLiveUpModel(data: LiveUpNotificationFragment): CustomLiveUpModel? {
        // A null isDefault makes the result null even when notification text exists.
        return data.isDefault?.let { CustomLiveUpModel(it, data.liveUpNotification) }
    }
}
