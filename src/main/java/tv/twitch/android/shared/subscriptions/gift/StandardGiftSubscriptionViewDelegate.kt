/*
 * Renders the standard gift subscription screen from presenter state and sends user actions back
 * as view events. In the loading state only the header name and the spinner are shown. In the
 * loaded state the spinner is hidden and the header images, title, pluralized description,
 * anonymous switch, purchase label and promotion line are filled from the view model. Toggle and
 * click listeners are attached again on each loaded render, so they always push events that use
 * the latest state through eventDispatcher.
 */
package tv.twitch.android.shared.subscriptions.gift

import android.content.Context
import android.graphics.Rect
import android.text.SpannableString
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import tv.twitch.android.app.core.setTextAndVisible
import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.resources.R as CoreResourcesR
import tv.twitch.android.core.strings.DisplayNameFormatter
import tv.twitch.android.core.strings.R as CoreStringsR
import tv.twitch.android.core.strings.StringResource.Companion.fromStringId
import tv.twitch.android.models.commerce.Price
import tv.twitch.android.shared.subscriptions.R
import tv.twitch.android.shared.subscriptions.gift.StandardGiftSubscriptionPresenter.Event
import tv.twitch.android.shared.subscriptions.gift.StandardGiftSubscriptionPresenter.Event.View.GiftAnonymouslyToggled
import tv.twitch.android.shared.subscriptions.gift.StandardGiftSubscriptionPresenter.Event.View.GiftSubscriptionClicked
import tv.twitch.android.shared.subscriptions.gift.StandardGiftSubscriptionPresenter.State
import tv.twitch.android.shared.subscriptions.pub.models.gifts.StandardGiftSubscriptionResponse
import tv.twitch.android.shared.ui.elements.image.NetworkImageWidget
import tv.twitch.android.shared.ui.elements.span.CenteredImageSpan

class StandardGiftSubscriptionViewDelegate : RxViewDelegate<State, Event.View> {

    private val headerText = findView<TextView>(R.id.recipient_display_name)
    private val headerAvatar = findView<NetworkImageWidget>(R.id.recipient_avatar)
    private val headerBanner = findView<NetworkImageWidget>(R.id.recipient_banner)
    private val bodyContainer = findView<ViewGroup>(R.id.standard_gift_body)
    private val bodyTitleText = findView<TextView>(R.id.title_text)
    private val bodyDescriptionText = findView<TextView>(R.id.description_text)
    private val purchaseButton = findView<TextView>(R.id.purchase_button)
    private val promotionText = findView<TextView>(R.id.promotion_text)
    private val loadingProgress = findView<ProgressBar>(R.id.loading_indicator)
    private val anonymousGiftingSwitch = findView<SwitchCompat>(R.id.anonymous_gifting_toggle)

    constructor(context: Context, group: ViewGroup?) : this(
        context,
        LayoutInflater.from(context)
            .inflate(R.layout.subscription_standard_gift_view, group, false)
    )

    constructor(context: Context, root: View) : super(context, root)

    /**
     * The when covers both State subtypes, so each render either shows loading or binds the full
     * loaded content.
     */
    override fun render(state: State) = when (state) {
        is State.Loading -> bindLoading(state.recipientUsername, state.recipientDisplayName)
        is State.Loaded -> bindLoaded(state)
    }

    /**
     * The spinner and the body container are shown one at a time: passing true shows the spinner
     * and hides the body, and false does the reverse.
     */
    private fun updateLoadingState(shouldShowLoadingIndicator: Boolean) {
        loadingProgress.visibilityForBoolean(shouldShowLoadingIndicator)
        bodyContainer.visibilityForBoolean(!shouldShowLoadingIndicator)
    }

