/*
 * Renders the reset-password-by-phone screen from presenter state. Each render first hides the
 * spinner and the error banner, then shows only what the current state needs. Loading shows the
 * spinner. Error shows the banner container and binds it, using a title resource if there is one
 * and otherwise a server message. The banner delegate is created on first use and added into its
 * container at that time.
 */
package tv.twitch.android.shared.login.components.forgotpassword.phonenumber

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.StringRes
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.shared.login.components.ErrorBannerViewDelegate
import tv.twitch.android.shared.login.components.R
import tv.twitch.android.shared.ui.elements.span.ISpanHelper

class ResetPasswordByPhoneViewDelegate(
    context: Context,
    root: View,
    twitchUrlSpanHelper: ISpanHelper
) : RxViewDelegate<ResetPasswordByPhonePresenter.State, ResetPasswordByPhonePresenter.Event.ViewEvent>(context, root) {

    private val errorBannerContainer: FrameLayout = root.findViewById(R.id.error_banner_container)
    private val loadingSpinner: FrameLayout = root.findViewById(R.id.loading_spinner)

    /**
     * Lazy, so the banner view is built and added to the container on first access only; later
     * errors rebind the same instance rather than adding another view.
     */
    private val errorBannerViewDelegate by lazy {
        ErrorBannerViewDelegate(context, twitchUrlSpanHelper).also {
            errorBannerContainer.addView(it.contentView)
        }
    }

    override fun render(state: ResetPasswordByPhonePresenter.State) {
        // Resetting both views before the when means a move from Loading to Error or Init never
        // leaves a stale spinner or banner visible.
        loadingSpinner.visibility = View.GONE
        errorBannerContainer.visibility = View.GONE

        when (state) {
            is ResetPasswordByPhonePresenter.State.Loading -> {
                loadingSpinner.visibility = View.VISIBLE
            }
            is ResetPasswordByPhonePresenter.State.Error -> showError(
                state.titleResId,
                state.subtitleResId,
                state.hasLink,
                state.errorText
            )
            is ResetPasswordByPhonePresenter.State.Init -> {
                // Do nothing
            }
        }
    }

    private fun showError(@StringRes title: Int?, @StringRes subtitle: Int?, hasLink: Boolean, serverMessage: String?) {
        errorBannerContainer.visibility = View.VISIBLE
        // A non-null title wins, and the subtitle and link flag apply only with it; with no title
        // the server message is bound with no subtitle, and with neither nothing is bound.
        title?.let { errorBannerViewDelegate.bindErrorBanner(it, subtitle, hasLink) }
            ?: run {
                serverMessage?.let { errorBannerViewDelegate.bindErrorBanner(it, null) }
            }
    }
}
