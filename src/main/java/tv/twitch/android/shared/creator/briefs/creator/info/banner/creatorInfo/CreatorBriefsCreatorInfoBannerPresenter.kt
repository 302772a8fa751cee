/*
 * Drives the creator info banner at the bottom of a creator brief, showing the creator's name,
 * avatar, live state and a description, and routing to the profile on taps. Once a view delegate
 * is attached, it hosts the background presenter. Only when the stories follow button experiment
 * is on does it also host the follow button presenter. It then subscribes to the brief provider
 * and maps each distinct creator to a State that the view redraws. Banner clicks go to
 * routeToUser, which launches the player for live creators, while avatar clicks go to
 * routeToUserProfile, which never does.
 */
package tv.twitch.android.shared.creator.briefs.creator.info.banner.creatorInfo

import android.content.Context
import androidx.core.text.HtmlCompat
import javax.inject.Inject
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.registerWithContainer
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.presenter.viewEventObserver
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateContainer
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.core.strings.DateUtil
import tv.twitch.android.core.strings.R
import tv.twitch.android.provider.experiments.helpers.StoriesExperiment
import tv.twitch.android.shared.creator.briefs.creator.info.banner.CreatorBriefsBottomBannerPresenter
import tv.twitch.android.shared.creator.briefs.creator.info.banner.CreatorBriefsCreatorInfoRouter
import tv.twitch.android.shared.creator.briefs.creator.info.banner.creatorInfo.background.CreatorBriefsCreatorInfoBannerBackgroundPresenter
import tv.twitch.android.shared.creator.briefs.creator.info.banner.creatorInfo.followbutton.StoryFollowButtonPresenter
import tv.twitch.android.shared.creator.briefs.data.models.CreatorBrief
import tv.twitch.android.shared.creator.briefs.data.models.CreatorBriefCreatorInfoModel
import tv.twitch.android.shared.creator.briefs.data.models.StreamStatus
import tv.twitch.android.shared.creator.briefs.tracking.CreatorBriefsTrackingInteraction
import tv.twitch.android.shared.creator.briefs.tracking.CreatorBriefsViewerTheatreTracker
import tv.twitch.android.util.CoreDateUtil
import tv.twitch.android.util.NumberFormatUtil

