/*
 * Inflates the filter and sort sheet and stacks the tag selector view and the sort method view in
 * one container. The reset click is the only event this delegate emits. The toolbar's back and
 * apply actions go through listener setters on a toolbar helper instead. Both sub-delegates are
 * public, so callers attach to them directly.
 */
package tv.twitch.android.shared.filterable.content.filtersort

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import io.reactivex.Flowable
import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.shared.filterable.content.R
import tv.twitch.android.shared.filterable.content.filtersort.sort.SortMethodContainerViewDelegate
import tv.twitch.android.shared.filterable.content.filtersort.tags.TagSelectorContainerViewDelegate
import tv.twitch.android.shared.ui.elements.toolbar.IToolbarHelper
import tv.twitch.android.shared.ui.elements.toolbar.ToolbarHelper

/**
 * The filter and sort sheet: a toolbar with back navigation and an apply button, the tag
 * selector above the sort methods, and a reset button.
 */
class FilterAndSortViewDelegate private constructor(
    context: Context,
    view: View
) : BaseViewDelegate(context, view) {

    /**
     * Apply and back do not appear here; their clicks reach only the listeners set on the toolbar
     * helper.
     */
    sealed class Event {
        object ResetClicked : Event()
    }

    private val toolbarHelper: IToolbarHelper = ToolbarHelper(view.findViewById<Toolbar>(R.id.toolbar))
    private val contentContainer: ViewGroup = view.findViewById(R.id.sort_and_filter_content_container)
    private val eventDispatcher = EventDispatcher<Event>()

    /**
     * Both sub-delegates are built with contentContainer as their parent but are added to it only
     * in init.
     */
    val tagSelectorContainerViewDelegate = TagSelectorContainerViewDelegate(context, contentContainer)
    val sortMethodContainerViewDelegate = SortMethodContainerViewDelegate(context, contentContainer)

    val eventObserver: Flowable<Event> = eventDispatcher.eventObserver()

    /**
     * The layout is inflated with no parent, so the XML root's layout params are not applied until
     * the caller adds the view somewhere.
     */
    constructor(context: Context) : this(
        context,
        LayoutInflater.from(context).inflate(R.layout.filter_and_sort_view, null, false)
    )

    /**
     * The init block is declared after the fields, so contentContainer and both sub-delegates
     * already exist when it runs; the order of the addView calls puts the tag selector above the
     * sort methods.
     */
    init {
        contentContainer.addView(tagSelectorContainerViewDelegate.contentView)
        contentContainer.addView(sortMethodContainerViewDelegate.contentView)
        // Reset only pushes an event; clearing the selections is left to whoever observes
        // eventObserver.
        view.findViewById<View>(R.id.filter_sort_reset).setOnClickListener {
            eventDispatcher.pushEvent(Event.ResetClicked)
        }
    }

    fun setBackNavigationListener(onBack: () -> Unit) {
        toolbarHelper.setBackNavigationListener(onBack)
    }

    fun setActionButtonListener(onClick: () -> Unit) {
        toolbarHelper.setActionButtonListener(onClick)
    }

    fun setActionButtonText(@StringRes textRes: Int) {
        // The resource is resolved with this delegate's context before the text reaches the
        // helper.
        toolbarHelper.setActionButtonText(context.getString(textRes))
    }

    fun setActionButtonVisibility(isVisible: Boolean) {
        toolbarHelper.setActionButtonVisibility(isVisible)
    }
}
