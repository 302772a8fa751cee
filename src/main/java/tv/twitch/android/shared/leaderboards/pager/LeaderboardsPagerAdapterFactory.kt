/*
 * Turns a list of board types into a pager adapter through a page provider. createPresenters makes
 * one detailed presenter per type, and createAndAttachViewDelegate gives a presenter a new list
 * view and attaches it. The activity, data source and view-model mapper are shared by all pages.
 * An empty list gives no pages.
 */
package tv.twitch.android.shared.leaderboards.pager

import android.view.LayoutInflater
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.adapters.PresenterPageProvider
import tv.twitch.android.core.adapters.PresenterPagerAdapter
import tv.twitch.android.core.adapters.TwitchAdapter
import tv.twitch.android.core.mvp.presenter.BasePresenter
import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.models.leaderboard.LeaderboardType
import tv.twitch.android.shared.leaderboards.LeaderboardsViewModelMapper
import tv.twitch.android.shared.leaderboards.repository.LeaderboardsDataSource
import tv.twitch.android.shared.ui.elements.list.ContentListViewDelegate
import tv.twitch.android.shared.ui.elements.list.ListViewDelegateConfig

/**
 * Builds the detailed leaderboards' pager adapter: one page a board type, in the order given,
 * each a list of that board's rankings. The pager view titles the tabs itself.
 */
class LeaderboardsPagerAdapterFactory @Inject constructor(
    private val activity: FragmentActivity,
    private val dataSource: LeaderboardsDataSource,
    private val viewModelMapper: LeaderboardsViewModelMapper
) {

    fun createPagerAdapter(pageTypes: List<LeaderboardType>): PresenterPagerAdapter {
        return PresenterPagerAdapter(object : PresenterPageProvider {
            // map keeps the order of pageTypes, so [CHEER, SUB_GIFT] makes two presenters with
            // cheer first. Each page gets its own EventDispatcher and TwitchAdapter, so rows and
            // events do not cross between pages.
            override fun createPresenters(): List<BasePresenter> = pageTypes.map { type ->
                LeaderboardsDetailedPresenter(
                    dataSource,
                    type,
                    LeaderboardsDetailedAdapterBinder(activity, type, EventDispatcher(), TwitchAdapter()),
                    viewModelMapper
                )
            }

            // position is not read: every page gets the same kind of list view, and only the
            // presenter differs.
            override fun createAndAttachViewDelegate(position: Int, presenter: BasePresenter): BaseViewDelegate {
                val inflater = LayoutInflater.from(activity)
                // The view is built with a null parent, so nothing attaches it to a container
                // here; its rows use the default divider.
                val viewDelegate = ContentListViewDelegate.createCustom(
                    inflater,
                    null,
                    ListViewDelegateConfig.rowsWithDefaultDivider(activity)
                )
                (presenter as LeaderboardsDetailedPresenter).attach(viewDelegate)
                // The cast holds for presenters made by createPresenters above. Any other
                // BasePresenter would throw ClassCastException before this return is reached.
                return viewDelegate
            }

            override fun getPageTitle(position: Int): String? = null
        })
    }
}
