/*
 * Contract for a player metadata presenter: bind the video and channel models, adapt the layout to
 * a MetadataLayoutState, attach into a container, toggle visibility, and expose view events as a
 * Flowable.
 */
package tv.twitch.android.feature.theatre.metadata

import io.reactivex.Flowable
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateContainer
import tv.twitch.android.models.MetadataLayoutState
import tv.twitch.android.models.channel.ChannelModel

interface IPlayerMetadataPresenter {
    fun bind(model: VideoMetadataModel, channelModel: ChannelModel)
    fun layoutPlayerMetadataForState(metadataLayoutState: MetadataLayoutState)
    fun registerViewContainer(container: ViewDelegateContainer)
    fun show()
    fun hide()
    fun metadataViewEventObserver(): Flowable<MetadataViewEvent>
}
