/*
 * Supplies the pages of the drops pager. Each presenter gets its own list view, built for its page
 * index with an empty-state message for that page, and the same index also gives the tab title.
 * The order returned by createPresenters must match the index checks in getContentListViewDelegate
 * and getPageTitle. This is because those checks key every page-specific choice on the index
 * alone.
 */
package tv.twitch.android.feature.drops

import android.view.LayoutInflater
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.adapters.PresenterPageProvider
import tv.twitch.android.core.mvp.presenter.BasePresenter
import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate
import tv.twitch.android.feature.drops.campaign.AvailableCampaignsPresenter
import tv.twitch.android.feature.drops.inventory.InventoryPresenter
import tv.twitch.android.feature.drops.inventory.InventoryViewDelegate
import tv.twitch.android.shared.ui.elements.list.ContentListViewDelegate
import tv.twitch.android.shared.ui.elements.list.ListViewDelegateConfig
import tv.twitch.android.shared.ui.elements.list.NoContentConfig

class DropsPageProvider @Inject constructor(
    private val activity: FragmentActivity,
    private val inventoryPresenter: InventoryPresenter,
    private val availableCampaignsPresenter: AvailableCampaignsPresenter
) : PresenterPageProvider {

    /**
     * The list order sets the page index: the inventory presenter becomes page 0 and the campaigns
     * presenter page 1. Swapping them would give each presenter the other page's empty message and
     * tab title.
     */
    override fun createPresenters(): List<BasePresenter> {
        return listOf(inventoryPresenter, availableCampaignsPresenter)
    }

    override fun createAndAttachViewDelegate(pageIndex: Int, presenter: BasePresenter): BaseViewDelegate {
        val viewDelegate = getContentListViewDelegate(pageIndex)
        // The inventory presenter gets its list wrapped in an InventoryViewDelegate, while the
        // campaigns presenter takes the bare list. A presenter of any other type gets no view
        // attached, but the list view is still returned.
        when (presenter) {
            is InventoryPresenter -> {
                presenter.attach(InventoryViewDelegate(viewDelegate))
            }
            is AvailableCampaignsPresenter -> {
                presenter.attach(viewDelegate)
            }
        }
        return viewDelegate
    }

    // Page 0 is the inventory, page 1 lists all campaigns.
    private fun getContentListViewDelegate(pageIndex: Int): ContentListViewDelegate {
        val config = when (pageIndex) {
            0 -> {
                val str = activity.getString(tv.twitch.android.core.strings.R.string.inventory_empty)
                NoContentConfig(
                    R.drawable.ic_drops_small,
                    title = str
                )
            }
            1 -> {
                val str = activity.getString(tv.twitch.android.core.strings.R.string.no_drops_available)
                NoContentConfig(
                    R.drawable.ic_drops_small,
                    title = str
                )
            }
            else -> {
                // Any index other than 0 or 1 falls back to the shared default empty-state config
                // instead of a drops-specific message.
                NoContentConfig.createDefaultConfig(activity)
            }
        }

        return ContentListViewDelegate.createCustom(
            LayoutInflater.from(activity),
            null,
            ListViewDelegateConfig.rowsWithDefaultDivider(activity),
            config
        ).apply {
            // Both pages set the same grid view id on their list.
            setGridViewId(tv.twitch.android.core.resources.R.id.drops_page_recycler)
        }
    }

    /**
     * Returns null for any index other than 0 or 1.
     */
    override fun getPageTitle(pageIndex: Int): String? {
        var title: String? = null

        when (pageIndex) {
            0 -> {
                title = activity.getString(tv.twitch.android.core.strings.R.string.drops_inventory)
            }
            1 -> {
                title = activity.getString(tv.twitch.android.core.strings.R.string.drops_all_campaigns)
            }
        }
        return title
    }
}
