/*
 * Keeps one State holding the host channel and the content metadata, and pushes it on every
 * change. renderViewOnStateChange then renders that state on the view the registered factory
 * creates. show and hide inflate or detach that view through the same factory. Either field may
 * still be null when a state is rendered.
 */
package tv.twitch.android.feature.theatre.watchparty.metadata

import javax.inject.Inject
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.registerViewFactory
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.models.channel.ChannelInfo
import tv.twitch.android.models.watchparties.PrimeVideoContentMetadataModel

/**
 * The title being watched, over the player while the Prime Video content plays: the channel
 * hosting the watch party, and the title's art, name and episode details.
 */
class PrimeVideoMetadataOverlayPresenter @Inject constructor(
    val viewDelegateFactory: PrimeVideoMetadataOverlayViewDelegateFactory,
) : RxPresenter<PrimeVideoMetadataOverlayPresenter.State, PrimeVideoMetadataOverlayViewDelegate>() {

    data class State(
        val channel: ChannelInfo?,
        val metadata: PrimeVideoContentMetadataModel?,
    ) : PresenterState, ViewDelegateState

    /**
     * The setter pushes on every assignment. Calling setChannel and then setWatchPartyMetadata
     * therefore pushes two states, the first with metadata still null.
     */
    private var state = State(channel = null, metadata = null)
        set(value) {
            field = value
            pushState(value)
        }

    init {
        registerViewFactory(viewDelegateFactory)
        renderViewOnStateChange()
    }

    fun setChannel(channel: ChannelInfo) {
        // copy keeps the metadata already set and replaces only the channel.
        state = state.copy(channel = channel)
    }

    fun setWatchPartyMetadata(metadata: PrimeVideoContentMetadataModel) {
        // copy keeps the channel already set and replaces only the metadata.
        state = state.copy(metadata = metadata)
    }

    fun show() = viewDelegateFactory.inflate()

    fun hide() = viewDelegateFactory.detach()
}
