/*
 * Renders a String model as a section header row in the schedule list. The generator builds a
 * holder from the header layout, and binding copies the string into that holder's header TextView.
 */
package tv.twitch.android.feature.profile.schedule

import android.content.Context
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import tv.twitch.android.core.adapters.AbstractTwitchRecyclerViewHolder
import tv.twitch.android.core.adapters.ModelRecyclerAdapterItem
import tv.twitch.android.core.adapters.ViewHolderGenerator
import tv.twitch.android.feature.profile.R

class ProfileScheduleHeaderRecyclerItem(context: Context, model: String) :
        ModelRecyclerAdapterItem<String>(context, model) {

    class ProfileScheduleHeaderItemViewHolder(view: View) : AbstractTwitchRecyclerViewHolder(view) {
        val text: TextView = view.findViewById(R.id.header_text)
    }

    override fun bindToViewHolder(viewHolder: RecyclerView.ViewHolder) {
        // Binding to a holder of any other type does nothing, so a mismatched view type leaves the
        // row unchanged instead of failing.
        if (viewHolder !is ProfileScheduleHeaderItemViewHolder) return
        viewHolder.text.text = model
    }

    override fun getViewHolderResId(): Int = R.layout.profile_schedule_header_recycler_item

    override fun newViewHolderGenerator(): ViewHolderGenerator {
        return ViewHolderGenerator { view -> ProfileScheduleHeaderItemViewHolder(view) }
    }
}
