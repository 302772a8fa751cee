/*
 * Lists the actions the campaign details view can report: connecting an account through a link,
 * browsing channels for a game, opening a marketing URL, or opening the inventory.
 */
package tv.twitch.android.feature.drops.campaign.details

import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent

sealed class CampaignViewEvent : ViewDelegateEvent {

    data class ConnectAccount(val linkUrl: String) : CampaignViewEvent()
    data class ViewChannels(val gameName: String) : CampaignViewEvent()
    data class ViewMarketing(val url: String) : CampaignViewEvent()
    object ViewInventory : CampaignViewEvent()
}
