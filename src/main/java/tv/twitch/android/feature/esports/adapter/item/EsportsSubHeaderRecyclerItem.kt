/*
 * Binds a single text subheader row by writing the model's title into the TextView of the
 * subheader layout. The ViewHolder looks that view up once when it is created.
 */
package tv.twitch.android.feature.esports.adapter.item

import tv.twitch.android.feature.esports.adapter.item.EsportsSubHeaderRecyclerItem.SubHeaderModel
import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import tv.twitch.android.core.adapters.AbstractTwitchRecyclerViewHolder
import tv.twitch.android.core.adapters.ModelRecyclerAdapterItem
import tv.twitch.android.core.adapters.ViewHolderGenerator
import tv.twitch.android.feature.esports.R

class EsportsSubHeaderRecyclerItem (context: Context, model: SubHeaderModel) :
        ModelRecyclerAdapterItem<SubHeaderModel>(context, model) {

    /**
     * The safe cast skips any holder that isn't this item's ViewHolder, leaving that row's text
     * unchanged.
     */
    override fun bindToViewHolder(viewHolder: RecyclerView.ViewHolder) {
        (viewHolder as? ViewHolder)?.title?.text = model.title
    }

    override fun newViewHolderGenerator(): ViewHolderGenerator = ViewHolderGenerator(::ViewHolder)

    override fun getViewHolderResId(): Int = R.layout.esports_text_subheader_recycler_item

    class ViewHolder(root: View) : AbstractTwitchRecyclerViewHolder(root) {
        val title: TextView = root.findViewById(R.id.esports_subheader_title)
    }

    /**
     * The title is a CharSequence, so styled text keeps its spans.
     */
    data class SubHeaderModel(val title: CharSequence)

}
