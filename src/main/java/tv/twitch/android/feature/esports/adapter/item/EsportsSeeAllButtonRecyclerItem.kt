/*
 * Builds a RecyclerView row holding one "see all" button for the esports screens. The button shows
 * the view model's title, and a click pushes an event with that view model and the row's adapter
 * position to the shared dispatcher. The ViewHolder is created from the layout id given here and
 * looks up the button once. The view model is a sealed type with two variants, so whoever handles
 * the event can match on which kind of button was clicked.
 */
package tv.twitch.android.feature.esports.adapter.item

import tv.twitch.android.feature.esports.adapter.item.EsportsSeeAllButtonRecyclerItem.SeeAllButtonViewModel
import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import tv.twitch.android.core.adapters.AbstractTwitchRecyclerViewHolder
import tv.twitch.android.core.adapters.ModelRecyclerAdapterItem
import tv.twitch.android.core.adapters.ViewHolderGenerator
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.feature.esports.R
import tv.twitch.android.models.esports.EsportsCategoryLauncherModel
import tv.twitch.android.shared.verticals.pub.VerticalShelfContent

class EsportsSeeAllButtonRecyclerItem(context: Context, private val buttonViewModel: SeeAllButtonViewModel, private val eventDispatcher: EventDispatcher<Event>) : ModelRecyclerAdapterItem<SeeAllButtonViewModel>(context, buttonViewModel) {

    override fun bindToViewHolder(viewHolder: RecyclerView.ViewHolder) {
        // Any other kind of holder is ignored, so that row is left unbound.
        if(viewHolder is ViewHolder) {
            viewHolder.seeAllButton.text = buttonViewModel.buttonTitle
            viewHolder.seeAllButton.setOnClickListener {
                // The position is read when the click happens, not at bind time, so it follows
                // moves made since binding; it can be RecyclerView.NO_POSITION (-1) if the row is
                // being removed.
                eventDispatcher.pushEvent(Event.OnSeeAllButtonClicked(buttonViewModel, viewHolder.adapterPosition))
            }
        }
    }

    override fun newViewHolderGenerator(): ViewHolderGenerator = ViewHolderGenerator(::ViewHolder)

    override fun getViewHolderResId(): Int = R.layout.esports_see_all_button_recycler_item

    class ViewHolder(root: View) : AbstractTwitchRecyclerViewHolder(root) {
        val seeAllButton: TextView = root.findViewById(R.id.see_all_button)
    }

    sealed class SeeAllButtonViewModel {
        abstract val buttonTitle: CharSequence

        data class ContentListViewModel(override val buttonTitle: CharSequence, val content: VerticalShelfContent): SeeAllButtonViewModel()
        /**
         * Being private, categoryId can't be read from outside, but it still counts in this data
         * class's equals, hashCode and toString.
         */
        data class SubDirectoryViewModel(private val categoryId: String, override val buttonTitle: CharSequence, val categoryLauncherModel: EsportsCategoryLauncherModel): SeeAllButtonViewModel()
    }

    sealed class Event {
        data class OnSeeAllButtonClicked(val viewModel: SeeAllButtonViewModel, val adapterPosition: Int) : Event()
    }
}
