/*
 * Wraps one action item model as a recycler row. It pairs the model with the action item layout
 * and gives each generated view holder the dispatcher passed in here, so a tap on the row sends
 * this model back through that dispatcher.
 */
package tv.twitch.android.shared.creator.home.feed.actions.panel.aboutmecard.actionitems

import android.content.Context
import androidx.annotation.LayoutRes
import tv.twitch.android.core.adapters.ModelRecyclerAdapterItem
import tv.twitch.android.core.adapters.ViewHolderGenerator
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.shared.creator.home.feed.actions.panel.R

class CreatorHomeFeedActionsPanelAboutMeCardActionItemAdapterItem(
    context: Context,
    model: CreatorHomeFeedActionsPanelAboutMeCardActionItemModel,
    private val selectedActionItemDispatcher: EventDispatcher<CreatorHomeFeedActionsPanelAboutMeCardActionItemModel>,
) : ModelRecyclerAdapterItem<CreatorHomeFeedActionsPanelAboutMeCardActionItemModel>(context, model) {

    /**
     * Every holder built for this item gets the constructor's dispatcher, so clicks from rows
     * sharing a dispatcher arrive on one stream.
     */
    override fun newViewHolderGenerator() = ViewHolderGenerator { view ->
        CreatorHomeFeedActionsPanelAboutMeCardActionItemViewHolder(view, selectedActionItemDispatcher)
    }

    @LayoutRes
    override fun getViewHolderResId() = R.layout.creator_home_feed_actions_panel_about_me_card_action_item_layout
}
