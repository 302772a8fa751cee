/*
 * Builds the sort option rows inside one container and turns row taps into OnSortOptionChanged
 * events for the presenter. bind recreates every row from the given methods, checks the one equal
 * to the active method and wires each row's click. rebindForActiveSelection later moves the check
 * mark by position alone. The title is marked as an accessibility heading when the view is built.
 */
package tv.twitch.android.shared.filterable.content.filtersort.sort

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import io.reactivex.Flowable
import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.ui.kit.principles.typography.Header
import tv.twitch.android.shared.accessibility.headingForAccessibility
import tv.twitch.android.shared.filterable.content.FilterableContentSortMethod
import tv.twitch.android.shared.filterable.content.R
import tv.twitch.android.shared.ui.elements.util.TransitionHelper

class SortMethodContainerViewDelegate private constructor(
    context: Context,
    view: View
) : BaseViewDelegate(context, view) {
    private val container: ViewGroup =
        view.findViewById(R.id.sort_method_container_options_container)
    private val sortTitle: Header = view.findViewById(R.id.sort_method_container_title)
    private val eventDispatcher = EventDispatcher<SortMethodContainerEvent>()
    private var currentSortMethods: List<SortMethodViewDelegate> = emptyList()

    constructor(context: Context, container: ViewGroup) : this(
        context,
        LayoutInflater.from(context).inflate(R.layout.sort_method_container_view, container, false)
    )

    init {
        sortTitle.headingForAccessibility()
    }

    val eventObserver: Flowable<SortMethodContainerEvent> get() = eventDispatcher.eventObserver()

    fun bind(
        activeSortMethod: FilterableContentSortMethod,
        sortMethods: List<FilterableContentSortMethod>,
        transitionHelper: TransitionHelper
    ) {
        // Clearing first lets bind run again without stacking a second set of rows.
        container.removeAllViews()
        currentSortMethods = sortMethods.map { sortMethod ->
            SortMethodViewDelegate(
                context = context,
                transitionHelper = transitionHelper,
                sortMethod = sortMethod,
                container = container
            )
        }
        // Each row's index is used as the selection position, so positions follow the order of
        // sortMethods; for [A, B, C], a tap on C sends position 2.
        currentSortMethods.forEachIndexed { index, sortMethodViewDelegate ->
            sortMethodViewDelegate.bindSortMethod(
                isSelected = activeSortMethod == sortMethods[index],
                onClick = { selectedMethod ->
                    eventDispatcher.pushEvent(
                        SortMethodContainerEvent.OnSortOptionChanged(
                            activeSelection = SortMethodSelection(
                                sortMethod = selectedMethod,
                                position = index
                            )
                        )
                    )
                    // De-select other options
                    currentSortMethods.forEach { other ->
                        if (selectedMethod != other.sortMethod) {
                            // Other rows are matched by sort method equality. The tapped row has
                            // already checked itself before this callback runs.
                            other.resolveCheckMarkStatus(false)
                        }
                    }
                }
            )
        }
        // Rows are added in list order after binding, so the on-screen order matches the
        // index-based positions.
        currentSortMethods.forEach { sortMethodViewDelegate ->
            container.addView(sortMethodViewDelegate.contentView)
        }
    }

    /**
     * Only the position is used; a position outside the row list leaves every row unchecked.
     */
    fun rebindForActiveSelection(activeSortMethod: SortMethodSelection) {
        resolveSelectionState(activeSortMethod.position)
    }

    private fun resolveSelectionState(selectedPosition: Int) {
        currentSortMethods.forEachIndexed { index, sortMethodViewDelegate ->
            sortMethodViewDelegate.resolveCheckMarkStatus(index == selectedPosition)
        }
    }
}
