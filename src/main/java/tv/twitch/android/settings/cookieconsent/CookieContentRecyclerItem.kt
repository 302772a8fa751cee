package tv.twitch.android.settings.cookieconsent

import android.content.Context
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import tv.twitch.android.core.adapters.AbstractTwitchRecyclerViewHolder
import tv.twitch.android.core.adapters.ModelRecyclerAdapterItem
import tv.twitch.android.core.adapters.ViewHolderGenerator
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.settings.R

/**
 * Cookie content item, for cookie vendor or purpose. Meant to be used as part of an adapter.
 * Cookie consent vendor or purpose should be passed in as model object to this recycler item.
 */
class CookieContentRecyclerItem(context: Context, cookieContentModel: CookieContentModel, private val eventDispatcher: EventDispatcher<CookieConsentStateUpdateEvent>) : ModelRecyclerAdapterItem<CookieContentModel>(context, cookieContentModel) {

    /**
     * Layout shared by vendor and purpose rows; the holder below looks up its views by id.
     */
    override fun getViewHolderResId(): Int = R.layout.cookie_content_item

    override fun newViewHolderGenerator(): ViewHolderGenerator = ViewHolderGenerator { CookieVendorViewHolder(it) }

    override fun bindToViewHolder(viewHolder: RecyclerView.ViewHolder) {
        if (viewHolder is CookieVendorViewHolder) {
            // Only the last content item gets the bottom-rounded background, closing the card that
            // its section header opens.
            if (model.isLastContentItem) {
                // if it's last item, using rounded corners
                viewHolder.layoutView.setBackgroundResource(R.drawable.cookie_consent_bottom_round_corners_background)
            } else {
                viewHolder.layoutView.background = viewHolder.defaultBackground
            }
            // Tag built from the item key, e.g. key "abc" gives "abc_consent_item".
            viewHolder.itemView.tag = "${model.cookieConsentVendor.key}_consent_item"
            viewHolder.titleText.text = model.titleText
            // Item types other than vendor and purpose get no detail click listener.
            when (model.cookieConsentVendor) {
                is CookieConsentItem.CookieConsentVendor, is CookieConsentItem.Purpose ->
                    // For vendor and purpose, the detail button displays details
                    viewHolder.detailButton.setOnClickListener {
                        eventDispatcher.pushEvent(CookieConsentStateUpdateEvent.DetailsClicked(model.cookieConsentVendor))
                    }
                else -> {}
            }
            val checkbox = viewHolder.checkbox
            if (model.hasCheckbox) {
                checkbox.visibility = View.VISIBLE
                checkbox.tag = model.cookieConsentVendor.key
                when (val vendor = model.cookieConsentVendor) {
                    is CookieConsentItem.CookieConsentVendor, is CookieConsentItem.Purpose ->
                        // if it's vendor or purpose, it can be controlled by checkbox.
                        checkbox.setOnClickListener {
                            // A CheckBox toggles itself before its click listener runs, so
                            // flipping it back keeps the shown state unchanged. Only a later
                            // rebind with the new model.isChecked changes it.
                            checkbox.isChecked = !checkbox.isChecked
                            eventDispatcher.pushEvent(CookieConsentStateUpdateEvent.ContentChecked(vendor))
                        }
                    else -> {}
                }
                // Runs after the listener is set. Setting isChecked from code does not fire the
                // click listener, so no event is pushed here.
                checkbox.isChecked = model.isChecked
            } else checkbox.visibility = View.GONE
        }
    }

    /**
     * View holder for cookie vendor or purpose with layout view, title, details button and toggle checkbox.
     */
    class CookieVendorViewHolder(view: View) : AbstractTwitchRecyclerViewHolder(view) {
        val layoutView: ConstraintLayout = view.findViewById(R.id.cookie_vendor_item_view)
        val defaultBackground = layoutView.background
        val titleText: TextView = view.findViewById(R.id.content_name)
        val detailButton: ImageView = view.findViewById(R.id.content_detail)
        val checkbox: CheckBox = view.findViewById(R.id.content_checkbox)
    }
}
