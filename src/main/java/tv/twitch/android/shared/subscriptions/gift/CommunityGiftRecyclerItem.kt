/*
 * Builds one recycler row for a community gift bundle, showing the gift count, the price, an
 * optional promotion and bundle icon, and a tiled backdrop that fades in while anonymous gifting
 * is selected. The adapter item holds the model, dispatcher and selection flag, and its generator
 * creates the view holder that does all view work. ViewStyle chooses the inflated layout and tells
 * the holder which optional views to look up in init and fill in on bind, so its flags must match
 * views present in that layout. The icon's visibility is worked out on each bind and again after
 * every layout change of the row.
 */
package tv.twitch.android.shared.subscriptions.gift

import android.content.Context
import android.graphics.Shader
import android.view.View
import android.view.View.OnLayoutChangeListener
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import tv.twitch.android.app.core.Experience
import tv.twitch.android.app.core.setTextAndVisible
import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.core.adapters.AbstractTwitchRecyclerViewHolder
import tv.twitch.android.core.adapters.ModelRecyclerAdapterItem
import tv.twitch.android.core.adapters.RecyclerAdapterItem
import tv.twitch.android.core.adapters.ViewHolderGenerator
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.strings.StringResource
import tv.twitch.android.models.commerce.Price
import tv.twitch.android.shared.subscriptions.R
import tv.twitch.android.shared.subscriptions.pub.models.CommunityGiftBundleModel
import tv.twitch.android.shared.ui.elements.AnimationUtil
import tv.twitch.android.shared.ui.elements.drawable.TileDrawable
import tv.twitch.android.core.resources.R as coreR
import tv.twitch.android.core.strings.R as coreStringsR
import tv.twitch.android.core.ui.kit.resources.R as uiKitR

/**
 * Adapter item for one bundle; every rebuild of the list creates new items, so
 * isAnonymousGiftOptionSelected is fixed per item and picked up on the next bind.
 */
