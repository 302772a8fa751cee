/*
 * Shows one alert sound as a RecyclerView row with two looks: a default container with the sound's
 * name, and a selected container with the name and a play icon. The item supplies the layout and a
 * generator that builds a ResubAlertAudioViewHolder sharing the item's event dispatcher. The
 * holder turns taps into presenter events. A tap on the row reports its adapter position, and a
 * tap on the play icon reports only that the icon was pressed. Binding restores the default look,
 * and showSnappedView and hideSnappedView then swap between the two looks.
 */
package tv.twitch.android.shared.vieweralerts.vieweralertcustomizationinput

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import tv.twitch.android.core.adapters.AbstractTwitchRecyclerViewHolder
import tv.twitch.android.core.adapters.RecyclerAdapterItem
import tv.twitch.android.core.adapters.ViewHolderGenerator
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.resources.R.drawable
import tv.twitch.android.core.ui.kit.principles.typography.SubtitleSmall
import tv.twitch.android.models.ViewerAlertSound
import tv.twitch.android.shared.vieweralerts.R

class ResubAlertAudioRecyclerItem(
    private val eventDispatcher: EventDispatcher<ViewerAlertCustomizationInputPresenter.UpdateEvent.View>,
    val model: ViewerAlertSound
) : RecyclerAdapterItem {
    override fun getViewHolderResId(): Int {
        return R.layout.viewer_alert_customization_audio_preview
    }

    override fun newViewHolderGenerator(): ViewHolderGenerator {
        // The holder keeps the dispatcher of the item that created this generator, and uses it for
        // every item it later binds.
        return ViewHolderGenerator { itemView ->
            ResubAlertAudioViewHolder(
                itemView,
                eventDispatcher
            )
        }
    }

    class ResubAlertAudioViewHolder(
        itemView: View,
        private val eventDispatcher: EventDispatcher<ViewerAlertCustomizationInputPresenter.UpdateEvent.View>
    ) : AbstractTwitchRecyclerViewHolder(itemView) {
        private val defaultAudioText: SubtitleSmall =
            itemView.findViewById(R.id.vac_audio_default_text)
        private val defaultAudioContainer: LinearLayout =
            itemView.findViewById(R.id.vac_audio_default_preview_container)
        private val selectedAudioText: SubtitleSmall =
            itemView.findViewById(R.id.vac_audio_selected_text)
        private val selectedAudioIcon: ImageView =
            itemView.findViewById(R.id.vac_audio_selected_image_icon)
        private val selectedAudioContainer: LinearLayout =
            itemView.findViewById(R.id.vac_audio_selected_preview_container)

        init {
            // bindingAdapterPosition is read when the tap happens, not when the holder is built,
            // so the event names the row bound at that moment even after the holder is recycled.
            itemView.setOnClickListener { v: View? ->
                eventDispatcher.pushEvent(
                    ViewerAlertCustomizationInputPresenter.UpdateEvent.View.AudioViewClicked(
                        bindingAdapterPosition
                    )
                )
            }
            // The play icon has its own listener, so it consumes its own taps. Pressing it sends
            // AudioPlayIconClicked with no position, and the row's AudioViewClicked is not sent
            // for that tap.
            selectedAudioIcon.setOnClickListener { v: View? ->
                eventDispatcher.pushEvent(
                    ViewerAlertCustomizationInputPresenter.UpdateEvent.View.AudioPlayIconClicked
                )
            }
        }

        override fun onBindDataItem(item: RecyclerAdapterItem) {
            val resubAlertAudioRecyclerItem = to(
                item,
                ResubAlertAudioRecyclerItem::class.java
            )
            // When to returns null because the item is another class, the views keep their earlier
            // text and visibility.
            if (resubAlertAudioRecyclerItem != null) {
                defaultAudioText.text = resubAlertAudioRecyclerItem.model.name
                selectedAudioText.text = resubAlertAudioRecyclerItem.model.name
                // Every bind resets to the default look, so a recycled holder that was snapped for
                // another row does not appear selected.
                defaultAudioContainer.visibility = View.VISIBLE
                selectedAudioContainer.visibility = View.GONE
            }
        }

        fun showSnappedView() {
            defaultAudioContainer.visibility = View.GONE
            selectedAudioContainer.visibility = View.VISIBLE
            // Each snap resets the icon to the play arrow, replacing any icon set earlier through
            // updateAudioIcon.
            updateAudioIcon(drawable.ic_play_arrow)
        }

        fun hideSnappedView() {
            defaultAudioContainer.visibility = View.VISIBLE
            selectedAudioContainer.visibility = View.GONE
        }

        /**
         * Takes a drawable resource id and shows it as the play icon of the selected look; it has
         * no effect while that container is gone.
         */
        fun updateAudioIcon(drawableRes: Int) {
            selectedAudioIcon.setImageResource(drawableRes)
        }
    }
}
