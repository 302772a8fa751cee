package tv.twitch.android.shared.tags.tv.twitch.android.shared.tags

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import tv.twitch.android.shared.tags.R

/**
 * Holds the inflated layout for a list of tags
 */
abstract class TagsListViewLayout(context: Context, container: ViewGroup, @LayoutRes layoutResId: Int) {

    companion object {
        /**
         * Creates a [TagsListViewLayout] instance. Depending on the [isFlow] value it returns
         * a [Flow] instance, which is a flow view, or a [ScrollableRow] instance.
         */
        fun create(context: Context, container: ViewGroup, isFlow: Boolean): TagsListViewLayout {
            return if (isFlow) Flow(context, container) else ScrollableRow(context, container)
        }
    }

    /**
     * With attachToRoot true, inflate returns container itself, not the layout's top view. So root
     * is container, and each instance adds another copy of the layout to it.
     */
    val root: ViewGroup = LayoutInflater.from(context).inflate(layoutResId, container, true) as ViewGroup
    /**
     * Subclasses set this only after the base initializer has run, so base init code must not read
     * it.
     */
    abstract val tagContainer: ViewGroup

    class Flow(context: Context, container: ViewGroup) :
        TagsListViewLayout(context, container, R.layout.tag_flow) {
        override val tagContainer: ViewGroup = root.findViewById(R.id.flow_layout_tag_container)
    }

    class ScrollableRow(context: Context, container: ViewGroup) :
        TagsListViewLayout(context, container, R.layout.tag_scrollable_row) {
        override val tagContainer: ViewGroup = root.findViewById(R.id.scrollable_row_tag_container)
    }
}
