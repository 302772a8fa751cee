/*
 * Shows the expanded detail view for a drops campaign and routes its actions. showDropsCampaign
 * works out whether the user is still earning progress on this channel and pushes that as Visible
 * state, which renderViewOnStateChange forwards to the view. View events either open the campaign
 * in the inventory screen, announcing this on viewDropsCampaignDetailsEventObserver, or push
 * HideDetails or HideAll to the DropsStateObserver shared with the banner presenter.
 */
package tv.twitch.android.shared.drops.view

import androidx.fragment.app.FragmentActivity
import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.registerWithContainer
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.core.mvp.viewfactory.ViewDelegateFactory
import tv.twitch.android.models.channel.ChannelInfo
import tv.twitch.android.routing.routers.InventoryRouter
import tv.twitch.android.shared.community.highlights.CommunityHighlightViewProvider
import tv.twitch.android.shared.drops.pub.models.DropSession
import tv.twitch.android.shared.drops.pub.models.UserDropCampaignModel

class TimeBasedDropsExpandedPresenter @Inject constructor(
    private val activity: FragmentActivity,
    private val dropsStateObserver: DropsStateObserver,
    dropsViewDelegateFactory: DropsViewDelegateFactory,
    private val inventoryRouter: InventoryRouter
) : RxPresenter<TimeBasedDropsExpandedPresenter.State, TimeBasedDropsExpandedViewDelegate>() {

    /**
     * Carries a Unit each time the user opens campaign details, so outside code can react through
     * viewDropsCampaignDetailsEventObserver.
     */
    private val viewDetailsEventDispatcher = EventDispatcher<Unit>()
    private val viewDelegateFactory: ViewDelegateFactory<TimeBasedDropsExpandedViewDelegate> =
        dropsViewDelegateFactory.timeBasedDropsExpandedViewDelegateFactory

    init {
        registerWithContainer(viewDelegateFactory)
        // Renders the view on every pushed state, so showDropsCampaign needs no render call of its
        // own.
        renderViewOnStateChange()
    }

    /**
     * Declared after the init block but still initialized during construction, after
     * viewDelegateFactory, which it relies on.
     */
    internal val viewProvider = CommunityHighlightViewProvider.createDefault(this, viewDelegateFactory)

    override fun attach(viewDelegate: TimeBasedDropsExpandedViewDelegate) {
        super.attach(viewDelegate)
        directSubscribe(viewDelegate.eventObserver(), DisposeOn.VIEW_DETACHED) { event ->
            when(event){
                is TimeBasedDropsExpandedViewDelegate.Event.OnViewDetails -> {
                    inventoryRouter.showDropsCampaign(
                        activity,
                        event.campaignId
                    )
                    // Pushed after routing, so observers learn of the navigation once the
                    // inventory screen has been requested.
                    viewDetailsEventDispatcher.pushEvent(Unit)
                }
                is TimeBasedDropsExpandedViewDelegate.Event.OnCollapse -> {
                    // Collapsing only hides the detail view, while dismiss hides all drops views.
                    dropsStateObserver.pushState(DropsState.HideDetails)
                }
                is TimeBasedDropsExpandedViewDelegate.Event.OnDismiss -> {
                    dropsStateObserver.pushState(DropsState.HideAll)
                }
            }
        }
    }

    sealed class State : PresenterState, ViewDelegateState {
        data class Visible(
            val userDropCampaignModel: UserDropCampaignModel,
            val channelInfo: ChannelInfo,
            val earningProgress: Boolean
        ) : State()
    }

    /**
     * Example: an active session on channel 123 for game A, viewed from channel 456 showing a
     * campaign for game B, gives false; a matching channel, a matching game or a non-active
     * session gives true.
     */
    fun showDropsCampaign(userDropCampaign: UserDropCampaignModel, channelInfo: ChannelInfo, dropSession: DropSession) {
        // Progress is only lost when an active session runs on another channel for another game
        val earningProgress = (dropSession !is DropSession.Active) || (dropSession.channelId.toInt() == channelInfo.id || userDropCampaign.gameId == dropSession.gameId)
        pushState(
            State.Visible(
                userDropCampaign,
                channelInfo,
                earningProgress
            )
        )
    }

    /**
     * Emits one Unit per details click from whichever view is attached.
     */
    fun viewDropsCampaignDetailsEventObserver(): Flowable<Unit> = viewDetailsEventDispatcher.eventObserver()
}
