/*
 * Binds a list of models to a spinner, using one layout for both the closed view and the dropdown
 * rows. Each row's text, which ArrayAdapter would take from toString, is replaced with the model's
 * display string.
 */
package tv.twitch.android.core.adapters

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import tv.twitch.android.core.resources.R

class TwitchArrayAdapter<T : TwitchArrayAdapterModel>(
    context: Context,
    items: List<T>,
    resId: Int = R.layout.twitch_spinner_dropdown_item
) : ArrayAdapter<T>(context, resId, items) {

    init {
        setDropDownViewResource(resId)
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = super.getView(position, convertView, parent)
        updateTitle(view, position)
        return view
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = super.getDropDownView(position, convertView, parent)
        updateTitle(view, position)
        return view
    }

    private fun updateTitle(view: View, position: Int) {
        // If there is no item at the position, or the view's root is not a TextView, the row keeps
        // whatever text the superclass set.
        getItem(position)?.let { item ->
            (view as? TextView)?.let {
                it.text = item.getDisplayString(view.context)
            }
        }
    }
}
