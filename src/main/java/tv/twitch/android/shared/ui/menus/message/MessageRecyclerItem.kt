/*
 * Adapts a MenuMessageModel into a recycler row that shows its text in a single TextView. The
 * generator builds a holder that looks up that view once. Each time the row is bound,
 * bindToViewHolder copies the text, gravity, optional style and click listener from the model onto
 * that view.
 */
package tv.twitch.android.shared.ui.menus.message

import android.content.Context
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.RecyclerView
import tv.twitch.android.core.adapters.AbstractTwitchRecyclerViewHolder
import tv.twitch.android.core.adapters.ModelRecyclerAdapterItem
import tv.twitch.android.core.adapters.ViewHolderGenerator
import tv.twitch.android.shared.ui.menus.R

class MessageRecyclerItem(context: Context, model: MenuMessageModel) :
    ModelRecyclerAdapterItem<MenuMessageModel>(context, model) {

    /**
     * Caches the message view so each bind reuses it instead of searching the layout again.
     */
    class MessageRecyclerItemViewHolder(itemView: View) :
        AbstractTwitchRecyclerViewHolder(itemView) {
        val message: TextView = itemView.findViewById(R.id.message)
    }

    override fun getViewHolderResId(): Int = R.layout.message_recycler_item

    override fun newViewHolderGenerator(): ViewHolderGenerator {
        return object : ViewHolderGenerator {
            override fun generateViewHolder(itemView: View): AbstractTwitchRecyclerViewHolder {
                return MessageRecyclerItemViewHolder(itemView)
            }
        }
    }

    override fun bindToViewHolder(viewHolder: RecyclerView.ViewHolder) {
        // Holders of any other type are skipped silently and keep their previous content.
        if (viewHolder is MessageRecyclerItemViewHolder) {
            viewHolder.message.text = model.primaryText
            // Lets link spans inside primaryText respond to taps instead of rendering as inert
            // text.
            viewHolder.message.movementMethod = LinkMovementMethod.getInstance()
            viewHolder.message.gravity = model.gravity

            // With no style on the model, the view keeps whatever text appearance it already has.
            model.styleResId?.toInt()?.let { styleResId ->
                TextViewCompat.setTextAppearance(viewHolder.message, styleResId)
            }
            viewHolder.message.setOnClickListener(model.textClickListener)
        }
    }
}
