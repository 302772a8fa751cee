/*
 * Binds the main settings layout: two toggle rows, a message bubbles menu item and an embedded
 * volume-controls block, each wrapped in its own delegate found by id in the inflated root. render
 * maps the presenter State onto those delegates. eventObserver merges their separate event streams
 * into this class's Event type. The volume delegate is public so the presenter can attach its
 * sub-presenter to it, while the others stay private.
 */
package tv.twitch.android.broadcast.gamebroadcast.settings

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import io.reactivex.Flowable
import tv.twitch.android.broadcast.R
import tv.twitch.android.broadcast.databinding.BroadcastVolumeControlsBinding
import tv.twitch.android.broadcast.gamebroadcast.settings.StreamControlsMainSettingsPresenter.State
import tv.twitch.android.broadcast.gamebroadcast.volume.BroadcastVolumeControlViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.strings.R as StringsR
import tv.twitch.android.shared.ui.menus.infomenu.InfoMenuViewDelegate
import tv.twitch.android.shared.ui.menus.togglemenu.SimpleToggleRowViewDelegate

class StreamControlsMainSettingsViewDelegate(
    context: Context,
    root: View
) : RxViewDelegate<State, StreamControlsMainSettingsViewDelegate.Event>(context, root) {

    /**
     * Inflates with attachToRoot set to false, so the caller receives a root that has not yet been
     * added to the container.
     */
    constructor(inflater: LayoutInflater, container: ViewGroup?) : this(
        inflater.context,
        inflater.inflate(R.layout.fragment_stream_controls_main_settings, container, false)
    )

    /**
     * Because Event is sealed, the presenter's when can cover all three cases without an else
     * branch.
     */
    sealed class Event : ViewDelegateEvent {
        data class DisplayViewersToggled(val isEnabled: Boolean) : Event()
        data class DisplayPreviewToggled(val isEnabled: Boolean) : Event()
        object MessageBubblesSettingsClicked : Event()
    }

    /**
     * Binds the layout already included in this screen by id instead of inflating a separate one.
     */
    val volumeControlsViewDelegate =
        BroadcastVolumeControlViewDelegate(
            BroadcastVolumeControlsBinding.bind(findView(R.id.broadcast_volume_controls))
        )

    private val viewerCountViewDelegate =
        SimpleToggleRowViewDelegate(
            findView(R.id.broadcast_viewer_count_switch),
            StringsR.string.display_viewer_count
        )

    private val streamPreviewToggleViewDelegate =
        SimpleToggleRowViewDelegate(
            findView(R.id.broadcast_preview_switch),
            StringsR.string.display_stream_preview
        )

    private val messageBubblesMenuItem =
        InfoMenuViewDelegate(findView(R.id.message_bubbles_menu_item))

    override fun render(state: State) {
        viewerCountViewDelegate.render(
            SimpleToggleRowViewDelegate.ToggleState(state.isViewerCountEnabled)
        )
        streamPreviewToggleViewDelegate.run {
            // The preview row is hidden unless the scenes experiment is on, but its toggle value
            // is still rendered while it is hidden.
            setVisible(state.isScenesEnabled)
            render(SimpleToggleRowViewDelegate.ToggleState(state.isStreamPreviewEnabled))
        }
        // The message bubbles row shows fixed strings that are rebuilt on every render, with null
        // passed in the state's second slot.
        messageBubblesMenuItem.render(
            InfoMenuViewDelegate.State(
                context.getString(StringsR.string.message_bubbles_option_title),
                null,
                context.getString(StringsR.string.message_bubbles_option_description)
            )
        )
    }

    /**
     * Adds the base delegate's events to the three child streams, mapping each child event to its
     * matching Event. For example, switching viewer count off emits DisplayViewersToggled(false),
     * and any menu click becomes MessageBubblesSettingsClicked with its payload dropped.
     */
    override fun eventObserver(): Flowable<Event> =
        super.eventObserver()
            .mergeWith(
                viewerCountViewDelegate
                    .eventObserver()
                    .map { Event.DisplayViewersToggled(it.isToggled) }
            )
            .mergeWith(
                streamPreviewToggleViewDelegate
                    .eventObserver()
                    .map { Event.DisplayPreviewToggled(it.isToggled) }
            )
            .mergeWith(
                messageBubblesMenuItem
                    .eventObserver()
                    .map { Event.MessageBubblesSettingsClicked }
            )
}
