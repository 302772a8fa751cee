/*
 * Switches list rows between a default look and a selected look, and tracks which row a snap
 * helper has settled on. Both top-level functions rewrite a view's width, height and margins from
 * dimension resources and swap its border drawable. SnapOnScrollListener resets the previously
 * snapped row when a new row settles, then reports the deactivation and the activation to a
 * SnapViewListener. The listener itself never calls applySnappedViewLayoutParams. It keeps the
 * last snapped holder and position so that repeated idle events on the same row are ignored.
 */
package tv.twitch.android.shared.vieweralerts.vieweralertcustomizationinput

import android.view.View
import android.view.ViewGroup

import tv.twitch.android.core.resources.R as CoreR
import tv.twitch.android.shared.vieweralerts.R

/**
 * The default look has the default size, half margins at the sides and triple margins at the top
 * and bottom. If the view has no layout params, null is assigned back. With no resources, size and
 * margins stay as they were. The params must be MarginLayoutParams, or the cast fails.
 */
internal fun resetSnappedViewLayoutParams(view: View) {
    val params: ViewGroup.MarginLayoutParams? = ((view.layoutParams?.apply {
        view.context?.resources?.apply {
            width =
                getDimensionPixelOffset(R.dimen.alert_viewer_customization_container_default_width)
            height =
                getDimensionPixelOffset(R.dimen.alert_viewer_customization_container_default_height)
        }
    }) as ViewGroup.MarginLayoutParams?)

    view.context?.resources?.let { resources ->
        params?.setMargins(
            resources.getDimensionPixelOffset(CoreR.dimen.default_margin_half),
            resources.getDimensionPixelOffset(CoreR.dimen.default_margin_triple),
            resources.getDimensionPixelOffset(CoreR.dimen.default_margin_half),
            resources.getDimensionPixelOffset(CoreR.dimen.default_margin_triple),
        )
    }

    // Assigning the params back, even though they were changed in place, makes the view request a
    // new layout.
    view.layoutParams = params

    view.setBackgroundResource(R.drawable.alert_viewer_customization_default_border)
}

/**
 * This follows the same steps as the reset, but uses the selected size. Left, top and bottom get
 * the default margin and the right gets a half margin.
 */
internal fun applySnappedViewLayoutParams(view: View) {
    val params: ViewGroup.MarginLayoutParams? = ((view.layoutParams?.apply {
        view.context?.resources?.apply {
            width =
                getDimensionPixelOffset(R.dimen.alert_viewer_customization_container_selected_width)
            height =
                getDimensionPixelOffset(R.dimen.alert_viewer_customization_container_selected_height)
        }
    }) as ViewGroup.MarginLayoutParams?)

    view.context?.resources?.let { resources ->
        params?.setMargins(
            resources.getDimensionPixelOffset(CoreR.dimen.default_margin),
            resources.getDimensionPixelOffset(CoreR.dimen.default_margin),
            resources.getDimensionPixelOffset(CoreR.dimen.default_margin_half),
            resources.getDimensionPixelOffset(CoreR.dimen.default_margin),
        )
    }

    view.layoutParams = params

    view.setBackgroundResource(R.drawable.alert_viewer_customization_selected_border)
}

/**
 * Watches a snapping list: once scrolling settles, the view the snap helper snapped to is
 * activated, and the one snapped before is deactivated and its size restored.
 */
class SnapOnScrollListener(
    private val snapHelper: androidx.recyclerview.widget.SnapHelper,
    private val listener: SnapViewListener
) : androidx.recyclerview.widget.RecyclerView.OnScrollListener() {
    /**
     * Both fields start empty, so the first row that settles is activated with nothing
     * deactivated.
     */
    private var snappedHolder: androidx.recyclerview.widget.RecyclerView.ViewHolder? = null
    private var snappedPosition: Int = androidx.recyclerview.widget.RecyclerView.NO_POSITION

    override fun onScrollStateChanged(recyclerView: androidx.recyclerview.widget.RecyclerView, newState: Int) {
        // Only the idle state counts, so rows are not swapped while the list is being dragged or
        // is still settling.
        if (newState != androidx.recyclerview.widget.RecyclerView.SCROLL_STATE_IDLE) return
        val layoutManager = recyclerView.layoutManager ?: return
        // With no snap view, for example an empty list, the current selection stays as it is.
        val snapView = snapHelper.findSnapView(layoutManager) ?: return
        val holder = recyclerView.getChildViewHolder(snapView)
        val position = holder.bindingAdapterPosition
        // Holder and position are both compared. A recycled holder now bound to another position
        // counts as a new snap, and so does the same position shown in a new holder.
        if (holder === snappedHolder && position == snappedPosition) return
        // The old row is restored to the default size and border before the listener hears of its
        // deactivation, and before the new row is activated.
        snappedHolder?.let {
            resetSnappedViewLayoutParams(it.itemView)
            listener.onViewDeactivated(it)
        }
        snappedHolder = holder
        snappedPosition = position
        listener.onViewActivated(holder, position)
    }
}
