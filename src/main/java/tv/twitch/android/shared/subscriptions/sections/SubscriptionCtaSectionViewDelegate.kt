/*
 * Renders the subscription call-to-action section from presenter state and turns taps into view
 * events through pushEvent. A Loaded state runs a fixed sequence of setup steps: layout
 * guidelines, the multi-month offer tiles, the Prime toggle and prompt, the subscribe and cancel
 * buttons, and the terms-of-sale text. It then moves the section into the container named by the
 * view model and makes it visible. Each step sets only what its config asks for, so a view that a
 * later config leaves unmentioned keeps its state from an earlier render. The terms step reads a
 * visibility that the subscribe step sets, so the two must stay in that order.
 */
package tv.twitch.android.shared.subscriptions.sections

import android.text.Spannable
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import androidx.core.view.updateLayoutParams
import tv.twitch.android.app.core.applyTopMargin
import tv.twitch.android.app.core.removeFromParentAndAddTo
import tv.twitch.android.app.core.setTextAndVisibilityIfValid
import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateContainer
import tv.twitch.android.core.strings.R
import tv.twitch.android.core.resources.R as ResourcesR
import tv.twitch.android.core.ui.kit.resources.R as UiKitR
import tv.twitch.android.core.strings.StringResource
import tv.twitch.android.shared.subscriptions.databinding.SubscriptionCtaSectionBinding
import tv.twitch.android.shared.subscriptions.databinding.SubscriptionOfferSectionBinding
import tv.twitch.android.shared.subscriptions.models.config.CancelButtonConfig
import tv.twitch.android.shared.subscriptions.models.config.OfferSelectorConfig
import tv.twitch.android.shared.subscriptions.models.config.PrimeConfig
import tv.twitch.android.shared.subscriptions.models.config.PrimePromptTextConfig
import tv.twitch.android.shared.subscriptions.pager.SubscriptionPagerPresenter.ViewStyle
import tv.twitch.android.shared.subscriptions.pub.models.GoogleOfferModel
import tv.twitch.android.shared.subscriptions.sections.SubscriptionCtaSectionPresenter.Event
import tv.twitch.android.shared.subscriptions.sections.SubscriptionCtaSectionPresenter.State
import tv.twitch.android.shared.subscriptions.sections.accessibility.SubscriptionsCtaSectionMonthSelectorAccessibilityDelegateCompat
import tv.twitch.android.shared.ui.elements.span.annotation.AnnotationSpanArgType
import tv.twitch.android.shared.ui.elements.span.annotation.AnnotationSpanHelper
import tv.twitch.android.shared.ui.elements.util.TransitionHelper

/**
 * The offer tiles come from offerViewBinding, while the root, guidelines, buttons and texts come
 * from viewBinding. The transition helper is used only when the section changes parent.
 */
