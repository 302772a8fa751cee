/*
 * Creates one section presenter per SectionType and serves them as pager pages. The code assumes
 * that page position, list index and SectionType ordinal line up: paginate indexes by ordinal,
 * while titles and grid ids map the position back to the enum. bind sends the same response to
 * every section, and paginate sends it only to the named one. Events from all sections come
 * through the factory's shared dispatcher.
 */
package tv.twitch.android.search.sectioned

import android.view.LayoutInflater
import androidx.fragment.app.FragmentActivity
import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.core.adapters.PresenterPageProvider
import tv.twitch.android.core.mvp.presenter.BasePresenter
import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate
import tv.twitch.android.search.R
import tv.twitch.android.search.util.SearchUtil
import tv.twitch.android.shared.search.pub.model.AggregateSearchResponseModel
import tv.twitch.android.shared.search.pub.model.SectionType
import tv.twitch.android.shared.ui.elements.list.ContentListViewDelegate
import tv.twitch.android.shared.ui.elements.list.ListViewDelegateConfig
import tv.twitch.android.shared.ui.elements.list.NoContentConfig
import tv.twitch.android.core.resources.R as ResourcesR
import tv.twitch.android.core.strings.R as StringsR

class SearchPageProvider @Inject constructor(
    private val activity: FragmentActivity,
    private val sectionPresenterFactory: SearchSectionPresenter.Factory,
    private val searchUtil: SearchUtil
) : PresenterPageProvider {

    /**
     * Built once, at construction, in enum order, so the index of each presenter equals its
     * SectionType ordinal.
     */
    private val presenters: List<SearchSectionPresenter> =
            SectionType.values().map(sectionPresenterFactory::createPresenter)

    val eventObserver: Flowable<SearchSectionPresenterEvent>
        get() = sectionPresenterFactory.eventDispatcher.eventObserver()

    fun bind(response: AggregateSearchResponseModel) {
        presenters.forEach { it.bind(response) }
    }

    fun paginate(response: AggregateSearchResponseModel, section: SectionType) {
        // Depends on the index-equals-ordinal ordering established when presenters is built.
        presenters[section.ordinal].paginate(response)
    }

    override fun createPresenters() : List<BasePresenter> {
        return presenters
    }

    /**
     * Each call builds a new list view with a "no results" empty state and attaches the presenter
     * to it. Any presenter type other than SearchSectionPresenter throws.
     */
    override fun createAndAttachViewDelegate(position: Int, presenter: BasePresenter): BaseViewDelegate {
        val searchPresenter = when (presenter) {
            is SearchSectionPresenter -> presenter
            else -> throw IllegalStateException("BasePresenter subclass not supported in Search")
        }

        val viewDelegate = ContentListViewDelegate.createCustom(
            LayoutInflater.from(activity),
            null,
            listViewDelegateConfig = ListViewDelegateConfig.rowsWithCustomDivider(null),
            noContentConfig = NoContentConfig(
                drawableRes = R.drawable.ic_logo_glitch,
                title = activity.getString(StringsR.string.sushi_search_no_results_title),
                body = activity.getString(StringsR.string.sushi_search_no_results_body)
            )
        )

        // Set the grid view id based on the position
        viewDelegate.setGridViewId(getGridViewIdByPosition(position))
        searchPresenter.attach(viewDelegate)

        return viewDelegate
    }

    override fun getPageTitle(position: Int): String {
        return searchUtil.getDisplayTitleForSectionType(activity, SectionType.values()[position])
    }

    /**
     * The exhaustive when means a new SectionType will not compile until it has a grid id. For
     * example, the Channel position gets search_users.
     */
    private fun getGridViewIdByPosition(position: Int): Int = when (SectionType.values()[position]) {
        SectionType.Top -> ResourcesR.id.search_top
        SectionType.Channel -> ResourcesR.id.search_users
        SectionType.Category -> ResourcesR.id.search_games
        SectionType.Video -> ResourcesR.id.search_vods
    }
}
