package tv.twitch.android.shared.emotes.emotepicker.adapter

import android.content.Context
import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.core.adapters.HeaderConfig
import tv.twitch.android.core.adapters.SectionHeaderDisplayConfig
import tv.twitch.android.core.adapters.TwitchSectionAdapter
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.shared.emotes.emotepicker.models.EmoteClickedEvent
import tv.twitch.android.shared.emotes.emotepicker.models.EmoteHeaderUiModel
import tv.twitch.android.shared.emotes.emotepicker.models.EmoteUiSet
import tv.twitch.android.shared.emotes.utils.AnimatedEmotesUrlUtil

/**
 * Lays out an emote picker's sets as sections of the adapter, each under its header (a channel's
 * name, or a fixed title) when the set has one, each with its picker tab, and passes the tiles'
 * clicks on.
 */
class EmotePickerAdapterBinder @Inject constructor(
    private val context: Context,
    val adapter: TwitchSectionAdapter,
    private val animatedEmotesUrlUtil: AnimatedEmotesUrlUtil,
) {
    private val clickedEmoteEventDispatcher = EventDispatcher<EmoteClickedEvent>()

    /** One stream for every tile, kept across bindItems calls. */
    val clickedEmoteEvents: Flowable<EmoteClickedEvent> = clickedEmoteEventDispatcher.eventObserver()

    fun bindItems(emoteSets: List<EmoteUiSet>) {
        adapter.removeAllSections()
        emoteSets.forEach { set ->
            adapter.addSection(
                EmotePickerAdapterSection(
                    header = set.header,
                    headerConfig = headerConfig(set.header),
                    items = set.emotes.map { EmoteAdapterItem(context, it, clickedEmoteEventDispatcher, animatedEmotesUrlUtil) },
                )
            )
        }
    }

    private fun headerConfig(header: EmoteHeaderUiModel): HeaderConfig = when (header) {
        is EmoteHeaderUiModel.EmoteHeaderNamedUiModel -> HeaderConfig(
            headerDisplayConfig = if (header.hasHeader) SectionHeaderDisplayConfig.IF_CONTENT else SectionHeaderDisplayConfig.NEVER_SHOW,
            headerText = header.displayName ?: header.name,
        )
        is EmoteHeaderUiModel.EmoteHeaderStringResUiModel -> HeaderConfig(
            headerDisplayConfig = SectionHeaderDisplayConfig.IF_CONTENT,
            headerText = context.getString(header.titleRes),
        )
    }
}
