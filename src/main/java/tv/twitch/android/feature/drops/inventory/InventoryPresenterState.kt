/*
 * Defines the two states the inventory presenter pushes: Loaded, carrying the fetched rewards and
 * campaigns, or Empty when both lists are empty.
 */
package tv.twitch.android.feature.drops.inventory

import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.shared.drops.pub.models.DropRewardModel
import tv.twitch.android.shared.drops.pub.models.UserDropCampaignModel

sealed class InventoryPresenterState : PresenterState {
    data class Loaded(
            val drops: List<DropRewardModel>,
            val campaigns: List<UserDropCampaignModel>
    ) : InventoryPresenterState()

    object Empty : InventoryPresenterState()
}
