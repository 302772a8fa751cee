/*
 * Renders either email verified state onto one inflated layout. Both states set the title and
 * subtitle, and each reveals a different action button. A click on either button pushes the same
 * ActionButtonClicked event to the subscribed presenter.
 */
package tv.twitch.android.shared.email.verified

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.shared.email.R
import tv.twitch.android.shared.email.verified.EmailVerifiedState.VerifiedInitialized
import tv.twitch.android.shared.email.verified.EmailVerifiedState.VerifiedSuccessfullyInitialized
import tv.twitch.android.shared.email.verified.EmailVerifiedViewState.ActionButtonClicked

class EmailVerifiedViewDelegate(context: Context, contentView: View) :
    RxViewDelegate<EmailVerifiedState, EmailVerifiedViewState>(context, contentView) {

    private val titleView = findView<TextView>(R.id.email_verified_title)
    private val subTitleView = findView<TextView>(R.id.email_verified_sub_title)

    /**
     * Inflates with attachToRoot false, so the fragment can return this view itself, while the
     * container only supplies layout parameters.
     */
    constructor(context: Context, container: ViewGroup?) : this(
        context,
        LayoutInflater.from(context).inflate(R.layout.email_verified_view, container, false)
    )

    override fun render(state: EmailVerifiedState) {
        when (state) {
            is VerifiedInitialized -> setUpUi(state.title, state.subTitle, R.id.change_email_button)
            is VerifiedSuccessfullyInitialized -> setUpUi(state.title, state.subTitle, R.id.done_button)
        }
    }

    private fun setUpUi(title: String, subTitle: CharSequence?, buttonId: Int) {
        titleView.text = title

        // A null subtitle sets the view to GONE. A non-null subtitle only sets the text and leaves
        // the visibility as it was.
        subTitle?.let { subTitleView.text = it } ?: run { subTitleView.visibility = View.GONE }

        val actionButton = findView<TextView>(buttonId)
        // Only the button chosen by the state is made visible and wired, and the other button is
        // left untouched.
        actionButton.visibility = View.VISIBLE
        actionButton.setOnClickListener { pushEvent(ActionButtonClicked) }
    }
}