class CommunityGiftRecyclerItem(
    context: Context,
    model: CommunityGiftBundleModel,
    private val eventDispatcher: EventDispatcher<CommunityGiftSubscriptionPresenter.Event.View>,
    private val experience: Experience,
    private val isAnonymousGiftOptionSelected: Boolean,
    private val communityGiftRecyclerItemViewStyle: ViewStyle
) : ModelRecyclerAdapterItem<CommunityGiftBundleModel>(context, model) {

    /**
     * The holder gets the style and experience here because it needs them in init, before any item
     * is bound.
     */
    override fun newViewHolderGenerator() =
        ViewHolderGenerator { view ->
            CommunityGiftViewHolder(
                view,
                communityGiftRecyclerItemViewStyle,
                experience
            )
        }

    /**
     * The layout comes from the style, so DEFAULT and OVERLAY rows inflate different layouts.
     */
    @LayoutRes
    override fun getViewHolderResId() = communityGiftRecyclerItemViewStyle.getViewHolderResId

    class CommunityGiftViewHolder(
        private val root: View,
        private val viewStyle: ViewStyle,
        private val experience: Experience
    ) : AbstractTwitchRecyclerViewHolder(root) {
        private val titleTextView: TextView = root.findViewById(R.id.bundle_text)
        private val priceButton: TextView = root.findViewById(R.id.purchase_button)
        private val anonymousGiftBackgroundImageView: ImageView = root.findViewById(R.id.anonymous_gift_background)
        /**
         * These stay null unless the matching ViewStyle flag is set, which is why every use goes
         * through a safe call.
         */
        private var promotionTextView: TextView? = null
        private var promotionOriginalPriceTextView: TextView? = null
        private var iconImageView: ImageView? = null
        /**
         * Kept so a replacement listener can first remove the one already attached to root.
         */
        private var onLayoutChangeListener: OnLayoutChangeListener? = null

        init {
            // The backdrop drawable. We only need to do this once.
            val content = ContextCompat.getDrawable(
                root.context,
                viewStyle.anonymousBackgroundResId
            )
            // A missing drawable gives a null backdrop, so the image view is simply left without
            // an image.
            val backdrop = when (content) {
                null -> null
                else -> TileDrawable(content, Shader.TileMode.REPEAT).apply {
                    // The alpha is set on the drawable, not the view, so it stacks with the view
                    // alpha used for fading; DEFAULT's 51 out of 255 is about 20 percent opacity.
                    viewStyle.anonymousBackgroundAlpha?.let { alpha -> this.alpha = alpha }
                }
            }

            // Hidden until the anonymous gift option is selected.
            anonymousGiftBackgroundImageView.let {
                it.setImageDrawable(backdrop)
                it.alpha = 0f
                it.visibility = View.GONE
            }

            // The click reads whichever item is bound at that moment, so a recycled holder always
            // reports the row it now shows, and does nothing if no CommunityGiftRecyclerItem is
            // bound.
            root.setOnClickListener {
                val item = getBindingDataItem(CommunityGiftRecyclerItem::class.java) ?: return@setOnClickListener
                item.eventDispatcher.pushEvent(
                    CommunityGiftSubscriptionPresenter.Event.View.GiftRowClicked(
                        item.model,
                        StringResource.fromString(item.model.price.displayPrice)
                    )
                )
            }

            if (viewStyle.hasPromotionsData) {
                promotionTextView = root.findViewById(R.id.bundle_text_promotion)
                promotionOriginalPriceTextView = root.findViewById(R.id.purchase_button_promotion)
            }

            if (viewStyle.hasGiftImage) {
                iconImageView = root.findViewById(R.id.bundle_icon)
                // The check is posted so that it runs after the layout pass and sees the row's new
                // width.
                setOnLayoutChangeListener { view, _, _, _, _, _, _, _, _ ->
                    view.post {
                        iconImageView?.let {
                            val context = view.context
                            val shouldBeVisible = shouldGiftIconBeVisible(context, view.width)
                            it.visibilityForBoolean(shouldBeVisible)
                        }
                    }
                }
            }
        }

        /**
         * Removing the old listener first keeps only one listener attached to root at any time.
         */
        private fun setOnLayoutChangeListener(onLayoutChangeListener: OnLayoutChangeListener) {
            this.onLayoutChangeListener?.let {
                root.removeOnLayoutChangeListener(it)
            }
            root.addOnLayoutChangeListener(onLayoutChangeListener)
            this.onLayoutChangeListener = onLayoutChangeListener
        }

        override fun onBindDataItem(item: RecyclerAdapterItem) {
            item.to(CommunityGiftRecyclerItem::class.java)?.let {
                val context = root.context
                // Number of gifts in the bundle
                val totalBundleQuantity = it.model.displayOffer.quantity ?: 0
                titleTextView.text = context.resources.getQuantityString(
                    coreStringsR.plurals.community_gift_bundle_text,
                    totalBundleQuantity,
                    totalBundleQuantity
                )
                priceButton.text = it.model.price.displayPrice
                // The background is reset to transparent on each bind because bindPromotionData
                // may have tinted this recycled view for an earlier promotion.
                root.setBackgroundColor(ContextCompat.getColor(context, uiKitR.color.transparent))
                anonymousGiftBackgroundImageView.apply {
                    // Cancels any fade still running from the previous binding before starting the
                    // one for this item.
                    clearAnimation()
                    if (it.isAnonymousGiftOptionSelected) {
                        AnimationUtil.fadeIn(this)
                    } else {
                        AnimationUtil.fadeOut(this)
                    }
                }
                if (viewStyle.hasPromotionsData) {
                    bindPromotionData(it.model.price)
                }
                if (viewStyle.hasGiftImage) {
                    bindGiftImage(totalBundleQuantity)
                }
            }
        }

        private fun bindPromotionData(price: Price) {
            val context = root.context

            // Both views are hidden first so that a non-promotion price leaves them hidden even if
            // a previous binding showed them.
            promotionTextView?.visibilityForBoolean(false)
            promotionOriginalPriceTextView?.visibilityForBoolean(false)

            if (price is Price.Promotion) {
                promotionTextView?.setTextAndVisible(
                    context.resources.getString(
                        coreStringsR.string.sub_gift_promotion_text,
                        price.discountPercent
                    )
                )
                promotionOriginalPriceTextView?.setTextAndVisible(
                    context.resources.getString(
                        coreStringsR.string.sub_gift_promotion_button_text,
                        price.displayPrice
                    )
                )
                // Highlights only promotion rows; onBindDataItem has already reset the background
                // for all other rows.
                itemView.setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        coreR.color.unread_notification
                    )
                )
            }
        }

        private fun bindGiftImage(total: Int) {
            iconImageView?.let { imageView ->
                val context = root.context
                // At bind time root.width can still be 0; in phone landscape mode that hides the
                // icon until the layout listener runs again with the real width.
                val shouldBeVisible = shouldGiftIconBeVisible(context, root.width)
                imageView.visibilityForBoolean(shouldBeVisible)
                imageView.setImageResource(getBundleIconResId(total))
            }
        }

        /**
         * The ranges overlap, and when takes the first branch that matches, so 3 gives bundle_2, 5
         * gives bundle_5, 10 gives bundle_10, 25 gives bundle_25 and 50 gives bundle_50; for
         * example 4 gives bundle_5, while 51 or any negative count falls to bundle_100.
         */
        @DrawableRes
        private fun getBundleIconResId(total: Int) =
            when (total) {
                in 0..1 -> coreR.drawable.ic_gift_bundle_1
                in 2..3 -> coreR.drawable.ic_gift_bundle_2
                in 3..5 -> coreR.drawable.ic_gift_bundle_5
                in 5..10 -> coreR.drawable.ic_gift_bundle_10
                in 10..25 -> coreR.drawable.ic_gift_bundle_25
                in 25..50 -> coreR.drawable.ic_gift_bundle_50
                else -> coreR.drawable.ic_gift_bundle_100
            }

        /**
         * The icon shows everywhere except phone landscape mode, where the row must be at least as
         * wide as the display's pixel height; for example, with a height of 1080, a 900 pixel row
         * hides it and a 1200 pixel row shows it.
         */
        private fun shouldGiftIconBeVisible(context: Context, width: Int) =
            !experience.isPhoneAndLandscapeMode(context) ||
                width >= context.resources.displayMetrics.heightPixels
    }

    /**
     * Per-style settings; omitted arguments leave no backdrop alpha and turn off the promotion and
     * icon views.
     */
    enum class ViewStyle(
        @LayoutRes val getViewHolderResId: Int,
        @DrawableRes val anonymousBackgroundResId: Int,
        val anonymousBackgroundAlpha: Int? = null,
        val hasPromotionsData: Boolean = false,
        val hasGiftImage: Boolean = false
    ) {
        DEFAULT(
            getViewHolderResId = R.layout.community_gift_recycler_item_view_default,
            anonymousBackgroundResId = R.drawable.bg_anonymous_gift_tile,
            anonymousBackgroundAlpha = 51,
            hasPromotionsData = true,
            hasGiftImage = true
        ),
        /**
         * Uses the defaults, so no promotion text, no highlight, no icon and no alpha on its
         * backdrop.
         */
        OVERLAY(
            getViewHolderResId = R.layout.community_gift_recycler_item_view_overlay,
            anonymousBackgroundResId = R.drawable.bg_anonymous_gift_tile_overlay
        );
    }
}
