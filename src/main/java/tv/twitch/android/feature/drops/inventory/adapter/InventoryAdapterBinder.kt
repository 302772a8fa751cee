/*
 * Rebuilds a sectioned drops inventory list from claimed rewards and in-progress campaigns.
 * bindDropsAndCampaigns clears the adapter and adds sections in a fixed order: an explainer, an
 * "in progress" header with one section per campaign, then a "claimed" header with one section of
 * claimed rewards. Every row item gets the same dispatcher this binder delegates IEventDispatcher
 * to, so the binder's subscribers receive the clicks pushed by the rows.
 */
package tv.twitch.android.feature.drops.inventory.adapter

import android.content.Context

import androidx.annotation.StringRes

import javax.inject.Inject

import tv.twitch.android.core.adapters.HeaderConfig
import tv.twitch.android.core.adapters.SectionHeaderDisplayConfig
import tv.twitch.android.core.adapters.SpanCountStrategy
import tv.twitch.android.core.adapters.TwitchSectionAdapter
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.mvp.viewdelegate.IEventDispatcher
import tv.twitch.android.core.strings.R
import tv.twitch.android.feature.drops.R as DropsR
import tv.twitch.android.shared.drops.pub.models.DropBenefitModel
import tv.twitch.android.shared.drops.pub.models.DropRewardModel
import tv.twitch.android.shared.drops.pub.models.TimeBasedDropModel
import tv.twitch.android.shared.drops.pub.models.UserDropCampaignModel
import tv.twitch.android.shared.ui.elements.list.SimpleTextRecyclerItem

/**
 * Binder responsible for configuring a TwitchSectionAdapter based off a list of Drops and InProgressCampaigns
 */
class InventoryAdapterBinder @Inject constructor(
    private val context: Context,
    val adapter: TwitchSectionAdapter,
    private val eventDispatcher: EventDispatcher<ClickEvent>
) : IEventDispatcher<InventoryAdapterBinder.ClickEvent> by eventDispatcher {
    /**
     * Events pushed by row items: the first two come from MinutesWatchedDropBenefitRecyclerItem,
     * the last from ClaimedDropRecyclerItem.
     */
    sealed class ClickEvent {
        // Minutes Watched
        data class CampaignDropClicked(val campaignModel: UserDropCampaignModel, val dropModel: TimeBasedDropModel, val benefitModel: DropBenefitModel): ClickEvent()
        /**
         * This is only pushed when the drop has a dropInstanceId, which is why the id here is
         * non-null.
         */
        data class ClaimButtonClicked(val dropInstanceId: String, val campaignModel: UserDropCampaignModel, val dropModel: TimeBasedDropModel): ClickEvent()
        // Owned Drops
        data class InventoryDropClicked(val dropModel: DropRewardModel): ClickEvent()
    }

    fun bindDropsAndCampaigns(
        dropsList: List<DropRewardModel>,
        inProgressCampaigns: List<UserDropCampaignModel>
    ) {
        // Starting from an empty adapter makes each call replace the previous content rather than
        // append to it.
        clear()

        addDropsInstructionsSection()
        // Each header is added only when its list is non-empty, so with both lists empty only the
        // explainer remains.
        if(inProgressCampaigns.isNotEmpty()) {
            addSectionMetaHeader(R.string.drops_in_progress)
            inProgressCampaigns.forEach { addCampaignSection(it) }
        }

        if(dropsList.isNotEmpty()) {
            addSectionMetaHeader(R.string.drops_claimed)
            addInventorySection(dropsList)
        }
    }

    private fun addDropsInstructionsSection() {
        adapter.addContentSection(
            "info",
            listOf(SimpleTextRecyclerItem(context.getString(R.string.inventory_drop_list_explainer))),
            HeaderConfig(SectionHeaderDisplayConfig.NEVER_SHOW),
            SpanCountStrategy.default,
            0
        )
    }

    private fun addSectionMetaHeader(@StringRes stringResId: Int) {
        // The localized header text doubles as the section key.
        val str = context.getString(stringResId)
        adapter.addContentSection(
            str,
            listOf(SimpleTextRecyclerItem(str, DropsR.layout.drops_inventory_list_header))
        )
    }

    private fun addCampaignSection(model: UserDropCampaignModel) {
        // There is one row per benefit, not per drop: for example, two drops with three and one
        // benefits give four rows, all sharing this campaign model. A campaign without drops still
        // adds a section, with no rows.
        val items = model.timeBasedDrops.flatMap { timeBasedDropModel ->
            timeBasedDropModel.benefits.map { dropBenefitModel ->
                MinutesWatchedDropBenefitRecyclerItem(
                    model,
                    timeBasedDropModel,
                    dropBenefitModel,
                    eventDispatcher
                )
            }
        }

        // The section is keyed by campaign id and titled with the campaign name, and its header is
        // always shown.
        adapter.addContentSection(
            model.id,
            items,
            HeaderConfig(SectionHeaderDisplayConfig.ALWAYS_SHOW, model.name)
        )
    }

    private fun addInventorySection(list: List<DropRewardModel>) {
        adapter.addContentSection(
            "Inventory",
            list.map { ClaimedDropRecyclerItem(it, eventDispatcher) }
        )
    }

    fun clear() {
        adapter.clearSections()
    }
}
