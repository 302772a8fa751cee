/*
 * Renders the whisper thread settings bottom sheet and turns row taps into events. `render` passes
 * the muted flag, blocked flag and whitelist date to `configureOptions`, which rebinds every row
 * each time. Mute and block rows switch their title and event by state, and the disable-access row
 * appears only for certain dates. Archive asks for confirmation in a dialog before emitting its
 * event.
 */
package tv.twitch.android.feature.social.settings

import android.app.AlertDialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import java.util.Date
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.strings.R as StringsR
import tv.twitch.android.feature.social.R
import tv.twitch.android.shared.ui.elements.bottomsheet.InteractiveRowView
import tv.twitch.android.util.CoreDateUtil

/**
 * Takes an already inflated root; `create` is the path that inflates the layout.
 */
class BottomSheetWhisperSettingsViewDelegate(context: Context, root: View) :
    RxViewDelegate<WhisperSettingsDialogPresenter.State, BottomSheetWhisperSettingsViewDelegate.Event>(context, root) {

    sealed class Event : ViewDelegateEvent {
        object PrivacySettingsClicked : Event()
        object MuteClicked : Event()
        object UnmuteClicked : Event()
        object BlockClicked : Event()
        object UnblockClicked : Event()
        object ArchiveClicked : Event()
        object ReportClicked : Event()
        object DisableAccessClicked : Event()
    }

    companion object {
        fun create(context: Context, root: ViewGroup?): BottomSheetWhisperSettingsViewDelegate {
            val view =
                LayoutInflater.from(context).inflate(R.layout.whisper_settings_bottomsheet, root, false)
            return BottomSheetWhisperSettingsViewDelegate(context, view)
        }
    }

    /**
     * Rows are looked up once at construction; because these properties are non-null, a missing id
     * fails here.
     */
    private val privacySettingsText: InteractiveRowView = root.findViewById(R.id.privacy_settings_text)
    private val ignoreText: InteractiveRowView = root.findViewById(R.id.ignore_text)
    private val archiveText: InteractiveRowView = root.findViewById(R.id.archive_text)
    private val muteText: InteractiveRowView = root.findViewById(R.id.mute_text)
    private val reportText: InteractiveRowView = root.findViewById(R.id.report_text)
    private val disableWhisperText: InteractiveRowView = root.findViewById(R.id.disable_whisper_access_text)

    override fun render(state: WhisperSettingsDialogPresenter.State) {
        configureOptions(state.isMuted, state.isBlocked, state.whiteListedUntilDate)
    }

    /**
     * Every listener is replaced on each call, so only the events matching the latest state are
     * emitted.
     */
    fun configureOptions(isMuted: Boolean, isBlocked: Boolean, whiteListedUntil: Date?) {
        privacySettingsText.setOnClickListener {
            pushEvent(Event.PrivacySettingsClicked)
        }
        // For example, `isMuted = true` shows "enable notifications" and emits `UnmuteClicked`,
        // while false shows "disable notifications" and emits `MuteClicked`.
        if (isMuted) {
            muteText.setTitle(context.getString(StringsR.string.enable_notifications))
            muteText.setOnClickListener {
                pushEvent(Event.UnmuteClicked)
            }
        } else {
            muteText.setTitle(context.getString(StringsR.string.disable_notifications))
            muteText.setOnClickListener {
                pushEvent(Event.MuteClicked)
            }
        }
        // The same toggle for blocking: a blocked user gets the unblock title and
        // `UnblockClicked`, otherwise block and `BlockClicked`.
        if (isBlocked) {
            ignoreText.setTitle(context.getString(StringsR.string.chat_unblock))

            ignoreText.setOnClickListener {
                pushEvent(Event.UnblockClicked)
            }
        } else {
            ignoreText.setTitle(context.getString(StringsR.string.chat_block))
            ignoreText.setOnClickListener {
                pushEvent(Event.BlockClicked)
            }
        }
        // Reset to hidden on every call, so a row shown by an earlier render does not persist.
        disableWhisperText.visibility = View.GONE
        whiteListedUntil?.let { date ->
            if (CoreDateUtil().daysBetweenTodayAnd(date) < 0) {
                disableWhisperText.visibility = View.VISIBLE
                disableWhisperText.setOnClickListener {
                    pushEvent(Event.DisableAccessClicked)
                }
            }
        }
        // `ArchiveClicked` is pushed only from the positive button. The negative button and
        // cancelling just close the dialog.
        archiveText.setOnClickListener {
            AlertDialog.Builder(context)
                .setCancelable(true)
                .setMessage(StringsR.string.whispers_hide_confirmation)
                .setPositiveButton(context.getString(StringsR.string.yes_prompt)) { _, _ ->
                    pushEvent(Event.ArchiveClicked)
                }
                .setNegativeButton(context.getString(StringsR.string.no_prompt), null)
                .show()
        }
        reportText.setOnClickListener {
            pushEvent(Event.ReportClicked)
        }
    }
}
