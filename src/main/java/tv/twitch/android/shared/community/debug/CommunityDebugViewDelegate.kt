/*
 * Turns a debug menu of switches and tappable rows into a stream of typed events, and reflects the
 * presenter's state back onto the switches. Each view is looked up once when the delegate is
 * built, and the init block gives it a listener that calls pushEvent, which RxViewDelegate exposes
 * as the event stream. The presenter reads that stream, updates its CommunityDebugPresenter.State
 * and passes it back through render. Only the switches carry state; the plain rows only emit
 * one-shot actions.
 */
package tv.twitch.android.shared.community.debug

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent

/**
 * The primary constructor takes an already inflated root, and findView resolves every id against
 * it. Each id below must therefore exist in whatever layout is passed in.
 */
class CommunityDebugViewDelegate(
    context: Context,
    root: View
) : RxViewDelegate<CommunityDebugPresenter.State, CommunityDebugViewDelegate.Event>(context, root) {
    /**
     * Kotlin runs property initializers and init blocks in source order, so these lookups must
     * stay above the init block that attaches listeners to them.
     */
    private val predictionsDebugSwitch: SwitchCompat = findView(R.id.predictions_switch)
    private val multiOptionsPredictionsDebugSwitch: SwitchCompat = findView(R.id.multi_options_predictions_switch)
    private val highlightDebugSwitch: SwitchCompat = findView(R.id.highlight_switch)
    private val chatSettingsEntrySwitch: SwitchCompat = findView(R.id.chat_settings_entry_switch)
    private val privateCalloutsDebugSwitch: SwitchCompat = findView(R.id.private_callouts_switch)
    private val chatSpammerDebugSwitch: SwitchCompat = findView(R.id.chat_spammer_switch)
    private val fakeFreeformTagsSwitch: SwitchCompat = findView(R.id.fake_freeform_tags_switch)
    /**
     * Text rows and the plain View below act as buttons, so render never touches them.
     */
    private val communityPointsOnboardingReset: TextView = findView(R.id.copo_onboarding_reset)
    private val guestStarDebugSwitch: SwitchCompat = findView(R.id.guest_star_debug_enabled_switch)
    private val userNoticeDebugSwitch: SwitchCompat = findView(R.id.debug_user_notice_switch)
    private val resetGuestStarBetaNotice: TextView = findView(R.id.reset_guest_star_beta_notice)
    private val resetOneChatFtue: TextView = findView(R.id.reset_onechat_ftue)
    private val openWatchStreaksDebugMenu: View = findView(R.id.open_watch_streaks_debug_item)
    private val enableSprigDevelopmentSwitch: SwitchCompat = findView(R.id.sprig_dev_environment_switch)

    /**
     * Switch events carry the new checked value, for example turning the predictions switch on
     * emits PredictionsDebugMenuEnabled(true). Reset and open actions have no payload, so they are
     * singleton objects.
     */
    sealed class Event: ViewDelegateEvent {
        data class PredictionsDebugMenuEnabled(val isEnabled: Boolean) : Event()
        data class MultiOptionsPredictionsDebugMenuEnabled(val isEnabled: Boolean) : Event()
        data class HighlightDebugMenuEnabled(val isEnabled: Boolean) : Event()
        data class ChatSettingsDebugEntryEnabled(val isEnabled: Boolean) : Event()
        data class PrivateCalloutsDebugMenuEnabled(val isEnabled: Boolean) : Event()
        data class ChatSpammerDebugMenuEnabled(val isEnabled: Boolean) : Event()
        data class FakeFreeFormTagsEnabled(val isEnabled: Boolean) : Event()
        // Emitted on every tap, including repeated taps, since there is no state to compare
        // against.
        object ResetCommunityPointsOnboarding : Event()

        data class GuestStarDebugEnabled(val isEnabled: Boolean) : Event()
        data class UserNoticeDebugMenuIsEnabled(val isEnabled: Boolean) : Event()
        object ResetGuestStarBetaNotice : Event()
        object ResetOneChatFTUE : Event()
        object OpenWatchStreaksDebugMenu : Event()
        data class SprigDevelopmentEnabled(val isEnabled: Boolean) : Event()
    }

    /**
     * Listeners are attached once, when the delegate is created; render only changes checked
     * values and never replaces these listeners.
     */
    init {
        predictionsDebugSwitch.setOnCheckedChangeListener { _, isChecked ->
            pushEvent(Event.PredictionsDebugMenuEnabled(isChecked))
        }
        multiOptionsPredictionsDebugSwitch.setOnCheckedChangeListener { _, isChecked ->
            pushEvent(Event.MultiOptionsPredictionsDebugMenuEnabled(isChecked))
        }
        highlightDebugSwitch.setOnCheckedChangeListener { _, isChecked ->
            pushEvent(Event.HighlightDebugMenuEnabled(isChecked))
        }
        chatSettingsEntrySwitch.setOnCheckedChangeListener { _, isChecked ->
            pushEvent(Event.ChatSettingsDebugEntryEnabled(isChecked))
        }
        privateCalloutsDebugSwitch.setOnCheckedChangeListener { _, isChecked ->
            pushEvent(Event.PrivateCalloutsDebugMenuEnabled(isChecked))
        }
        chatSpammerDebugSwitch.setOnCheckedChangeListener { _, isChecked ->
            pushEvent(Event.ChatSpammerDebugMenuEnabled(isChecked))
        }
        fakeFreeformTagsSwitch.setOnCheckedChangeListener { _, isChecked ->
            pushEvent(Event.FakeFreeFormTagsEnabled(isChecked))
        }
        // Click listeners fire on each tap, while the checked-change listeners above fire only
        // when a switch's value actually changes.
        communityPointsOnboardingReset.setOnClickListener {
            pushEvent(Event.ResetCommunityPointsOnboarding)
        }
        guestStarDebugSwitch.setOnCheckedChangeListener { _, isChecked ->
            pushEvent(Event.GuestStarDebugEnabled(isChecked))
        }
        userNoticeDebugSwitch.setOnCheckedChangeListener { _, isChecked ->
            pushEvent(Event.UserNoticeDebugMenuIsEnabled(isChecked))
        }
        resetGuestStarBetaNotice.setOnClickListener {
            pushEvent(Event.ResetGuestStarBetaNotice)
        }
        resetOneChatFtue.setOnClickListener {
            pushEvent(Event.ResetOneChatFTUE)
        }
        openWatchStreaksDebugMenu.setOnClickListener {
            pushEvent(Event.OpenWatchStreaksDebugMenu)
        }
        enableSprigDevelopmentSwitch.setOnCheckedChangeListener { _, isChecked ->
            pushEvent(Event.SprigDevelopmentEnabled(isChecked))
        }
    }

    // Inflates the debug menu layout and attaches it to the given parent, if any.
    constructor(layoutInflater: LayoutInflater, group: ViewGroup?) : this(
        layoutInflater.context,
        layoutInflater.inflate(R.layout.community_debug_menu, group, false).also { group?.addView(it) }
    )

    /**
     * Assigning isChecked goes through CompoundButton.setChecked, which calls the listener from
     * init when the value differs from the current one. For example, if the predictions switch is
     * off and state.isPredictionsDebugEnabled is true, render pushes
     * PredictionsDebugMenuEnabled(true) back onto the event stream. Assigning the same value emits
     * nothing.
     */
    override fun render(state: CommunityDebugPresenter.State) {
        predictionsDebugSwitch.isChecked = state.isPredictionsDebugEnabled
        multiOptionsPredictionsDebugSwitch.isChecked = state.isMultiOptionsPredictionsDebugEnabled
        highlightDebugSwitch.isChecked = state.isHighlightDebugEnabled
        // This switch is bound to the visibility of the chat settings entry and is reported as
        // ChatSettingsDebugEntryEnabled, so its state field and its event have different names.
        chatSettingsEntrySwitch.isChecked = state.isChatSettingsEntryVisible
        privateCalloutsDebugSwitch.isChecked = state.isPrivateCalloutsDebugEnabled
        chatSpammerDebugSwitch.isChecked = state.isChatSpammerDebugEnabled
        fakeFreeformTagsSwitch.isChecked = state.isFakeFreeformTagsEnabled
        guestStarDebugSwitch.isChecked = state.isGuestStarDebugEnabled
        userNoticeDebugSwitch.isChecked = state.isUserNoticeDebugEnabled
        // Any switch added to the layout needs a line here as well as a listener in init;
        // otherwise it keeps whatever position the user last left it in.
        enableSprigDevelopmentSwitch.isChecked = state.isSprigDevelopmentEnabled
    }
}
