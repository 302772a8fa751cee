/*
 * Keeps a sorted list of languages with their display names and filters it by a search query,
 * binding the result into an adapter. The state is either EmptyQuery, which shows everything, or
 * NewQuery, which shows names containing the query in any case. The init block builds the list,
 * subscribes to state changes and pushes EmptyQuery. attach routes the view's query events and the
 * adapter's selection events into onViewEvent. onViewEvent either pushes a new state or re-emits
 * the selection through observeLanguageSelectionEvents.
 */
package tv.twitch.android.shared.language.picker.search

import androidx.fragment.app.FragmentActivity
import io.reactivex.Flowable
import java.text.Collator
import javax.inject.Inject
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.models.BroadcasterLanguage
import tv.twitch.android.shared.language.picker.search.adapter.LanguageViewModel
import tv.twitch.android.shared.language.picker.search.adapter.StreamLanguageSearchAdapterBinder
import tv.twitch.android.shared.language.picker.util.displayName

class StreamLanguageSearchPresenter @Inject constructor(
    private val activity: FragmentActivity,
    private val adapterBinder: StreamLanguageSearchAdapterBinder
) : RxPresenter<StreamLanguageSearchPresenter.State, StreamLanguageSearchViewDelegate>() {

    private val presenterEventDispatcher = EventDispatcher<Event>()
    /**
     * Built once in init and then only read; filtering always starts from this full list.
     */
    private val languageViewModels: List<LanguageViewModel>

    init {
        // Languages with an empty display name are dropped, so they can never be listed or matched
        // by a search.
        languageViewModels = BroadcasterLanguage.values().map {
            LanguageViewModel(it, it.displayName(activity))
        }.filter { it.displayName.isNotEmpty() }
            .sortedWith(Comparator { first, second ->
                if (first.language == BroadcasterLanguage.Other) {
                    return@Comparator 1
                }
                if (second.language == BroadcasterLanguage.Other) {
                    return@Comparator -1
                }
                // The Collator is fetched again for every comparison, so the order follows
                // whatever the current default locale is.
                val collator = Collator.getInstance()
                collator.compare(first.displayName, second.displayName)
            })

        // Each emission of view and state refreshes the adapter through onStateChanged.
        directSubscribe(viewAndStateObserver()) { (_, state) ->
            onStateChanged(state)
        }
        pushState(State.EmptyQuery)
    }

    override fun attach(viewDelegate: StreamLanguageSearchViewDelegate) {
        super.attach(viewDelegate)
        viewDelegate.setLanguageAdapter(adapterBinder.adapter)
        // Adapter selections are turned into view-delegate LanguageSelected events, so both
        // sources are handled by onViewEvent.
        directSubscribe(viewDelegate.eventObserver().mergeWith(adapterBinder.observeAdapterEvents().ofType(
            StreamLanguageSearchAdapterBinder.Event.LanguageSelected::class.java
        ).map {
            StreamLanguageSearchViewDelegate.Event.LanguageSelected(it.language)
        }), onNext = ::onViewEvent)
    }

    fun observeLanguageSelectionEvents(): Flowable<Event> = presenterEventDispatcher.eventObserver()

    private fun onStateChanged(state: State) {
        when (state) {
            is State.NewQuery -> {
                // The query can match anywhere in the name. For example, "sh" keeps English and
                // Spanish if those are their display names.
                adapterBinder.bindLanguages(languageViewModels.filter {
                    it.displayName.contains(state.query, ignoreCase = true)
                })
            }
            State.EmptyQuery -> {
                adapterBinder.bindLanguages(languageViewModels)
            }
        }
    }

    internal fun onViewEvent(event: StreamLanguageSearchViewDelegate.Event) {
        when (event) {
            is StreamLanguageSearchViewDelegate.Event.QueryUpdated -> {
                // Only an empty string resets the list. A single space is not empty, so it becomes
                // NewQuery(" ") and keeps only names that contain a space.
                val newState = if (event.query.isEmpty()) {
                    State.EmptyQuery
                } else {
                    State.NewQuery(event.query)
                }
                pushState(newState)
            }
            is StreamLanguageSearchViewDelegate.Event.LanguageSelected -> {
                // The hosting dialog listens for this event, passes the language to its callback
                // and dismisses itself.
                presenterEventDispatcher.pushEvent(Event.LanguageSelected(event.language))
            }
        }
    }

    sealed class State : PresenterState, ViewDelegateState {
        object EmptyQuery : State()
        data class NewQuery(val query: String) : State()
    }

    sealed class Event {
        data class LanguageSelected(val language: BroadcasterLanguage) : Event()
    }
}
