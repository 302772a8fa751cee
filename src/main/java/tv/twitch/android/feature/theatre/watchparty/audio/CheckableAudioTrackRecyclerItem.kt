/*
 * Provides a single radio-button row for one audio track. init builds a Context whose locale is
 * the track's language, so the commentary and descriptive suffixes come from that language's
 * string resources instead of the device's. bindToViewHolder names the language in its own locale,
 * capitalizes the first letter, adds a suffix by track type and checks the radio from isSelected.
 * It then wires both the row click and the radio check to push AudioOptionSelected for the track.
 */
package tv.twitch.android.feature.theatre.watchparty.audio

import android.content.Context
import android.content.res.Configuration
import android.view.View
import android.widget.RadioButton
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import java.util.Locale

import kotlin.text.titlecase

import tv.twitch.android.core.adapters.AbstractTwitchRecyclerViewHolder
import tv.twitch.android.core.adapters.ModelRecyclerAdapterItem
import tv.twitch.android.core.adapters.ViewHolderGenerator
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.strings.R.string as CoreString
import tv.twitch.android.shared.ui.menus.R
import tv.twitch.android.shared.watchpartysdk.playback.options.AudioTrackType

class CheckableAudioTrackRecyclerItem(
    context: Context,
    model: AudioTrackViewModel,
    private val eventDispatcher: EventDispatcher<AudioTracksAdapterBinder.Event>
) : ModelRecyclerAdapterItem<AudioTrackViewModel>(context, model) {

    /**
     * This is set once in init from this item's track language and used only for the suffix
     * strings.
     */
    private val localizedContext: Context

    class SubtitleViewHolder(view: View) : AbstractTwitchRecyclerViewHolder(view) {
        val title: TextView = view.findViewById(R.id.title)
        val description: TextView = view.findViewById(R.id.description)
        val radioButton: RadioButton = view.findViewById(R.id.radio_button)
    }

    init {
        val preferredLocale = model.audioTrack.languageCode
        val locale = Locale.forLanguageTag(preferredLocale)
        // The configuration is copied, so setting the locale leaves the shared app resources
        // unchanged.
        val config = Configuration(context.resources.configuration)
        config.setLocale(locale)
        localizedContext = context.createConfigurationContext(config)
    }

    override fun bindToViewHolder(viewHolder: RecyclerView.ViewHolder) {
        val preferredLocale = model.audioTrack.languageCode
        val locale = Locale.forLanguageTag(preferredLocale)
        // Holders of any other type are left as they are.
        if (viewHolder !is SubtitleViewHolder) return;
        // For "fr-CA", getDisplayName gives "français (Canada)" and getDisplayLanguage gives
        // "français", each written in that language.
        var languageDisplayName = if (model.showCountryDisplayName) {
            locale.getDisplayName(locale)
        } else {
            locale.getDisplayLanguage(locale)
        }
        // Some names are lowercase in their own language, so only the first character is
        // titlecased with the track's locale ("français" becomes "Français"). An empty name, as
        // from an empty tag, passes through unchanged.
        languageDisplayName = if (languageDisplayName.isNotEmpty()) {
            languageDisplayName[0].let {
                if (it.isLowerCase()) {
                    it.titlecase(locale)
                } else {
                    it.toString()
                }
            } + languageDisplayName.substring(1)
        } else {
            languageDisplayName
        }
        // Dialog tracks show the bare language, while the other two add a space and a word read
        // from localizedContext.
        viewHolder.title.text = when (model.audioTrack.type) {
            AudioTrackType.Commentary -> {
                "$languageDisplayName ${
                    localizedContext.getString(
                        CoreString.watch_party_audio_commentary
                    )
                }"
            }

            AudioTrackType.Descriptive -> {
                "$languageDisplayName ${
                    localizedContext.getString(
                        CoreString.watch_party_audio_descriptive
                    )
                }"
            }

            AudioTrackType.Dialog -> {
                languageDisplayName
            }
        }
        viewHolder.title.visibility = View.VISIBLE
        viewHolder.description.visibility = View.GONE
        // Clearing the listener before setting isChecked stops the recycled holder's previous
        // listener, bound to another track, from pushing a selection for the wrong track.
        viewHolder.radioButton.setOnCheckedChangeListener(null)
        // This keeps saved-state restoration from overriding isChecked, because recycled rows
        // reuse the same view ids.
        viewHolder.radioButton.isSaveEnabled = false
        viewHolder.radioButton.isChecked = model.isSelected
        // A row click pushes the selection even when the row is already selected, while the radio
        // listener pushes only when it becomes checked.
        viewHolder.itemView.setOnClickListener {
            eventDispatcher.pushEvent(
                AudioTracksAdapterBinder.Event.AudioOptionSelected(
                    model = model.audioTrack
                )
            )
        }
        viewHolder.radioButton.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                eventDispatcher.pushEvent(
                    AudioTracksAdapterBinder.Event.AudioOptionSelected(
                        model = model.audioTrack
                    )
                )
            }
        }
    }

    override fun getViewHolderResId() = R.layout.checkable_radio_button_item

    override fun newViewHolderGenerator() = ViewHolderGenerator {
        SubtitleViewHolder(
            view = it
        )
    }

}
