/*
 * Owns the pager adapter built from DropsPageProvider and connects it to whichever pager view
 * delegate is attached; both pager fragments use this presenter. The adapter is registered for
 * lifecycle events at construction. Detaching the view cleans up the tab layout.
 */
package tv.twitch.android.feature.drops

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.adapters.PresenterPagerAdapter
import tv.twitch.android.core.mvp.presenter.BasePresenter
import tv.twitch.android.routing.routers.BrowserRouter

class DropsPagerPresenter @Inject constructor(
    private val fragmentActivity: FragmentActivity,
    private val browserRouter: BrowserRouter,
    dropsPageProvider: DropsPageProvider
) : BasePresenter() {

    private val dropsPagerAdapter = PresenterPagerAdapter(dropsPageProvider)
    private var viewDelegate: DropsPagerViewDelegate? = null

    init {
        registerInternalObjectForLifecycleEvents(dropsPagerAdapter)
    }

    fun attach(viewDelegate: DropsPagerViewDelegate) {
        this.viewDelegate = viewDelegate
        viewDelegate.setAdapter(dropsPagerAdapter)
    }

    override fun onViewDetached() {
        // The delegate reference is kept after detach and is replaced on the next attach.
        viewDelegate?.cleanUpTabLayout()
        super.onViewDetached()
    }

    fun onInfoMenuItemSelected() {
        // Opens the drops help URL resource in a browser.
        browserRouter.launchBrowserWithUrl(fragmentActivity, R.string.drops_help_url)
    }
}
