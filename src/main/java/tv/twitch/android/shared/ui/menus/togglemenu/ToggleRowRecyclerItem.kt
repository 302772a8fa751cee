/*
 * Binds one toggle row model into a recycled list row. bindToViewHolder casts the holder, copies
 * the model's enabled and checked state onto the switch, fills the text views, icon and pill, and
 * wires up clicks. When the switch is clicked, its new checked value is paired with the row's data
 * model in ToggleRowValueToggled. That value is mapped through transformToEvent and pushed on the
 * shared event dispatcher. The layout id and the view holder generator let the adapter inflate the
 * row and build its holder.
 */
package tv.twitch.android.shared.ui.menus.togglemenu

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import tv.twitch.android.app.core.setTextAndVisibilityIfValid
import tv.twitch.android.core.adapters.AbstractTwitchRecyclerViewHolder
import tv.twitch.android.core.adapters.ModelRecyclerAdapterItem
import tv.twitch.android.core.adapters.ViewHolderGenerator
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.shared.ui.menus.R

class ToggleRowRecyclerItem<T : Any, E : Any>(context: Context,
                                         model: ToggleRowModel<T>,
                                         private val eventDispatcher: EventDispatcher<E>,
                                         private val transformToEvent: (ToggleRowValueToggled<T>) -> E)
    : ModelRecyclerAdapterItem<ToggleRowModel<T>>(context, model) {

    class ToggleRowViewHolder(view: View) : AbstractTwitchRecyclerViewHolder(view) {
        internal val rootView: View = view.findViewById(R.id.menu_item_root_view)
        internal val title: TextView = view.findViewById(R.id.menu_item_title)
        internal val description: TextView = view.findViewById(R.id.menu_item_description)
        internal val toggle: SwitchCompat = view.findViewById(R.id.toggle)
        internal val summary: TextView = view.findViewById(R.id.section_summary)
        internal val icon: ImageView = view.findViewById(R.id.icon)
        internal val pill: TextView = view.findViewById(R.id.pill)
    }

    override fun bindToViewHolder(viewHolder: RecyclerView.ViewHolder) {
        // A holder of any other type is left untouched, so nothing is bound.
        val holder = viewHolder as? ToggleRowViewHolder ?: return
        holder.toggle.isEnabled = model.isEnabled
        holder.toggle.isChecked = model.toggleState
        // The listener is replaced on every bind, so a recycled holder reports for the model last
        // bound to it. isChecked is read at click time, after the switch has already flipped.
        holder.toggle.setOnClickListener {
            eventDispatcher.pushEvent(transformToEvent(
                    ToggleRowValueToggled(model.dataModel, holder.toggle.isChecked)))
        }
        holder.title.setTextAndVisibilityIfValid(model.primaryText)
        holder.description.setTextAndVisibilityIfValid(model.secondaryText)
        holder.summary.setTextAndVisibilityIfValid(model.auxiliaryText)
        model.icon?.let { drawable ->
            holder.icon.visibility = View.VISIBLE
            holder.icon.setImageDrawable(model.icon)
        } ?: run {
            holder.icon.visibility = View.GONE
        }
        if (!model.includeBackground) {
            holder.rootView.background = null
        }
        holder.pill.setTextAndVisibilityIfValid(model.pillText)
        // Pill colors are applied only when set; a null color leaves whatever color the view
        // already has.
        model.pillColor?.toInt()?.let { holder.pill.setBackgroundColor(it) }
        model.pillTextColor?.toInt()?.let { holder.pill.setTextColor(it) }
        holder.title.setOnClickListener {
            model.titleClickListener?.invoke()
        }
        // The title is clickable and focusable only when a listener exists, so a row without one
        // gives no click feedback.
        holder.title.isClickable = model.titleClickListener != null
        holder.title.isFocusable = model.titleClickListener != null
    }

    override fun getViewHolderResId() = R.layout.toggle_menu_recycler_item

    override fun newViewHolderGenerator() = ViewHolderGenerator { ToggleRowViewHolder(it) }
}
