/*
 * Shows one default alert asset, a default image or a default sound, as a RecyclerView row with a
 * network-loaded icon and a name label. The item passes its dispatcher and media type to the
 * ResubAlertDefaultMediaViewHolder it generates, and that type decides which presenter event a row
 * tap sends. Binding loads the model's URL, hides the name and centers the content.
 * showSnappedView reveals the name and aligns the content to the start, and hideSnappedView
 * returns to the bound look.
 */
package tv.twitch.android.shared.vieweralerts.vieweralertcustomizationinput

import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import tv.twitch.android.core.adapters.AbstractTwitchRecyclerViewHolder
import tv.twitch.android.core.adapters.RecyclerAdapterItem
import tv.twitch.android.core.adapters.ViewHolderGenerator
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.ui.kit.principles.typography.TitleDefault
import tv.twitch.android.models.ViewerAlertDefaultMedia
import tv.twitch.android.models.ViewerAlertMediaAssetType
import tv.twitch.android.shared.ui.elements.image.NetworkImageWidget
import tv.twitch.android.shared.vieweralerts.R

class ResubAlertDefaultMediaRecyclerItem(
    private val eventDispatcher: EventDispatcher<ViewerAlertCustomizationInputPresenter.UpdateEvent.View>,
    val model: ViewerAlertDefaultMedia,
    private val mediaType: ViewerAlertMediaAssetType
) : RecyclerAdapterItem {
    override fun getViewHolderResId(): Int {
        return R.layout.viewer_alert_cutomization_default_preview
    }

    override fun newViewHolderGenerator(): ViewHolderGenerator {
        return ViewHolderGenerator { itemView ->
            ResubAlertDefaultMediaViewHolder(
                itemView,
                eventDispatcher,
                mediaType
            )
        }
    }

    class ResubAlertDefaultMediaViewHolder(
        itemView: View,
        private val eventDispatcher: EventDispatcher<ViewerAlertCustomizationInputPresenter.UpdateEvent.View>,
        private val mediaType: ViewerAlertMediaAssetType
    ) : AbstractTwitchRecyclerViewHolder(itemView) {
        private val defaultImageView: NetworkImageWidget =
            itemView.findViewById(R.id.vac_default_asset_icon_preview)
        private val selectedDefaultText: TitleDefault =
            itemView.findViewById(R.id.vac_default_asset_selection_name_preview)
        private val defaultAssetContainer: LinearLayout =
            itemView.findViewById(R.id.vac_default_asset_default_container)

        init {
            itemView.setOnClickListener {
                // DEFAULT_IMAGE taps go to the visual media handler and DEFAULT_AUDIO taps go to
                // the audio handler, both with the position read at tap time. Any other media type
                // makes the row ignore taps.
                when (mediaType) {
                    ViewerAlertMediaAssetType.DEFAULT_IMAGE -> eventDispatcher.pushEvent(
                        ViewerAlertCustomizationInputPresenter.UpdateEvent.View.VisualMediaViewClicked(
                            bindingAdapterPosition
                        )
                    )
                    ViewerAlertMediaAssetType.DEFAULT_AUDIO -> eventDispatcher.pushEvent(
                        ViewerAlertCustomizationInputPresenter.UpdateEvent.View.AudioViewClicked(
                            bindingAdapterPosition
                        )
                    )
                    else -> {}
                }
            }
        }

        override fun onBindDataItem(item: RecyclerAdapterItem) {
            val resubAlertDefaultMediaRecyclerItem = to(
                item,
                ResubAlertDefaultMediaRecyclerItem::class.java
            )
            // When to returns null for an item of another class, nothing is loaded or reset.
            if (resubAlertDefaultMediaRecyclerItem != null) {
                defaultImageView.setImageURL(resubAlertDefaultMediaRecyclerItem.model.url)
                selectedDefaultText.text = resubAlertDefaultMediaRecyclerItem.model.name
                // The name starts hidden and the container centered, the same state
                // hideSnappedView sets, so a recycled holder never keeps a snapped layout.
                selectedDefaultText.visibility = View.GONE
                defaultAssetContainer.gravity = Gravity.CENTER
            }
        }

        fun showSnappedView() {
            selectedDefaultText.visibility = View.VISIBLE
            // The flags are combined with or: START puts the icon and name at the start edge, and
            // CENTER_VERTICAL keeps them centered vertically now that the name is shown.
            defaultAssetContainer.gravity = Gravity.START or Gravity.CENTER_VERTICAL
        }

        fun hideSnappedView() {
            selectedDefaultText.visibility = View.GONE
            defaultAssetContainer.gravity = Gravity.CENTER
        }

    }
}
