/*
 * Shows one subtitle choice as a radio-button row and reports the user's pick through the shared
 * event dispatcher. Binding sets the label from the model's subtitle, hides the description, and
 * sets the checked state from isSelected while no listener is attached. It then attaches click and
 * check listeners that send the same SubtitleOptionSelected event. The nested view holder looks up
 * the title, description and radio button views once, when the holder is created.
 */
package tv.twitch.android.feature.theatre.watchparty.audio

import android.content.Context
import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import tv.twitch.android.core.adapters.AbstractTwitchRecyclerViewHolder
import tv.twitch.android.core.adapters.ModelRecyclerAdapterItem
import tv.twitch.android.core.adapters.ViewHolderGenerator
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.shared.ui.menus.R
import tv.twitch.android.core.strings.R as StringsR

class CheckableSubtitleRecyclerItem(
  context: Context,
  model: SubtitlesViewModel,
  private val eventDispatcher: EventDispatcher<SubtitlesAdapterBinder.Event>
) : ModelRecyclerAdapterItem<SubtitlesViewModel>(context, model) {
    /**
     * Uses the shared checkable radio-button layout; its description view is hidden on every bind.
     */
    override fun getViewHolderResId() = R.layout.checkable_radio_button_item

    /**
     * Does nothing if the holder is not a SubtitleViewHolder, so a holder from a different
     * generator is left untouched.
     */
    override fun bindToViewHolder(viewHolder: RecyclerView.ViewHolder) {
        (viewHolder as? SubtitleViewHolder)?.let { holder ->
            holder.title.text =
                when (val subtitle = model.subtitle) {
                    // The when is exhaustive over the sealed model: "off" text for NoSubtitles,
                    // otherwise the language's display name.
                    SubtitleModel.NoSubtitles -> context.getString(StringsR.string.watch_party_subtitles_off)
                    is SubtitleModel.SubtitleLanguage -> subtitle.languageDisplayName
                }

            holder.title.visibility = View.VISIBLE
            holder.description.visibility = View.GONE

            // Detach the listener so restoring the checked state doesn't fire a selection event
            holder.radioButton.setOnCheckedChangeListener(null)
            // The button does not save or restore its own checked state, so only model.isSelected
            // decides it after a rebind.
            holder.radioButton.isSaveEnabled = false
            holder.radioButton.isChecked = model.isSelected

            // A tap on the row sends the event even when this option is already selected.
            holder.itemView.setOnClickListener {
                eventDispatcher.pushEvent(
                    SubtitlesAdapterBinder.Event.SubtitleOptionSelected(
                        model.subtitle
                    )
                )
            }
            // Only a change to checked sends an event; unchecking sends nothing.
            holder.radioButton.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    eventDispatcher.pushEvent(
                        SubtitlesAdapterBinder.Event.SubtitleOptionSelected(
                            model.subtitle
                        )
                    )
                }
            }
        }
    }

    override fun newViewHolderGenerator() = ViewHolderGenerator { view -> SubtitleViewHolder(view) }

    class SubtitleViewHolder(view: View) : AbstractTwitchRecyclerViewHolder(view) {
        val title: TextView = view.findViewById(R.id.title)
        val description: TextView = view.findViewById(R.id.description)
        val radioButton: RadioButton = view.findViewById(R.id.radio_button)
    }
}
