/*
 * Shows an inline mature-content label, or an error version with a warning icon and a dismiss
 * button, and fades it in or out as the presenter's State asks. Taps on the dismiss button and on
 * the rest of the view are sent to the presenter as DisclosureDismissed and DisclosureClicked.
 * Both showing branches use maybeFadeInDisclosure. A fade runs only when the state's shouldAnimate
 * flag is set, and fades in both directions share one start delay.
 */
package tv.twitch.android.shared.mature.content.disclosure

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.shared.mature.content.R
import tv.twitch.android.shared.ui.elements.AnimationUtil
import tv.twitch.android.core.strings.R as StringsR

class MatureContentDisclosureViewDelegate(context: Context) : RxViewDelegate<MatureContentDisclosurePresenter.State, MatureContentDisclosurePresenter.Event.View>(
    LayoutInflater.from(context).inflate(R.layout.mature_content_disclosure, null, true)
) {
    private val warningIcon: ImageView = contentView.findViewById(R.id.warning_icon)
    private val matureLabel: TextView = contentView.findViewById(R.id.label_text)
    private val dismissButton: ImageView = contentView.findViewById(R.id.dismiss_button)

    companion object {
        // This is the start delay in milliseconds, shared by fade-in and fade-out.
        private const val DISCLOSURE_DELAY_MS: Long = 330
    }

    init {
        dismissButton.setOnClickListener { eventDispatcher.pushEvent(MatureContentDisclosurePresenter.Event.View.DisclosureDismissed) }
        // A tap on the dismiss button is handled by that button's own listener, so it yields
        // DisclosureDismissed rather than DisclosureClicked.
        contentView.setOnClickListener { eventDispatcher.pushEvent(MatureContentDisclosurePresenter.Event.View.DisclosureClicked) }
    }

    override fun render(state: MatureContentDisclosurePresenter.State) {
        if (state is MatureContentDisclosurePresenter.State.Showing.MatureContent) {
            warningIcon.visibility = View.GONE
            matureLabel.text = context.getText(StringsR.string.ccl_disclosure_label)
            dismissButton.visibility = View.GONE
            maybeFadeInDisclosure(state.shouldAnimate)
        } else if (state is MatureContentDisclosurePresenter.State.Showing.Error) {
            warningIcon.visibility = View.VISIBLE
            matureLabel.text = context.getText(StringsR.string.ccl_disclosure_label_error)
            dismissButton.visibility = View.VISIBLE
            maybeFadeInDisclosure(state.shouldAnimate)
        } else if (state is MatureContentDisclosurePresenter.State.NotShowing && state.shouldAnimate) {
            AnimationUtil.fadeOut(contentView, startDelay = DISCLOSURE_DELAY_MS)
        }
    }

    private fun maybeFadeInDisclosure(shouldAnimate: Boolean) {
        // When shouldAnimate is false, the label, icon and button still update at once, just with
        // no fade.
        if (shouldAnimate) {
            AnimationUtil.fadeIn(contentView, startDelay = DISCLOSURE_DELAY_MS)
        }
    }
}
