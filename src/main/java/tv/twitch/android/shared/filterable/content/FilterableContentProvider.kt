package tv.twitch.android.shared.filterable.content

import io.reactivex.Observable
import tv.twitch.android.core.mvp.lifecycle.LifecycleAware
import tv.twitch.android.models.NavTag
import tv.twitch.android.models.tags.Tag
import tv.twitch.android.shared.ui.elements.list.ContentListViewDelegate
import tv.twitch.android.shared.ui.elements.list.ListViewDelegateConfig

/**
 * Content source for one filterable page. Its sort methods and tag support decide whether the page
 * gets a filter/sort presenter.
 */
interface FilterableContentProvider : LifecycleAware {
    fun attachViewDelegate(viewDelegate: ContentListViewDelegate)
    fun supportsFilterByTag(): Boolean
    fun setNavTag(navTag: NavTag)
    val onTagClickSubject: Observable<out Tag>
    val listViewConfig: ListViewDelegateConfig
    /**
     * Global default sort method for [FilterableContentProvider].
     */
    val globalDefaultSortMethod: FilterableContentSortMethod
    /**
     * Default sort method saved on this [FilterableContentProvider] by a User.
     * Can be null.
     */
    val userSavedDefaultSortMethod: FilterableContentSortMethod?
    /**
     * The list of [FilterableContentSortMethod]s supported by this [FilterableContentProvider].
     */
    val sortMethods: List<FilterableContentSortMethod>
    /**
     * Either argument may be null, meaning no active tag or no chosen sort method.
     */
    fun applyTags(activeTag: Tag?, sortMethod: FilterableContentSortMethod?)
}
