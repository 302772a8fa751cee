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
    fun setNavTag(navTag: NavTag?)
    fun getOnTagClickSubject(): Observable<out Tag>?
    fun getListViewConfig(): ListViewDelegateConfig
    /**
     * Global default sort method for [FilterableContentProvider].
     */
    fun getGlobalDefaultSortMethod(): FilterableContentSortMethod?
    /**
     * Default sort method saved on this [FilterableContentProvider] by a User.
     * Can be null.
     */
    fun getUserSavedDefaultSortMethod(): FilterableContentSortMethod?
    /**
     * The list of [FilterableContentSortMethod]s supported by this [FilterableContentProvider].
     */
    fun getSortMethods(): List<FilterableContentSortMethod>
    /**
     * Either argument may be null, meaning no active tag or no chosen sort method.
     */
    fun applyTags(activeTag: Tag?, sortMethod: FilterableContentSortMethod?)
}
