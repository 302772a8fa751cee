/*
 * Inflates the KFTC layout and fills its two TextViews: bind puts the prepared content and footer
 * text in place, adds extra line spacing for the Settings style, and makes the footer's clickable
 * spans respond to taps. Instances come only from Factory, which inflates without a parent.
 */
package tv.twitch.android.shared.legal.kftc

import android.content.Context
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate
import tv.twitch.android.shared.legal.R

// KFTC (Korean Fair Trade Commission) view delegate.
class KftcViewDelegate private constructor(context: Context, view: View) : BaseViewDelegate(context, view) {
    private val content: TextView = view.findViewById(R.id.kftc_content)
    private val footer: TextView = view.findViewById(R.id.kftc_footer)

    /**
     * With a null container and attachToRoot false, the inflated view is not added to any parent,
     * so the caller attaches it.
     */
    private constructor(context: Context, container: ViewGroup? = null) : this(
        context,
        LayoutInflater.from(context).inflate(R.layout.kftc_view, container, false)
    )

    fun bind(contentText: CharSequence, footerText: CharSequence, isSettings: Boolean) {
        if (isSettings) {
            content.setLineSpacing(0f, LINE_SPACING_MULTIPLIER)
        }
        content.text = contentText
        // Without LinkMovementMethod the footer's clickable spans would be drawn but taps would
        // not reach them.
        footer.movementMethod = LinkMovementMethod.getInstance()
        footer.text = footerText
    }

    companion object {
        private const val LINE_SPACING_MULTIPLIER = 1.2f
    }

    class Factory @Inject constructor() {
        fun create(context: Context) = KftcViewDelegate(context)
    }
}
