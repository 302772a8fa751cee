/*
 * Renders one in-app Bits bundle as a recycler row: the item wraps an IapBundleViewModel and
 * supplies the layout plus a generator for its view holder. The holder finds its child views once,
 * then on every bind fills title, price, promo text, cheermote images and discount badge from the
 * bound model. The buy button reads whichever item is bound at tap time, so reused holders report
 * the right bundle.
 */
package tv.twitch.android.shared.bits.billing

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.view.isVisible

import tv.twitch.android.core.adapters.AbstractTwitchRecyclerViewHolder
import tv.twitch.android.core.adapters.RecyclerAdapterItem
import tv.twitch.android.core.adapters.ViewHolderGenerator
import tv.twitch.android.core.resources.R as CoreResourcesR
import tv.twitch.android.core.strings.R as StringsR
import tv.twitch.android.shared.bits.R
import tv.twitch.android.shared.bits.models.IapBundleViewModel
import tv.twitch.android.shared.ui.elements.image.NetworkImageWidget

class BitsBundleRecyclerItem(private val model: IapBundleViewModel) : RecyclerAdapterItem {
    override fun getViewHolderResId(): Int = R.layout.bits_bundle_item
    override fun newViewHolderGenerator(): ViewHolderGenerator = ViewHolderGenerator { BitsBundleViewHolder(it) }

    class BitsBundleViewHolder(private val root: View) : AbstractTwitchRecyclerViewHolder(root) {

        private val title = root.findViewById<TextView>(R.id.bits_bundle_title)
        private val newLabel = root.findViewById<TextView>(R.id.bits_bundle_new)
        private val buyButton = root.findViewById<TextView>(R.id.bits_bundle_buy_button)
        private val cheermoteContainer = root.findViewById<ViewGroup>(R.id.cheermote_container)
        private val promoText = root.findViewById<TextView>(R.id.bits_bundle_promo_text)
        private val discountText = root.findViewById<TextView>(R.id.bits_bundle_discount_text)
        private val cellPadding = itemView.context.resources.getDimensionPixelSize(CoreResourcesR.dimen.default_margin_large)

        init {
            buyButton.setOnClickListener {
                // Read at click time rather than captured when the holder is built, so a reused
                // holder passes the model it was bound to most recently; the safe calls skip the
                // click when nothing of this type is bound.
                getBindingDataItem(BitsBundleRecyclerItem::class.java)?.model?.let { it.clickListener.invoke(it) }
            }
        }

        override fun onBindDataItem(item: RecyclerAdapterItem) {
            val dataItem = to(item, BitsBundleRecyclerItem::class.java) ?: return
            val context = itemView.context
            val model = dataItem.model
            title.text = context.getString(
                StringsR.string.bits_amount,
                model.bundleModel.product.bitsAmount
            )
            newLabel.visibility = if (model.isNewLabelEnabled) View.VISIBLE else View.GONE
            buyButton.text = model.bundleModel.priceString

            promoText.text = model.bundleModel.product.localizedTitle
            // Blank, empty or null localized titles hide the promo line so it takes no space.
            promoText.isVisible = !promoText.text.isNullOrBlank()
            // Holders are reused, so images from a previous bundle are removed first; without this
            // they would pile up across binds.
            cheermoteContainer.removeAllViews()

            model.cheermoteImageUrls.forEach { url ->
                val container = NetworkImageWidget(context)
                val width = context.resources.getDimensionPixelSize(
                    CoreResourcesR.dimen.bits_bundle_cheermote_size
                )
                // Each cheermote image is a square whose side is the cheermote size dimension.
                container.layoutParams = ViewGroup.LayoutParams(width, width)
                container.setImageURL(url)
                cheermoteContainer.addView(container)
            }

            // Only a positive percent shows the badge; zero or negative hides it. Both branches
            // set visibility because a reused view may still show an old badge.
            if (model.discountPercent > 0) {
                discountText.isVisible = true
                discountText.text =
                    context.getString(StringsR.string.bits_discount, model.discountPercent)
            } else {
                discountText.isVisible = false
            }

            itemView.setPadding(cellPadding, cellPadding, cellPadding, cellPadding)
        }
    }
}
