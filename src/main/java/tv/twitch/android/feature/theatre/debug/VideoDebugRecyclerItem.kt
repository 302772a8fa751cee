/*
 * An adapter item that renders one VideoDebugData as a label and value row. The adapter inflates
 * the layout from getViewHolderResId and builds a VideoDebugRowHolder through the generator. It
 * then calls bindToViewHolder, which copies the model's two strings into the row's text views.
 */
package tv.twitch.android.feature.theatre.debug

import android.content.Context
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import tv.twitch.android.core.adapters.AbstractTwitchRecyclerViewHolder
import tv.twitch.android.core.adapters.ModelRecyclerAdapterItem
import tv.twitch.android.core.adapters.ViewHolderGenerator
import tv.twitch.android.feature.theatre.R

class VideoDebugRecyclerItem(context: Context, model: VideoDebugData) :
    ModelRecyclerAdapterItem<VideoDebugData>(context, model) {

    class VideoDebugRowHolder(view: View) : AbstractTwitchRecyclerViewHolder(view) {
        private val label: TextView = view.findViewById(R.id.row_label)
        private val value: TextView = view.findViewById(R.id.row_value)

        fun bind(model: VideoDebugData) {
            label.text = model.label
            value.text = model.value
        }
    }

    override fun getViewHolderResId(): Int = R.layout.video_debug_row

    override fun newViewHolderGenerator() = ViewHolderGenerator { view ->
        VideoDebugRowHolder(view)
    }

    /**
     * With as?, any holder of another type yields null, so binding is skipped instead of raising
     * ClassCastException.
     */
    override fun bindToViewHolder(viewHolder: RecyclerView.ViewHolder) {
        (viewHolder as? VideoDebugRowHolder)?.bind(model)
    }
}
