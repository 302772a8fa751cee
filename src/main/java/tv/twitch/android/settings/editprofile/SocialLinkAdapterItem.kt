/*
 * Wraps a SocialMediaLink as a recycler item whose view holder shows the link's text, URL and type
 * icon from the social_link_list_item layout. Tapping a row pushes an EditLink event carrying that
 * row's link through the event dispatcher that all rows share, and SocialLinksListAdapterBinder
 * exposes that dispatcher to observers.
 */
package tv.twitch.android.settings.editprofile

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import tv.twitch.android.core.adapters.AbstractTwitchRecyclerViewHolder
import tv.twitch.android.core.adapters.ModelRecyclerAdapterItem
import tv.twitch.android.core.adapters.RecyclerAdapterItem
import tv.twitch.android.core.adapters.ViewHolderGenerator
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.models.profile.SocialMediaLink
import tv.twitch.android.settings.R
import tv.twitch.android.shared.socialmedia.pub.getDrawableRes

/**
 * Social media link item model
 */
class SocialLinkAdapterItem(
    context: Context,
    item: SocialMediaLink,
    private val eventDispatcher: EventDispatcher<SocialLinksListAdapterBinder.SocialLinksListEvent>
) : ModelRecyclerAdapterItem<SocialMediaLink>(context, item) {

    /**
     * Social media link list item view holder
     */
    class SocialLinkListViewHolder(view: View) : AbstractTwitchRecyclerViewHolder(view) {
        private val root: View = view.rootView
        private val icon: ImageView = view.findViewById(R.id.social_link_icon)
        private val name: TextView = view.findViewById(R.id.social_link_name)
        private val url: TextView = view.findViewById(R.id.social_link_url)

        init {
            // The listener is set once per holder but looks up the bound item at tap time, so a
            // recycled holder reports the link it currently shows. If nothing is bound, the tap is
            // ignored.
            root.setOnClickListener {
                val socialLinkModelItem = getBindingDataItem<SocialLinkAdapterItem>()
                socialLinkModelItem?.let {
                    it.eventDispatcher.pushEvent(SocialLinksListAdapterBinder.SocialLinksListEvent.EditLink(it.model))
                }
            }
        }

        override fun onBindDataItem(item: RecyclerAdapterItem) {
            val socialLinkModelItem = item.to<SocialLinkAdapterItem>()
            socialLinkModelItem?.let {
                val socialMediaLink = it.model

                name.text = socialMediaLink.text
                url.text = socialMediaLink.url

                // The icon is chosen per link type, so each bind overwrites any icon left from a
                // previously bound link.
                val imageRes = getDrawableRes(socialMediaLink.type)
                icon.setImageResource(imageRes)
            }
        }
    }

    override fun getViewHolderResId(): Int {
        return R.layout.social_link_list_item
    }

    override fun newViewHolderGenerator(): ViewHolderGenerator {
        // Called to build a holder around the view inflated from the layout above.
        return ViewHolderGenerator { view -> SocialLinkListViewHolder(view) }
    }
}
