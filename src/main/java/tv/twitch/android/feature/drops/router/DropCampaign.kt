/*
 * Destination wrapping a campaign id, handed to the navigator for one campaign.
 */
package tv.twitch.android.feature.drops.router

import tv.twitch.android.navigator.NavigationDestination

data class DropCampaign(val campaignId: String) : NavigationDestination
