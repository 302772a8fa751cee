/*
 * Forwards the channel info carried by each channel-set event to the extensions pager presenter,
 * so it loads that channel's extensions.
 */
package tv.twitch.android.shared.chat

import tv.twitch.android.shared.chat.events.ChannelSetEvent
import tv.twitch.android.shared.extensions.ExtensionsPagerPresenter

internal class ChannelSetExtensionsLoader(private val presenter: ExtensionsPagerPresenter) :
    Function1<ChannelSetEvent, Unit> {

    override fun invoke(broadcastInfo: ChannelSetEvent) {
        presenter.loadExtensionsForChannel(broadcastInfo.channelInfo)
    }
}
