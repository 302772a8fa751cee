/*
 * Keeps theatre-mode layout choices in an injected SharedPreferences file: the landscape chat
 * mode, three chat-switching shortcut checkboxes, the OneChat position, OneChat onboarding
 * progress, tooltip flags and watch party track picks. Enum-like values are stored as strings or
 * ints and mapped back on every read, with unrecognised strings falling back to a fixed default.
 * The OneChat position and FTUE step each pair a read/write delegate with a Flowable over the same
 * key and default, so direct reads and observers start from the same value. Reset methods clear
 * groups of keys so later reads return the declared defaults.
 */
package tv.twitch.android.shared.preferences

import android.content.Context
import android.content.SharedPreferences
import io.reactivex.Flowable
import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.models.chat.LandscapeChatMode
import tv.twitch.android.models.chat.OneChatFtueStep
import tv.twitch.android.models.chat.OneChatHorizontalPosition
import tv.twitch.android.models.chat.OneChatPosition
import tv.twitch.android.models.chat.OneChatVerticalPresetPosition
import tv.twitch.android.preferences.BooleanDelegate
import tv.twitch.android.preferences.IntDelegate
import tv.twitch.android.preferences.IntFlowable
import tv.twitch.android.preferences.NonNullStringDelegate
import tv.twitch.android.preferences.SharedPreferencesFile
import tv.twitch.android.preferences.StringDelegate
import tv.twitch.android.preferences.StringFlowable

/**
 * Reads and writes go through the named "theatreLayoutPrefs" instance handed to
 * SharedPreferencesFile, not through the app's default preferences.
 */
