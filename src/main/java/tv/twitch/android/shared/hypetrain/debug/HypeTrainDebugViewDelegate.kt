/*
 * Builds a debug bottom sheet whose seven buttons and one spinner turn user input into ViewEvents
 * pushed through RxViewDelegate, and redraws two of those controls from
 * HypeTrainDebugPresenter.State. Factory inflates the layout without attaching it, and the
 * constructor then finds the controls and wires every listener in init, so events can be emitted
 * as soon as the delegate exists. render only restyles: the spinner background shows whether any
 * all-time-high state other than NONE is set, and the golden button switches background and text
 * color with isGolden.
 */
package tv.twitch.android.shared.hypetrain.debug

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

import javax.inject.Inject

import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.feature.hypetrain.R
import tv.twitch.android.shared.chat.pub.model.HypeTrainAllTimeHighState
import tv.twitch.android.core.resources.R as CoreR
import tv.twitch.android.core.ui.kit.resources.R as UiKitR

class HypeTrainDebugViewDelegate(
    contentView: View
): RxViewDelegate<HypeTrainDebugPresenter.State, HypeTrainDebugViewDelegate.ViewEvent>(contentView) {

    /**
     * Each id must exist in the hype_train_debug_settings layout that Factory inflates, or the
     * listener setup in init fails on a null view.
     */
    private val startButton = contentView.findViewById<TextView>(R.id.start)
    private val isGoldenButton = contentView.findViewById<TextView>(R.id.is_golden)
    private val progressButton = contentView.findViewById<TextView>(R.id.progress)
    private val levelUpButton = contentView.findViewById<TextView>(R.id.level_up)
    private val largeProgressButton = contentView.findViewById<TextView>(R.id.large_progress)
    private val completeButton = contentView.findViewById<TextView>(R.id.complete)
    private val expireButton = contentView.findViewById<TextView>(R.id.expire)
    /**
     * Its entries come from a string-array resource, and a choice is reported by index rather than
     * by the entry text.
     */
    private val allTimeHighSpinner = contentView.findViewById<Spinner>(R.id.all_time_high)

    /**
     * Listeners are registered once, at construction; each click pushes the same singleton object,
     * so repeated taps emit equal events and nothing here throttles them.
     */
    init {
        startButton.setOnClickListener {
            pushEvent(ViewEvent.StartClicked)
        }

        isGoldenButton.setOnClickListener {
            pushEvent(ViewEvent.IsGoldenClicked)
        }

        progressButton.setOnClickListener {
            pushEvent(ViewEvent.ProgressClicked)
        }

        levelUpButton.setOnClickListener {
            pushEvent(ViewEvent.LevelUpClicked)
        }

        largeProgressButton.setOnClickListener {
            pushEvent(ViewEvent.LargeProgressClicked)
        }

        completeButton.setOnClickListener {
            pushEvent(ViewEvent.CompleteClicked)
        }

        expireButton.setOnClickListener {
            pushEvent(ViewEvent.ExpireClicked)
        }

        // The closed spinner uses the platform item layout, while the open drop-down list uses the
        // core dropdown layout.
        val adapter = ArrayAdapter.createFromResource(context, R.array.hype_train_debug_all_time_high_states, android.R.layout.simple_spinner_item)
        adapter.setDropDownViewResource(CoreR.layout.twitch_spinner_dropdown_item)

        allTimeHighSpinner.adapter = adapter
        allTimeHighSpinner.onItemSelectedListener = object: AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View, position: Int, id: Long) {
                // The position is the zero-based index into the resource array, so picking the
                // third entry sends AllTimeHighSelected(2).
                pushEvent(ViewEvent.AllTimeHighSelected(position))
            }

            override fun onNothingSelected(parent: AdapterView<*>) {

            }

        }

        allTimeHighSpinner.adapter = adapter

    }

    /**
     * The spinner's selection is never set from state, only its background, so the shown choice
     * stays whatever the user last picked.
     */
    override fun render(state: HypeTrainDebugPresenter.State) {
        if (state.allTimeHighState != HypeTrainAllTimeHighState.NONE) {
            allTimeHighSpinner.setBackgroundResource(R.drawable.hype_train_complete_all_time_high)
        } else {
            allTimeHighSpinner.setBackgroundResource(CoreR.drawable.primary_button_bg)
        }

        // Both branches set background and text color, so turning golden off fully restores the
        // primary button styling.
        if (state.isGolden) {
            isGoldenButton.setBackgroundResource(R.drawable.hype_train_rounded_background_float_golden)
            isGoldenButton.setTextColor(ContextCompat.getColor(context, UiKitR.color.black))
        } else {
            isGoldenButton.setBackgroundResource(CoreR.drawable.primary_button_bg)
            isGoldenButton.setTextColor(ContextCompat.getColor(context, CoreR.color.primary_button_text_colors))
        }
    }

    /**
     * Click events carry no data, so they are singleton objects; only AllTimeHighSelected holds a
     * value, the spinner position.
     */
    sealed class ViewEvent : ViewDelegateEvent {
        object StartClicked: ViewEvent()
        object IsGoldenClicked: ViewEvent()
        object ProgressClicked: ViewEvent()
        object LevelUpClicked: ViewEvent()
        object LargeProgressClicked: ViewEvent()
        object CompleteClicked: ViewEvent()
        object ExpireClicked: ViewEvent()
        data class AllTimeHighSelected(val newValue: Int): ViewEvent()

    }

    class Factory @Inject constructor(private val activity: FragmentActivity){

        fun create(bottomSheetContainer: ViewGroup): HypeTrainDebugViewDelegate {
            // Passing false means the container only supplies layout params, so the caller must
            // add the returned delegate's view to the sheet itself.
            val contentView = LayoutInflater.from(activity).inflate(R.layout.hype_train_debug_settings, bottomSheetContainer, false)

            return HypeTrainDebugViewDelegate(contentView)
        }

    }

}
