/*
 * Builds the stream info layout and renders StreamInfoState into it. The delegate exposes a
 * metadata sub-delegate and three containers that other code can fill with child views. render
 * wires the start button, which pushes a StartStreamClicked view event carrying the state's
 * params. It also picks the button label from whether the chosen category has a game package.
 */
package tv.twitch.android.broadcast.onboarding.config.info

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import tv.twitch.android.broadcast.R
import tv.twitch.android.broadcast.onboarding.config.GameBroadcastConfigUpdateEvent
import tv.twitch.android.broadcast.onboarding.config.StreamMetadataViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateContainer
import tv.twitch.android.core.mvp.viewdelegate.toContainer
import tv.twitch.android.core.strings.R as StringsR

class GameBroadcastInfoViewDelegate(context: Context, root: View) : RxViewDelegate<GameBroadcastInfoPresenter.StreamInfoState, GameBroadcastConfigUpdateEvent.ViewEvent>(context, root) {

    /**
     * Inflates with attachToRoot false, so the container only supplies layout params and the
     * caller adds the returned view itself.
     */
    constructor(layoutInflater: LayoutInflater, container: ViewGroup?) : this(
            layoutInflater.context,
            layoutInflater.inflate(R.layout.fragment_game_broadcast_info, container, false)
    )

    /**
     * The metadata list and the three containers are public so that code outside the delegate can
     * place its views into these sections.
     */
    val streamMetadataViewDelegate = StreamMetadataViewDelegate(context, findView(R.id.list_container))
    val streamQualityHeaderContainer: ViewDelegateContainer = findView<ViewGroup>(R.id.stream_quality_section_header_container)
            .toContainer()
    val streamQualityItemContainer: ViewDelegateContainer = findView<ViewGroup>(R.id.stream_quality_item_container)
            .toContainer()
    val streamTipsItemContainer: ViewDelegateContainer = findView<ViewGroup>(R.id.stream_tips_item_container)
            .toContainer()
    private val startStreamButton: TextView = findView(R.id.open_stream_controls)

    override fun render(state: GameBroadcastInfoPresenter.StreamInfoState) {
        // The listener is replaced on every render, so a click always sends the params from the
        // most recent state rather than from the first one.
        startStreamButton.setOnClickListener {
            pushEvent(GameBroadcastConfigUpdateEvent.ViewEvent.StartStreamClicked(state.params))
        }

        // A category whose gamePackageName is non-null shows launch_game. A null category, or a
        // category with a null package name, shows open_stream_controls.
        val buttonTextId = if (state.params.streamMetadata.category?.gamePackageName != null) {
            StringsR.string.launch_game
        } else {
            StringsR.string.open_stream_controls
        }
        startStreamButton.setText(buttonTextId)
    }
}
