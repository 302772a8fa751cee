/*
 * Shows one content label as a list row and reports taps on its check box. The adapter inflates
 * the row layout and builds a ViewHolder through the generator. It then calls bindToViewHolder,
 * which fills the texts, the lock icon and the check box from the model. Each tap is pushed to the
 * shared event dispatcher as a TagCheckedChanged that carries the model and the new checked state.
 */
package tv.twitch.android.shared.mature.content.tagselection

import android.content.Context
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.core.adapters.AbstractTwitchRecyclerViewHolder
import tv.twitch.android.core.adapters.ModelRecyclerAdapterItem
import tv.twitch.android.core.adapters.ViewHolderGenerator
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.models.ContentLabel
import tv.twitch.android.shared.mature.content.R

/**
 * One content label with its check box. A label that can't be selected, or is locked, shows its
 * state but can't be changed.
 */
class MatureTagSelectionRecyclerItem(
    context: Context,
    model: ContentLabel,
    private val eventDispatcher: EventDispatcher<MatureTagSelectionItemEvent>
) : ModelRecyclerAdapterItem<ContentLabel>(context, model) {

    sealed class MatureTagSelectionItemEvent {
        data class TagCheckedChanged(val tag: ContentLabel, val isChecked: Boolean) : MatureTagSelectionItemEvent()
    }

    /**
     * A holder of any other type is left as it is.
     */
    override fun bindToViewHolder(viewHolder: RecyclerView.ViewHolder) {
        (viewHolder as? ViewHolder)?.apply {
            name.text = model.localizedName
            description.text = model.localizedDescription
            lockIcon.visibilityForBoolean(model.isLocked)
            // The old listener is cleared before isChecked is set. Otherwise a reused holder's
            // listener would fire for the label it showed before and report the bound state as a
            // tap.
            checkBox.setOnCheckedChangeListener(null)
            checkBox.isChecked = model.isEnabled
            // A locked label stays disabled even when it is selectable. Only a selectable,
            // unlocked label can be toggled.
            checkBox.isEnabled = model.isSelectable && !model.isLocked
            checkBox.setOnCheckedChangeListener { _, isChecked ->
                eventDispatcher.pushEvent(MatureTagSelectionItemEvent.TagCheckedChanged(model, isChecked))
            }
        }
    }

    override fun getViewHolderResId() = R.layout.list_item_mature_tag_selection

    override fun newViewHolderGenerator() = ViewHolderGenerator { view -> ViewHolder(view) }

    class ViewHolder(itemView: View) : AbstractTwitchRecyclerViewHolder(itemView) {
        val name: TextView = itemView.findViewById(R.id.content_label_name)
        val description: TextView = itemView.findViewById(R.id.content_label_description)
        val lockIcon: ImageView = itemView.findViewById(R.id.content_label_lock_icon)
        val checkBox: CheckBox = itemView.findViewById(R.id.content_label_selected_checkbox)
    }
}
