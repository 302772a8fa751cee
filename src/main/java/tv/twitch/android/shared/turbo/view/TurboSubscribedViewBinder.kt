/*
 * Renders the status of an active Turbo subscription into a shared layout and returns its root
 * view. bind shows the status line only when the product has a benefit, then branches on the view
 * state. Renewing and canceled show a formatted date in bold, lifetime shows a fixed label, and a
 * pending cancellation turns the cancel button into a spinning button that does nothing when
 * tapped. Only the renewing branch calls renderCancelButton, which offers in-app cancellation for
 * Android subscriptions and otherwise says where to manage the subscription. Views are changed but
 * never reset, so anything a new state does not overwrite keeps the value from the earlier bind.
 */
package tv.twitch.android.shared.turbo.view

import android.view.View

import java.text.DateFormat

import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.strings.R
import tv.twitch.android.shared.subscriptions.pub.models.SubscriptionPlatform
import tv.twitch.android.shared.turbo.TurboSubscriptionPresenter
import tv.twitch.android.shared.turbo.databinding.TurboSubscribedViewBinding
import tv.twitch.android.shared.ui.elements.span.annotation.AnnotationSpanArgType
import tv.twitch.android.shared.ui.elements.span.annotation.AnnotationSpanHelper

class TurboSubscribedViewBinder(
    private val viewBinding: TurboSubscribedViewBinding,
    private val annotationSpanHelper: AnnotationSpanHelper,
    private val eventDispatcher: EventDispatcher<TurboSubscriptionPresenter.Event.View>
) {

    /**
     * The long date format follows the device's locale and settings. It is built once from the
     * root view's context and reused for both renewal and end dates.
     */
    private val dateFormat: DateFormat = android.text.format.DateFormat.getLongDateFormat(viewBinding.root.context)

    init {
        viewBinding.turboCloseIcon.setOnClickListener {
            eventDispatcher.pushEvent(TurboSubscriptionPresenter.Event.View.CloseButtonClicked)
        }
    }

    fun bind(state: TurboSubscriptionPresenter.State.Subscribed): View {
        // This visibility depends only on the benefit and not on the view state, so a branch below
        // may set text on a line that stays hidden.
        viewBinding.turboSubscriptionStatus.visibilityForBoolean(state.product.benefit != null)
        when (val viewState = state.viewState) {
            is TurboSubscriptionPresenter.SubscribedViewState.Renewing -> {
                // Each map key names an annotation inside the string resource, and the text at
                // that annotation gets bold styling; here that is the formatted renewal date.
                viewBinding.turboSubscriptionStatus.text = annotationSpanHelper.createAnnotatedSpannable(
                    R.string.turbo_renews_on,
                    mapOf("renewal_date" to AnnotationSpanArgType.Bold),
                    dateFormat.format(viewState.renewDate)
                )
                renderCancelButton(viewState.subscriptionPlatform)
            }
            is TurboSubscriptionPresenter.SubscribedViewState.Lifetime -> {
                viewBinding.turboSubscriptionStatus.text = viewBinding.root.context.getString(R.string.subscription_status_lifetime)
            }
            is TurboSubscriptionPresenter.SubscribedViewState.CancellationInProgress -> {
                viewBinding.cancelButton.apply {
                    visibility = View.VISIBLE
                    text = context.getString(R.string.turbo_cancel_in_progress)
                    icon = CircularDrawableFactory.createCircularDrawable(context)
                    // Removing the listener drops the cancel click handler left by an earlier
                    // Renewing bind, so tapping during a pending cancellation sends no event.
                    setOnClickListener(null)
                }
            }
            is TurboSubscriptionPresenter.SubscribedViewState.Canceled -> {
                viewBinding.turboSubscriptionStatus.text = annotationSpanHelper.createAnnotatedSpannable(
                    R.string.turbo_canceled_status,
                    mapOf("end_date" to AnnotationSpanArgType.Bold),
                    dateFormat.format(viewState.endDate)
                )
                // Only the cancel button is hidden here; the other-platform note keeps the
                // visibility from the last bind.
                viewBinding.cancelButton.visibility = View.GONE
            }
            // Unknown leaves every view exactly as the previous bind left it.
            TurboSubscriptionPresenter.SubscribedViewState.Unknown -> { /* do nothing */ }
        }
        return viewBinding.root
    }

    fun setupDialogOrFullPage(isDialogView: Boolean) {
        if (!isDialogView) {
            viewBinding.turboCloseIcon.visibility = View.GONE
        }
    }

    private fun renderCancelButton(platform: SubscriptionPlatform) {
        if (platform == SubscriptionPlatform.ANDROID) {
            viewBinding.cancelButton.apply {
                visibility = View.VISIBLE
                text = context.getString(R.string.cancel_subscription)
                // Clearing the icon removes a spinner left on the button by an earlier
                // CancellationInProgress bind.
                icon = null
                setOnClickListener {
                    eventDispatcher.pushEvent(TurboSubscriptionPresenter.Event.View.CancelSubscriptionClicked)
                }
            }
            // Hiding the note keeps a change from a non-Android state to an Android state from
            // showing both the note and the button.
            viewBinding.cancelOnOtherPlatform.visibility = View.GONE
        } else {
            viewBinding.cancelButton.visibility = View.GONE
            viewBinding.cancelOnOtherPlatform.apply {
                visibility = View.VISIBLE
                text = annotationSpanHelper.createAnnotatedSpannable(
                    R.string.turbo_manage_non_android_subscription,
                    mapOf("platform" to AnnotationSpanArgType.Bold),
                    when (platform) {
                        // IOS gets its own label, and any other platform that is not Android is
                        // described as a web browser.
                        SubscriptionPlatform.IOS -> viewBinding.root.context.getString(R.string.ios_device)
                        else -> viewBinding.root.context.getString(R.string.web_browser)
                    }
                )
            }
        }
    }
}
