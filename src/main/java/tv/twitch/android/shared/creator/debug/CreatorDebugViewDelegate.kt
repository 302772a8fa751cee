/*
 * Binds the creator debug screen's layout to a stream of view events, and shows saved debug
 * settings in that layout. Each button or switch found in the layout pushes one Event through
 * RxViewDelegate's pushEvent when the user touches it. render acts only on the SavedSettings
 * state: it rebuilds the broadcast eligibility spinner from the state's list and sets the
 * ingest-toasts switch to match. All views are looked up once, when the object is built, and then
 * reused by the init block and by render.
 */
package tv.twitch.android.shared.creator.debug

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import tv.twitch.android.app.core.setOnSelectedListener
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.shared.creator.broadcast.stream.key.pub.data.DebugBroadcastEligibilityState

class CreatorDebugViewDelegate(
    context: Context, root: View
) : RxViewDelegate<CreatorDebugPresenter.State, CreatorDebugViewDelegate.Event>(context, root) {
    /**
     * Inflates creator_debug_view with attachToRoot false, so the caller must add the returned
     * root to the container; the inflater's context becomes the delegate's context.
     */
    constructor(
        inflater: LayoutInflater, container: ViewGroup?
    ) : this(inflater.context, inflater.inflate(R.layout.creator_debug_view, container, false))

    private val closeButton: View = findView(R.id.close_debug_menu)
    private val eligibilityStatePicker: Spinner = findView(R.id.broadcast_eligibility_picker)
    private val resetBroadcastBanner: TextView = findView(R.id.reset_game_broadcast_banner)
    private val showIngestDebugToasts: SwitchCompat = findView(R.id.ingest_debug_toasts_switch)
    private val clearIngestTestResults: TextView = findView(R.id.clear_ingest_results)
    private val clearStreamTipsSeen: TextView = findView(R.id.clear_stream_tips_seen)
    private val changeLastUsedNetworkIp: TextView = findView(R.id.change_last_used_network_ip)
    private val clearActivityFeedSettings: TextView = findView(R.id.clear_activity_feed_settings)
    private val resetStreamControlsOnboarding: TextView =
        findView(R.id.reset_stream_controls_onboarding)
    private val clearSelectedPrimeVideoLanguages: TextView =
        findView(R.id.clear_prime_video_tracks)
    private val launchAmazonLoginView: View = findView(R.id.launch_amazon_login)
    private val clearAmazonLoginView: View = findView(R.id.clear_amazon_login)

    private val resetCreatorModeSummaryDefinitionsItem: View =
        findView(R.id.reset_creator_mode_summary_definitions_item)

    private val resetCreatorBriefsCalloutPreferences: View =
        findView(R.id.reset_briefs_callout_preferences)

    /**
     * Only ShowIngestTestDebugToastsToggled and DebugEligibilityStateSelected carry data; every
     * other event is a singleton object, so one instance stands for every click of its view.
     */
    sealed class Event : ViewDelegateEvent {
        object CloseDebugMenu : Event()
        object ResetGameBroadcastStartBannerClicked : Event()
        data class ShowIngestTestDebugToastsToggled(val isEnabled: Boolean) : Event()
        data class DebugEligibilityStateSelected(val eligibilityState: DebugBroadcastEligibilityState) :
            Event()

        object ClearSavedIngestTestResultsClicked : Event()
        object ClearStreamTipsSeenClicked : Event()
        object ChangeLastUsedNetworkIpClicked : Event()
        object ClearActivityFeedSettings : Event()
        object ResetStreamControlsOnboarding : Event()
        object ResetSummaryDefinitionsItemDismissed : Event()
        object ClearSelectedPrimeVideoTracks : Event()
        object LaunchAmazonLoginClicked : Event()
        object SignOutFromAmazonClicked : Event()
        object ResetCreatorBriefsCalloutPreferences : Event()
    }

    /**
     * Listeners that need no state are set once here; the spinner's listener needs the state's
     * eligibility list, so render sets it instead.
     */
    init {
        closeButton.setOnClickListener { pushEvent(Event.CloseDebugMenu) }
        resetBroadcastBanner.setOnClickListener { pushEvent(Event.ResetGameBroadcastStartBannerClicked) }
        // A CompoundButton calls this listener on any change to its checked state, including a
        // change made in code by render, not only on a user tap.
        showIngestDebugToasts.setOnCheckedChangeListener { _, isChecked ->
            pushEvent(
                Event.ShowIngestTestDebugToastsToggled(
                    isChecked
                )
            )
        }
        clearActivityFeedSettings.setOnClickListener { pushEvent(Event.ClearActivityFeedSettings) }
        resetStreamControlsOnboarding.setOnClickListener {
            pushEvent(Event.ResetStreamControlsOnboarding)
        }
        clearSelectedPrimeVideoLanguages.setOnClickListener {
            pushEvent(
                Event.ClearSelectedPrimeVideoTracks
            )
        }
        launchAmazonLoginView.setOnClickListener { pushEvent(Event.LaunchAmazonLoginClicked) }
        clearAmazonLoginView.setOnClickListener { pushEvent(Event.SignOutFromAmazonClicked) }
        clearIngestTestResults.setOnClickListener { pushEvent(Event.ClearSavedIngestTestResultsClicked) }
        clearStreamTipsSeen.setOnClickListener { pushEvent(Event.ClearStreamTipsSeenClicked) }
        changeLastUsedNetworkIp.setOnClickListener { pushEvent(Event.ChangeLastUsedNetworkIpClicked) }
        resetCreatorModeSummaryDefinitionsItem.setOnClickListener {
            pushEvent(Event.ResetSummaryDefinitionsItemDismissed)
        }
        resetCreatorBriefsCalloutPreferences.setOnClickListener {
            pushEvent(Event.ResetCreatorBriefsCalloutPreferences)
        }
    }

    override fun render(state: CreatorDebugPresenter.State) {
        // Any other State leaves every view as it was.
        if (state is CreatorDebugPresenter.State.SavedSettings) {
            // A new adapter is built on each SavedSettings render, one row per eligibility state
            // in list order, so spinner position n always shows broadcastEligibilityStates[n].
            eligibilityStatePicker.adapter = ArrayAdapter(
                eligibilityStatePicker.context,
                tv.twitch.android.core.resources.R.layout.twitch_spinner_dropdown_item,
                state.broadcastEligibilityStates.map { it.displayString })
            // Finds the position of the chosen state in the same list the adapter was built from;
            // for example, a chosen state third in the list selects position 2.
            eligibilityStatePicker.setSelection(
                state.broadcastEligibilityStates.indexOf(state.selectedDebugEligibilityState)
            )
            // The listener captures this render's state, so a selected position maps back into the
            // matching list; for example, position 1 pushes broadcastEligibilityStates[1].
            eligibilityStatePicker.setOnSelectedListener(object :
                AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>, view: View?, position: Int, id: Long
                ) {
                    pushEvent(Event.DebugEligibilityStateSelected(state.broadcastEligibilityStates[position]))
                }

                // Clearing the selection pushes no event.
                override fun onNothingSelected(parent: AdapterView<*>) {
                }
            })
            // If this value differs from the switch's current state, setting it triggers the
            // checked-change listener set in init, which pushes ShowIngestTestDebugToastsToggled
            // with the same value.
            showIngestDebugToasts.isChecked = state.showIngestDebugToastsEnabled
        }
    }
}
