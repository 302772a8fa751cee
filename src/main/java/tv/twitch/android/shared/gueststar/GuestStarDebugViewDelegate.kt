/*
 * Binds a debug screen's toggles, text fields, status spinner and buttons to a stream of Event
 * values, and redraws those widgets from a presenter State. Listeners are attached once at
 * construction and forward each user change as an event. render then writes state back into the
 * same widgets. Programmatic setChecked and setText calls trigger those listeners when they change
 * a value, so a render can push events too.
 */
package tv.twitch.android.shared.gueststar

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.core.view.isVisible
import tv.twitch.android.app.core.InputMethodManagerWrapper
import tv.twitch.android.app.core.setOnSelectedListener
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.resources.R
import tv.twitch.android.shared.gueststar.databinding.GuestStarDebugBinding
import tv.twitch.android.shared.gueststar.pub.models.QueueStatus

class GuestStarDebugViewDelegate
/**
 * The private constructor takes an inflated binding and hands its root view to RxViewDelegate.
 */
private constructor(private val binding: GuestStarDebugBinding) : RxViewDelegate<GuestStarDebugPresenter.State, GuestStarDebugViewDelegate.Event>(binding.root) {

    // Inflates the layout without a parent, so the caller attaches the root view.
    constructor(context: Context) : this(GuestStarDebugBinding.inflate(LayoutInflater.from(context)))

    init {
        binding.apply {
            guestStarEnd.setOnClickListener { pushEvent(Event.EndClicked) }

            queueUpdateButton.setOnClickListener {
                // The keyboard is dismissed from the size field before the update event is pushed.
                InputMethodManagerWrapper.hideKeyboardImmediate(queueSizeInput)
                pushEvent(Event.PushQueueInfoUpdate)
            }

            followersToggle.setOnCheckedChangeListener { _, isChecked ->
                pushEvent(Event.FollowersEnabled(isChecked))
            }

            subsToggle.setOnCheckedChangeListener { _, isChecked ->
                pushEvent(Event.SubsEnabled(isChecked))
            }

            // The viewersRemoved checkbox is reported as IsSelfInQueue.
            viewersRemoved.setOnCheckedChangeListener { _, isChecked ->
                pushEvent(Event.IsSelfInQueue(isChecked))
            }

            queueSizeInput.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable) {}

                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    // toIntOrNull yields null for empty, non-numeric or out-of-range text, so "12"
                    // gives 12 while "" or "12a" gives null.
                    pushEvent(Event.SizeUpdated(s.toString().toIntOrNull()))
                }
            })

            minSubLengthInput.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable) {}
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    pushEvent(Event.SubscriberLengthUpdated(s.toString().toIntOrNull()))
                }
            })
        }
    }

    override fun render(state: GuestStarDebugPresenter.State) {
        binding.apply {
            followersToggle.isChecked = state.followersEnabled
            subsToggle.isChecked = state.subsEnabled

            // Visibility follows the toggle value just set from state.subsEnabled, so the
            // minimum-length fields show only while subs are enabled.
            minSubLengthInput.isVisible = subsToggle.isChecked
            minSubLengthText.isVisible = subsToggle.isChecked

            viewersRemoved.isChecked = state.viewersRemovedEnabled

            queueStatusDropdown.apply {
                // The adapter is rebuilt on every render from enum names in declaration order, so
                // a list position equals the status ordinal.
                adapter = ArrayAdapter(context, R.layout.twitch_spinner_dropdown_item, QueueStatus.values().map { it.name })
                setSelection(state.queueStatus.ordinal)
                setOnSelectedListener(object : AdapterView.OnItemSelectedListener {
                    override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                        // The selected position maps back to the status through the same values()
                        // order used to build the adapter.
                        pushEvent(Event.QueueStatusSelected(QueueStatus.values()[position]))
                    }

                    override fun onNothingSelected(parent: AdapterView<*>) {}
                })
            }

            // A size of 5 writes "5", and a null size empties the field.
            if (state.size != null) {
                queueSizeInput.setText(state.size.toString())
            } else {
                queueSizeInput.text.clear()
            }
        }
    }

    // The size and subscription-length events carry null whenever the field text does not parse as
    // an Int.
    sealed class Event : ViewDelegateEvent {
        data class QueueStatusSelected(val queueStatus: QueueStatus) : Event()
        object EndClicked : Event()
        data class SizeUpdated(val size: Int?) : Event()
        data class SubscriberLengthUpdated(val minSubscriptionLength: Int?) : Event()
        object PushQueueInfoUpdate : Event()
        data class FollowersEnabled(val isEnabled: Boolean) : Event()
        data class SubsEnabled(val isEnabled: Boolean) : Event()
        data class IsSelfInQueue(val isEnabled: Boolean) : Event()
    }
}
