/*
 * Shows one alert image as a tappable RecyclerView row whose picture is loaded from the model's
 * URL. The item supplies the layout and builds a ResubAlertImageViewHolder carrying the item's
 * dispatcher. A tap sends VisualMediaViewClicked with the position bound at tap time, and binding
 * sets the image URL and makes the image visible.
 */
package tv.twitch.android.shared.vieweralerts.vieweralertcustomizationinput

import android.view.View
import tv.twitch.android.core.adapters.AbstractTwitchRecyclerViewHolder
import tv.twitch.android.core.adapters.RecyclerAdapterItem
import tv.twitch.android.core.adapters.ViewHolderGenerator
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.models.ViewerAlertImage
import tv.twitch.android.shared.ui.elements.image.NetworkImageWidget
import tv.twitch.android.shared.vieweralerts.R

class ResubAlertImageRecyclerItem(
    private val eventDispatcher: EventDispatcher<ViewerAlertCustomizationInputPresenter.UpdateEvent.View>,
    val model: ViewerAlertImage
) : RecyclerAdapterItem {
    override fun getViewHolderResId(): Int {
        return R.layout.viewer_alert_customization_image_preview
    }

    override fun newViewHolderGenerator(): ViewHolderGenerator {
        return ViewHolderGenerator { itemView ->
            ResubAlertImageViewHolder(
                itemView,
                eventDispatcher
            )
        }
    }

    class ResubAlertImageViewHolder(
        itemView: View,
        private val eventDispatcher: EventDispatcher<ViewerAlertCustomizationInputPresenter.UpdateEvent.View>
    ) : AbstractTwitchRecyclerViewHolder(itemView) {
        private val imageView: NetworkImageWidget = itemView.findViewById(R.id.vac_image_preview)

        init {
            itemView.setOnClickListener {
                eventDispatcher.pushEvent(
                    ViewerAlertCustomizationInputPresenter.UpdateEvent.View.VisualMediaViewClicked(
                        bindingAdapterPosition
                    )
                )
            }
        }

        override fun onBindDataItem(item: RecyclerAdapterItem) {
            val resubAlertImageRecyclerItem =
                to(item, ResubAlertImageRecyclerItem::class.java)
            // When to returns null, nothing changes, so an item of another class leaves the
            // earlier image and visibility in place.
            if (resubAlertImageRecyclerItem != null) {
                imageView.setImageURL(resubAlertImageRecyclerItem.model.url)
                // Visibility is set on every bind; nothing in this holder hides the image again.
                imageView.visibility = View.VISIBLE
            }
        }
    }
}
