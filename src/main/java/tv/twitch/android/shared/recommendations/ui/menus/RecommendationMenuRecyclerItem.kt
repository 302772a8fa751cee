/*
 * Renders a RecommendationMenuModel as a list row. The item supplies its layout and a view-holder
 * factory, and the adapter binds the holder. The remove button passes the model back through its
 * own deleteItemClick callback.
 */
package tv.twitch.android.shared.recommendations.ui.menus

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import tv.twitch.android.core.adapters.AbstractTwitchRecyclerViewHolder
import tv.twitch.android.core.adapters.ModelRecyclerAdapterItem
import tv.twitch.android.core.adapters.ViewHolderGenerator
import tv.twitch.android.shared.recommendations.R
import tv.twitch.android.shared.ui.elements.image.NetworkImageWidget

/**
 * The row of a [RecommendationMenuModel]: thumbnail, title, kind and a remove button.
 */
class RecommendationMenuRecyclerItem(context: Context, model: RecommendationMenuModel) :
    ModelRecyclerAdapterItem<RecommendationMenuModel>(context, model) {

    override fun getViewHolderResId(): Int = R.layout.recommendation_menu_view

    override fun newViewHolderGenerator(): ViewHolderGenerator = ViewHolderGenerator { RecommendationMenuViewHolder(it) }

    /**
     * Only a RecommendationMenuViewHolder gets filled; a holder of any other type is left
     * untouched.
     */
    override fun bindToViewHolder(viewHolder: RecyclerView.ViewHolder) {
        if (viewHolder is RecommendationMenuViewHolder) {
            viewHolder.thumbnail.setImageURL(model.imageUrl)
            viewHolder.title.text = model.title
            // subTitleResId is a string resource id, so setText(Int) shows the resolved text
            // rather than the number.
            viewHolder.subtitle.setText(model.subTitleResId)
            // The listener is set again on every bind, so a recycled row removes the model it
            // currently shows, not one it showed earlier.
            viewHolder.removeButton.setOnClickListener { model.deleteItemClick(model) }
        }
    }

    /**
     * Looks up its four views once per inflated row, so binding does not search the view hierarchy
     * again.
     */
    class RecommendationMenuViewHolder(view: View) : AbstractTwitchRecyclerViewHolder(view) {
        val thumbnail: NetworkImageWidget = view.findViewById(R.id.recommendation_thumbnail)
        val title: TextView = view.findViewById(R.id.recommendation_item_title)
        val subtitle: TextView = view.findViewById(R.id.recommendation_item_subtitle)
        val removeButton: View = view.findViewById(R.id.recommendation_remove_button)
    }
}
