/*
 * Renders presenter states into a Compose view for one page of a subscription pager, and turns
 * user interactions into view events sent back to the presenter. Each render call sets new content
 * on the ComposeView. That content is a loading spinner, a subscribed or not-subscribed product
 * page, or an error screen. Whether anything appears depends on whether this page is the current
 * pager page, and a loaded page also stays visible while an offer purchase is in progress. During
 * a purchase, click callbacks and marquee haptics are suppressed, but marquee page-view tracking
 * events are still pushed.
 */
package tv.twitch.android.shared.subscriptions.iap.meow

import android.content.Context
import android.view.HapticFeedbackConstants
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.fragment.app.FragmentActivity
import tv.twitch.android.core.compose.component.CircularLoading
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.shared.meow.error.MeowError
import tv.twitch.android.shared.subscriptions.iap.meow.component.SubscriptionProductPageUiModel
import tv.twitch.android.shared.subscriptions.iap.meow.component.details.page.SubscribedPage
import tv.twitch.android.shared.subscriptions.iap.meow.component.subs.page.NotSubscribedPage
import tv.twitch.android.shared.subscriptions.pager.SubscriptionPagerPresenter

class MeowSubscriptionProductViewDelegate(
    context: Context,
    val view: ComposeView
) : RxViewDelegate<MeowSubscriptionProductPresenter.State, MeowSubscriptionProductPresenter.Event.View>(
    context,
    view
) {

    companion object {
        /**
         * The activity serves both as the ComposeView's context and as the delegate's context, so
         * callers need only the activity.
         */
        fun create(activity: FragmentActivity): MeowSubscriptionProductViewDelegate {
            val view = ComposeView(context = activity)

            return MeowSubscriptionProductViewDelegate(
                context = activity,
                view = view
            )
        }
    }

    /**
     * Each branch calls setContent with a lambda that captures this state, so the visible UI
     * always reflects the state from the latest render call.
     */
    override fun render(state: MeowSubscriptionProductPresenter.State) {
        when (state) {
            is MeowSubscriptionProductPresenter.State.Loading -> {
                view.setContent {
                    // Pages that are not current show nothing while loading, so only the page in
                    // view gets a spinner.
                    if (state.isCurrentPageInPager) {
                        CircularLoading()
                    }
                }
            }
            is MeowSubscriptionProductPresenter.State.Loaded -> {
                view.setContent {
                    // Each remembered value is seeded from the captured state and then overwritten
                    // on every composition, so it always mirrors the state. For example, with
                    // isCurrentPageInPager false and a non-null offerSkuBeingPurchased the page
                    // stays shown; with isCurrentPageInPager false and no purchase the content is
                    // blank.
                    val showContent = remember {
                        mutableStateOf(
                            state.isCurrentPageInPager || state.offerSkuBeingPurchased != null
                        )
                    }
                    showContent.value =
                        state.isCurrentPageInPager || state.offerSkuBeingPurchased != null

                    // The view style and page model are held in the same remember-then-assign
                    // form, so they also track the captured state.
                    if (showContent.value) {
                        val viewStyle = remember {
                            mutableStateOf(state.viewStyle)
                        }
                        viewStyle.value = state.viewStyle

                        val pageUiModel = remember {
                            mutableStateOf(state.subscriptionProductPageUiModel)
                        }
                        pageUiModel.value = state.subscriptionProductPageUiModel

                        // Clicks are ignored while a purchase is in progress
                        val clickActionsEnabled = remember {
                            // The callbacks read this value when they fire, not when they are
                            // created, so a click is checked against the purchase flag as of the
                            // latest composition.
                            mutableStateOf(state.offerSkuBeingPurchased == null)
                        }
                        clickActionsEnabled.value = state.offerSkuBeingPurchased == null

                        // Toggle and offer clicks use Compose haptics from this local, while the
                        // marquee path calls the View's own performHapticFeedback with the
                        // LONG_PRESS constant.
                        val haptic = LocalHapticFeedback.current
                        // Both page types share this lambda, so marquee auto-scroll haptics stop
                        // during a purchase on either page.
                        val onAutoScrollMarquee = {
                            if (clickActionsEnabled.value) {
                                view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
                            }
                        }

                        // The inner val shadows the outer state holder, which lets the when
                        // branches smart-cast the model to each page type. Any other model type
                        // renders nothing inside the shown content.
                        when (val pageUiModel = pageUiModel.value) {
                            is SubscriptionProductPageUiModel.NotSubscribedPageUiModel -> {
                                // Toggle, offer, terms-of-sale and sign-up callbacks are ignored
                                // during a purchase. Only the toggle and offer callbacks give
                                // haptic feedback, which they do before pushing their event.
                                // Marquee page-view tracking is not gated and is pushed even
                                // mid-purchase.
                                NotSubscribedPage(
                                    viewStyle = viewStyle.value,
                                    pageUiModel = pageUiModel,
                                    onToggleChanged = { isChecked ->
                                        if (clickActionsEnabled.value) {
                                            haptic.performHapticFeedback(
                                                HapticFeedbackType.LongPress
                                            )
                                            eventDispatcher.pushEvent(
                                                MeowSubscriptionProductPresenter.Event.View.PrimeToggled(
                                                    isChecked
                                                )
                                            )
                                        }
                                    },
                                    onOfferClicked = { offerSku ->
                                        if (clickActionsEnabled.value) {
                                            haptic.performHapticFeedback(
                                                HapticFeedbackType.LongPress
                                            )
                                            eventDispatcher.pushEvent(
                                                MeowSubscriptionProductPresenter.Event.View.OfferClicked(
                                                    offerSku
                                                )
                                            )
                                        }
                                    },
                                    onTermsOfSaleClicked = {
                                        if (clickActionsEnabled.value) {
                                            eventDispatcher.pushEvent(
                                                MeowSubscriptionProductPresenter.Event.View.TermsOfSaleClicked
                                            )
                                        }
                                    },
                                    onSignUpClicked = {
                                        if (clickActionsEnabled.value) {
                                            eventDispatcher.pushEvent(
                                                MeowSubscriptionProductPresenter.Event.View.PrimeSignUpClicked
                                            )
                                        }
                                    },
                                    onMarqueePageViewed = { marqueeData ->
                                        eventDispatcher.pushEvent(
                                            MeowSubscriptionProductPresenter.Event.View.MarqueePageViewed(
                                                marqueePageTrackingData = marqueeData
                                            )
                                        )
                                    },
                                    onAutoScrollMarquee = onAutoScrollMarquee
                                )
                            }
                            is SubscriptionProductPageUiModel.SubscribedPageUiModel -> {
                                // The subscribed page receives only the marquee callbacks, so it
                                // produces tracking events but no click events.
                                SubscribedPage(
                                    viewStyle = viewStyle.value,
                                    pageUiModel = pageUiModel,
                                    onMarqueePageViewed = { marqueeData ->
                                        eventDispatcher.pushEvent(
                                            MeowSubscriptionProductPresenter.Event.View.MarqueePageViewed(
                                                marqueePageTrackingData = marqueeData
                                            )
                                        )
                                    },
                                    onAutoScrollMarquee = onAutoScrollMarquee
                                )
                            }
                            else -> {}
                        }
                    }
                }
            }
            is MeowSubscriptionProductPresenter.State.Error -> {
                // Unlike the loaded state, no purchase exception applies here, so the error
                // appears only on the current pager page.
                view.setContent {
                    val showError = remember {
                        mutableStateOf(state.isCurrentPageInPager)
                    }
                    showError.value = state.isCurrentPageInPager

                    if (showError.value) {
                        val viewStyle = remember {
                            mutableStateOf(state.viewStyle)
                        }
                        viewStyle.value = state.viewStyle

                        // Full landscape is true only for the MEOW_LANDSCAPE_FULL and
                        // MEOW_LANDSCAPE_TABLET styles. A retry handler is passed only when the
                        // state has a retry button; it pushes RetryClicked through pushEvent
                        // rather than through eventDispatcher, and it is not gated on any purchase
                        // flag.
                        MeowError(
                            isFullLandscape = viewStyle.value == SubscriptionPagerPresenter.ViewStyle.MEOW_LANDSCAPE_FULL ||
                                viewStyle.value == SubscriptionPagerPresenter.ViewStyle.MEOW_LANDSCAPE_TABLET,
                            onRetryClick = if (state.hasRetryButton) {
                                { pushEvent(MeowSubscriptionProductPresenter.Event.View.RetryClicked) }
                            } else {
                                null
                            }
                        )
                    }
                }
            }
        }
    }
}
