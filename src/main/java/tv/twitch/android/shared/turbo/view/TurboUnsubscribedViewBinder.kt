/*
 * Binds the full-screen unsubscribed Turbo view. The constructor gives the benefits list a linear
 * layout manager and a spacing decoration, setAdapter supplies the adapter from a
 * TurboBenefitsAdapterBinder, and bind draws the subscribe button and terms-of-sale text from the
 * presenter state. Clicks leave only as events through eventDispatcher, and bind returns the root
 * view for the caller to place.
 */
package tv.twitch.android.shared.turbo.view

import android.text.method.LinkMovementMethod
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.strings.R
import tv.twitch.android.core.strings.StringResource
import tv.twitch.android.shared.turbo.TurboSubscriptionPresenter
import tv.twitch.android.shared.turbo.benefit.TurboBenefitsAdapterBinder
import tv.twitch.android.shared.turbo.databinding.TurboUnsubscribedViewBinding
import tv.twitch.android.shared.ui.elements.list.ListOrGridSpacingItemDecoration
import tv.twitch.android.shared.ui.elements.span.annotation.AnnotationSpanArgType
import tv.twitch.android.shared.ui.elements.span.annotation.AnnotationSpanHelper

class TurboUnsubscribedViewBinder(
    private val viewBinding: TurboUnsubscribedViewBinding,
    private val eventDispatcher: EventDispatcher<TurboSubscriptionPresenter.Event.View>
) {
    init {
        with(viewBinding.turboBenefitsRecyclerView) {
            // These are set once here. setAdapter only replaces the adapter, so the layout manager
            // and decoration stay the same across adapters.
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(
                ListOrGridSpacingItemDecoration(
                    this.context
                )
            )
        }
    }

    /**
     * Until this is called, the list has no adapter and shows no rows. Calling it again replaces
     * the adapter.
     */
    fun setAdapter(adapterBinder: TurboBenefitsAdapterBinder) {
        viewBinding.turboBenefitsRecyclerView.adapter = adapterBinder.adapter
    }

    fun bind(state: TurboSubscriptionPresenter.State.Unsubscribed): View {
        with(viewBinding) {
            // While a purchase is processing, the button loses its text and is disabled, with the
            // factory's circular drawable and a spoken description. termsOfSaleText is not changed
            // in this branch.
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
                    // The purchase event carries this same StringResource, built from the store's
                    // formatted price, so the event text matches the button.
                    val priceString = StringResource.fromStringId(
                        R.string.turbo_subscribe_button,
                        state.offer.googleOffer.formattedPrice
                    )
                    it.text = priceString.getString(it.context)
                    it.isEnabled = true
                    // Clearing the icon and description undoes the processing state when a later
                    // bind has no purchase in progress.
                    it.setIcon(null)
                    it.contentDescription = null
                    it.setOnClickListener {
                        eventDispatcher.pushEvent(
                            TurboSubscriptionPresenter.Event.View.PurchaseButtonClicked(priceString)
                        )
                    }
                    with (termsOfSaleText) {
                        text = AnnotationSpanHelper(context).createAnnotatedSpannable(
                            R.string.turbo_subscription_terms_of_sale,
                            mapOf(KEY_TERMS_OF_SALE_URL
                                    to AnnotationSpanArgType.BoldClickable(clickListener = { eventDispatcher.pushEvent(
                                TurboSubscriptionPresenter.Event.View.TermsOfSaleClicked)
                            })
                            )
                        )
                        // This is needed so taps on the bold clickable span reach its listener
                        // instead of being ignored by the TextView.
                        movementMethod = LinkMovementMethod.getInstance()
                        visibility = View.VISIBLE
                    }
                }
            }
            return root
        }
    }

    companion object {
        /**
         * KEY_TERMS_OF_SALE_URL defines the placeholder used in the string resource to mark where the Terms of Sale link portion of the text will appear.
         */
        private const val KEY_TERMS_OF_SALE_URL = "terms_of_sale_url"
    }
}
