/*
 * Creates a RaidableChannelsSearchInputViewDelegate around a newly inflated layout binding each
 * time the factory is asked for one.
 */
package tv.twitch.android.shared.raidable.channels.search.input

import android.view.LayoutInflater
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewfactory.ViewDelegateFactory
import tv.twitch.android.shared.raidable.channels.search.input.databinding.RaidableChannelSearchInputLayoutBinding

/**
 * Inflates the raid search input when its presenter shows it.
 */
class RaidableChannelsSearchInputViewDelegateFactory @Inject constructor(
    private val inflater: LayoutInflater,
) : ViewDelegateFactory<RaidableChannelsSearchInputViewDelegate>() {

    /**
     * Inflates with no parent, so the view is not attached until a caller adds it.
     */
    override fun createViewDelegate(): RaidableChannelsSearchInputViewDelegate =
        RaidableChannelsSearchInputViewDelegate(RaidableChannelSearchInputLayoutBinding.inflate(inflater))
}
