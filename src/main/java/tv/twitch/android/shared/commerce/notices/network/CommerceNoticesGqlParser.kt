/*
 * Turns a commerce-notices query response into a model. It finds the first notice of the requested
 * type, then the first entry within it keyed by the channel-ids key.
 */
package tv.twitch.android.shared.commerce.notices.network

import javax.inject.Inject
import tv.twitch.android.shared.commerce.notices.network.model.CommerceNoticeDataKey
import tv.twitch.android.shared.commerce.notices.network.model.CommerceNoticeModel
import tv.twitch.android.util.Optional
import tv.twitch.gql.CommerceNoticesQuery
import tv.twitch.gql.type.CommerceNoticeType

class CommerceNoticesGqlParser @Inject constructor() {
    fun parseCommerceNotice(data: CommerceNoticesQuery.Data, type: CommerceNoticeType): Optional<CommerceNoticeModel> {
        // A null anywhere in the chain gives null: no user, no notices, no notice of this type, no
        // data, or no channel-ids entry. At each level only the first match is used, so duplicates
        // are ignored.
        val channelIds: List<String>? = data.user?.commerceNotices?.firstOrNull {
            it.type == type
        }?.data?.firstOrNull { dataKV ->
            dataKV.key == CommerceNoticeDataKey.CHANNEL_IDS.value
        }?.value
        return if (channelIds == null) {
            // No data has been configured for the specified commerce notice and user
            Optional.empty()
        } else {
            // The result is always a Notice2536, whatever type was requested. An empty but present
            // list is still wrapped rather than treated as absent.
            Optional.of(
                CommerceNoticeModel.Notice2536(
                    channelIds = channelIds
                )
            )
        }
    }
}