    private fun bindLoading(
        recipientUsername: String?,
        recipientDisplayName: String?
    ) {
        updateLoadingState(true)
        // The header can show the recipient before the response arrives, because the formatter
        // accepts a null display name or username from the loading state.
        headerText.text = DisplayNameFormatter.nullableInternationalizedDisplayName(
            context,
            recipientDisplayName,
            recipientUsername
        )
    }

    private fun bindLoaded(state: State.Loaded) {
        updateLoadingState(false)

        val viewModel = state.viewModel
        val response = viewModel.response

        val recipientDisplayName = DisplayNameFormatter.nullableInternationalizedDisplayName(
            context,
            response.recipientDisplayName,
            response.recipientUsername
        )

        val channelDisplayName = DisplayNameFormatter.nullableInternationalizedDisplayName(
            context,
            response.channelDisplayName,
            response.channelUsername
        )

        headerText.text = recipientDisplayName
        headerAvatar.setImageURL(response.recipientProfileImageUrl)
        headerBanner.setImageURL(response.recipientBannerImageUrl)
        bodyTitleText.text =
            context.getString(CoreStringsR.string.standard_gift_title, recipientDisplayName)

        // emoteCount is passed twice, once to pick the plural form and once as the second format
        // argument, so a count of 1 picks the singular wording and prints 1.
        bodyDescriptionText.text = context.resources.getQuantityString(
            CoreStringsR.plurals.standard_gift_tier_1_description,
            response.emoteCount,
            channelDisplayName,
            response.emoteCount
        )

        anonymousGiftingSwitch.apply {
            // The listener is removed before isChecked is set from state, so this programmatic
            // change does not push a GiftAnonymouslyToggled event back to the presenter.
            setOnCheckedChangeListener(null)
            isChecked = state.isAnonymousGiftOptionSelected
            setOnCheckedChangeListener { _, isChecked ->
                eventDispatcher.pushEvent(GiftAnonymouslyToggled(isChecked))
            }
        }

        val price = viewModel.price
        val giftSubscriptionString =
            context.getString(CoreStringsR.string.standard_gift_purchase_button, price.displayPrice)
        // When anonymous gifting is selected, the label gets a leading icon span; otherwise the
        // plain formatted string is used.
        purchaseButton.text = if (state.isAnonymousGiftOptionSelected) {
            createTitleWithAnonymousIcon(giftSubscriptionString)
        } else {
            giftSubscriptionString
        }

        // Only a Price.Promotion has a discount percent and a regular price, so other prices hide
        // the promotion line.
        if (price is Price.Promotion) {
            promotionText.setTextAndVisible(
                context.getString(
                    CoreStringsR.string.standard_gift_promotion_text,
                    price.discountPercent,
                    price.regularPrice.displayPrice
                )
            )
        } else {
            promotionText.visibilityForBoolean(false)
        }

        // The click listener is replaced on each loaded render and captures this render's
        // viewModel and price. The event carries a string resource id with its price argument, not
        // the resolved text.
        purchaseButton.setOnClickListener {
            eventDispatcher.pushEvent(
                GiftSubscriptionClicked(
                    viewModel,
                    fromStringId(
                        CoreStringsR.string.standard_gift_purchase_button,
                        price.displayPrice
                    )
                )
            )
        }
    }

    // The leading character is covered by the anonymous gift icon span.
    private fun createTitleWithAnonymousIcon(title: String): SpannableString {
        // The icon's bounds are a square as tall as one line of the purchase button's text. If the
        // drawable is missing, the span is null.
        val drawable = ContextCompat.getDrawable(context, CoreResourcesR.drawable.ic_gift_anonymous)?.apply {
            bounds = Rect(0, 0, purchaseButton.lineHeight, purchaseButton.lineHeight)
        }

        val span = drawable?.let(::CenteredImageSpan)
        // The spaces after the leading character keep the title clear of the icon.
        val price = ".   $title"
        return SpannableString(price).apply {
            // The span covers index 0 to 1, so only the first character is drawn as the icon.
            setSpan(span, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }
    }
}
