/*
 * Inflates a bits product row and fills it from a use-bits payload with the item label, extension
 * name and required bits count, loading the bits icon only when a URL is given.
 */
package tv.twitch.android.shared.extensions

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate
import tv.twitch.android.models.extensions.UseBitsModalOptions
import tv.twitch.android.shared.ui.elements.image.NetworkImageWidget

class ExtensionBitsProductViewDelegate(context: Context, view: View) : BaseViewDelegate(context, view) {
    private val productTitle: TextView = view.findViewById(R.id.product_title)
    private val extensionTitle: TextView = view.findViewById(R.id.extension_title)
    private val bitsIcon: NetworkImageWidget = view.findViewById(R.id.bits_icon)
    private val priceAmount: TextView = view.findViewById(R.id.price_amount)

    /**
     * A null bitsIconUrl leaves the icon widget untouched, so a rebound row keeps whatever image
     * it last showed.
     */
    fun bind(model: UseBitsModalOptions.Payload, bitsIconUrl: String?) {
        productTitle.text = model.extensionItemLabel
        extensionTitle.text = model.extensionName
        priceAmount.text = model.bitsRequired.toString()
        bitsIconUrl?.let {
            bitsIcon.setImageURL(bitsIconUrl)
        }
    }

    companion object {
        fun create(context: Context, group: ViewGroup? = null): ExtensionBitsProductViewDelegate {
            // attachToRoot is false, so the group only supplies layout params and the caller adds
            // the view itself.
            val view = LayoutInflater.from(context).inflate(R.layout.extension_bits_product, group, false)
            return ExtensionBitsProductViewDelegate(context, view)
        }
    }
}
