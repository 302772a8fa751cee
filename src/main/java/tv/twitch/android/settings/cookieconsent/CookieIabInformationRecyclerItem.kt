package tv.twitch.android.settings.cookieconsent

import android.content.Context
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import tv.twitch.android.core.adapters.AbstractTwitchRecyclerViewHolder
import tv.twitch.android.core.adapters.ModelRecyclerAdapterItem
import tv.twitch.android.core.adapters.ViewHolderGenerator
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.settings.R

/**
 * Iab detail information item, for cookie vendor iab detail. Meant to be used as part of an adapter.
 * Cookie consent iab detail should be passed in as model object to this recycler item.
 */
class CookieIabInformationRecyclerItem(context: Context, model: CookieIabInformationModel, private val eventDispatcher: EventDispatcher<CookieConsentStateUpdateEvent>) : ModelRecyclerAdapterItem<CookieIabInformationModel>(context, model) {

    override fun getViewHolderResId(): Int = R.layout.cookie_iab_information_item

    override fun newViewHolderGenerator(): ViewHolderGenerator = ViewHolderGenerator { CookieIabInformationViewHolder(it) }

    /**
     * Holders of any other type are left untouched.
     */
    override fun bindToViewHolder(viewHolder: RecyclerView.ViewHolder) {
        if (viewHolder is CookieIabInformationViewHolder) {
            viewHolder.titleText.text = model.titleText
            viewHolder.learnMoreText.apply {
                text = model.learnMoreText
                setOnClickListener {
                    // Sends the IAB detail, not the title, so the receiver knows which detail to
                    // show.
                    eventDispatcher.pushEvent(CookieConsentStateUpdateEvent.DetailsClicked(model.iabDetail))
                }
                // Tag built from the title, e.g. "Purposes" gives "Purposes_learn_more". Two rows
                // with the same title get the same tag.
                tag = "${model.titleText}_learn_more"
            }
        }
    }

    /**
     * View holder for Iab detail information with title text and link to details.
     */
    class CookieIabInformationViewHolder(view: View) : AbstractTwitchRecyclerViewHolder(view) {
        val titleText: TextView = view.findViewById(R.id.iab_title)
        val learnMoreText: TextView = view.findViewById(R.id.iab_detail)
    }
}
