/*
 * Wraps the inflated contact-support layout and holds its description text and its button. The
 * constructor fills the description with the default HTML string as styled text.
 * setTextFromPrivileged swaps in the privileged variant, and setListener forwards button clicks to
 * a callback that takes no arguments. Instances come from create, which inflates the layout.
 */
package tv.twitch.android.shared.login.components.contactsupport

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate
import tv.twitch.android.shared.login.components.R
import tv.twitch.android.util.toHtmlSpanned
import tv.twitch.android.core.strings.R as StringsR

class ContactSupportViewDelegate(context: Context, root: View) : BaseViewDelegate(context, root) {

    private val contactSupportText: TextView = root.findViewById(R.id.contact_support_description)
    private val contactSupportButton: TextView = root.findViewById(R.id.contact_support_button)

    init {
        contactSupportText.text = context.getString(StringsR.string.contact_support_description).toHtmlSpanned()
    }

    companion object {
        fun create(inflater: LayoutInflater, container: ViewGroup?): ContactSupportViewDelegate {
            // attachToRoot is false, so the view is not added to container; the fragment returns
            // it from onCreateView instead.
            val root = inflater.inflate(R.layout.contact_support, container, false)
            return ContactSupportViewDelegate(inflater.context, root)
        }
    }

    fun setTextFromPrivileged() {
        contactSupportText.text = context.getString(StringsR.string.contact_support_description_privileged).toHtmlSpanned()
    }

    fun setListener(listener: () -> Unit) {
        contactSupportButton.setOnClickListener { listener() }
    }
}
