/*
 * Binds a dropdown menu model to a RecyclerView row. The generator creates a view holder that
 * looks up the spinner, button and header views once, and bindToViewHolder fills them from the
 * model on every bind. A spinner choice is passed back to the model's selection callback as an
 * adapter position.
 */
package tv.twitch.android.shared.ui.menus.dropdown

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Spinner
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import tv.twitch.android.app.core.setTextAndVisibilityIfValid
import tv.twitch.android.core.adapters.AbstractTwitchRecyclerViewHolder
import tv.twitch.android.core.adapters.ModelRecyclerAdapterItem
import tv.twitch.android.core.adapters.ViewHolderGenerator
import tv.twitch.android.shared.ui.menus.R

class DropDownMenuRecyclerItem<T>(context: Context, dropDownMenuModel: DropDownMenuModel<T>) : ModelRecyclerAdapterItem<DropDownMenuModel<T>>(context, dropDownMenuModel) {
    override fun newViewHolderGenerator(): ViewHolderGenerator = ViewHolderGenerator { view: View ->
        DropDownMenuViewHolder(view)
    }

    override fun getViewHolderResId(): Int = R.layout.drop_down_menu_recycler_item

    override fun bindToViewHolder(viewHolder: RecyclerView.ViewHolder) {
        if (viewHolder is DropDownMenuViewHolder) {
            // show or hide button, add text and click listener
            model.auxiliaryText?.takeIf { model.clickListener != null }?.let {
                viewHolder.button.setVisibility(View.VISIBLE)
                viewHolder.button.setText(model.auxiliaryText)
                viewHolder.button.setOnClickListener(model.clickListener)
            } ?: viewHolder.button.setVisibility(View.GONE)

            // show or hide header, add text
            if (model.primaryText != null || model.secondaryText != null) {
                viewHolder.header.setVisibility(View.VISIBLE)
                setTextAndVisibilityIfValid(viewHolder.title, model.primaryText)
                setTextAndVisibilityIfValid(viewHolder.description, model.secondaryText)
            } else {
                viewHolder.header.setVisibility(View.GONE)
            }
            // set adapter and selection listener on drop down
            model.arrayAdapter.setDropDownViewResource(tv.twitch.android.core.resources.R.layout.twitch_spinner_dropdown_item)
            viewHolder.dropdown.setAdapter(model.arrayAdapter)
            // The listener is replaced on each bind because recycled holders would otherwise
            // report selections for a previous model.
            viewHolder.dropdown.setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>, view: View?, i: Int, l: Long) {
                    // The position i is an index into arrayAdapter; if the model has no selection
                    // callback, the choice is dropped.
                    model.dropDownMenuItemSelection?.onDropDownItemSelected(model, i)
                }

                override fun onNothingSelected(parent: AdapterView<*>) {}
            })
            // The listener is attached before this call, so restoring selectedOption can itself be
            // reported back through the callback.
            viewHolder.dropdown.setSelection(model.selectedOption)
        }
    }

    /**
     * Views are looked up once when the row is inflated, so a rebind only updates their content.
     */
    class DropDownMenuViewHolder(view: View) : AbstractTwitchRecyclerViewHolder(view) {
        internal val dropdown: Spinner = view.findViewById(R.id.spinner)
        internal val button: TextView = view.findViewById(R.id.button)
        internal val header: ViewGroup = view.findViewById(R.id.header)
        internal val title: TextView = view.findViewById(R.id.menu_item_title)
        internal val description: TextView = view.findViewById(R.id.menu_item_description)
    }
}
