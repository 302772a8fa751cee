/*
 * Holds two sort selections over a fixed list of sort options: an active one that is committed and
 * a working one that follows the user's taps. Taps arrive as OnSortOptionChanged events from the
 * attached view delegate and change only the working selection. applyChanges commits it,
 * revertChanges drops it and redraws the check marks, and reset moves both to the fallback. Each
 * step pushes a flag on sortFilterChangedObservable, which starts at false, so callers can see
 * whether a change is pending.
 */
package tv.twitch.android.shared.filterable.content.filtersort.sort

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import javax.inject.Inject
import tv.twitch.android.core.mvp.presenter.BasePresenter
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.shared.filterable.content.FilterableContentSortMethod
import tv.twitch.android.shared.ui.elements.util.TransitionHelper

class SortMethodContainerPresenter constructor(
    private val sortFilters: List<FilterableContentSortMethod>,
    private val transitionHelper: TransitionHelper,
    defaultSortMethod: FilterableContentSortMethod?,
    fallbackSortMethod: FilterableContentSortMethod?
) : BasePresenter() {
    private val sortFilterChangedSubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)
    val sortFilterChangedObservable: Observable<Boolean> get() = sortFilterChangedSubject

    private var viewDelegate: SortMethodContainerViewDelegate? = null

    /**
     * Uses the first option when no fallback is given or the fallback is not in sortFilters, so
     * sortFilters must hold at least one entry. For options [A, B, C], fallback C gives C at
     * position 2, and fallback D gives A at position 0.
     */
    private val fallbackSortMethod: SortMethodSelection = when {
        (fallbackSortMethod == null || !sortFilters.contains(fallbackSortMethod)) -> SortMethodSelection(
            sortMethod = sortFilters[0], position = 0
        )
        else -> SortMethodSelection(
            sortMethod = fallbackSortMethod, position = sortFilters.indexOf(fallbackSortMethod)
        )
    }

    /**
     * The requested default is used only if it is in sortFilters; otherwise the fallback selection
     * is used. Its position comes from indexOf, so with repeated entries the first match wins.
     */
    private val defaultSortSelection: SortMethodSelection = when {
        (defaultSortMethod == null || !sortFilters.contains(defaultSortMethod)) -> this.fallbackSortMethod
        else -> SortMethodSelection(
            sortMethod = defaultSortMethod, position = sortFilters.indexOf(defaultSortMethod)
        )
    }

    var activeSortSelection: SortMethodSelection = defaultSortSelection
        private set

    private var workingSortSelection: SortMethodSelection = defaultSortSelection

    /**
     * Draws the rows with the active selection checked, not the working one, then listens for
     * taps. The delegate is kept for later rebinds.
     */
    fun attachViewDelegate(sortMethodContainerViewDelegate: SortMethodContainerViewDelegate) {
        sortMethodContainerViewDelegate.bind(
            activeSortMethod = activeSortSelection.sortMethod,
            sortMethods = sortFilters,
            transitionHelper = transitionHelper
        )

        sortMethodContainerViewDelegate.eventObserver.directSubscribe(DisposeOn.VIEW_DETACHED) { event ->
            if (event is SortMethodContainerEvent.OnSortOptionChanged) {
                // A tap only records the pending choice and flags it; nothing is committed until
                // applyChanges.
                workingSortSelection = event.activeSelection
                sortFilterChangedSubject.onNext(true)
            }
        }
        this.viewDelegate = sortMethodContainerViewDelegate
    }

    fun applyChanges() {
        activeSortSelection = workingSortSelection
        sortFilterChangedSubject.onNext(false)
    }

    /**
     * The view still shows the last tapped row, so its check marks are moved back to the committed
     * selection.
     */
    fun revertChanges() {
        workingSortSelection = activeSortSelection
        viewDelegate?.rebindForActiveSelection(activeSortSelection)
        sortFilterChangedSubject.onNext(false)
    }

    /**
     * Unlike apply and revert, this emits true, so subscribers see the jump to the fallback as a
     * change.
     */
    fun reset() {
        activeSortSelection = fallbackSortMethod
        workingSortSelection = fallbackSortMethod
        viewDelegate?.rebindForActiveSelection(fallbackSortMethod)
        sortFilterChangedSubject.onNext(true)
    }

    class Factory @Inject constructor() {
        fun createSortMethodContainerPresenter(
            sortFilters: List<FilterableContentSortMethod>,
            transitionHelper: TransitionHelper,
            defaultSortMethod: FilterableContentSortMethod?,
            fallbackSortMethod: FilterableContentSortMethod?
        ): SortMethodContainerPresenter =
            SortMethodContainerPresenter(sortFilters, transitionHelper, defaultSortMethod, fallbackSortMethod)
    }
}
