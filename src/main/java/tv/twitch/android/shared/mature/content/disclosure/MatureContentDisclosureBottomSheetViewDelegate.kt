/*
 * Inflates the mature-content disclosure bottom sheet and fills its title, body and settings
 * button from the presenter's State. Taps on the close and settings buttons go out as Dismiss and
 * ManageSettings events for the presenter to handle. render acts only on the MatureContent and
 * Error states, and any other state leaves the views as they are.
 */
package tv.twitch.android.shared.mature.content.disclosure

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.ui.kit.principles.typography.TitleSmall
import tv.twitch.android.shared.mature.content.R
import tv.twitch.android.core.strings.R as StringsR

class MatureContentDisclosureBottomSheetViewDelegate(context: Context) : RxViewDelegate<MatureContentDisclosureBottomSheetPresenter.State, MatureContentDisclosureBottomSheetViewDelegate.Event>(
    LayoutInflater.from(context).inflate(R.layout.mature_content_disclosure_bottom_sheet, null, false)
) {
    private val titleText: TextView = contentView.findViewById(R.id.bottom_sheet_disclosure_title)
    private val bodyText: TextView = contentView.findViewById(R.id.bottom_sheet_disclosure_body)
    private val settingsButton: TitleSmall = contentView.findViewById(R.id.bottom_sheet_disclosure_settings)
    private val closeButton: TitleSmall = contentView.findViewById(R.id.bottom_sheet_disclosure_close)

    sealed class Event : ViewDelegateEvent {
        data object ManageSettings : Event()
        data object Dismiss : Event()
    }

    init {
        // The listeners are set once at construction, so each tap pushes one event for as long as
        // this delegate lives.
        closeButton.setOnClickListener { pushEvent(Event.Dismiss) }
        settingsButton.setOnClickListener { pushEvent(Event.ManageSettings) }
    }

    override fun render(state: MatureContentDisclosureBottomSheetPresenter.State) {
        if (state is MatureContentDisclosureBottomSheetPresenter.State.MatureContent) {
            // A null channelName picks the fallback string, which takes no format argument;
            // otherwise the name fills the string's placeholder.
            titleText.text = if (state.channelName != null) context.getString(StringsR.string.ccl_stopsign_desc, state.channelName) else context.getString(StringsR.string.ccl_stopsign_desc_fallback)
            bodyText.text = context.getString(StringsR.string.ccl_stopsign_labels, state.contentTagsString)
            // The body is made visible here because the Error branch hides it; without this, a
            // MatureContent render after an Error would leave the body hidden.
            bodyText.visibility = View.VISIBLE
            settingsButton.visibilityForBoolean(state.shouldShowManageSettings)
        } else if (state is MatureContentDisclosureBottomSheetPresenter.State.Error) {
            titleText.text = if (state.channelName != null) context.getString(StringsR.string.ccl_bottom_sheet_mature_error_title, state.channelName) else context.getString(StringsR.string.ccl_bottom_sheet_mature_error_title_fallback)
            // The error layout shows only the title, and GONE also frees the body's space.
            bodyText.visibility = View.GONE
        }
    }
}
