/*
 * Inflates the extension info bottom sheet and turns taps on its details, report and grant-access
 * rows into events. render copies the presenter's Visible state into the grant-access row's
 * visibility and its switch. The grant-access row only flips the switch. The event itself comes
 * from the switch's change listener, which render reinstalls after each checked value it sets.
 */
package tv.twitch.android.shared.extensions

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SwitchCompat
import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent

class ExtensionDetailViewDelegate private constructor(
    context: Context,
    view: View
) : RxViewDelegate<ExtensionDetailDialogPresenter.State, ExtensionDetailViewDelegate.Event>(context, view) {

    private val viewDetailsButton = view.findViewById<View>(R.id.view_details)
    private val grantAccessButton = view.findViewById<View>(R.id.grant_access)
    private val grantAccessSwitch = view.findViewById<SwitchCompat>(R.id.grant_access_toggle)
    private val reportButton = view.findViewById<View>(R.id.report)

    companion object {
        // Inflates with attachToRoot false, so the container only supplies layout params and the
        // caller decides where the root view goes.
        fun create(context: Context, container: ViewGroup?) : ExtensionDetailViewDelegate {
            val inflater = LayoutInflater.from(context)
            val rootView = inflater.inflate(
                R.layout.panel_extension_info_bottom_sheet,
                container, false
            )
            return ExtensionDetailViewDelegate(context, rootView)
        }
    }

    sealed class Event : ViewDelegateEvent {
        object ViewDetailsClicked : Event()
        object ReportClicked : Event()
        object GrantAccessClicked : Event()
    }

    init {
        viewDetailsButton.setOnClickListener {
            pushEvent(Event.ViewDetailsClicked)
        }

        reportButton.setOnClickListener {
            pushEvent(Event.ReportClicked)
        }

        grantAccessButton.setOnClickListener {
            grantAccessSwitch.isChecked = !grantAccessSwitch.isChecked
            // clicking this row toggles the grant access switch
            // which triggers the event in `setHasGrantedAccess`
        }
    }

    override fun render(state: ExtensionDetailDialogPresenter.State) {
        when(state) {
            is ExtensionDetailDialogPresenter.State.Visible -> {
                // withGrantAccessButton only hides the row; the switch's checked state is still
                // applied below either way.
                setGrantAccessButtonVisibility(state.withGrantAccessButton)

                setHasGrantedAccess(state.hasGrantedAccess)
            }

            // Hidden leaves every view untouched, so the views keep whatever the last Visible
            // state set.
            ExtensionDetailDialogPresenter.State.Hidden -> return // no-op
        }
    }

    private fun setGrantAccessButtonVisibility(visible: Boolean) {
        grantAccessButton.visibilityForBoolean(visible)
    }

    private fun setHasGrantedAccess(hasGrantedAccess: Boolean) {
        // Note: Switch change listener must be removed and then re-added to avoid triggering the
        //  listener when setting the initial state.
        grantAccessSwitch.setOnCheckedChangeListener(null)
        grantAccessSwitch.isChecked = hasGrantedAccess
        // The listener ignores the new checked value and pushes the same event for every change,
        // whether it comes from a row tap or from the switch itself. Until the first Visible
        // render no listener exists, so a toggle before then pushes nothing.
        grantAccessSwitch.setOnCheckedChangeListener { _, _ ->
            pushEvent(Event.GrantAccessClicked)
        }
    }
}
