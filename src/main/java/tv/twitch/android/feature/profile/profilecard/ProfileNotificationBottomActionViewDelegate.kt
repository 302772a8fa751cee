/*
 * Shows a channel's notification switch and a stories notification dropdown in a bottom sheet,
 * turning user input into events and state into view values. Construction wires the click and
 * selection listeners and fills the dropdown from the BriefsSettingState constants. Render then
 * copies an Initialized state into the switch, the title, the group visibility and the dropdown
 * selection. One enum array is shared by the adapter, the selection listener and render, so
 * spinner positions and constants stay aligned.
 */
package tv.twitch.android.feature.profile.profilecard

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.Group
import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.feature.profile.R
import tv.twitch.android.shared.accessibility.headingForAccessibility
import tv.twitch.android.shared.follow.button.ChannelFollowButtonPresenter

/**
 * View delegate for a channel's notification settings in the profile bottom sheet
 */
class ProfileNotificationBottomActionViewDelegate(
    context: Context,
    root: View
) : RxViewDelegate<ProfileNotificationBottomActionViewDelegate.State, ProfileNotificationBottomActionViewDelegate.Event>(context, root) {

    sealed class State : ViewDelegateState {
        data class Initialized(
            val notificationsEnabled: Boolean,
            val channelName: String,
            val briefsEnabled: Boolean,
            val briefsSettingState: ChannelFollowButtonPresenter.BriefsSettingState
        ) : State()
    }

    sealed class Event : ViewDelegateEvent {
        object DismissClicked : Event()
        data class NotificationToggleClicked(val notificationsOn: Boolean) : Event()
        data class StoriesNotificationSelected(val newValue: ChannelFollowButtonPresenter.BriefsSettingState) : Event()
    }

    companion object {
        fun create(inflater: LayoutInflater): ProfileNotificationBottomActionViewDelegate = ProfileNotificationBottomActionViewDelegate(
            inflater.context,
            inflater.inflate(R.layout.profile_notification_bottom_view, null, false)
        )
    }

    private val titleText: TextView = root.findViewById(R.id.title)
    private val notificationSwitch: SwitchCompat = root.findViewById(R.id.toggle)
    private val dismissButton: ImageView = root.findViewById(R.id.dismiss_button)

    // Stories notification setting views and dropdown values
    private val briefsSettingsContainer: Group = root.findViewById(R.id.briefs_settings_group)
    private val briefsDropdown: Spinner = root.findViewById(R.id.briefs_dropdown)
    /**
     * The order of this array fixes the order of the dropdown rows, and both the selection
     * listener and render index into it, so row n always means the constant at ordinal n.
     */
    private val briefSettingsValues = ChannelFollowButtonPresenter.BriefsSettingState.values()

    init {
        // A switch toggles itself before its click listener runs, so isChecked here is the new
        // value the user just chose; setting isChecked in render does not call this listener.
        notificationSwitch.setOnClickListener {
            pushEvent(Event.NotificationToggleClicked(notificationSwitch.isChecked))
        }
        dismissButton.setOnClickListener {
            pushEvent(Event.DismissClicked)
        }

        val briefsOptions = ArrayAdapter(
            context,
            tv.twitch.android.core.resources.R.layout.twitch_spinner_dropdown_item,
            briefSettingsValues.map {
                // Each constant supplies a string resource id, so the rows are labelled with
                // localized text in ordinal order.
                context.getString(it.displayString)
            }
        )

        briefsOptions.setDropDownViewResource(tv.twitch.android.core.resources.R.layout.twitch_spinner_dropdown_item)
        briefsDropdown.adapter = briefsOptions
        briefsDropdown.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View, position: Int, id: Long) {
                // Position indexes the same array the adapter was built from, so a tap on row 1
                // maps to the constant at ordinal 1.
                pushEvent(Event.StoriesNotificationSelected(briefSettingsValues[position]))
            }

            // There is nothing to report when the selection is cleared, so no event is pushed.
            override fun onNothingSelected(parent: AdapterView<*>) {}
        }
    }

    override fun render(state: State) {
        if (state is State.Initialized) {
            notificationSwitch.isChecked = state.notificationsEnabled
            titleText.text = context.getString(
                tv.twitch.android.core.strings.R.string.notifications_for_user,
                state.channelName
            )
            titleText.headingForAccessibility()
            briefsSettingsContainer.visibilityForBoolean(state.briefsEnabled)
            // Because the array holds every constant of the enum, indexOf always finds the state's
            // value; for example, the constant at ordinal 2 selects row 2, which matches the row
            // built from it in the adapter.
            briefsDropdown.setSelection(briefSettingsValues.indexOf(state.briefsSettingState))
        }
    }
}
