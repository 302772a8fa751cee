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
import tv.twitch.android.shared.ui.elements.toolbar.ToolbarHelper

/**
 * The filter and sort sheet: a toolbar with back navigation and an apply button, the tag selector,
 * the sort options and a reset button, whose taps are its only event.
 */
class FilterAndSortViewDelegate private constructor(context: Context, view: View) : BaseViewDelegate(context, view) {

    object ResetClicked

    private val toolbarHelper = ToolbarHelper(view.findViewById<Toolbar>(R.id.toolbar))
    private val optionsContainer: ViewGroup = view.findViewById(R.id.content_container)
    private val eventDispatcher = EventDispatcher<ResetClicked>()

    val tagSelectorContainerViewDelegate = TagSelectorContainerViewDelegate(context, optionsContainer)
    val sortMethodContainerViewDelegate = SortMethodContainerViewDelegate(context, optionsContainer)

    val eventObserver: Flowable<ResetClicked>
        get() = eventDispatcher.eventObserver()

    constructor(context: Context) : this(
        context,
        LayoutInflater.from(context).inflate(R.layout.filter_and_sort_view, null, false)
    )

    init {
        optionsContainer.addView(tagSelectorContainerViewDelegate.contentView)
        optionsContainer.addView(sortMethodContainerViewDelegate.contentView)
        view.findViewById<View>(R.id.filter_sort_reset).setOnClickListener {
            eventDispatcher.pushEvent(ResetClicked)
        }
    }

    fun setBackNavigationListener(onBack: () -> Unit) = toolbarHelper.setBackNavigationListener(onBack)

    fun setActionButtonListener(onClick: () -> Unit) = toolbarHelper.setActionButtonListener(onClick)

    fun setActionButtonText(@StringRes text: Int) = toolbarHelper.setActionButtonText(context.getString(text))

    fun setActionButtonVisibility(isVisible: Boolean) = toolbarHelper.setActionButtonVisibility(isVisible)
}
