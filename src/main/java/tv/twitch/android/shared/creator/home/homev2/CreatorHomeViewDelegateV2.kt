package tv.twitch.android.shared.creator.home.homev2

import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.toContainer
import tv.twitch.android.shared.creator.home.databinding.CreatorHomeFragmentV2Binding

/**
 * Wraps each layout slot as a container that the presenter hands to the matching sub-presenter in
 * attach.
 */
class CreatorHomeViewDelegateV2(
    binding: CreatorHomeFragmentV2Binding
) : BaseViewDelegate(binding.root) {

    internal val streamStats = binding.streamStatsContainer.toContainer()
    internal val creatorCallouts = binding.creatorCalloutsContainer.toContainer()
    internal val streamPreview = binding.streamPreviewContainer.toContainer()
    internal val actionsPanel = binding.creatorHomeFeedActionsPanel.toContainer()
    internal val heroPanel = binding.creatorHomeFeedHeroPanel.toContainer()
    internal val shortcutsPanel = binding.creatorHomeFeedShortcutsPanel.toContainer()
    internal val tipsPanel = binding.creatorHomeFeedTipsPanel.toContainer()
}
