/*
 * Drives the category header. It puts the header view into the host's custom header container,
 * loads the game by name and fills in the header with it. Once the game has loaded, it may also
 * show and track a "content filtered" snackbar. It also switches the collapsible action bar into
 * the category look while the screen is active and restores it when the screen goes inactive.
 * attachViewDelegate must be called before the lifecycle callbacks can re-add or hide the header
 * view.
 */
package tv.twitch.android.feature.category.header

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.google.android.material.appbar.AppBarLayout
import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.core.activities.HasCustomizableHeader
import tv.twitch.android.core.activities.ToolbarMode
import tv.twitch.android.core.fragments.HasCollapsibleActionBar
import tv.twitch.android.core.mvp.presenter.BasePresenter
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.resources.R
import tv.twitch.android.models.browse.FilterableContentType
import tv.twitch.android.models.tags.CuratedTag
import tv.twitch.android.routing.routers.BrowseRouter
import tv.twitch.android.routing.routers.NavTagManager
import tv.twitch.android.shared.discovery.preferences.banners.ContentDiscoveryFilteredSnackbarDirectoryType
import tv.twitch.android.shared.discovery.preferences.banners.ContentDiscoveryFilteredSnackbarHelper
import tv.twitch.android.shared.discovery.preferences.pub.IContentDiscoveryPreferenceApi
import tv.twitch.android.shared.games.pub.GamesApi
import tv.twitch.android.shared.videos.list.GAME_NAME_EXTRA

class CategoryHeaderPresenter @Inject constructor(
    private val activity: FragmentActivity,
    @param:Named(GAME_NAME_EXTRA) private val gameName: String,
    private val gamesApi: GamesApi,
    private val contentDiscoveryPreferenceApi: IContentDiscoveryPreferenceApi,
    private val browseRouter: BrowseRouter,
    private val hasCollapsibleActionBar: HasCollapsibleActionBar,
    private val hasCustomizableHeader: HasCustomizableHeader,
    private val snackbarHelper: ContentDiscoveryFilteredSnackbarHelper
) : BasePresenter() {

    /**
     * Null until attachViewDelegate runs, so the lifecycle callbacks skip their view work before
     * then.
     */
    private var viewDelegate: CategoryHeaderViewDelegate? = null

    /**
     * All subscriptions below are disposed when the view detaches. The preference and
     * snackbar-event subscriptions start only inside the game callback, so they never exist if the
     * game lookup fails or never emits.
     */
    fun attachViewDelegate(categoryHeaderViewDelegate: CategoryHeaderViewDelegate) {
        this.viewDelegate = categoryHeaderViewDelegate
        hasCustomizableHeader.addToCustomHeaderContainer(categoryHeaderViewDelegate.contentView)
        asyncSubscribe(gamesApi.getGame(gameName), DisposeOn.VIEW_DETACHED) { gameModel ->
            categoryHeaderViewDelegate.bindGameModel(gameModel, ::showBrowse)
            // When the snackbar is not eligible, neither the preference lookup nor the event
            // listener is started.
            if (snackbarHelper.isSnackbarEligible()) {
                asyncSubscribe(contentDiscoveryPreferenceApi.getDiscoveryPreference(), DisposeOn.VIEW_DETACHED) { preference ->
                    if (snackbarHelper.shouldShowCategorySnackbar(preference, gameModel)) {
                        categoryHeaderViewDelegate.showContentFilteredSnackbar()
                        snackbarHelper.trackSnackbarDisplayed()
                    }
                }
                // Snackbar events are reported against the Category directory, using the game's id
                // as a string.
                asyncSubscribe(categoryHeaderViewDelegate.snackbarEventObserver(), DisposeOn.VIEW_DETACHED) { event ->
                    snackbarHelper.handleSnackbarEvent(
                        event,
                        ContentDiscoveryFilteredSnackbarDirectoryType.Category,
                        gameModel.id.toString()
                    )
                }
            }
        }
    }

    /**
     * The header is re-added on each activation, because onInactive resets the custom header
     * container.
     */
    override fun onActive() {
        super.onActive()
        hasCollapsibleActionBar.expandActionBar()
        hasCollapsibleActionBar.setActionBarScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL)
        hasCollapsibleActionBar.setActionBarColor(ContextCompat.getColor(activity, R.color.transparent_background))
        hasCollapsibleActionBar.setToolbarMode(ToolbarMode.BACK_BUTTON_ONLY)

        viewDelegate?.contentView?.let {
            hasCustomizableHeader.addToCustomHeaderContainer(it)
        }
    }

    /**
     * The snackbar is hidden first, then scroll flags, color and toolbar mode are undone, and the
     * header container is cleared before the base class goes inactive.
     */
    override fun onInactive() {
        viewDelegate?.hideContentFilteredSnackbar()
        hasCollapsibleActionBar.unsetActionBarScrollFlags()
        hasCollapsibleActionBar.unsetActionBarColor()
        hasCollapsibleActionBar.setToolbarMode(ToolbarMode.DEFAULT)
        hasCustomizableHeader.resetCustomHeaderContainer()
        super.onInactive()
    }

    /**
     * Opens the browse screen on its Categories tab, filtered by the tapped tag and carrying the
     * current navigation path.
     */
    private fun showBrowse(tag: CuratedTag) {
        browseRouter.showBrowse(
            activity,
            FilterableContentType.Categories,
            tag,
            NavTagManager.getCurrentPath()
        )
    }
}
