package tv.twitch.android.shared.creator.home.feed.actions.panel

import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateContainer
import tv.twitch.android.core.mvp.viewdelegate.toContainer
import tv.twitch.android.shared.creator.home.feed.actions.panel.databinding.CreatorHomeFeedActionsPanelLayoutBinding

/**
 * The actions panel: a container that its action card (the about-me card) is shown in.
 */
class CreatorHomeFeedActionsPanelViewDelegate(
    binding: CreatorHomeFeedActionsPanelLayoutBinding
) : BaseViewDelegate(binding.root) {

    val actionCardsContainer: ViewDelegateContainer = binding.actionsCardsContainer.toContainer()
}
