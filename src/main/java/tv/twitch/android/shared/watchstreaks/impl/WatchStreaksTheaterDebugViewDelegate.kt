/*
 * Binds the watch-streak debug layout and turns its controls into Event values on the
 * RxViewDelegate stream that the presenter consumes. All view lookups, spinner adapters and click
 * listeners are set up once, during construction. Text inputs that are left empty are sent as
 * null, so the presenter's defaults apply. Both spinners always send their current selection as a
 * string.
 */
package tv.twitch.android.shared.watchstreaks.impl

import android.view.View
import android.widget.ArrayAdapter
import android.widget.Spinner
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.core.ui.kit.primitives.input.TextInput
import tv.twitch.android.shared.watch.streaks.impl.R

class WatchStreaksTheaterDebugViewDelegate(
    view: View
) : RxViewDelegate<ViewDelegateState, WatchStreaksTheaterDebugViewDelegate.Event>(view) {

    /**
     * The three callout events carry no data. PushMilestoneEventButtonClicked carries the raw form
     * strings unparsed, and parsing is left to the presenter.
     */
    sealed class Event : ViewDelegateEvent {
        object CalloutShareableButtonClicked : Event()
        object CalloutOneOffButtonClicked : Event()
        object CalloutResetButtonClicked : Event()
        data class PushMilestoneEventButtonClicked(
            val milestoneId: String?,
            val milestoneValue: String?,
            val milestoneThreshold: String?,
            val milestoneResetState: String?,
            val milestoneShareStatus: String?,
            val milestoneReward: String?
        ) : Event()
    }
    /**
     * These properties have non-null declared types, so a layout missing any of these ids makes
     * construction fail when the property is initialised.
     */
    private val streakShareableCalloutButton: View = contentView.findViewById(
        R.id.watch_streaks_debug_trigger_streak_notice_shareable_button
    )
    private val streakOneOffCalloutButton: View = contentView.findViewById(
        R.id.watch_streaks_debug_trigger_streak_notice_oneoff_button
    )
    private val streakResetCalloutButton: View = contentView.findViewById(
        R.id.watch_streaks_debug_trigger_streak_notice_reset_button
    )
    private val pubSubMilestoneEventIdInput: TextInput = contentView.findViewById(
        R.id.watch_streaks_debug_fake_pubsub_milestone_id
    )
    private val pubSubMilestoneEventValueInput: TextInput = contentView.findViewById(
        R.id.watch_streaks_debug_fake_pubsub_milestone_value
    )
    private val pubSubMilestoneEventThresholdInput: TextInput = contentView.findViewById(
        R.id.watch_streaks_debug_fake_pubsub_milestone_threshold
    )
    /**
     * The options for this spinner and the share-status spinner come from string-array resources.
     * The presenter only recognises "do_not_share", "shared", "unknown" and "can_share" for share
     * status, and treats any other entry as DO_NOT_SHARE.
     */
    private val pubSubMilestoneEventResetStateSelector: Spinner = contentView.findViewById(
        R.id.watch_streaks_debug_fake_pubsub_milestone_reset_state
    )
    private val pubSubMilestoneEventShareStatusSelector: Spinner = contentView.findViewById(
        R.id.watch_streaks_debug_fake_pubsub_milestone_share_status
    )
    private val pubSubMilestoneEventRewardInput: TextInput = contentView.findViewById(
        R.id.watch_streaks_debug_fake_pubsub_milestone_reward
    )
    private val pubSubMilestoneEventPushEventButton: View = contentView.findViewById(
        R.id.watch_streaks_debug_fake_pubsub_send_event
    )

    /**
     * The initialisers run after the view properties above, so every view is already resolved when
     * its listener or adapter is set here.
     */
    init {
        streakShareableCalloutButton.setOnClickListener {
            pushEvent(Event.CalloutShareableButtonClicked)
        }
        streakOneOffCalloutButton.setOnClickListener {
            pushEvent(Event.CalloutOneOffButtonClicked)
        }
        streakResetCalloutButton.setOnClickListener {
            pushEvent(Event.CalloutResetButtonClicked)
        }
        // The simple_spinner_item layout is used for both the closed spinner and its dropdown,
        // because no separate dropdown layout is set.
        pubSubMilestoneEventResetStateSelector.adapter = ArrayAdapter.createFromResource(
            context,
            R.array.watch_streaks_debug_fake_pubsub_milestone_reset_state_options,
            android.R.layout.simple_spinner_item
        )
        pubSubMilestoneEventShareStatusSelector.adapter = ArrayAdapter.createFromResource(
            context,
            R.array.watch_streaks_debug_fake_pubsub_milestone_share_status_options,
            android.R.layout.simple_spinner_item
        )
        // Inputs are read when the button is clicked, not when the view is created. A null or
        // empty inputText becomes null. selectedItem.toString() uses Kotlin's nullable toString,
        // so if nothing is selected the string "null" is sent, which the presenter reads as false
        // and DO_NOT_SHARE.
        pubSubMilestoneEventPushEventButton.setOnClickListener {
            pushEvent(
                Event.PushMilestoneEventButtonClicked(
                    pubSubMilestoneEventIdInput.inputText.takeIf { !it.isNullOrEmpty() }?.toString(),
                    pubSubMilestoneEventValueInput.inputText.takeIf { !it.isNullOrEmpty() }?.toString(),
                    pubSubMilestoneEventThresholdInput.inputText.takeIf { !it.isNullOrEmpty() }?.toString(),
                    pubSubMilestoneEventResetStateSelector.selectedItem.toString(),
                    pubSubMilestoneEventShareStatusSelector.selectedItem.toString(),
                    pubSubMilestoneEventRewardInput.inputText.takeIf { !it.isNullOrEmpty() }?.toString()
                )
            )
        }
    }
}