class TheatreLayoutPreferences @Inject constructor(
    context: Context,
    @Named("theatreLayoutPrefs") sharedPrefs: SharedPreferences
) : SharedPreferencesFile(context, sharedPrefs) {
    companion object {
        private const val ONECHAT_VERTICAL_POSITION_KEY = "pref_onechat_vertical_position"
        private const val ONECHAT_HORIZONTAL_POSITION_KEY = "pref_onechat_horizontal_position"
        private const val ONECHAT_FTUE_CURRENT_STEP_KEY = "pref_onechat_ftue_current_step"
        private const val ONECHAT_TAP_TO_CLOSE_CHAT_KEY = "pref_onechat_tap_to_close_chat"
        private const val ONECHAT_EDUCATION_DIALOG_SHOWN_KEY = "pref_onechat_education_dialog_shown"
        private const val ONECHAT_LEFT_HORIZONTAL_POSITION = "left"
        private const val ONECHAT_RIGHT_HORIZONTAL_POSITION = "right"
        private const val ONECHAT_FTUE_STEP_NOT_STARTED = "not_started"
        private const val ONECHAT_FTUE_STEP_CHAT_MODE_EXPLANATION = "chat_mode_explanation"
        private const val ONECHAT_FTUE_STEP_TAP_TO_EXPAND_CHAT = "tap_to_expand_chat"
        private const val ONECHAT_FTUE_STEP_TAP_TO_CLOSE_CHAT = "tap_to_close_chat"
        private const val ONECHAT_FTUE_STEP_DRAG_AND_DROP_PROMPT = "drag_and_drop_prompt"
        private const val ONECHAT_FTUE_STEP_DRAG_AND_DROP_DURING = "drag_and_drop_during"
        private const val ONECHAT_FTUE_STEP_FTUE_COMPLETE = "one_chat_ftue_complete"
    }

    /**
     * Raw stored mode string; only "Column" and "OneChat" are recognised by the landscapeChatMode
     * getter, and any other stored value reads as Hidden.
     */
    private var landscapeChatModeString by StringDelegate("pref_landscape_chat_mode", "")

    var isVideoExpanded by BooleanDelegate("pref_chat_overlaid", false)

    /**
     * The vertical position is persisted as an int, defaulting to the Bottom preset's percentage;
     * the observer below uses the same key and default, so both agree before anything has been
     * written.
     */
    private var oneChatVerticalPositionInt by IntDelegate(
        ONECHAT_VERTICAL_POSITION_KEY,
        OneChatVerticalPresetPosition.Bottom.percentage
    )
    /**
     * Stored as "left" or "right"; toPosition maps anything except "right" to Left, so the default
     * and any unexpected value both read as Left.
     */
    private var oneChatHorizontalPositionString by NonNullStringDelegate(ONECHAT_HORIZONTAL_POSITION_KEY, ONECHAT_LEFT_HORIZONTAL_POSITION)

    private val oneChatVerticalPositionObserver by IntFlowable(
        ONECHAT_VERTICAL_POSITION_KEY,
        OneChatVerticalPresetPosition.Bottom.percentage
    )

    private val oneChatHorizontalPositionObserver by StringFlowable(ONECHAT_HORIZONTAL_POSITION_KEY, ONECHAT_LEFT_HORIZONTAL_POSITION)

    /**
     * These three flags default to true and decide which modes getChatModesList returns; this one
     * maps to OneChat despite its overlay-based key.
     */
    var chatOverlayChecked by BooleanDelegate(
            "pref_chat_switching_shortcut_chat_overlay_checkbox",
            true
        )

    var columnChatChecked by BooleanDelegate(
            "pref_chat_switching_shortcut_chat_overlay_column_chat",
            true
        )

    var noChatChecked by BooleanDelegate(
            "pref_chat_switching_shortcut_chat_overlay_no_chat",
            true
        )

    var settingsTooltipShown by BooleanDelegate("settings_tooltip_shown", false)

    var chatModeButtonTooltipShown by BooleanDelegate("has_seen_chat_mode_button_tooltip", false)

    var oneChatTapToCloseChatTooltipShown by BooleanDelegate(ONECHAT_TAP_TO_CLOSE_CHAT_KEY, false)

    private var oneChatCurrentFtueStepString by NonNullStringDelegate(ONECHAT_FTUE_CURRENT_STEP_KEY, ONECHAT_FTUE_STEP_NOT_STARTED)

    private val oneChatFtueStepObserver by StringFlowable(ONECHAT_FTUE_CURRENT_STEP_KEY, ONECHAT_FTUE_STEP_NOT_STARTED)

    var oneChatEducationDialogShown by BooleanDelegate(ONECHAT_EDUCATION_DIALOG_SHOWN_KEY, false)

    var subsTooltipShown by BooleanDelegate("pref_meow_subs_shown", false)

    var giftSubsTooltipShown by BooleanDelegate("pref_meow_gift_subs_shown", false)

    /**
     * The watch party track selections are nullable and default to null when nothing has been
     * chosen.
     */
    var selectedWatchPartyAudioTrack by StringDelegate("pref_wp_audio_track", null)

    var selectedWatchPartySubtitleTrack by StringDelegate("pref_wp_subtitle_track", null)

    private val landscapeChatMode: LandscapeChatMode
        get() = when (landscapeChatModeString) {
                "Column" -> LandscapeChatMode.Column
                "OneChat" -> LandscapeChatMode.OneChat
                else -> LandscapeChatMode.Hidden
            }

    fun setLandscapeChatMode(landscapeChatMode: LandscapeChatMode) {
        landscapeChatModeString = landscapeChatMode.value
    }

    // Without OneChat enabled, a stored OneChat mode falls back to column chat
    fun getLandscapeChatMode(isOneChatEnabled: Boolean = false): LandscapeChatMode {
        // The stored OneChat value is left untouched, so a later call with isOneChatEnabled true
        // returns OneChat again.
        if (!isOneChatEnabled && landscapeChatMode == LandscapeChatMode.OneChat) {
            return LandscapeChatMode.Column
        }
        return landscapeChatMode
    }

    /**
     * Modes are always added in the order OneChat, Column, Hidden; with all three checkboxes off
     * the list is empty.
     */
    fun getChatModesList(): List<LandscapeChatMode> {
        val chatModeList = mutableListOf<LandscapeChatMode>()
        if (chatOverlayChecked) {
            chatModeList.add(LandscapeChatMode.OneChat)
        }
        if (columnChatChecked) {
            chatModeList.add(LandscapeChatMode.Column)
        }
        if (noChatChecked) {
            chatModeList.add(LandscapeChatMode.Hidden)
        }
        return chatModeList
    }

    /**
     * The position is split across two keys: reading combines them, and writing stores the
     * vertical value first and then the horizontal one as two separate writes.
     */
    var oneChatPosition: OneChatPosition
        get() {
            return OneChatPosition(
                oneChatVerticalPositionInt,
                oneChatHorizontalPositionString.toPosition()
            )
        }
        set(value) {
            oneChatVerticalPositionInt = value.verticalPosition
            oneChatHorizontalPositionString = getHorizontalPositionSharedPrefValue(
                value.horizontalPosition
            )
        }

    /**
     * combineLatest emits nothing until both key observers have emitted once, then emits a fresh
     * OneChatPosition whenever either side changes, pairing it with the other side's latest value.
     */
    fun oneChatPositionObserver(): Flowable<OneChatPosition> = Flowable.combineLatest(
        oneChatVerticalPositionObserver,
        oneChatHorizontalPositionObserver
    ) { verticalPosition, horizontalPosition ->
        OneChatPosition(verticalPosition, horizontalPosition.toPosition())
    }

    fun setOneChatVerticalPosition(position: Int) {
        oneChatVerticalPositionInt = position
    }

    /**
     * Goes through getHorizontalPositionSharedPrefValue so only "left" or "right" is ever written
     * to this key.
     */
    fun setOneChatHorizontalPosition(position: OneChatHorizontalPosition) {
        oneChatHorizontalPositionString = getHorizontalPositionSharedPrefValue(position)
    }

    /**
     * Exhaustive when without else: adding a new horizontal position fails to compile here until
     * it gets a stored string.
     */
    private fun getHorizontalPositionSharedPrefValue(position: OneChatHorizontalPosition): String {
        return when (position) {
            OneChatHorizontalPosition.Left -> ONECHAT_LEFT_HORIZONTAL_POSITION
            OneChatHorizontalPosition.Right -> ONECHAT_RIGHT_HORIZONTAL_POSITION
        }
    }

    /**
     * The comparison is exact and case-sensitive; for example "Right" or "RIGHT" reads as Left.
     */
    private fun String.toPosition(): OneChatHorizontalPosition {
        return if (this == ONECHAT_RIGHT_HORIZONTAL_POSITION) {
            OneChatHorizontalPosition.Right
        } else {
            OneChatHorizontalPosition.Left
        }
    }

    /**
     * distinctUntilChanged drops repeats after mapping, so two different unrecognised strings in a
     * row, both mapping to NotStarted, yield one emission.
     */
    fun oneChatFtueStepObserver(): Flowable<OneChatFtueStep> =
        oneChatFtueStepObserver.map { it.toFtueStep() }.distinctUntilChanged()

    var oneChatCurrentFtueStep: OneChatFtueStep
        get() = oneChatCurrentFtueStepString.toFtueStep()
        set(value) {
            oneChatCurrentFtueStepString = value.getFtueStepPrefValue()
        }

    /**
     * Clears the onboarding keys so the FTUE step reads as NotStarted and the listed tooltip flags
     * read as false again; the OneChat position and chat mode are kept.
     */
    fun resetOneChatOnboarding() {
        remove(
            listOf(
                ONECHAT_EDUCATION_DIALOG_SHOWN_KEY,
                ONECHAT_FTUE_CURRENT_STEP_KEY,
                ONECHAT_TAP_TO_CLOSE_CHAT_KEY,
                "settings_tooltip_shown",
                "has_seen_chat_mode_button_tooltip"
            )
        )
    }

    /**
     * The key literal here must stay identical to the one on giftSubsTooltipShown, or the reset
     * clears nothing the flag reads.
     */
    fun resetGiftSubsFTUE() {
        remove("pref_meow_gift_subs_shown")
    }

    /**
     * Same pairing rule as above, with the key used by subsTooltipShown.
     */
    fun resetSubsFTUE() {
        remove("pref_meow_subs_shown")
    }

    /**
     * These strings are what is persisted, so changing one makes progress saved under the old
     * string read back as NotStarted.
     */
    private fun OneChatFtueStep.getFtueStepPrefValue(): String {
        return when (this) {
            OneChatFtueStep.NotStarted -> ONECHAT_FTUE_STEP_NOT_STARTED
            OneChatFtueStep.ChatModeExplanation -> ONECHAT_FTUE_STEP_CHAT_MODE_EXPLANATION
            OneChatFtueStep.TapToExpandChat -> ONECHAT_FTUE_STEP_TAP_TO_EXPAND_CHAT
            OneChatFtueStep.TapToCloseChat -> ONECHAT_FTUE_STEP_TAP_TO_CLOSE_CHAT
            OneChatFtueStep.DragAndDropPrompt -> ONECHAT_FTUE_STEP_DRAG_AND_DROP_PROMPT
            OneChatFtueStep.DragAndDropDuring -> ONECHAT_FTUE_STEP_DRAG_AND_DROP_DURING
            OneChatFtueStep.FtueComplete -> ONECHAT_FTUE_STEP_FTUE_COMPLETE
        }
    }

    /**
     * Inverse of getFtueStepPrefValue; the receiver is nullable, and null or any unrecognised
     * string maps to NotStarted, as the explicit not_started case does.
     */
    private fun String?.toFtueStep(): OneChatFtueStep {
        return when (this) {
            ONECHAT_FTUE_STEP_CHAT_MODE_EXPLANATION -> OneChatFtueStep.ChatModeExplanation
            ONECHAT_FTUE_STEP_TAP_TO_EXPAND_CHAT -> OneChatFtueStep.TapToExpandChat
            ONECHAT_FTUE_STEP_TAP_TO_CLOSE_CHAT -> OneChatFtueStep.TapToCloseChat
            ONECHAT_FTUE_STEP_DRAG_AND_DROP_PROMPT -> OneChatFtueStep.DragAndDropPrompt
            ONECHAT_FTUE_STEP_DRAG_AND_DROP_DURING -> OneChatFtueStep.DragAndDropDuring
            ONECHAT_FTUE_STEP_FTUE_COMPLETE -> OneChatFtueStep.FtueComplete
            ONECHAT_FTUE_STEP_NOT_STARTED -> OneChatFtueStep.NotStarted
            else -> OneChatFtueStep.NotStarted
        }
    }
}
