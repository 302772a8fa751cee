/*
 * Pushes debounced search text from the emote search field into the shared emote search
 * repository. On each attach it subscribes to the view's text-change events, waits for a pause in
 * typing, and compares the new text with the repository's latest value. It pushes only text that
 * differs from that value once spaces are ignored. show() and hide() inflate or detach the view
 * through the factory registered at construction.
 */
package tv.twitch.android.shared.creator.briefs.emote.picker.search

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.core.data.source.StateObserverRepository
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.registerWithContainer
import tv.twitch.android.core.mvp.presenter.viewEventObserver
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.shared.creator.briefs.emote.picker.search.CreatorBriefsEmotesSearchInputViewDelegate.ViewEvent
import tv.twitch.android.shared.creator.briefs.emote.picker.search.CreatorBriefsEmotesSearchInputViewDelegate.ViewEvent.SearchInputChanged

class CreatorBriefsEmotesSearchInputPresenter @Inject constructor(
    @Named("emotesSearchInput") private val emotesSearchInputRepository: StateObserverRepository<String>,
    private val viewFactory: CreatorBriefsEmotesSearchInputViewDelegateFactory,
) : RxPresenter<PresenterState, CreatorBriefsEmotesSearchInputViewDelegate>() {
    init {
        registerWithContainer(viewFactory)
    }

    override fun attach(viewDelegate: CreatorBriefsEmotesSearchInputViewDelegate) {
        super.attach(viewDelegate)

        observeSearchInputUpdated()
    }

    private fun observeSearchInputUpdated() {
        // Debouncing on the main thread keeps only the last change from a burst of typing.
        // withLatestFrom drops any event that arrives before the repository has emitted its first
        // value.
        viewEventObserver(this)
            .ofType(ViewEvent.SearchInputChanged::class.java)
            .debounce(300, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
            .withLatestFrom(
                emotesSearchInputRepository.dataObserver(),
                BiFunction<SearchInputChanged, String, Pair<String, String>> { event, lastSearch ->
                    event.searchInput to lastSearch
                }
            )
            .filter {
                // Spaces are ignored on both sides, so "cat" after "ca t" is dropped. "cat" after
                // "car" is pushed as typed.
                it.first.removeWhitespaces() != it.second.removeWhitespaces()
            }
            .map { it.first }
            .directSubscribe(DisposeOn.VIEW_DETACHED) {
                emotesSearchInputRepository.pushUpdate(it)
            }
    }

    fun show() {
        viewFactory.inflate()
    }

    fun hide() {
        viewFactory.detach()
    }

    /**
     * Only the space character is removed. Tabs and newlines still count as differences.
     */
    private fun String.removeWhitespaces() = this.replace(" ", "")

    companion object
}
