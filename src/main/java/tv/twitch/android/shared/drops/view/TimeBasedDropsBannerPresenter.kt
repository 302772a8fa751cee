/*
 * Shows a time-limited drops campaign as a community highlight banner and turns the user's actions
 * on it into drops state changes. Callers start it with showDropsCampaign, which stores the
 * campaign, channel and current time as Visible state and then pushes ShowBanner. The init block
 * combines the latest view-and-state pair with the highlight updater's state and renders either a
 * compact banner or a full expandable one, each with a countdown derived from the stored start
 * time. Events from the attached view push HideAll or ShowDetails to the DropsStateObserver, which
 * the expanded presenter also writes to.
 */
package tv.twitch.android.shared.drops.view

import androidx.fragment.app.FragmentActivity
import io.reactivex.Flowable
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlin.math.max
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.ViewAndState
import tv.twitch.android.core.mvp.presenter.registerWithContainer
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.core.resources.R
import tv.twitch.android.core.strings.DisplayNameFormatter
import tv.twitch.android.models.channel.ChannelInfo
import tv.twitch.android.shared.chat.pub.model.CommunityHighlightType
import tv.twitch.android.shared.community.highlights.CommunityHighlightState
import tv.twitch.android.shared.community.highlights.CommunityHighlightUpdater
import tv.twitch.android.shared.community.highlights.CommunityHighlightUtil
import tv.twitch.android.shared.community.highlights.CommunityHighlightViewProvider
import tv.twitch.android.shared.community.highlights.DefaultCommunityHighlightViewDelegate
import tv.twitch.android.shared.drops.pub.models.UserDropCampaignModel

class TimeBasedDropsBannerPresenter @Inject constructor(
    private val activity: FragmentActivity,
    private val dropsStateObserver: DropsStateObserver,
    private val communityHighlightUpdater: CommunityHighlightUpdater,
    private val communityPointsUtil : CommunityHighlightUtil,
    dropsViewDelegateFactory: DropsViewDelegateFactory
) : RxPresenter<TimeBasedDropsBannerPresenter.State, DefaultCommunityHighlightViewDelegate>() {
    private val viewFactory = dropsViewDelegateFactory.timeBasedDropsBannerViewDelegateFactory
    /**
     * Wraps this presenter and the banner view factory so the community highlight container can
     * obtain the banner view; it is internal so code in the same module can reach it.
     */
    internal val provider = CommunityHighlightViewProvider.createDefault(this, viewFactory)

    init {
        registerWithContainer(viewFactory)

        // combineLatest emits nothing until both sources have emitted at least once, then re-emits
        // on either change, so the banner re-renders whenever the highlight state changes, e.g.
        // between compact and another state.
        val viewStateAndHighlightObservable = Flowable.combineLatest(
            viewAndStateObserver(),
            communityHighlightUpdater.highlightStateObserver()
        ) { viewState: ViewAndState<DefaultCommunityHighlightViewDelegate, State>, highlightState: CommunityHighlightState ->
            Triple(viewState.view, viewState.state, highlightState)
        }

        directSubscribe(viewStateAndHighlightObservable){
            val (view,activityState,highlightState) = it
            // Visible is the only State subclass, so nothing is rendered until showDropsCampaign
            // pushes one. The Compact branch shows only the title, drops icon and countdown, while
            // every other highlight state gets the full banner with campaign image, a description
            // naming the channel (at most two lines) and an expand action.
            if(activityState is TimeBasedDropsBannerPresenter.State.Visible ){
                when(highlightState){
                    is CommunityHighlightState.Compact ->
                        view.render(
                            DefaultCommunityHighlightViewDelegate.State.Compact(
                                title = communityPointsUtil.getDefaultTextByType(type = CommunityHighlightType.TimeBasedDrops),
                                bannerIcon = DefaultCommunityHighlightViewDelegate.BannerIcon.Drawable(
                                    R.drawable.ic_drops
                                ),
                                countdownModel = getCountdown(activityState.startTime),
                            )
                        )
                    else ->
                        view.render(
                            DefaultCommunityHighlightViewDelegate.State.Visible(
                                title = communityPointsUtil.getDefaultTextByType(type = CommunityHighlightType.TimeBasedDrops),
                                subtitle = DropsUtil.getDescriptionText(
                                    activity,
                                    activityState.userDropCampaignModel,
                                    DisplayNameFormatter.internationalizedDisplayName(
                                        activity,
                                        activityState.channelInfo.displayName,
                                        activityState.channelInfo.name
                                    )
                                ),
                                bannerIcon = DefaultCommunityHighlightViewDelegate.BannerIcon.ImageUrl(
                                    activityState.userDropCampaignModel.imageUrl
                                ),
                                bannerActionType = DefaultCommunityHighlightViewDelegate.BannerActionType.Expandable,
                                countdownModel = getCountdown(activityState.startTime),
                                subtitleLineLimit = 2
                            )
                        )
                }
            }
        }
    }

    /**
     * Remaining time is computed at each render from the stored start, clamped at zero; e.g. a
     * campaign shown 20000 ms ago on a 60000 ms duration yields total 60000 and remaining 40000,
     * and one shown 70000 ms ago yields 0.
     */
    private fun getCountdown(startTime:Long) =  DefaultCommunityHighlightViewDelegate.BannerCountdown(
        DROPS_DURATION_MS,
        max(startTime + DROPS_DURATION_MS - System.currentTimeMillis(),0)
    )

    override fun attach(viewDelegate: DefaultCommunityHighlightViewDelegate) {
        super.attach(viewDelegate)
        // The subscription is disposed when the view detaches, so each attached view gets its own
        // handler and a detached view stops sending state changes.
        directSubscribe(viewDelegate.eventObserver(), DisposeOn.VIEW_DETACHED) { event ->
            when (event) {
                is DefaultCommunityHighlightViewDelegate.Event.DismissClicked, is DefaultCommunityHighlightViewDelegate.Event.CountdownComplete -> {
                    // Both a dismissal and the countdown running out hide every drops view rather
                    // than only this banner.
                    dropsStateObserver.pushState(DropsState.HideAll)
                }
                is DefaultCommunityHighlightViewDelegate.Event.ExpandClicked, is DefaultCommunityHighlightViewDelegate.Event.BannerClicked -> {
                    // Tapping the banner and tapping expand both request the detail view; the
                    // banner's own state is left as is.
                    dropsStateObserver.pushState(DropsState.ShowDetails)
                }
                else -> {}
            }
        }
    }

    sealed class State : PresenterState, ViewDelegateState {
        data class Visible(
            val userDropCampaignModel: UserDropCampaignModel,
            val channelInfo: ChannelInfo,
            val startTime: Long
        ) : State()
    }

    /**
     * The start time is taken at call time, so showing a campaign again restarts the one-minute
     * countdown; banner state is pushed before ShowBanner so the view has content when it is
     * shown.
     */
    fun showDropsCampaign(userDropCampaign: UserDropCampaignModel, channelInfo: ChannelInfo) {
        pushState(
            TimeBasedDropsBannerPresenter.State.Visible(
                userDropCampaign,
                channelInfo,
                System.currentTimeMillis()
            )
        )
        dropsStateObserver.pushState(DropsState.ShowBanner)
    }

    companion object{
        /**
         * Full length of the banner countdown; it is both the countdown total and the base from
         * which remaining time is subtracted.
         */
        private val DROPS_DURATION_MS =  TimeUnit.MINUTES.toMillis(1)
    }
}
