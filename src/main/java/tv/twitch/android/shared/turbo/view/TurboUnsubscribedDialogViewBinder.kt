/*
 * Binds the unsubscribed Turbo dialog. It sends taps on the close icon, the benefit summary and
 * the benefit detail to the presenter as events through eventDispatcher, and it plays a staggered
 * entry animation for the three benefit images when the binder is built. bind shows the subscribe
 * button in one of two forms: a disabled processing button, or an enabled price button with a
 * terms-of-sale link. setupBenefitView switches between the summary and detail benefit panels and
 * sizes them from the screen height, the font scale and fillConstraint.
 */
package tv.twitch.android.shared.turbo.view

import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewGroup

import tv.twitch.android.app.core.Display
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.strings.R
import tv.twitch.android.core.strings.StringResource
import tv.twitch.android.shared.turbo.TurboSubscriptionPresenter
import tv.twitch.android.shared.turbo.databinding.TurboUnsubscribedDialogViewBinding
import tv.twitch.android.shared.ui.elements.span.annotation.AnnotationSpanArgType
import tv.twitch.android.shared.ui.elements.span.annotation.AnnotationSpanHelper

class TurboUnsubscribedDialogViewBinder(
    private val viewBinding: TurboUnsubscribedDialogViewBinding,
    private val eventDispatcher: EventDispatcher<TurboSubscriptionPresenter.Event.View>
) {

    init {
        viewBinding.turboCloseIcon.setOnClickListener {
            eventDispatcher.pushEvent(TurboSubscriptionPresenter.Event.View.CloseButtonClicked)
        }
        // This runs once per binder, so the entry animation plays when the dialog is built and not
        // on each bind.
        applyTransformAnimationForBenefitImages()

        // The two containers work as a toggle: a tap on the summary asks to expand, and a tap on
        // the detail asks to collapse. Only setupBenefitView changes which panel is shown.
        viewBinding.turboBenefitsView.turboBenefitSimpleContainer.let {
            it.isClickable = true
            it.setOnClickListener {
                eventDispatcher.pushEvent(TurboSubscriptionPresenter.Event.View.BenefitViewExpanded)
            }
        }
        viewBinding.turboBenefitsDetailView.turboBenefitDetailContainer.let {
            it.isClickable = true
            it.setOnClickListener {
                eventDispatcher.pushEvent(TurboSubscriptionPresenter.Event.View.BenefitViewCollapsed)
            }
        }
    }

    fun bind(state: TurboSubscriptionPresenter.State.Unsubscribed): View {
        with (viewBinding) {
            // While a purchase is processing, the button loses its text, is disabled and shows the
            // factory's circular drawable, with a spoken description in place of the text. The old
            // click listener stays attached but cannot fire while the button is disabled, and
            // termsOfSaleText keeps whatever an earlier bind set.
            if (state.isPurchaseProcessing) {
                turboSubscribeButton.let {
                    it.text = ""
                    it.isEnabled = false
                    it.setIcon(CircularDrawableFactory.createCircularDrawable(it.context))
                    it.contentDescription =
                        it.context.getString(R.string.sub_transaction_processing_subtitle)
                }
            } else {
                turboSubscribeButton.let {
                    // The same StringResource goes out with the purchase event, so the event
                    // carries the exact price text shown on the button.
                    val priceString = StringResource.fromStringId(
                        R.string.turbo_subscribe_button,
                        state.offer.googleOffer.formattedPrice
                    )
                    it.text = priceString.getString(it.context)
                    it.isEnabled = true
                    // This clears the icon and description set while processing, so leaving that
                    // state gives back a plain price button.
                    it.setIcon(null)
                    it.contentDescription = null
                    it.setOnClickListener {
                        eventDispatcher.pushEvent(
                            TurboSubscriptionPresenter.Event.View.PurchaseButtonClicked(priceString)
                        )
                    }
                    with (termsOfSaleText) {
                        // The span marked by KEY_TERMS_OF_SALE_URL becomes bold and clickable, and
                        // LinkMovementMethod is needed for taps on that span to reach its
                        // listener.
                        text = AnnotationSpanHelper(context).createAnnotatedSpannable(
                            R.string.turbo_subscription_terms_of_sale,
                            mapOf(KEY_TERMS_OF_SALE_URL
                                    to AnnotationSpanArgType.BoldClickable(clickListener = { eventDispatcher.pushEvent(
                                TurboSubscriptionPresenter.Event.View.TermsOfSaleClicked)
                            })
                            )
                        )
                        movementMethod = LinkMovementMethod.getInstance()
                        visibility = View.VISIBLE
                    }
                }
            }
            return root
        }
    }

    /**
     * When fillConstraint is true, the root and the shown panel wrap their content. When it is
     * false, the root gets a fixed height based on the screen and the shown panel's height is set
     * to 0.
     */
    fun setupBenefitView(isDetailVisible: Boolean, fillConstraint: Boolean) {
        with(viewBinding) {
            val context = turboBenefitsView.turboBenefitSimpleContainer.context
            val displayMetrics = context.resources.displayMetrics
            val defaultDisplayResolution =
                displayUtil.getResolutionOfDefaultDisplay(context).height
            val fontSize = root.context.resources.configuration.fontScale
            // Wrap content, or the screen height minus a vertical margin
            root.layoutParams.height = if (fillConstraint) {
                ViewGroup.LayoutParams.WRAP_CONTENT
            } else {
                // This is the screen height minus the dp margin in pixels: a 2000 px display at
                // density 2.0 gives 2000 - 24 * 2 = 1952 px.
                defaultDisplayResolution -
                        (MIN_MARGIN_VERTICAL * displayMetrics.density).toInt()
            }
            if (isDetailVisible) {
                turboBenefitsView.turboBenefitSimpleContainer.setVisibility(View.GONE)
                turboBenefitsDetailViewScroll.setVisibility(View.VISIBLE)
                // The detail panel always clips its children, while the summary panel clips them
                // only in the fixed-height layout with a large font.
                root.clipChildren = true
                turboBenefitsDetailViewScroll.layoutParams.height =
                    if (fillConstraint) ViewGroup.LayoutParams.WRAP_CONTENT else 0
            } else {
                // A font scale of 1.15 counts as large and 1.0 does not, since the limit is 1.1
                // inclusive.
                val isLargeFont = fontSize >= LARGE_FONT_SCALE
                turboBenefitsView.turboBenefitSimpleContainer.setVisibility(View.VISIBLE)
                turboBenefitsDetailViewScroll.setVisibility(View.GONE)
                root.clipChildren = (!fillConstraint && isLargeFont)
                // Benefit images are hidden for large fonts in the full page layout
                arrayOf(
                    turboBenefitsView.turboBenefitImageAdFree,
                    turboBenefitsView.turboBenefitImageEmote,
                    turboBenefitsView.turboBenefitImageVod
                ).forEach { it.setVisibility(if (isLargeFont && !fillConstraint) View.GONE else View.VISIBLE) }
                turboBenefitsView.turboBenefitSimpleContainer.layoutParams.height =
                    if (fillConstraint) ViewGroup.LayoutParams.WRAP_CONTENT else 0
            }
        }
    }

    /**
     * This is declared after the init block, so it is not yet set while init runs and init must
     * not use it. setupBenefitView runs on a finished object and can use it.
     */
    private val displayUtil = Display()

    /**
     * Applies a set of transform animations to the turbo benefit images.
     */
    private fun applyTransformAnimationForBenefitImages() {
        // Each image first jumps at once to 1.5x scale, 150 px lower and fully transparent, then
        // slides back up and fades in over 400 ms. The start delay is 10 + 100 * index ms, so the
        // three images start at 10, 110 and 210 ms.
        with(viewBinding.turboBenefitsView) {
            arrayOf(
                turboBenefitImageAdFree,
                turboBenefitImageEmote,
                turboBenefitImageVod
            ).forEachIndexed { index,
                imageView ->
                imageView.animate()
                    .scaleX(SCALE_X)
                    .scaleY(SCALE_Y)
                    .translationY(IMAGE_TRANSLATION_Y)
                    .alpha(INITIALIZED_ALPHA)
                    .setDuration(INSTANT_DELAY)
                    .start()
                imageView.animate()
                    .translationY(NO_IMAGE_TRANSLATION_Y)
                    .setDuration(IMAGE_ANIM_DURATION)
                    .alpha(FINAL_ALPHA)
                    .setStartDelay(FAST_IMAGE_DELAY + (SLOW_IMAGE_DELAY * index))
                    .start()
            }
        }
    }

    companion object {
        private const val INITIALIZED_ALPHA = 0f
        private const val FINAL_ALPHA = 1f
        private const val IMAGE_TRANSLATION_Y = 150f
        private const val NO_IMAGE_TRANSLATION_Y = 0f
        private const val SCALE_X = 1.5f
        private const val SCALE_Y = 1.5f
        private const val FAST_IMAGE_DELAY = 10L
        private const val SLOW_IMAGE_DELAY = 100L
        private const val IMAGE_ANIM_DURATION = 400L

        private const val INSTANT_DELAY = 0L
        /**
         * This value is in dp and is turned into pixels with the display density. LARGE_FONT_SCALE
         * is compared with the configuration fontScale.
         */
        const val MIN_MARGIN_VERTICAL = 24
        const val LARGE_FONT_SCALE = 1.1

        private const val KEY_TERMS_OF_SALE_URL = "terms_of_sale_url"
    }
}
