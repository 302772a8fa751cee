/*
 * Binds the raid panel layout. The start button and header dismiss button emit ViewEvents to the
 * presenter. Two containers host the channel list and search input views, and rendering a State
 * only toggles whether the start button is enabled.
 */
package tv.twitch.android.feature.creator.raid.channel.panel

import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateContainer
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.toContainer
import tv.twitch.android.core.strings.R
import tv.twitch.android.core.ui.kit.primitives.Button
import tv.twitch.android.feature.creator.raid.channel.panel.databinding.RaidChannelPanelLayoutBinding

class RaidChannelPanelViewDelegate(
    binding: RaidChannelPanelLayoutBinding
) : RxViewDelegate<RaidChannelPanelPresenter.State, RaidChannelPanelViewDelegate.ViewEvent>(
    binding.root
) {

    private val startRaidButton: Button = binding.startRaidButton
    /**
     * Internal so the presenter can hand these to its child presenters. Both are built once in
     * init from the binding's views.
     */
    internal val raidableChannelsContainer: ViewDelegateContainer
    internal val raidableChannelSearchInputContainer: ViewDelegateContainer

    init {
        startRaidButton.setOnClickListener { pushEvent(ViewEvent.StartRaidClicked) }
        raidableChannelsContainer = binding.raidableChannelsContainer.toContainer()
        raidableChannelSearchInputContainer =
            binding.raidableChannelsSearchInputContainer.toContainer()
        binding.headerTitle.setText(R.string.raid_channel_panel_title)
        binding.headerDismissButton.setOnClickListener { pushEvent(ViewEvent.Dismiss) }
    }

    sealed class ViewEvent : ViewDelegateEvent {
        object StartRaidClicked : ViewEvent()
        object Dismiss : ViewEvent()
    }

    /**
     * Only the start button's enabled state depends on State. NoRaidTargetSelected disables it and
     * RaidTargetSelected enables it.
     */
    override fun render(state: RaidChannelPanelPresenter.State) {
        if (state == RaidChannelPanelPresenter.State.NoRaidTargetSelected) {
            startRaidButton.isEnabled = false
        } else if (state == RaidChannelPanelPresenter.State.RaidTargetSelected) {
            startRaidButton.isEnabled = true
        }
    }
}
