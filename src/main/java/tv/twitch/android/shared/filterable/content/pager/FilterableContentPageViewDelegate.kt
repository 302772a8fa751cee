/*
 * Builds the page view: it inflates category_page_view, puts a default content list into its
 * container, and owns the filter fab with its count badge. User actions leave through one event
 * stream, as OnBottomSheetRequest from the fab and EmptyContentClicked from the empty-state
 * button. It also creates bottom-sheet and filter-and-sort view delegates that it exposes but does
 * not add to its own layout. The presenter decides the fab's visibility, badge count and bottom
 * margin.
 */
package tv.twitch.android.shared.filterable.content.pager

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import io.reactivex.Flowable
import tv.twitch.android.app.core.setTextAndVisible
import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.shared.filterable.content.R
import tv.twitch.android.shared.filterable.content.filtersort.FilterAndSortViewDelegate
import tv.twitch.android.shared.ui.elements.bottomsheet.BottomSheetBehaviorViewDelegate
import tv.twitch.android.shared.ui.elements.list.ContentListViewDelegate
import tv.twitch.android.shared.ui.elements.list.NoContentConfig
import tv.twitch.android.core.resources.R as ResourcesR
import tv.twitch.android.core.strings.R as StringsR

class FilterableContentPageViewDelegate(
    context: Context,
    root: View,
    gridViewId: Int,
    badgeTextId: Int,
    filterFabId: Int,
    @DrawableRes noContentImage: Int,
    @StringRes emptyContentTextId: Int
) : BaseViewDelegate(context, root) {

    /**
     * These views are looked up by their layout ids before init replaces those ids, so the fields
     * keep working after the change.
     */
    private val filterFab: View = root.findViewById(R.id.category_page_filter_fab)
    private val filterFabBadgeText: TextView = root.findViewById(R.id.category_page_filter_fab_badge)
    private val container: ViewGroup = root.findViewById(R.id.category_page_container)
    val contentListViewDelegate: ContentListViewDelegate
    val bottomSheetBehaviorViewDelegate: BottomSheetBehaviorViewDelegate
    val filterAndSortViewDelegate: FilterAndSortViewDelegate
    private val eventDispatcher = EventDispatcher<FilterableContentPageEvent>()

    /**
     * Inflates the page layout without attaching it to container, so the caller decides where the
     * root is added.
     */
    constructor(
        context: Context,
        @IdRes gridViewId: Int,
        @IdRes badgeTextId: Int,
        @IdRes filterFabId: Int,
        @DrawableRes noContentImage: Int,
        @StringRes emptyContentTextId: Int,
        container: ViewGroup? = null
    ) : this(
        context,
        LayoutInflater.from(context).inflate(
            R.layout.category_page_view,
            container,
            false
        ),
        gridViewId,
        badgeTextId,
        filterFabId,
        noContentImage,
        emptyContentTextId
    )

    /**
     * The empty-content button pushes EmptyContentClicked, which subscribers of getEventObserver
     * can handle to reset the filters.
     */
    init {
        val layoutInflater = LayoutInflater.from(context)
        val noContentConfig = NoContentConfig(
            drawableRes = noContentImage,
            title = context.getString(emptyContentTextId),
            buttonText = context.getString(StringsR.string.start_over),
            listener = {
                eventDispatcher.pushEvent(FilterableContentPageEvent.EmptyContentClicked)
            },
            gravity = Gravity.CENTER
        )
        contentListViewDelegate = ContentListViewDelegate.createDefaultList(
            layoutInflater,
            null,
            noContentConfig
        )
        val inflater = LayoutInflater.from(context)
        bottomSheetBehaviorViewDelegate =
            BottomSheetBehaviorViewDelegate.inflate(inflater)
        filterAndSortViewDelegate = FilterAndSortViewDelegate(
            context
        )

        // The list's view becomes the only child this delegate adds to the layout's container.
        container.addView(contentListViewDelegate.contentView)
        filterFab.setOnClickListener {
            eventDispatcher.pushEvent(FilterableContentPageEvent.OnBottomSheetRequest)
        }

        // Caller-supplied ids replace the layout ids on the grid, the badge and the fab, so
        // lookups by the original layout ids no longer find them.
        contentListViewDelegate.setGridViewId(gridViewId)
        filterFabBadgeText.id = badgeTextId
        filterFab.id = filterFabId
    }

    fun getEventObserver(): Flowable<FilterableContentPageEvent> {
        return eventDispatcher.eventObserver()
    }

    fun setFilterFabEnabled(enabled: Boolean) {
        filterFab.visibilityForBoolean(enabled)
    }

    /**
     * Lifts the fab above any banner: the bottom margin is the large default margin plus
     * bannerHeight, so a 50 px banner adds 50 px. The cast throws unless the fab sits in a
     * ConstraintLayout.
     */
    fun setFilterFabHeight(bannerHeight: Int) {
        val params = filterFab.layoutParams as ConstraintLayout.LayoutParams
        params.bottomMargin =
            context.resources.getDimensionPixelSize(ResourcesR.dimen.default_margin_large) + bannerHeight
    }

    /**
     * Zero or any negative count hides the badge instead of showing a number.
     */
    fun setFilterFabBadge(numTagsSelected: Int) {
        if (numTagsSelected > 0) {
            filterFabBadgeText.setTextAndVisible(numTagsSelected.toString())
        } else {
            filterFabBadgeText.visibility = View.GONE
        }
    }
}
