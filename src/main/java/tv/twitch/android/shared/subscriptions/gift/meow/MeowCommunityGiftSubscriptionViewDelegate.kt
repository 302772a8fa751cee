/*
 * Shows the community gift subscription screen inside a ComposeView, driven by presenter state,
 * and turns user taps back into view events. On each state, render swaps in new Compose content: a
 * loading spinner while initializing, the gift page once loaded, or an error view. In the loaded
 * content, remembered mutable states are refreshed from the incoming state. The click callbacks
 * read one of them, so events are only pushed while no gift sku is being purchased. The companion
 * create builds the delegate around a new ComposeView made from the activity.
 */
package tv.twitch.android.shared.subscriptions.gift.meow

import android.content.Context
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.fragment.app.FragmentActivity
import tv.twitch.android.core.compose.component.CircularLoading
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.strings.StringResource
import tv.twitch.android.shared.experiments.ExperimentHelperImpl
import tv.twitch.android.shared.meow.error.MeowError
import tv.twitch.android.shared.subscriptions.gift.meow.MeowCommunityGiftSubscriptionPresenter.Event
import tv.twitch.android.shared.subscriptions.gift.meow.MeowCommunityGiftSubscriptionPresenter.State
import tv.twitch.android.shared.subscriptions.gift.meow.component.communitygift.page.GiftPage
import tv.twitch.android.shared.subscriptions.pager.SubscriptionPagerPresenter

/**
 * Takes presenter State in through render and sends Event.View out through eventDispatcher. The
 * ComposeView is both the root view and the target of every setContent call, and experimentHelper
 * supplies the popular gift bundle.
 */
class MeowCommunityGiftSubscriptionViewDelegate(
    context: Context,
    private val view: ComposeView,
    private val experimentHelper: ExperimentHelperImpl,
) : RxViewDelegate<MeowCommunityGiftSubscriptionPresenter.State, Event.View>(context, view) {

    override fun render(state: State) {
        with(state) {
            when (this) {
                is State.Initialized -> {
                    // Display loading UI instead of error if the presenter is initializing
                    view.setContent {
                        // When the page is not the current pager page, the content is left empty
                        // rather than showing a spinner.
                        if (this.isCurrentPageInPager) {
                            CircularLoading()
                        }
                    }

                }
                is State.Loaded -> {
                    view.setContent {
                        // The gift page is only shown while on the current pager page or while a sku is being purchased
                        val isLoadedForAction = this.isCurrentPageInPager || this.giftSkuBeingPurchased != null
                        // remember runs its initializer only once per composition, so the value is
                        // reassigned on the next line to track the latest state. The same pattern
                        // repeats for the states below.
                        val enableOnClickActions = remember { mutableStateOf(isLoadedForAction) }
                        enableOnClickActions.value = isLoadedForAction

                        if (enableOnClickActions.value) {
                            val displayedGifts = remember { mutableStateOf(this.displayedGifts) }
                            displayedGifts.value = this.displayedGifts

                            // Unlike its neighbours, this state is seeded once and never
                            // overwritten from later states. GiftPage receives the MutableState
                            // object itself rather than a plain value.
                            val isAnonymouslyGifting = remember { mutableStateOf(this.isAnonymousGiftOptionSelected) }

                            val viewStyle = remember { mutableStateOf(this.viewStyle) }
                            viewStyle.value = this.viewStyle

                            val giftSkuBeingPurchased = remember { mutableStateOf(this.giftSkuBeingPurchased) }
                            giftSkuBeingPurchased.value = this.giftSkuBeingPurchased

                            // This flag feeds enableToggle and is checked inside every callback,
                            // so it is the single switch that locks the page during a purchase.
                            val isGiftSkuNull = remember { mutableStateOf(this.giftSkuBeingPurchased == null) }
                            isGiftSkuNull.value = this.giftSkuBeingPurchased == null

                            // These four values are remembered without keys, so the first value
                            // seen is kept and later changes in state are not reflected.
                            val paymentsDescriptionText = remember { this.giftDescriptionString }
                            val anonymousOptionText = remember { this.anonymousGiftingString }
                            val allowAnimations = remember { this.allowAnimations }
                            val popularCommunityGiftBundle = remember { experimentHelper.getPopularCommunityGiftBundle() }
                            val haptic = LocalHapticFeedback.current

                            // Click actions are ignored while a gift sku is being purchased
                            GiftPage(
                                viewStyle = viewStyle.value,
                                giftDescriptionString = paymentsDescriptionText,
                                anonymousGiftingString = anonymousOptionText,
                                giftBundleModelList = displayedGifts.value,
                                isAnonymousGift = isAnonymouslyGifting,
                                allowAnimations = allowAnimations,
                                giftSkuBeingPurchased = giftSkuBeingPurchased.value,
                                enableToggle = isGiftSkuNull.value,
                                giftBundleClick = { giftData ->
                                    if (isGiftSkuNull.value) {
                                        // The haptic feedback only fires for a click that is
                                        // accepted, so a tap blocked during a purchase gives no
                                        // feedback.
                                        haptic.performHapticFeedback(HapticFeedbackType.LongPress)
                                        // The bundle's display price string is wrapped as a
                                        // StringResource and sent alongside the clicked gift data.
                                        eventDispatcher.pushEvent(
                                            Event.View.GiftRowClicked(
                                                giftData,
                                                StringResource.fromString(giftData.price.displayPrice)
                                            )
                                        )
                                    }
                                },
                                giftAnonymouslyOptionToggled = {
                                    if (isGiftSkuNull.value) {
                                        // The new toggle value from GiftPage is forwarded to the
                                        // presenter unchanged.
                                        eventDispatcher.pushEvent(Event.View.GiftAnonymouslyOptionToggled(it))
                                    }
                                },
                                popularGiftBundle = popularCommunityGiftBundle,
                                onTermsOfSaleClicked = {
                                    if (isGiftSkuNull.value) {
                                        eventDispatcher.pushEvent(Event.View.TermsOfSaleClicked)
                                    }
                                }
                            )
                        }
                    }
                }
                is State.Error -> {
                    view.setContent {
                        val viewStyle = remember { mutableStateOf(this.viewStyle) }
                        viewStyle.value = this.viewStyle
                        // The landscape error layout is used only for the two landscape styles.
                        // For example, MEOW_LANDSCAPE_TABLET gives true, and any other style gives
                        // false and the portrait error.
                        val landscapeError =
                            viewStyle.value == SubscriptionPagerPresenter.ViewStyle.MEOW_LANDSCAPE_FULL ||
                                    viewStyle.value == SubscriptionPagerPresenter.ViewStyle.MEOW_LANDSCAPE_TABLET
                        MeowError(landscapeError)
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Builds the delegate with a fresh ComposeView tied to the activity's context. That view
         * has no content until render is first called.
         */
        fun create(
            activity: FragmentActivity,
            experimentHelper: ExperimentHelperImpl
        ): MeowCommunityGiftSubscriptionViewDelegate {
            return MeowCommunityGiftSubscriptionViewDelegate(
                activity,
                ComposeView(activity),
                experimentHelper
            )
        }
    }
}
