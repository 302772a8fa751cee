/*
 * Builds the overflow bottom sheet on the profile card, with report, whisper, share and dismiss
 * actions. create inflates the layout, and the constructor looks up the four buttons once. Each
 * button click becomes a matching Event through pushEvent from the base class. render changes only
 * the report and whisper labels, filling in the channel name; share and dismiss keep the text from
 * the layout.
 */
package tv.twitch.android.feature.profile.profilecard

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.core.strings.R as StringsR
import tv.twitch.android.feature.profile.R

class ProfileOverflowBottomActionViewDelegate(context: Context, root: View) : RxViewDelegate<ProfileOverflowBottomActionViewDelegate.State, ProfileOverflowBottomActionViewDelegate.Event>(context, root) {
    /**
     * The only input render uses; both formatted labels take channelName as their single argument.
     */
    data class State(val channelName: String) : ViewDelegateState

    /**
     * Each clickable row and its label are separate views: listeners go on the rows, and text goes
     * on the label TextViews.
     */
    private val reportButton: View = root.findViewById(R.id.report)
    private val reportText: TextView = root.findViewById(R.id.report_text)
    private val whisperButton: View = root.findViewById(R.id.whisper)
    private val whisperText: TextView = root.findViewById(R.id.whisper_text)
    private val shareButton: View = root.findViewById(R.id.share)
    private val dismissButton: View = root.findViewById(R.id.dismiss_button)

    sealed class Event : ViewDelegateEvent {
        object ReportClicked : Event()
        object WhisperClicked : Event()
        object ShareClicked : Event()
        object DismissClicked : Event()
    }

    /**
     * Listeners are attached once at construction, so clicks emit events even before the first
     * render call.
     */
    init {
        reportButton.setOnClickListener { pushEvent(Event.ReportClicked) }
        whisperButton.setOnClickListener { pushEvent(Event.WhisperClicked) }
        shareButton.setOnClickListener { pushEvent(Event.ShareClicked) }
        dismissButton.setOnClickListener { pushEvent(Event.DismissClicked) }
    }

    override fun render(state: State) {
        reportText.text = context.getString(StringsR.string.report_username, state.channelName)
        whisperText.text = context.getString(StringsR.string.whisper_user, state.channelName)
    }

    companion object {
        /**
         * Inflates with a null parent and no attach, so layout_ attributes on the layout's root
         * view are not applied until the view is added to a parent.
         */
        fun create(inflater: LayoutInflater): ProfileOverflowBottomActionViewDelegate {
            val view = inflater.inflate(R.layout.profile_extra_options_bottom_view, null, false)
            return ProfileOverflowBottomActionViewDelegate(inflater.context, view)
        }
    }
}
