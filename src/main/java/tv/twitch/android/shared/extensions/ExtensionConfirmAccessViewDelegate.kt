/*
 * Inflates the confirm-access panel and forwards taps on its accept and decline buttons to
 * callbacks supplied through bindButtons.
 */
package tv.twitch.android.shared.extensions

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate

class ExtensionConfirmAccessViewDelegate(context: Context, root: View) : BaseViewDelegate(context, root) {
    private val acceptButton: TextView = root.findViewById(R.id.accept_button)
    private val declineButton: TextView = root.findViewById(R.id.decline_button)

    /**
     * Each call replaces the listeners previously set on both buttons, so only the latest pair of
     * callbacks runs.
     */
    fun bindButtons(onAcceptClicked: () -> Unit, onDeclineClicked: () -> Unit) {
        acceptButton.setOnClickListener {
            onAcceptClicked()
        }
        declineButton.setOnClickListener {
            onDeclineClicked()
        }
    }

    companion object {
        fun create(context: Context, group: ViewGroup?): ExtensionConfirmAccessViewDelegate {
            // Inflated without attaching to group; the parent only provides layout params.
            val view = LayoutInflater.from(context).inflate(R.layout.panel_extension_confirm_access, group,false)
            return ExtensionConfirmAccessViewDelegate(context, view)
        }
    }
}
