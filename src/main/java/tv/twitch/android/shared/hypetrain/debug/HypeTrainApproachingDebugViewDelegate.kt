/*
 * Backs a debug settings panel for an approaching hype train. Each of five clickable text views
 * emits its own payload-free ViewEvent object. render only reacts to a DebugState: it shows the
 * goal and contributor count as text and restyles the golden toggle to match the current golden
 * flag. Factory inflates the layout against a container and wraps the resulting view in this
 * delegate.
 */
package tv.twitch.android.shared.hypetrain.debug

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

import javax.inject.Inject

import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.feature.hypetrain.R

class HypeTrainApproachingDebugViewDelegate(contentView: View) :
        RxViewDelegate<HypeTrainApproachingDebugPresenter.State, HypeTrainApproachingDebugViewDelegate.ViewEvent>(
                contentView
        ) {

    /**
     * Views are looked up once at construction; assigning a missing id to these non-null TextView
     * fields throws immediately.
     */
    private val startEasyButton: TextView = contentView.findViewById(R.id.start_easy)
    private val startHardButton: TextView = contentView.findViewById(R.id.start_hard)
    private val isGoldenButton: TextView = contentView.findViewById(R.id.is_golden)
    private val selfContributeButton: TextView = contentView.findViewById(R.id.contribute)
    private val otherContributesButton: TextView = contentView.findViewById(R.id.other_contributes)
    private val goal: TextView = contentView.findViewById(R.id.goal)
    private val contributors: TextView = contentView.findViewById(R.id.contributors)

    /**
     * Listeners are registered once here, so each click reuses the same singleton event object and
     * carries no extra data.
     */
    init {
        startEasyButton.setOnClickListener { pushEvent(ViewEvent.StartEasy) }
        startHardButton.setOnClickListener { pushEvent(ViewEvent.StartHard) }
        isGoldenButton.setOnClickListener { pushEvent(ViewEvent.IsGoldenClicked) }
        selfContributeButton.setOnClickListener { pushEvent(ViewEvent.SelfContributeClicked) }
        otherContributesButton.setOnClickListener { pushEvent(ViewEvent.OtherContributesClicked) }
    }
    override fun render(state: HypeTrainApproachingDebugPresenter.State) {
        // Any other State subtype is ignored, and the views keep whatever they showed last.
        if (state is HypeTrainApproachingDebugPresenter.State.DebugState) {
            // Numbers are shown as their plain toString form, so a goal of 5 displays as "5".
            goal.text = state.debugViewModel.goal.toString()
            contributors.text = state.debugViewModel.numberContributors.toString()
            // Both branches set the background and the text color together, so toggling golden off
            // fully restores the primary button look.
            if (state.debugViewModel.isGolden) {
                isGoldenButton.setBackgroundResource(R.drawable.hype_train_rounded_background_float_golden)
                isGoldenButton.setTextColor(ContextCompat.getColor(context, tv.twitch.android.core.ui.kit.resources.R.color.black))
            } else {
                isGoldenButton.setBackgroundResource(tv.twitch.android.core.resources.R.drawable.primary_button_bg)
                isGoldenButton.setTextColor(ContextCompat.getColor(context, tv.twitch.android.core.resources.R.color.primary_button_text_colors))
            }

        }

    }

    /**
     * These are the only events this panel emits. Any handler that switches on them exhaustively
     * must be updated when one is added.
     */
    sealed class ViewEvent: ViewDelegateEvent {
        object StartEasy: ViewEvent()
        object StartHard: ViewEvent()
        object IsGoldenClicked: ViewEvent()
        object SelfContributeClicked: ViewEvent()
        object OtherContributesClicked: ViewEvent()
    }

    class Factory @Inject constructor(
            private val activity: FragmentActivity
    ) {
        fun create(bottomSheetContainer: ViewGroup): HypeTrainApproachingDebugViewDelegate {
            // Passing false for attachToRoot uses the container only for layout params; the view
            // is not added to it here.
            val view = LayoutInflater.from(activity).inflate(R.layout.hype_train_approaching_debug_settings, bottomSheetContainer, false)
            return HypeTrainApproachingDebugViewDelegate(view)
        }
    }

}
