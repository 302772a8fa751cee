/*
 * Fills one shared error layout for two Turbo screens and returns its root view: a generic failure
 * with a retry button, and an ineligibility notice with a close button. Each public bind overload
 * picks the strings, the icon and the button's event, then hands them to the private bind, which
 * writes them into the views. The close icon's listener is set once at construction. The main
 * button's listener is replaced on every bind, so it sends the event of the latest state.
 * setupDialogOrFullPage can only hide the close icon and never shows it again.
 */
package tv.twitch.android.shared.turbo.view

import android.view.View

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.resources.R.drawable
import tv.twitch.android.core.strings.R.string
import tv.twitch.android.shared.turbo.TurboSubscriptionPresenter
import tv.twitch.android.shared.turbo.databinding.TurboErrorViewBinding

class TurboErrorViewBinder(
    private val viewBinding: TurboErrorViewBinding,
    private val eventDispatcher: EventDispatcher<TurboSubscriptionPresenter.Event.View>
) {

    init {
        // Whichever state was bound last, the close icon always sends CloseButtonClicked.
        viewBinding.turboCloseIcon.setOnClickListener {
            eventDispatcher.pushEvent(TurboSubscriptionPresenter.Event.View.CloseButtonClicked)
        }
    }

    fun bind(state: TurboSubscriptionPresenter.State.Error): View {
        bind(
            title = string.generic_something_went_wrong,
            text = string.try_refresh,
            icon = drawable.spot_phone_upset,
            buttonText = string.retry,
            eventOnButtonClick = TurboSubscriptionPresenter.Event.View.ErrorRetryButtonClicked,
            isDialogView = state.isDialogView
        )
        return viewBinding.root
    }

    fun bind(state: TurboSubscriptionPresenter.State.Ineligible): View {
        bind(
            title = string.turbo_ineligible_title,
            text = null,
            icon = drawable.glow_turbo,
            buttonText = string.close,
            eventOnButtonClick = TurboSubscriptionPresenter.Event.View.CloseButtonClicked,
            isDialogView = state.isDialogView
        )
        return viewBinding.root
    }

    private fun bind(
        @StringRes title: Int,
        @StringRes text: Int?,
        @DrawableRes icon: Int,
        @StringRes buttonText: Int,
        eventOnButtonClick: TurboSubscriptionPresenter.Event.View,
        isDialogView: Boolean
    ) {
        viewBinding.apply {
            errorTitle.text = root.context.getString(title)
            errorRetryText.apply {
                // A null text hides the secondary line with GONE, so it takes no space; the
                // ineligible state relies on this. A non-null text sets the line and makes it
                // visible again, which matters when an earlier bind hid it.
                text?.let { this.text = root.context.getString(it); visibility = View.VISIBLE } ?: run { visibility = View.GONE }
            }
            errorIcon.setImageResource(icon)
            errorRetryButton.apply {
                this.text = context.getString(buttonText)
                // Setting the listener again replaces the one from the previous bind, so retry and
                // close never both fire.
                setOnClickListener {
                    eventDispatcher.pushEvent(eventOnButtonClick)
                }
            }
        }
    }

    fun setupDialogOrFullPage(isDialogView: Boolean) {
        if(!isDialogView) {
            viewBinding.turboCloseIcon.visibility = View.GONE
        }
    }
}
