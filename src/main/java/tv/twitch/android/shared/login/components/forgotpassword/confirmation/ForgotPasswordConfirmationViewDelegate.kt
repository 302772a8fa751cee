/*
 * Wraps the inflated confirmation layout. Its four text views are looked up once, when the
 * delegate is built. bind fills the account line and the optional note, and the two setters
 * forward button clicks to the presenter's lambdas.
 */
package tv.twitch.android.shared.login.components.forgotpassword.confirmation

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate
import tv.twitch.android.shared.login.components.R

/**
 * Tells which account the reset was sent for; Done leaves the flow and Start over begins it again.
 */
class ForgotPasswordConfirmationViewDelegate(context: Context, root: View) : BaseViewDelegate(context, root) {

    /**
     * These lookups run in the constructor, so root must be a layout that has all four ids.
     */
    private val description: TextView = root.findViewById(R.id.confirmation_description)
    private val additionalNote: TextView = root.findViewById(R.id.additional_note)
    private val done: TextView = root.findViewById(R.id.done)
    private val startOver: TextView = root.findViewById(R.id.start_over)

    /**
     * A null note hides the note view.
     */
    fun bind(accountDescription: CharSequence, note: CharSequence?) {
        description.text = accountDescription
        additionalNote.text = note
        // GONE also frees the note's space in the layout, so no empty gap is left under the
        // description.
        additionalNote.visibility = if (note == null) View.GONE else View.VISIBLE
    }

    fun setDoneListener(onClick: () -> Unit) {
        // Each call replaces the button's earlier listener, so only the last lambda set runs.
        done.setOnClickListener { onClick() }
    }

    fun setStartOverListener(onClick: () -> Unit) {
        startOver.setOnClickListener { onClick() }
    }

    companion object {
        fun create(inflater: LayoutInflater, container: ViewGroup?): ForgotPasswordConfirmationViewDelegate {
            // attachToRoot is false, so container only supplies layout parameters. The caller
            // returns the view to be added.
            val root = inflater.inflate(R.layout.forgot_password_confirm, container, false)
            return ForgotPasswordConfirmationViewDelegate(inflater.context, root)
        }
    }
}
