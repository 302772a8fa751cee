/*
 * Supplies the community-highlight presenters for a live channel and wires drops events to
 * navigation. get assembles the presenter array, bindChannel refreshes drops for the channel and
 * subscribes to its events, and destroy disposes those subscriptions. All subscriptions share one
 * CompositeDisposable. Each bindChannel call adds two more subscriptions that stay live until
 * destroy, and anything added after destroy is disposed at once.
 */
package tv.twitch.android.feature.theatre.refactor

import androidx.fragment.app.FragmentActivity
import io.reactivex.disposables.CompositeDisposable
import tv.twitch.android.core.data.source.DataUpdater
import tv.twitch.android.core.mvp.presenter.BasePresenter
import tv.twitch.android.models.channel.ChannelInfo
import tv.twitch.android.routing.routers.InventoryRouter
import tv.twitch.android.shared.chat.communityhighlight.ChatCommunityHighlightsProvider
import tv.twitch.android.shared.community.highlights.CommunityHighlightsProvider
import tv.twitch.android.shared.drops.view.DropsPresenter
import tv.twitch.android.shared.drops.view.TimeBasedDropsPresenter
import tv.twitch.android.shared.gueststar.GuestStarBannerPresenter
import tv.twitch.android.shared.qna.impl.highlight.QnaPresenter
import tv.twitch.android.shared.qna.pub.QnaExperiment
import tv.twitch.android.shared.theatre.data.pub.model.MinimizeUiInteraction
import tv.twitch.android.shared.theatre.data.pub.model.TheatreCoordinatorEvent
import tv.twitch.android.util.addTo
import tv.twitch.android.util.safeSubscribe
import javax.inject.Inject
import javax.inject.Provider

class LiveChannelCommunityHighlightsProvider @Inject constructor(
    private val activity: FragmentActivity,
    private val chatCommunityHighlightsProvider: ChatCommunityHighlightsProvider,
    private val dropsPresenter: DropsPresenter,
    private val guestStarBannerPresenter: GuestStarBannerPresenter,
    private val qnaExperiment: QnaExperiment,
    private val qnaPresenter: Provider<QnaPresenter>,
    private val timeBasedDropsPresenter: TimeBasedDropsPresenter,
    private val inventoryRouter: InventoryRouter,
    private val theatreCoordinatorEventUpdater: DataUpdater<TheatreCoordinatorEvent>
) : CommunityHighlightsProvider {

    private val compositeDisposable = CompositeDisposable()

    /**
     * Order is drops, guest star, Q&A, time-based drops, then the chat provider's presenters. The
     * Q&A presenter is only created through its Provider when the experiment is enabled; otherwise
     * the null is filtered out. With Q&A disabled and two chat presenters, the result holds five.
     */
    override fun get(): Array<out BasePresenter> {
        val highlightPresenters = listOf(
            dropsPresenter,
            guestStarBannerPresenter,
            qnaPresenter.takeIf { qnaExperiment.isQnaSubmissionEnabled() }?.get(),
            timeBasedDropsPresenter
        ).filterNotNull()

        return (highlightPresenters + chatCommunityHighlightsProvider.get()).toTypedArray()
    }

    override fun bindChannel(channel: ChannelInfo) {
        bindDrops(channel)
    }

    override fun destroy() {
        compositeDisposable.dispose()
    }

    private fun bindDrops(channelInfo: ChannelInfo) {
        dropsPresenter.refreshChannel(channelInfo)
        // Viewing a claimed drop opens the inventory and then asks the theatre to minimize the
        // player as a button tap.
        dropsPresenter.viewClaimedEventObserver()
            .safeSubscribe {
                inventoryRouter.showInventory(activity)
                theatreCoordinatorEventUpdater.pushUpdate(
                    TheatreCoordinatorEvent.MinimizePlayerRequested(
                        MinimizeUiInteraction.BUTTON_TAP
                    )
                )
            }.addTo(compositeDisposable)

        // Opening campaign details only minimizes the player; no route is opened here.
        timeBasedDropsPresenter.viewDropsCampaignDetailsEventObserver()
            .safeSubscribe {
                theatreCoordinatorEventUpdater.pushUpdate(
                    TheatreCoordinatorEvent.MinimizePlayerRequested(
                        MinimizeUiInteraction.BUTTON_TAP
                    )
                )
            }.addTo(compositeDisposable)
    }
}