class SubscriptionCtaSectionViewDelegate(
    private val viewBinding: SubscriptionCtaSectionBinding,
    private val offerViewBinding: SubscriptionOfferSectionBinding,
    private val transitionHelper: TransitionHelper
) : RxViewDelegate<State, Event.View>(viewBinding.root) {

    /**
     * Links one offer key in product.offerModels to the title, price and selector views of its
     * tile. offerTileContentDescription is the spoken name of the tile, which is later combined
     * with the price.
     */
    private class IntervalOfferViewHolder(
        val offerKey: String,
        val title: TextView,
        val price: TextView,
        val selector: View,
        val offerTileContentDescription: String
    )

    /**
     * Fixed to three tiles, bound in this order by setupOfferSelector. The content description
     * strings are read from context once, when the delegate is built, not on each render.
     */
    private val availableIntervalOfferViewHolders = listOf(
        IntervalOfferViewHolder(
            offerKey = "one_month_offer",
            title = offerViewBinding.oneMonthTitle,
            price = offerViewBinding.oneMonthPrice,
            selector = offerViewBinding.oneMonthSelector,
            offerTileContentDescription = context.getString(R.string.one_month_subscription_tile_content_description)
        ),
        IntervalOfferViewHolder(
            offerKey = "three_months_offer",
            title = offerViewBinding.threeMonthsTitle,
            price = offerViewBinding.threeMonthsPrice,
            selector = offerViewBinding.threeMonthsSelector,
            offerTileContentDescription = context.getString(R.string.three_months_subscription_tile_content_description)
        ),
        IntervalOfferViewHolder(
            offerKey = "six_months_offer",
            title = offerViewBinding.sixMonthsTitle,
            price = offerViewBinding.sixMonthsPrice,
            selector = offerViewBinding.sixMonthsSelector,
            offerTileContentDescription = context.getString(R.string.six_months_subscription_tile_content_description)
        )
    )

    init {
        /**
         * All three selectors share a single delegate instance, so any change to it applies to
         * every tile.
         */
        val monthSelectorAccessibilityDelegateCompat =
            SubscriptionsCtaSectionMonthSelectorAccessibilityDelegateCompat()
        ViewCompat.setAccessibilityDelegate(offerViewBinding.oneMonthSelector, monthSelectorAccessibilityDelegateCompat)
        ViewCompat.setAccessibilityDelegate(offerViewBinding.threeMonthsSelector, monthSelectorAccessibilityDelegateCompat)
        ViewCompat.setAccessibilityDelegate(offerViewBinding.sixMonthsSelector, monthSelectorAccessibilityDelegateCompat)
    }

    /**
     * Init changes nothing, so the section keeps its inflated look until the first Loaded state
     * arrives.
     */
    override fun render(state: State) {
        when (state) {
            is State.Init -> {
                // no-op
            }
            is State.Loaded -> {
                adjustGuidelineForViewStyle(state.viewModel.pagerViewStyle)
                setupOfferSelector(state.viewModel)
                setupPrimeSubAndToggle(state.viewModel.sectionConfig.primeConfig)
                setupSubButtonAndClick(state.viewModel)
                setupCancelButtonAndClick(state.viewModel)
                // Must run after setupSubButtonAndClick, because it shows the terms only when the
                // subscribe button text has been made visible.
                setupTosTextAndClick(state.viewModel.pagerViewStyle)
                // Runs last, so the section is reparented and shown only after all of its content
                // is bound.
                moveToContainerAndShow(state.viewModel)
            }
        }
    }

    /**
     * Padding is set before the move and both the container and the section root are made visible.
     * Without the container step, a hidden container would keep the section out of sight.
     */
    private fun moveToContainerAndShow(viewModel: SubsCtaSectionViewModel) {
        adjustSectionPadding(viewModel.sectionConfig.sectionBottomPaddingResId)
        moveToContainer(viewModel.ctaContainer)
        viewModel.ctaContainer.viewGroup.visibility = View.VISIBLE
        viewBinding.root.visibility = View.VISIBLE
    }

    // If the container that the cta section lives in is not the same as the container passed in the viewModel, remove the cta section from the current container and place it in the new one.
    private fun moveToContainer(container: ViewDelegateContainer) {
        // The parent check means that a render into the same container neither animates nor
        // detaches and re-adds the root. Only a real change of container gets the delayed
        // transition.
        if (viewBinding.root.parent != container.viewGroup) {
            transitionHelper.beginDelayedTransition(viewBinding.root)
            viewBinding.root.removeFromParentAndAddTo(container.viewGroup)
        }
    }

    private fun adjustSectionPadding(sectionBottomPaddingResId: Int) {
        val sectionBottomPadding = context.resources.getDimensionPixelSize(sectionBottomPaddingResId)
        // A resolved padding of 0 leaves the earlier padding in place. For example, if one render
        // applied 16px and the next resolves 0, the root keeps its 16px bottom padding. When
        // padding is applied, the start, top and end padding are reset to 0.
        if (sectionBottomPadding > 0) {
            viewBinding.root.setPadding(0, 0, 0, sectionBottomPadding)
        }
    }

    /**
     * Portrait, half landscape and default styles inset the content by default_margin_large on
     * both sides. The full landscape, tablet and overlay styles set both guidelines to 0, so
     * content starts and ends at the edges.
     */
    private fun adjustGuidelineForViewStyle(viewStyle: ViewStyle) {
        when (viewStyle) {
            ViewStyle.MEOW_PORTRAIT,
            ViewStyle.MEOW_LANDSCAPE_HALF,
            ViewStyle.DEFAULT -> {
                val guideLinePadding = context.resources.getDimensionPixelSize(ResourcesR.dimen.default_margin_large)
                viewBinding.startGuideline.setGuidelineBegin(guideLinePadding)
                viewBinding.endGuideline.setGuidelineEnd(guideLinePadding)
            }
            ViewStyle.MEOW_LANDSCAPE_FULL,
            ViewStyle.MEOW_LANDSCAPE_TABLET,
            ViewStyle.MEOW_PORTRAIT_TABLET,
            ViewStyle.OVERLAY -> {
                viewBinding.startGuideline.setGuidelineBegin(0)
                viewBinding.endGuideline.setGuidelineEnd(0)
            }
        }
    }

    /*
     * Offer Selector
     */
    private fun setupOfferSelector(viewModel: SubsCtaSectionViewModel) {
        val offerSelectorConfig = viewModel.sectionConfig.offerSelectorConfig
        // With multi-month offers off, the tiles are hidden and none is bound, so no OfferClicked
        // event can come from them.
        if (offerSelectorConfig.showMultiMonthOffers) {
            setupOfferSelector(viewModel, offerSelectorConfig)
        } else {
            disableOfferSelector()
        }
    }

    private fun setupOfferSelector(viewModel: SubsCtaSectionViewModel, offerSelectorConfig: OfferSelectorConfig) {
        // The header shows only when a text color is configured. A null textColorRes hides it.
        offerSelectorConfig.textColorRes?.let { color ->
            offerViewBinding.accordionHeaderText.setTextColor(ContextCompat.getColor(offerViewBinding.accordionHeaderText.context, color))
            offerViewBinding.accordionHeaderText.visibility = View.VISIBLE
        } ?: run {
            offerViewBinding.accordionHeaderText.visibility = View.GONE
        }
        // map is used only for its side effects and the resulting list is discarded. Each holder
        // is bound with the same view model and config.
        availableIntervalOfferViewHolders.map { intervalOffer -> bindOfferInterval(intervalOffer, viewModel, offerSelectorConfig) }
        offerViewBinding.selectorBottomSpacer.visibility = View.VISIBLE
    }

    /**
     * Hides the header, the three selector views and the spacer. Titles and prices are not touched
     * here.
     */
    private fun disableOfferSelector() = with(offerViewBinding) {
        accordionHeaderText.visibility = View.GONE
        oneMonthSelector.visibility = View.GONE
        threeMonthsSelector.visibility = View.GONE
        sixMonthsSelector.visibility = View.GONE
        selectorBottomSpacer.visibility = View.GONE
    }

    private fun bindOfferInterval(
        intervalOffer: IntervalOfferViewHolder,
        viewModel: SubsCtaSectionViewModel,
        offerSelectorConfig: OfferSelectorConfig
    ) {
        // A key with no matching model skips its tile entirely. That tile's views keep the
        // visibility and listeners from any earlier render.
        viewModel.product.offerModels[intervalOffer.offerKey]?.let { offerModel ->
            intervalOffer.title.apply {
                // The title is shown only when a text color is configured, and its text is not set
                // here.
                offerSelectorConfig.textColorRes?.let { textColor ->
                    setTextColor(ContextCompat.getColor(context, textColor))
                    visibility = View.VISIBLE
                }
            }
            intervalOffer.price.apply {
                // The model is cast to GoogleOfferModel<*> to read its displayPrice. That price
                // text then decides the price view's text and visibility.
                setTextAndVisibilityIfValid((offerModel as GoogleOfferModel<*>).price.displayPrice)
                offerSelectorConfig.textColorRes?.let { color ->
                    setTextColor(ContextCompat.getColor(context, color))
                }
            }
            intervalOffer.selector.apply {
                // The selector becomes visible only when a background resource is configured.
                // Otherwise its visibility is left as it was.
                offerSelectorConfig.intervalSelectorBackgroundRes?.let { backgroundRes ->
                    background = ContextCompat.getDrawable(intervalOffer.selector.context, backgroundRes)
                    visibility = View.VISIBLE
                }
                // A tile is selected only when Prime is not selected and the tile's model equals
                // selectedOffer. For example, with primeSelected true, no tile is selected even if
                // selectedOffer matches one.
                isSelected = !viewModel.primeSelected && viewModel.selectedOffer == offerModel
                // The listener captures this render's offerModel and is replaced on each render of
                // this tile.
                setOnClickListener { pushEvent(Event.View.OfferClicked(offerModel)) }
                // The spoken description combines the tile's name with its display price, so
                // screen readers hear both.
                contentDescription = intervalOffer.selector.context.getString(
                    R.string.subscription_renewal_tile_content_description,
                    intervalOffer.offerTileContentDescription,
                    offerModel.price.displayPrice
                )
            }
        }
    }

    /*
     * Prime subscription offer/toggle
     */
    private fun setupPrimeSubAndToggle(primeConfig: PrimeConfig) {
        // The toggle, icon and prompt text are each configured on their own, so any of them can be
        // shown without the others.
        setupPrimeToggle(primeConfig.primePromptToggleIsOverlay)
        maybeShowPrimeSubIcon(primeConfig.primePromptTextConfig.primePromptIcon)
        maybeShowPrimeSubPrompt(primeConfig.primePromptTextConfig)
    }

    private fun setupPrimeToggle(toggleIsOverlay: Boolean?) {
        // A null overlay flag means no toggle. Any non-null value shows it, with true or false
        // choosing the overlay look. Each check change emits PrimeToggled with the new state.
        if (toggleIsOverlay == null) {
            viewBinding.primeSubToggle.visibility = View.GONE
        } else {
            viewBinding.primeSubToggle.apply {
                setOverlay(toggleIsOverlay)
                setOnCheckChangedListener { _, isChecked ->
                    pushEvent(Event.View.PrimeToggled(isChecked))
                }
                visibility = View.VISIBLE
            }
        }
    }

    private fun maybeShowPrimeSubIcon(primePromptIcon: Int?) {
        // The drawable is replaced only when an icon is given. Visibility follows whether the
        // resource is null, so a null icon hides the view but keeps the old drawable.
        primePromptIcon?.let {
            viewBinding.primeSubIcon.setImageDrawable(ContextCompat.getDrawable(context, it))
        }
        viewBinding.primeSubIcon.visibilityForBoolean(primePromptIcon != null)
    }

    private fun maybeShowPrimeSubPrompt(primePromptTextConfig: PrimePromptTextConfig) {
        val primePromptText = primePromptTextConfig.primePromptStringRes?.getString(context)
        // Without prompt text the view is hidden and the early return also skips the color, margin
        // and font styling.
        if (primePromptText == null) {
            viewBinding.primeSubText.visibility = View.GONE
            return
        }
        if (primePromptTextConfig.enableSignUpLink) {
            viewBinding.primeSubText.apply {
                // The prompt, a space and the clickable sign-up span are joined into one text.
                // LinkMovementMethod is needed for taps on the span to reach its click listener.
                text = TextUtils.concat(primePromptText, " ", createSignUpLink())
                movementMethod = LinkMovementMethod.getInstance()
            }
        } else {
            viewBinding.primeSubText.text = primePromptText
        }
        adjustPrimeSubForViewStyleAndShow(primePromptTextConfig)
    }

    private fun createSignUpLink(): Spannable {
        val spanHelper = AnnotationSpanHelper(context)
        // The "sign_up" key matches an annotation inside the prompt string resource. Text under
        // that annotation becomes bold and clickable and emits ConnectAmazonClicked.
        val signUpUrlMap = mapOf(
            "sign_up" to
                    AnnotationSpanArgType.BoldClickable(clickListener = { pushEvent(Event.View.ConnectAmazonClicked) })
        )
        return spanHelper.createAnnotatedSpannable(R.string.prime_subscribe_not_connected_prompt_sign_up, signUpUrlMap)
    }

    /**
     * Color, top margin and font are each applied only when configured. A missing value leaves
     * whatever the view already had, and the view is then always made visible.
     */
    private fun adjustPrimeSubForViewStyleAndShow(primePromptTextConfig: PrimePromptTextConfig) {
        viewBinding.primeSubText.apply {
            primePromptTextConfig.primePromptColorRes?.let {
                setTextColor(ContextCompat.getColor(context, it))
            }
            primePromptTextConfig.topMarginRes?.let {
                applyTopMargin(context.resources.getDimensionPixelSize(it))
            }
            primePromptTextConfig.primePromptFontRes?.let {
                typeface = ResourcesCompat.getFont(context, it)
            }
            visibility = View.VISIBLE
        }
    }

    /*
     * Subscribe button
     */
    private fun setupSubButtonAndClick(viewModel: SubsCtaSectionViewModel) {
        // The three subscribed-with-Prime views are shown or hidden together by one flag.
        updateSubscribedWithPrime(viewModel.sectionConfig.primeConfig.showSubscribedWithPrime)
        val buttonText = viewModel.sectionConfig.subscribeButtonConfig.subscribeButtonText?.getString(context)

        viewBinding.apply {
            subscribeButtonIcon.visibilityForBoolean(viewModel.sectionConfig.subscribeButtonConfig.showIcon)
            subscribeButtonText.setTextAndVisibilityIfValid(buttonText)
            viewModel.sectionConfig.subscribeButtonConfig.topMarginResId?.let {
                subscribeButtonText.applyTopMargin(context.resources.getDimensionPixelSize(it))
            }
        }
        // The click listener and the visible background are set only when there is button text.
        // With no text, the background is neither hidden nor given a new listener here.
        if (buttonText != null) {
            setupSubscribeButtonClick(viewModel, buttonText)
        }
    }

    private fun setupSubscribeButtonClick(viewModel: SubsCtaSectionViewModel, buttonText: String) {
        viewBinding.subscribeButtonBackground.apply {
            // primeSelected is captured from this render's view model, so a click reports the
            // Prime choice as of the last render.
            setOnClickListener { pushEvent(Event.View.SubClicked(viewModel.primeSelected)) }
            visibility = View.VISIBLE
            contentDescription = buttonText
        }
    }

    private fun updateSubscribedWithPrime(showSubscribedWithPrime: Boolean) {
        viewBinding.apply {
            subscribedWithPrimeBackground.visibilityForBoolean(showSubscribedWithPrime)
            subscribedWithPrimeIcon.visibilityForBoolean(showSubscribedWithPrime)
            subscribedWithPrimeText.visibilityForBoolean(showSubscribedWithPrime)
        }
    }


    /*
     * Cancellation button
     */
    private fun setupCancelButtonAndClick(viewModel: SubsCtaSectionViewModel) = viewBinding.cancelButton.apply {
        // A null string id gives null text. The cancel button's text and visibility are then
        // decided from that null.
        val cancelButtonText = viewModel.sectionConfig.cancelButtonConfig.cancelButtonStringResId?.let { buttonStringId ->
            StringResource.fromStringId(buttonStringId).getString(context)
        }
        setTextAndVisibilityIfValid(cancelButtonText)
        // The listener is attached even when the button ends up hidden by missing text.
        setOnClickListener { pushEvent(Event.View.CancelSubClicked) }
        // The background and text color change only when configured. Missing values keep the
        // button's current look.
        updateCancelButtonForViewStyle(viewModel.sectionConfig.cancelButtonConfig)
    }

    private fun updateCancelButtonForViewStyle(cancelButtonConfig: CancelButtonConfig) = viewBinding.cancelButton.apply {
        cancelButtonConfig.backgroundResId?.let { setBackgroundResource(it) }
        cancelButtonConfig.textColorResId?.let { textColor -> setTextColor(ContextCompat.getColor(context, textColor)) }
    }

    /*
     * Terms of Sale
     */
    private fun setupTosTextAndClick(pagerViewStyle: ViewStyle) {
        // This reads the visibility set by setTextAndVisibilityIfValid in setupSubButtonAndClick.
        // Terms of sale are shown only alongside a visible subscribe label.
        if (viewBinding.subscribeButtonText.visibility == View.VISIBLE) {
            adjustTosColorAndAlignmentForViewStyle(pagerViewStyle)
            viewBinding.termsOfSaleText.apply {
                // The "terms_of_sale_url" annotation in subscription_legal_notice becomes a bold
                // clickable span that emits TermsOfSaleClicked. LinkMovementMethod lets that span
                // receive taps.
                text = AnnotationSpanHelper(context).createAnnotatedSpannable(
                    R.string.subscription_legal_notice,
                    mapOf(
                        "terms_of_sale_url" to AnnotationSpanArgType.BoldClickable(
                            clickListener = { pushEvent(Event.View.TermsOfSaleClicked) }
                        )
                    )
                )
                movementMethod = LinkMovementMethod.getInstance()
                visibility = View.VISIBLE
            }
        } else {
            viewBinding.termsOfSaleText.visibility = View.GONE
        }
    }

    private fun adjustTosColorAndAlignmentForViewStyle(viewStyle: ViewStyle) {
        // The color comes from getTosTextColorResId for every style. Only the width handling
        // differs between the two groups.
        val textColor = getTosTextColorResId(viewStyle)
        when (viewStyle) {
            // Portrait tablet is grouped with the narrow styles for width here, although the
            // guidelines treat it as edge to edge.
            ViewStyle.MEOW_PORTRAIT,
            ViewStyle.MEOW_LANDSCAPE_HALF,
            ViewStyle.DEFAULT,
            ViewStyle.MEOW_PORTRAIT_TABLET -> {
                viewBinding.termsOfSaleText.apply {
                    setTextColor(ContextCompat.getColor(context, textColor))
                    updateLayoutParams<ViewGroup.LayoutParams> { width = ViewGroup.LayoutParams.WRAP_CONTENT }
                }
            }
            ViewStyle.MEOW_LANDSCAPE_FULL,
            ViewStyle.MEOW_LANDSCAPE_TABLET,
            ViewStyle.OVERLAY -> {
                viewBinding.termsOfSaleText.apply {
                    setTextColor(ContextCompat.getColor(context, textColor))
                    // The full landscape, landscape tablet and overlay styles set the width to 0
                    // instead of wrapping the text.
                    updateLayoutParams<ViewGroup.LayoutParams> { width = 0 }
                }
            }
        }
    }

    @ColorRes
    private fun getTosTextColorResId(viewStyle: ViewStyle): Int {
        // Only OVERLAY uses the hinted grey color, and every other style uses text_alt_2.
        return when (viewStyle) {
            ViewStyle.MEOW_PORTRAIT,
            ViewStyle.MEOW_LANDSCAPE_HALF,
            ViewStyle.DEFAULT,
            ViewStyle.MEOW_LANDSCAPE_FULL,
            ViewStyle.MEOW_LANDSCAPE_TABLET,
            ViewStyle.MEOW_PORTRAIT_TABLET -> ResourcesR.color.text_alt_2
            ViewStyle.OVERLAY -> UiKitR.color.hinted_grey_14
        }
    }
}
