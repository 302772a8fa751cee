/*
 * Binds one language row: it shows the view model's display name and, on click, pushes a
 * LanguageSelected event carrying the language to the dispatcher that
 * StreamLanguageSearchAdapterBinder shares across all rows. The adapter creates holders through
 * newViewHolderGenerator for the layout named by getViewHolderResId, then calls bindToViewHolder.
 */
package tv.twitch.android.shared.language.picker.search.adapter

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import tv.twitch.android.core.adapters.AbstractTwitchRecyclerViewHolder
import tv.twitch.android.core.adapters.RecyclerAdapterItem
import tv.twitch.android.core.adapters.ViewHolderGenerator
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.shared.language.picker.R

class LanguageRecycleItem(
    private val languageViewModel: LanguageViewModel,
    private val eventDispatcher: EventDispatcher<StreamLanguageSearchAdapterBinder.Event>
) :
    RecyclerAdapterItem {
    class LanguageViewHolder(view: View) : AbstractTwitchRecyclerViewHolder(view) {
        val language: TextView = view.findViewById(R.id.language)
    }

    override fun bindToViewHolder(viewHolder: RecyclerView.ViewHolder) {
        (viewHolder as? LanguageViewHolder)?.let {
            it.language.text = languageViewModel.displayName
            // The listener is replaced on each bind, so a recycled holder reports the language of
            // the item it currently shows.
            it.language.setOnClickListener {
                eventDispatcher.pushEvent(
                    StreamLanguageSearchAdapterBinder.Event.LanguageSelected(
                        languageViewModel.language
                    )
                )
            }
        }
    }

    override fun getViewHolderResId(): Int {
        return R.layout.adapter_item_language
    }

    override fun newViewHolderGenerator(): ViewHolderGenerator {
        return ViewHolderGenerator { view -> LanguageViewHolder(view) }
    }
}
