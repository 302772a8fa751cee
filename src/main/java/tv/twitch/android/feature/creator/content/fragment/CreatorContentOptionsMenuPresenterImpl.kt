/*
 * Builds the clips sort entry in the options menu and connects it to a popup sort presenter.
 * Creating the menu hides the hosting activity's items, inflates the clips menu and gives the sort
 * item a custom action view. Preparing the menu then wraps that action view in a popup view
 * delegate and attaches the popup presenter, so creation must run before preparation.
 */
package tv.twitch.android.feature.creator.content.fragment

import android.view.Menu
import android.view.MenuInflater
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.mvp.presenter.BasePresenter
import tv.twitch.android.feature.creator.content.R
import tv.twitch.android.provider.primary.fragment.activity.PrimaryFragmentActivityMenuItemProvider
import tv.twitch.android.shared.creator.clips.list.sortmenu.CreatorClipsSortPopupMenuPresenter
import tv.twitch.android.shared.creator.clips.list.sortmenu.CreatorClipsSortPopupMenuViewDelegate

/**
 * The [CreatorContentOptionsMenuPresenter] implementation used when the creator can't create briefs.
 */
class CreatorContentOptionsMenuPresenterImpl @Inject constructor(
    private val activity: FragmentActivity,
    private val popupMenuPresenter: CreatorClipsSortPopupMenuPresenter,
    private val menuItemProvider: PrimaryFragmentActivityMenuItemProvider,
) : BasePresenter(), CreatorContentOptionsMenuPresenter {

    /**
     * Forwards this presenter's lifecycle events to the popup presenter so that the two go active
     * and inactive together.
     */
    init {
        registerSubPresenterForLifecycleEvents(popupMenuPresenter)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        menuItemProvider.hideAll(menu)
        inflater.inflate(R.menu.creator_content_clips_menu, menu)
        // The result is not null-checked, so the inflated menu resource must contain
        // sort_menu_item or the next line fails.
        val menuItem = menu.findItem(R.id.sort_menu_item)
        menuItem.setActionView(R.layout.creator_content_clips_sort_menu_item_layout)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // A new view delegate is built around the action view each time the menu is prepared; if
        // the item has no action view, nothing is attached.
        menu.findItem(R.id.sort_menu_item).actionView?.let { sortMenuView ->
            popupMenuPresenter.attach(CreatorClipsSortPopupMenuViewDelegate(activity, sortMenuView))
        }
    }
}
