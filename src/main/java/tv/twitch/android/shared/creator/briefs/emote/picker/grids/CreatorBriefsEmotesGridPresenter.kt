/*
 * Drives the emote grid. When constructed it fetches emote sets once and pushes them into a shared
 * repository; while a view is attached it combines those sets with the search text, narrows each
 * set's emotes, and binds the resulting UI sets to the adapter. Clicks on unlocked emotes go into
 * the clicked-emote repository for other components to read. The fetch lives until destroy, while
 * the search and click subscriptions end when the view detaches and are set up again on every
 * attach.
 */
package tv.twitch.android.shared.creator.briefs.emote.picker.grids

import android.annotation.SuppressLint
import io.reactivex.Flowable

import javax.inject.Inject
import javax.inject.Named

import tv.twitch.android.core.data.source.StateObserverRepository
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.registerWithContainer
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.models.emotes.EmoteModel
import tv.twitch.android.models.emotes.EmoteSet
import tv.twitch.android.shared.creator.briefs.emote.picker.data.CreatorBriefsEmoteFetcher
import tv.twitch.android.shared.creator.briefs.emote.picker.data.CreatorBriefsEmoteUiSetsFactory
import tv.twitch.android.shared.creator.briefs.emote.picker.extensions.replaceEmotes
import tv.twitch.android.shared.emotes.emotepicker.adapter.EmotePickerAdapterBinder
import tv.twitch.android.shared.emotes.emotepicker.models.ClickedEmote
import tv.twitch.android.shared.emotes.emotepicker.models.EmoteClickedEvent

class CreatorBriefsEmotesGridPresenter @Inject constructor(
    private val adapterBinder: EmotePickerAdapterBinder,
    private val viewFactory: CreatorBriefsEmotesGridViewDelegateFactory,
    private val emoteFetcher: CreatorBriefsEmoteFetcher,
    private val creatorBriefsEmoteUiSetsFactory: CreatorBriefsEmoteUiSetsFactory,
    private val clickedEmoteRepository: StateObserverRepository<ClickedEmote.Unlocked>,
    private val emotesSetsRepository: StateObserverRepository<List<EmoteSet>>,
    @param:Named("emotesSearchInput") private val searchInputRepository: StateObserverRepository<String>,
) : RxPresenter<PresenterState, CreatorBriefsEmotesGridViewDelegate>() {
    init {
        registerWithContainer(viewFactory)
        // Fetching starts before any view is attached, so the sets may already be in the
        // repository when attach subscribes to it.
        fetchEmoteSections()
    }

    fun show() {
        viewFactory.inflate()
    }

    fun hide() {
        viewFactory.detach()
    }

    override fun attach(viewDelegate: CreatorBriefsEmotesGridViewDelegate) {
        super.attach(viewDelegate)
        viewDelegate.setAdapter(adapterBinder.adapter)
        observeSearchResults()
        observeEmoteSelection()
    }

    @SuppressLint("CheckResult")
    private fun fetchEmoteSections() {
        // A failed fetch becomes an empty list, so the stream does not error out and the grid
        // simply binds no sets.
        directSubscribe(
            emoteFetcher
                .fetchCreatorBriefEmoteSets()
                .onErrorReturn { emptyList() },
            DisposeOn.DESTROY,
        ) { emotesSetsRepository.pushUpdate(it) }
    }

    private fun observeSearchResults() {
        // combineLatest emits only once both repositories have a value, then again whenever either
        // one changes, so each keystroke refilters the latest sets.
        val observer = Flowable
            .combineLatest(
                emotesSetsRepository.dataObserver(),
                searchInputRepository.dataObserver(),
            ) { emotesSets, searchInput ->
                if (searchInput.isNotEmpty()) {
                    // Every set keeps its position and only its emotes are narrowed, so a set with
                    // no matches stays in the list with an empty emote list.
                    emotesSets.map { set ->
                        set.replaceEmotes(getSearchResults(searchInput, set.emotes))
                    }
                } else {
                    // Empty text, which is the search repository's starting value, passes the sets
                    // through unchanged.
                    emotesSets
                }
            }

        directSubscribe(
            flowable = observer,
            DisposeOn.VIEW_DETACHED,
        ) { bindEmoteUiSets(it) }
    }

    private fun bindEmoteUiSets(emotesSets: List<EmoteSet>) {
        adapterBinder.bindItems(creatorBriefsEmoteUiSetsFactory.createEmoteUiSets(emotesSets))
    }

    private fun removeWhitespaces(message: String) = message.replace(" ", "")

    /**
     * Example: input "pog ch" becomes "pogch"; tokens "PogChamp" and "NotPogChamp" both contain it
     * ignoring case, and only "PogChamp" starts with it, so it sorts first. The sort is stable, so
     * order within each group is kept. The starts-with check uses the raw token, not the
     * whitespace-stripped one.
     */
    private fun getSearchResults(input: String, emotes: List<EmoteModel>): List<EmoteModel> {
        val whitelessSearch = removeWhitespaces(input)
        // Emotes whose token starts with the query come first
        return emotes
            .filter { removeWhitespaces(it.token).contains(whitelessSearch, true) }
            .sortedByDescending { it.token.startsWith(whitelessSearch, true) }
    }

    @SuppressLint("CheckResult")
    private fun observeEmoteSelection() {
        // Only Click events that carry an Unlocked emote get through; other event types and locked
        // emotes are dropped.
        directSubscribe(
            flowable = adapterBinder
                .clickedEmoteEvents
                .ofType(EmoteClickedEvent.Click::class.java)
                .map { it.clickedEmote }
                .ofType(ClickedEmote.Unlocked::class.java),
            DisposeOn.VIEW_DETACHED,
        ) { clickedEmoteRepository.pushUpdate(it) }
    }
}
