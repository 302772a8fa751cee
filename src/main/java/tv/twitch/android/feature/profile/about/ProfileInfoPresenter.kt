/*
 * Drives the profile about tab. It fetches the channel's profile panels, hands them to the adapter
 * binder for display, and opens tapped panel links in a browser. The fragment calls
 * attachViewDelegate, and onActive then shows the empty state or starts the fetch. Results are
 * cached in panelModels, so later activations skip the network. Each activation with a channel
 * also logs a channel_about page view, including follow status when the view model supplies it.
 * The load's success or failure is reported to the availability tracker.
 */
package tv.twitch.android.feature.profile.about

import android.graphics.Rect
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.mvp.presenter.BasePresenter
import tv.twitch.android.core.resources.R
import tv.twitch.android.core.strings.R as StringsR
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.feature.profile.ProfileFragmentsViewModel
import tv.twitch.android.models.ProfilePanelModel
import tv.twitch.android.models.channel.ChannelInfo
import tv.twitch.android.routing.routers.BrowserRouter
import tv.twitch.android.shared.analytics.PageViewTracker
import tv.twitch.android.shared.analytics.availability.Availability
import tv.twitch.android.shared.analytics.availability.AvailabilityComponent
import tv.twitch.android.shared.analytics.availability.AvailabilityTracker
import tv.twitch.android.shared.api.pub.channel.IChannelApi
import tv.twitch.android.shared.ui.elements.list.ContentListViewDelegate
import tv.twitch.android.shared.ui.elements.list.NoContentConfig

class ProfileInfoPresenter @Inject constructor(
    private val activity: FragmentActivity,
    private val channel: ChannelInfo?,
    private val channelApi: IChannelApi,
    private val pageViewTracker: PageViewTracker,
    private val twitchAccountManager: TwitchAccountManager,
    private val profileInfoAdapterBinder: ProfileInfoAdapterBinder,
    private val browserRouter: BrowserRouter,
    private val availabilityTracker: AvailabilityTracker,
    private val profileFragmentsViewModel: ProfileFragmentsViewModel
) : BasePresenter() {
    /**
     * This stays null until the fragment attaches a delegate. View updates use safe calls, so a
     * fetch that finishes before attachment still stores and binds its panels.
     */
    private var viewDelegate: ContentListViewDelegate? = null
    /**
     * Set only on a successful fetch. attachViewDelegate checks it, so a re-created view does not
     * show the spinner again once panels are loaded.
     */
    private var infoLoaded = false
    /**
     * Null means not fetched yet or the fetch failed, which makes onActive fetch again. An empty
     * list means the channel has no panels.
     */
    private var panelModels: List<ProfilePanelModel>? = null

    init {
        // The subscription is made once in init, so panel clicks are routed for the presenter's
        // whole lifetime, whether or not a view is attached.
        directSubscribe(profileInfoAdapterBinder.eventObserver, onNext = {
            when (it) {
                is ProfileInfoAdapterBinder.Event.OnPanelClicked -> browserRouter.launchBrowserWithUrl(activity, it.url)
            }
        })
    }

    fun attachViewDelegate(viewDelegate: ContentListViewDelegate) {
        viewDelegate.setAdapter(profileInfoAdapterBinder.adapter)
        viewDelegate.limitWidthInLandscapeOrLargeScreen()
        this.viewDelegate = viewDelegate

        if (channel != null) {
            // The user's own channel gets the self-oriented empty title, and other channels get
            // the generic one.
            val noContentTitle = if (twitchAccountManager.isLoggedInUserId(channel.id)) {
                activity.getString(StringsR.string.self_info_empty_title)
            } else {
                activity.getString(StringsR.string.info_empty_title)
            }

            viewDelegate.updateEmptyStateNoContentConfig(
                NoContentConfig(
                    drawableRes = R.drawable.spot_user_muted,
                    title = noContentTitle,
                    padding = Rect(0, (48 * activity.resources.displayMetrics.density).toInt(), 0, 0)
                )
            )
        }

        // On a re-attach after the panels have loaded, no spinner is shown because the adapter
        // already holds the items.
        if (!infoLoaded) viewDelegate.showProgress()
    }

    override fun onActive() {
        super.onActive()

        // A null or an empty panelModels both count as no results, so the empty state shows until
        // a fetch returns at least one panel.
        viewDelegate?.setNoResultsVisible(panelModels.isNullOrEmpty())

        if (channel != null) {
            if (panelModels == null) {
                // On error, panelModels stays null, so the next onActive fetches again.
                asyncSubscribe(
                    channelApi.getChannelProfilePanels(channel.id.toString()),
                    onSuccess = {
                        infoLoaded = true
                        panelModels = it
                        profileInfoAdapterBinder.bindPanels(it)
                        viewDelegate?.hideProgress()
                        viewDelegate?.setNoResultsVisible(it.isEmpty())
                        availabilityTracker.trackAvailability(
                            AvailabilityComponent.ProfileAbout, Availability.Available
                        )
                    },
                    onError = {
                        availabilityTracker.trackAvailability(
                            AvailabilityComponent.ProfileAbout, Availability.Unavailable(it.message)
                        )
                    }
                )
            }

            // This runs on every activation, so each return to the tab logs a fresh page view. A
            // failed follow-status lookup still logs one, with isFollowing left null.
            directSubscribe(
                profileFragmentsViewModel.latestFollowStatus,
                onSuccess = {
                    trackPageView(channel, isFollowing = it)
                },
                onError = {
                    trackPageView(channel)
                }
            )
        }
    }

    private fun trackPageView(channelInfo: ChannelInfo, isFollowing: Boolean? = null) {
        pageViewTracker.pageView(
            location = "channel_about",
            channelId = channelInfo.id,
            channelName = channelInfo.name,
            isFollowing = isFollowing
        )
    }
}
