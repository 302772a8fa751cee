/*
 * Builds one cheermote tile for a recycler list and binds it to the bits_item layout. The two
 * factory functions fix the mode: createNoText leaves out the count and may highlight the tile,
 * while createWithText formats the count and shows it in the tile's color. On click, BitViewHolder
 * passes the bound item's prefix and count to the listener. On bind, it sets accessibility text,
 * loads an animated or static image, and toggles the text and highlight. The Glide request manager
 * is kept from bind until onRecycled so that image load can be cleared when the view is reused.
 */
package tv.twitch.android.shared.bits

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.request.RequestOptions
import java.text.NumberFormat
import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.core.adapters.AbstractTwitchRecyclerViewHolder
import tv.twitch.android.core.adapters.RecyclerAdapterItem
import tv.twitch.android.core.adapters.ViewHolderGenerator
import tv.twitch.android.core.strings.StringResource
import tv.twitch.android.shared.ui.elements.image.NetworkImageWidget
import tv.twitch.android.util.UiTestUtil

class BitRecyclerItem private constructor(
    private val staticUrl: String,
    @ColorInt private val color: Int,
    private val animatedUrl: String?,
    private val prefix: String,
    bitCount: Int?,
    private val bitClickListener: ((String, Int) -> Unit)?,
    private val selectingBitsTier: Boolean,
    private val shouldHighlight: Boolean,
    private val contentDescription: StringResource?
) : RecyclerAdapterItem {
    /**
     * Zero unless the item selects a bits tier and was given a count; this is the value handed to
     * the click listener.
     */
    private val bitsCount: Int
    /**
     * The count formatted for the default locale, so 1000 becomes "1,000" under a US locale; null
     * when no text is shown.
     */
    private val text: String?

    init {
        // Both conditions are needed: a tier item without a count, or a count outside tier mode,
        // falls back to 0 and null.
        if (selectingBitsTier && bitCount != null) {
            bitsCount = bitCount
            text = NumberFormat.getInstance().format(bitCount)
        } else {
            bitsCount = 0
            text = null
        }
    }

    override fun getViewHolderResId(): Int {
        return R.layout.bits_item
    }

    override fun newViewHolderGenerator(): ViewHolderGenerator {
        return ViewHolderGenerator { BitViewHolder(it) }
    }

    class BitViewHolder(viewToBindWith: View) : AbstractTwitchRecyclerViewHolder(viewToBindWith) {
        private val icon: NetworkImageWidget = viewToBindWith.findViewById(R.id.bit_icon)
        private val text: TextView = viewToBindWith.findViewById(R.id.bit_text)
        private var glideRequestManager: RequestManager? = null
        private val background: ViewGroup = viewToBindWith.findViewById(R.id.bits_item_background)

        init {
            // Set once per holder, the listener looks up whichever item is bound at click time, so
            // it stays correct across rebinds; nothing happens if no BitRecyclerItem is bound or
            // it has no listener.
            itemView.setOnClickListener {
                val item = getBindingDataItem(BitRecyclerItem::class.java)
                if (item != null) {
                    item.bitClickListener?.invoke(item.prefix, item.bitsCount)
                }
            }
        }

        override fun onBindDataItem(item: RecyclerAdapterItem) {
            val bitItem = item.to(BitRecyclerItem::class.java)
            bitItem?.let {
                // A null StringResource clears any description left by a previously bound item.
                itemView.contentDescription = it.contentDescription?.getString(icon.context)

                // A new delegate is attached on every bind; it only adds the cheermote button role
                // text as the node's role description.
                ViewCompat.setAccessibilityDelegate(
                    itemView,
                    object : AccessibilityDelegateCompat() {
                        override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
                            super.onInitializeAccessibilityNodeInfo(host, info)
                            info.roleDescription = itemView.context.getString(
                                tv.twitch.android.core.strings.R.string.cheermote_button_role_talkback
                            )
                        }
                    }
                )

                // The animated image is used only when its URL is non-empty and UI tests are not
                // running; otherwise the static URL goes to the NetworkImageWidget.
                if (!it.animatedUrl.isNullOrEmpty() && !UiTestUtil.isRunningUiTests(itemView.context)) {
                        // The static URL is loaded as a Glide thumbnail, so it shows until the
                        // animated image is ready; the manager is stored for onRecycled.
                        glideRequestManager = Glide.with(icon.context)
                                .apply {
                                    load(it.animatedUrl)
                                            .apply(RequestOptions.fitCenterTransform())
                                            .thumbnail(Glide.with(icon.context)
                                                    .load(it.staticUrl))
                                            .into(icon)
                                }
                } else {
                    icon.setImageURL(it.staticUrl)
                }

                // Outside tier mode the old text and color stay, but the visibility call below
                // hides them.
                if (it.selectingBitsTier) {
                    text.text = it.text
                    text.setTextColor(it.color)
                }

                // Resource id 0 removes the background, so a recycled view that was highlighted
                // loses the highlight.
                background.setBackgroundResource(
                        if (it.shouldHighlight) tv.twitch.android.core.resources.R.drawable.rounded_campaign_highlight else 0)

                text.visibilityForBoolean(it.selectingBitsTier)
            }
        }

        /**
         * Clears a pending animated load so it cannot land in a view that is now bound to another
         * item.
         */
        override fun onRecycled() {
            super.onRecycled()
            glideRequestManager?.clear(icon)
            glideRequestManager = null
        }
    }

    companion object {

        /**
         * The tile has no count text and no animated image; its listener receives the prefix and
         * 0.
         */
        fun createNoText(
            staticUrl: String,
            @ColorInt color: Int,
            prefix: String,
            shouldHighlight: Boolean,
            contentDescription: StringResource?,
            bitClickListener: ((String, Int) -> Unit)?

        ) : BitRecyclerItem {
            return BitRecyclerItem(staticUrl, color, null, prefix, null, bitClickListener, false, shouldHighlight, contentDescription)
        }

        /**
         * The tile shows the formatted count in the given color and may animate; it is never
         * highlighted.
         */
        fun createWithText(
            staticUrl: String,
            @ColorInt color: Int,
            animatedUrl: String?,
            prefix: String,
            bitsCount: Int,
            contentDescription: StringResource?,
            bitClickListener: ((String, Int) -> Unit)?

        ) : BitRecyclerItem {
            return BitRecyclerItem(staticUrl, color, animatedUrl, prefix, bitsCount, bitClickListener, true, false, contentDescription)
        }
    }
}
