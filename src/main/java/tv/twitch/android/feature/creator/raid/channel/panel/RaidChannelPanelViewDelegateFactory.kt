/*
 * Builds the raid panel's view delegate from a new binding, using an injected LayoutInflater
 * rather than one taken from an activity.
 */
package tv.twitch.android.feature.creator.raid.channel.panel

import android.view.LayoutInflater
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewfactory.ViewDelegateFactory
import tv.twitch.android.feature.creator.raid.channel.panel.databinding.RaidChannelPanelLayoutBinding

/**
 * Inflates the raid panel's view when the presenter shows the panel.
 */
class RaidChannelPanelViewDelegateFactory @Inject constructor(
    private val inflater: LayoutInflater,
) : ViewDelegateFactory<RaidChannelPanelViewDelegate>() {

    /**
     * Goes through the binding's one-argument inflate, which passes no parent and does not attach,
     * and throws if any required child view is missing.
     */
    override fun createViewDelegate(): RaidChannelPanelViewDelegate =
        RaidChannelPanelViewDelegate(RaidChannelPanelLayoutBinding.inflate(inflater))
}