class CreatorBriefsCreatorInfoBannerPresenter @Inject constructor(
    private val backgroundPresenter: CreatorBriefsCreatorInfoBannerBackgroundPresenter,
    private val followButtonPresenter: StoryFollowButtonPresenter,
    private val creatorBriefModelProvider: DataProvider<CreatorBrief>,
    private val context: Context,
    private val coreDateUtil: CoreDateUtil,
    private val viewFactory: CreatorBriefsCreatorInfoBannerViewDelegateFactory,
    private val viewerTheatreTracker: CreatorBriefsViewerTheatreTracker,
    private val creatorInfoRouter: CreatorBriefsCreatorInfoRouter,
    private val storiesExperiment: StoriesExperiment
) : CreatorBriefsBottomBannerPresenter<CreatorBriefsCreatorInfoBannerPresenter.State, CreatorBriefsCreatorInfoBannerViewDelegate>() {

    init {
        registerWithContainer(viewFactory)
        registerSubPresenterForLifecycleEvents(backgroundPresenter)
        // The same experiment check guards the container set in attach, so the follow button
        // presenter is either registered and given a view together or gets neither.
        if (storiesExperiment.storiesFollowButtonEnabled()) {
            registerSubPresenterForLifecycleEvents(followButtonPresenter)
        }
        renderViewOnStateChange()
    }

    override fun show() {
        viewFactory.inflate()
    }

    override fun hide() {
        // The background presenter is hidden before the view is detached, mirroring attach, which
        // sets its container and shows it.
        backgroundPresenter.hide()
        viewFactory.detach()
    }

    override fun handleClick() {
        // Tracking is sent before the subscription, and the route uses the creator from each brief
        // the provider emits rather than the last pushed State.
        viewerTheatreTracker.trackStoriesDisplayInteraction(CreatorBriefsTrackingInteraction.Channel)
        creatorBriefModelProvider.dataObserver()
            .map { model -> model.creator }
            .directSubscribe { model: CreatorBriefCreatorInfoModel -> creatorInfoRouter.routeToUser(model) }
    }

    override fun attach(viewDelegate: CreatorBriefsCreatorInfoBannerViewDelegate) {
        super.attach(viewDelegate)
        attachBackgroundPresenter(viewDelegate.backgroundContainer)
        if (storiesExperiment.storiesFollowButtonEnabled()) {
            followButtonPresenter.setViewDelegateContainer(viewDelegate.followButtonContainer)
        }
        observeViewEvents()
        observeCreatorBriefInfo()
    }

    private fun attachBackgroundPresenter(viewDelegateContainer: ViewDelegateContainer) {
        backgroundPresenter.run {
            setViewDelegateContainer(viewDelegateContainer)
            show()
        }
    }

    private fun observeViewEvents() {
        viewEventObserver()
            .ofType(CreatorBriefsCreatorInfoBannerViewDelegate.ViewEvent.AvatarClicked::class.java)
            .withLatestFrom(creatorBriefModelProvider.dataObserver()) { _, model -> model.creator }
            .directSubscribe { model: CreatorBriefCreatorInfoModel -> creatorInfoRouter.routeToUserProfile(model) }
    }

    private fun observeCreatorBriefInfo() {
        creatorBriefModelProvider.dataObserver()
            .map { it.creator }
            .distinctUntilChanged()
            .directSubscribe(DisposeOn.VIEW_DETACHED) { model -> pushState(toState(model)) }
    }

    private fun toState(model: CreatorBriefCreatorInfoModel): State = State(
        channelName = model.displayName,
        profileImageUrl = model.profileImageUrl,
        descriptionText = getDescriptionText(model.streamStatus),
        isLive = model.streamStatus is StreamStatus.Live,
    )

    private fun getDescriptionText(status: StreamStatus): CharSequence = when (status) {
        is StreamStatus.Live -> getLiveDescription(status.viewCount, status.categoryName)
        is StreamStatus.Offline -> getOfflineDescription(status.lastBroadcastTime)
    }

    private fun getLiveDescription(totalViewers: Int, categoryName: String?): CharSequence {
        // The displayed count is abbreviated, but the plural form below is chosen from the exact
        // viewer total.
        val viewersStr = NumberFormatUtil.api24PlusLocalizedAbbreviation(totalViewers.toLong())
        // With a category, the plural string is formatted with the count and the category and then
        // parsed as HTML. A null category leaves description null and falls through to the
        // count-only plural.
        var description: CharSequence? = categoryName?.let {
            HtmlCompat.fromHtml(
                context.resources.getQuantityString(
                    R.plurals.creator_briefs_creator_info_banner_live_description,
                    totalViewers,
                    viewersStr,
                    it
                ), HtmlCompat.FROM_HTML_MODE_LEGACY
            )
        }
        if (description == null) {
            description = context.resources.getQuantityString(
                R.plurals.creator_briefs_creator_info_banner_live_description_view_count_only,
                totalViewers,
                viewersStr
            )
        }
        return description
    }

    private fun getOfflineDescription(lastBroadcastTime: String?): String {
        var offlineDescription: String? = null
        // A missing broadcast time, or a date that getLastLiveDateString turns into null, both end
        // with the generic offline string.
        if (lastBroadcastTime !== null) {
            val lastBroadcastDate = coreDateUtil.parseStandardizeDate(lastBroadcastTime)
            offlineDescription = DateUtil.getLastLiveDateString(context, lastBroadcastDate, false)
        }
        if (offlineDescription == null) {
            offlineDescription = context.getString(R.string.offline)
        }
        return offlineDescription
    }

    /**
     * Because this is a data class, states with equal fields are equal. descriptionText can be a
     * styled HTML result for live creators who have a category, or a plain string otherwise.
     */
    data class State(
        val channelName: String,
        val profileImageUrl: String?,
        val descriptionText: CharSequence,
        val isLive: Boolean
    ) : PresenterState, ViewDelegateState
}
