/*
 * Renders one profile panel as a list row with an optional header, an optional network image that
 * dispatches its link when tapped, and optional markdown text rendered with Markwon. Each view is
 * shown only when its model field is non-null. Clicks go through the dispatcher supplied by the
 * binder.
 */
package tv.twitch.android.feature.profile.about

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ru.noties.markwon.Markwon
import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.core.adapters.AbstractTwitchRecyclerViewHolder
import tv.twitch.android.core.adapters.ModelRecyclerAdapterItem
import tv.twitch.android.core.adapters.ViewHolderGenerator
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.feature.profile.R
import tv.twitch.android.models.ProfilePanelModel
import tv.twitch.android.shared.ui.elements.image.NetworkImageWidget

class ProfileInfoRecyclerItem(
    context: Context,
    model: ProfilePanelModel,
    private val eventDispatcher: EventDispatcher<Event>
) : ModelRecyclerAdapterItem<ProfilePanelModel>(context, model) {
    sealed class Event {
        data class OnPanelClicked(val url: String) : Event()
    }

    override fun getViewHolderResId(): Int = R.layout.profile_panel_recycler_item

    override fun newViewHolderGenerator(): ViewHolderGenerator {
        return ViewHolderGenerator(fun(view: View): AbstractTwitchRecyclerViewHolder {
            return PanelViewHolder(view)
        })
    }

    /**
     * Holders of any other type are skipped. Each bind sets every view's visibility and replaces
     * the image click listener, so a recycled holder reflects only this panel's fields.
     */
    override fun bindToViewHolder(viewHolder: RecyclerView.ViewHolder) {
        (viewHolder as? PanelViewHolder)?.run {
            header.text = model.title
            header.visibilityForBoolean(model.title != null)

            image.setImageURL(model.imageURL)
            image.visibilityForBoolean(model.imageURL != null)
            // The link is read from the model at click time, and tapping an image with no link
            // does nothing.
            image.setOnClickListener {
                val linkURL = model.linkURL

                if (linkURL != null) {
                    eventDispatcher.pushEvent(Event.OnPanelClicked(linkURL))
                }
            }

            text.visibilityForBoolean(model.description != null)
            // A null description only hides the view; its text is not cleared.
            model.description?.let { Markwon.setMarkdown(text, it) }
        }
    }

    /**
     * Looks up the three child views once per holder, so later binds reuse them.
     */
    class PanelViewHolder(itemView: View) : AbstractTwitchRecyclerViewHolder(itemView) {
        val header: TextView = itemView.findViewById(R.id.panel_header)
        val image: NetworkImageWidget = itemView.findViewById(R.id.panel_image)
        val text: TextView = itemView.findViewById(R.id.panel_text)
    }
}
