/*
 * Supplies the single "Add" row at the end of the social links list. Whether the row reacts to
 * taps is fixed when the item is built, and the binder passes false once the maximum number of
 * links exists. On bind, the holder sets the button's clickability and tints its text and icon
 * with the link color or the disabled color to match. A tap on a clickable button pushes AddLink
 * through the shared event dispatcher.
 */
package tv.twitch.android.settings.editprofile

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import tv.twitch.android.core.adapters.AbstractTwitchRecyclerViewHolder
import tv.twitch.android.core.adapters.RecyclerAdapterItem
import tv.twitch.android.core.adapters.ViewHolderGenerator
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.settings.R

/**
 * View for the "Add Social" media button that appears at the bottom of the list.
 *
 */
class SocialLinksBottomSection(
    private val eventDispatcher: EventDispatcher<SocialLinksListAdapterBinder.SocialLinksListEvent>,
    private val isAddButtonClickable: Boolean
) : RecyclerAdapterItem {

    override fun getViewHolderResId(): Int {
        return R.layout.edit_social_links_bottom_section
    }

    override fun newViewHolderGenerator(): ViewHolderGenerator {
        return ViewHolderGenerator { SocialLinksBottomSectionViewHolder(it) }
    }

    /**
     * View holder for the bottom section of the list that enables the user to add social media links
     *
     */
    private class SocialLinksBottomSectionViewHolder(view: View) : AbstractTwitchRecyclerViewHolder(view) {
        private val addLinkButton: ViewGroup = view.findViewById(R.id.add_link_button)
        private val addLinkText: TextView = view.findViewById(R.id.add_text)
        private val addLinkIcon: ImageView = view.findViewById(R.id.ic_add)

        init {
            addLinkButton.setOnClickListener {
                // The bound item is read at tap time, so the event goes to the dispatcher of
                // whichever item the reused holder currently shows.
                val socialLinksModelItem = getBindingDataItem<SocialLinksBottomSection>()
                socialLinksModelItem?.let {
                    it.eventDispatcher?.pushEvent(SocialLinksListAdapterBinder.SocialLinksListEvent.AddLink)
                }
            }
        }

        override fun onBindDataItem(item: RecyclerAdapterItem) {
            item.to<SocialLinksBottomSection>()?.run {
                // Clickability is set on every bind because holders are reused: a holder first
                // bound while five links existed must become clickable again when it is bound with
                // fewer.
                addLinkButton.isClickable = isAddButtonClickable

                val colorLink = ContextCompat.getColor(
                    itemView.context,
                    if (isAddButtonClickable) {
                        tv.twitch.android.core.resources.R.color.text_link
                    } else {
                        tv.twitch.android.core.resources.R.color.text_menu_disabled
                    }
                )

                addLinkText.setTextColor(colorLink)
                addLinkIcon.setColorFilter(colorLink)
            }
        }
    }
}
