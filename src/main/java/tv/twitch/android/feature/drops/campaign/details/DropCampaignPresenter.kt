/*
 * Loads one drop campaign by its injected id and pushes it as a Loaded or Error state for
 * DropCampaignViewDelegate to render. The fetch runs on each activation. Events from the attached
 * view become navigation: inventory and channel screens go through InventoryRouter, and external
 * pages go through BrowserRouter.
 */
package tv.twitch.android.feature.drops.campaign.details

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.feature.drops.R
import tv.twitch.android.routing.routers.BrowserRouter
import tv.twitch.android.routing.routers.InventoryRouter
import tv.twitch.android.shared.drops.network.inventory.DropsInventoryProvider
import tv.twitch.android.shared.drops.pub.models.UserDropCampaignModel

class DropCampaignPresenter @Inject constructor(
    private val activity: FragmentActivity,
    private val inventoryApi: DropsInventoryProvider,
    private val browserRouter: BrowserRouter,
    private val inventoryRouter: InventoryRouter,
    @param:Named private val campaignId: String
) : RxPresenter<DropCampaignPresenter.DropCampaignPresenterState, DropCampaignViewDelegate>() {

    /**
     * There is no loading state, so the view hides its spinner on whichever of these two states
     * arrives first.
     */
    sealed class DropCampaignPresenterState : PresenterState, ViewDelegateState {
        object Error : DropCampaignPresenterState()
        data class Loaded(val campaign: UserDropCampaignModel) : DropCampaignPresenterState()
    }

    init {
        renderViewOnStateChange()
    }

    override fun onActive() {
        super.onActive()
        // Because this runs on every activation, returning to the screen refetches the campaign
        // and replaces the previous state.
        updateCampaignDetails()
    }

    override fun attach(viewDelegate: DropCampaignViewDelegate) {
        super.attach(viewDelegate)
        // The subscription is made on each attach. ConnectAccount and ViewMarketing both open
        // their URL in a browser, while the other two events open in-app screens.
        directSubscribe(viewDelegate.eventObserver()) { event ->
            when (event) {
                is CampaignViewEvent.ViewInventory -> inventoryRouter.showInventory(activity)
                is CampaignViewEvent.ViewChannels -> inventoryRouter.showDropsEnabledChannels(activity, event.gameName)
                is CampaignViewEvent.ConnectAccount -> browserRouter.launchBrowserWithUrl(activity, event.linkUrl)
                is CampaignViewEvent.ViewMarketing -> browserRouter.launchBrowserWithUrl(activity, event.url)
            }
        }
    }

    fun onInfoMenuItemSelected() {
        browserRouter.launchBrowserWithUrl(activity, R.string.drops_help_url)
    }

    private fun updateCampaignDetails() {
        // A failed request pushes Error with no detail, so the view can only show its generic
        // error content.
        asyncSubscribe(
            inventoryApi.getUserDropCampaign(campaignId),
            onSuccess = { pushState(DropCampaignPresenterState.Loaded(it)) },
            onError = { pushState(DropCampaignPresenterState.Error) })
    }
}
