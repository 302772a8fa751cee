/*
 * Inflates the scene controls layout and turns the user's choice in its radio group into scene
 * selection events for the presenter. Each of the three radio buttons maps to one scene. Rendering
 * ignores state, so the checked button changes only through user taps or the layout's own
 * defaults.
 */
package tv.twitch.android.broadcast.gamebroadcast.scene

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import tv.twitch.android.broadcast.R
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.shared.broadcast.scene.Scene

class BroadcastSceneControlsViewDelegate(
    context: Context,
    view: View = LayoutInflater.from(context)
        .inflate(R.layout.broadcast_overlay_scene_controls, null, false),
) : RxViewDelegate<BroadcastSceneControlsPresenter.State, BroadcastSceneControlsViewDelegate.Event>(
    context,
    view,
) {

    private val sceneControlsRadioGroup: RadioGroup =
        view.findViewById(R.id.broadcast_overlay_scene_controls_container)
    private val gameplayRadioButton: RadioButton = view.findViewById(R.id.gaming_state_radio_button)
    private val chattingRadioButton: RadioButton =
        view.findViewById(R.id.chatting_state_radio_button)
    private val brbRadioButton: RadioButton = view.findViewById(R.id.brb_state_radio_button)

    init {
        // The listener fires only when the checked id changes. Any id outside the three buttons
        // yields null and pushes no event, including the -1 that RadioGroup reports when the
        // selection is cleared.
        sceneControlsRadioGroup.setOnCheckedChangeListener { _, checkedId ->
            val event = when (checkedId) {
                gameplayRadioButton.id -> Event.SceneSelected(Scene.GAMING)
                chattingRadioButton.id -> Event.SceneSelected(Scene.CHATTING)
                brbRadioButton.id -> Event.SceneSelected(Scene.BRB)
                else -> null
            }
            event?.let(::pushEvent)
        }
    }

    /**
     * State is never applied to the radio buttons, so a pushed initial scene does not move the
     * checked button.
     */
    override fun render(state: BroadcastSceneControlsPresenter.State) {}

    sealed class Event : ViewDelegateEvent {
        data class SceneSelected(val scene: Scene) : Event()
    }
}
