/*
 * Builds and drives a channel's profile card screen by merging five inputs into one Flowable and
 * rendering the result. The inputs are live status, follow and notification state, subscribe
 * button state, bio and the stories avatar, and each render is either an own-profile or an
 * other-user state. Live status reaches the shared BehaviorSubject from two places: a stream fetch
 * on each activation and a pubsub subscription that is replaced on each activation. The unfollow,
 * notification and overflow sheets are each built lazily on first show and all share one
 * bottom-sheet delegate. That delegate is attached to the extra view container only between
 * onActive and onInactive. When the briefs avatar entrypoint is eligible, the stories avatar state
 * is fetched once at construction and then updated from stories theatre fragment results, so it
 * survives inactive periods.
 */
package tv.twitch.android.feature.profile.profilecard

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.view.View
import androidx.annotation.VisibleForTesting
import androidx.core.graphics.drawable.toDrawable
import androidx.core.view.drawToBitmap
import androidx.fragment.app.FragmentActivity
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import io.reactivex.Flowable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import java.util.UUID
import javax.inject.Named
import tv.twitch.android.app.core.Experience
import tv.twitch.android.core.activities.ExtraViewContainer
import tv.twitch.android.core.fragments.HasCollapsibleActionBar
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.StateObserver
import tv.twitch.android.core.mvp.rxutil.AutoDisposeProperty
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.strings.DateUtil
import tv.twitch.android.core.strings.R
import tv.twitch.android.core.ui.kit.primitives.ChannelStatusTextIndicator
import tv.twitch.android.core.ui.kit.primitives.ChannelStatusTextIndicatorType
import tv.twitch.android.core.ui.kit.primitives.avatar.AvatarStoryStatus
import tv.twitch.android.core.user.LoggedInUserInfoProvider
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.models.Profile
import tv.twitch.android.models.analytics.VideoPlayArgBundle
import tv.twitch.android.models.analytics.toBundle
import tv.twitch.android.models.channel.ChannelModel
import tv.twitch.android.models.channel.internationalDisplayName
import tv.twitch.android.models.commerce.SubscriptionScreen
import tv.twitch.android.models.login.LoginSource
import tv.twitch.android.models.profile.ProfileResponseModel
import tv.twitch.android.models.settings.SettingsDestination
import tv.twitch.android.models.streams.StreamModel
import tv.twitch.android.models.subscriptions.SubscriptionChannelModel
import tv.twitch.android.models.subscriptions.SubscriptionPageType
import tv.twitch.android.models.subscriptions.toSubscriptionChannelModel
import tv.twitch.android.provider.experiments.helpers.MeowSubsExperiment
import tv.twitch.android.provider.primary.fragment.activity.PrimaryFragmentActivityTopNavProvider
import tv.twitch.android.provider.social.WhisperRouter
import tv.twitch.android.routing.routers.BrowserRouter
import tv.twitch.android.routing.routers.LoginRouter
import tv.twitch.android.routing.routers.NavTagManager
import tv.twitch.android.routing.routers.ReferralLinkRouter
import tv.twitch.android.routing.routers.SettingsRouter
import tv.twitch.android.routing.routers.StoriesTheatreRouter
import tv.twitch.android.routing.routers.SubscriptionRouter
import tv.twitch.android.routing.routers.TheatreRouter
import tv.twitch.android.shared.creator.briefs.data.models.CreatorBriefPreview
import tv.twitch.android.shared.creator.briefs.eligibility.CreatorBriefsEligibilityProvider
import tv.twitch.android.shared.creator.briefs.network.CreatorBriefsApi
import tv.twitch.android.shared.creator.briefs.theatre.data.model.SeenCreatorBriefsTheatreResult
import tv.twitch.android.shared.creator.briefs.tracking.CreatorBriefsAvatarImpressionTracker
import tv.twitch.android.shared.creator.briefs.tracking.StoriesLatencyTracker
import tv.twitch.android.shared.follow.button.ChannelFollowButtonPresenter
import tv.twitch.android.shared.follow.button.FollowLocation
import tv.twitch.android.shared.one.chat.pub.ChatModeMetadataProvider
import tv.twitch.android.shared.player.network.stream.IStreamApi
import tv.twitch.android.shared.report.pub.ReportContentType
import tv.twitch.android.shared.report.pub.ReportDialogRouter
import tv.twitch.android.shared.report.pub.UserReportModel
import tv.twitch.android.shared.share.panel.ShareUtil
import tv.twitch.android.shared.stream.pubsub.StreamUpdatePubSubClient
import tv.twitch.android.shared.stream.pubsub.model.StreamUpdatePubSubEvent
import tv.twitch.android.shared.subscriptions.pub.button.ISubscribeButtonPresenter
import tv.twitch.android.shared.ui.elements.bottomsheet.BottomSheetBehaviorViewDelegate
import tv.twitch.android.shared.ui.elements.bottomsheet.BottomSheetBehaviorViewDelegateProvider
import tv.twitch.android.shared.ui.elements.span.CenteredImageSpan
import tv.twitch.android.shared.ui.elements.util.StreamBadgeHelper
import tv.twitch.android.util.CoreDateUtil
import tv.twitch.android.util.HtmlUtil
import tv.twitch.android.util.api24PlusLocalizedAbbreviation
import tv.twitch.android.util.flow
import tv.twitch.android.util.ifNotNull
import tv.twitch.android.util.safeSubscribe

/**
 * Only profileResponseModel is supplied per instance, through Factory. forceCollapseActionBar and
 * safetyReport are vars because onInactive and onActive clear them after their first use.
 */
class NewProfileCardPresenter @AssistedInject constructor(
    @JvmField val activity: FragmentActivity,
    @JvmField val accountManager: TwitchAccountManager,
    @Assisted private val profileResponseModel: ProfileResponseModel,
    @JvmField val profileCardTracker: ProfileCardTracker,
    private val experience: Experience,
    private val hasCollapsibleActionBar: HasCollapsibleActionBar?,
    @Named("forceCollapseActionBar") private var forceCollapseActionBar: Boolean,
    @Named("safetyReport") private var safetyReport: Boolean,
    private val extraViewContainer: ExtraViewContainer?,
    @JvmField val loginRouter: LoginRouter,
    private val referralLinkRouter: ReferralLinkRouter,
    private val theatreRouter: TheatreRouter,
    private val subscriptionRouter: SubscriptionRouter,
    @JvmField val whisperRouter: WhisperRouter,
    private val streamApi: IStreamApi,
    private val coreDateUtil: CoreDateUtil,
    @JvmField val channelFollowButtonPresenter: ChannelFollowButtonPresenter,
    private val subscribeButtonPresenter: ISubscribeButtonPresenter,
    private val toolbarPresenter: PrimaryFragmentActivityTopNavProvider,
    private val streamBadgeHelper: StreamBadgeHelper,
    private val settingsRouter: SettingsRouter,
    private val loggedInUserInfoProvider: LoggedInUserInfoProvider,
    @JvmField val shareUtil: ShareUtil,
    private val browserRouter: BrowserRouter,
    private val bottomSheetBehaviorViewDelegateProvider: BottomSheetBehaviorViewDelegateProvider,
    private val htmlUtil: HtmlUtil,
    private val reportDialogRouter: ReportDialogRouter,
    private val streamUpdatePubSubClient: StreamUpdatePubSubClient,
    private val videoPlayArgBundle: VideoPlayArgBundle?,
    @JvmField val creatorBriefsEligibility: CreatorBriefsEligibilityProvider,
    private val creatorBriefsApi: CreatorBriefsApi,
    private val creatorBriefsAvatarImpressionTracker: CreatorBriefsAvatarImpressionTracker,
    private val briefsTheatreRouter: StoriesTheatreRouter,
    @Named("screenName") private val screenName: String,
    @Named("backButtonEnabled") private val backButtonEnabled: Boolean,
    private val meowSubsExperiment: MeowSubsExperiment,
    private val storiesLatencyTracker: StoriesLatencyTracker,
    private val chatModeMetadataProvider: ChatModeMetadataProvider,
) : RxPresenter<PresenterState, NewProfileCardViewDelegate>() {

    // One snapshot of every input the card renders from. streamLiveStatus is (isLive,
    // viewerCount), and the count is null whenever it is unknown. For example, a StreamUpEvent
    // yields (true, null), while a successful stream fetch with 1200 viewers yields (true, 1200).
    data class StateModel(
        val streamLiveStatus: Pair<Boolean, Int?>,
        val followAndNotificationStatus: ChannelFollowButtonPresenter.FollowAndNotificationStatus,
        val subButtonState: ISubscribeButtonPresenter.ButtonState,
        val loggedInUserBio: String,
        val storiesAvatarModel: ProfileAvatarModel.Stories,
    )

    // Dagger assisted factory: the graph supplies every other constructor argument, and callers
    // pass only the profile response.
    @AssistedFactory
    interface Factory {
        fun create(profileResponseModel: ProfileResponseModel): NewProfileCardPresenter
    }

    // Taken once from the response. Every route, tracking call and render below reads ids and
    // names from this model.
    @JvmField
    val model: ChannelModel = profileResponseModel.channelModel
    // Last stream returned by getStream. It stays null until the first successful fetch and is not
    // cleared when a later fetch fails. routeToLiveTheatre uses it directly when present, and the
    // avatar badge text reads its game id.
    private var streamModel: StreamModel? = null
    // Fixed at construction. It decides whether the card renders OwnProfile, with the logged-in
    // user's live bio, or UserProfile, with follow and subscribe controls.
    @JvmField
    val isSelfProfile: Boolean = accountManager.isLoggedInUserId(model.id)
    // Held by a delegate bound to DisposeOn.INACTIVE. connectToStreamUpdates assigns a fresh
    // subscription on every onActive.
    private var streamUpdatesDisposable: Disposable? by AutoDisposeProperty(DisposeOn.INACTIVE)
    // One sheet host shared by the unfollow, notification and overflow sheets. Its content view is
    // added to and removed from extraViewContainer in onActive and onInactive.
    private val bottomSheetBehaviorViewDelegate: BottomSheetBehaviorViewDelegate by lazy {
        bottomSheetBehaviorViewDelegateProvider.provide()
    }

    /***
     * Need a unique identifier per entry point impression, so we can correlate display and click events.
     */
    private val avatarItemImpressionTrackingId: String = UUID.randomUUID().toString()

    /***
     * Used for profile image and story read status in the profile card.
     */
    private val storiesAvatarViewModelObserver =
        StateObserver(
            ProfileAvatarModel.Stories(
                profileImageUrl = model.profileImageUrl,
                storyStatus = AvatarStoryStatus.NONE,
                itemImpressionTrackingId = avatarItemImpressionTrackingId,
            )
        )
    // Bridges the fragment result callback into an Rx stream, so the result can be paired with the
    // current avatar state through withLatestFrom.
    private val briefsTheatreResultEventDispatcher: EventDispatcher<SeenCreatorBriefsTheatreResult> =
        EventDispatcher()
    // Built on first show only, so its render and event subscription are set up exactly once per
    // presenter. The title is rendered once here from the display name.
    private val followBottomActionViewDelegate: ProfileFollowBottomActionViewDelegate by lazy {
        val viewDelegate = ProfileFollowBottomActionViewDelegate.create(activity.layoutInflater)
        viewDelegate.render(ProfileFollowBottomActionViewDelegate.State.Initialized(model.displayName))
        // Only UnfollowClicked is acted on. It unfollows without the follow presenter's own
        // confirmation, because this sheet is already that step, and then hides the sheet.
        directSubscribe(viewDelegate.eventObserver()) { event ->
            if (event == ProfileFollowBottomActionViewDelegate.Event.UnfollowClicked) {
                channelFollowButtonPresenter.followButtonClicked(
                    showUnfollowConfirmation = false,
                )
                bottomSheetBehaviorViewDelegate.hide()
            }
        }
        return@lazy viewDelegate
    }
    // Built lazily on first show, like the other sheets. From then on it re-renders on every
    // follow presenter emission, so the toggle tracks follow state changes that happen while the
    // sheet is open.
    private val notificationBottomActionViewDelegate: ProfileNotificationBottomActionViewDelegate by lazy {
        val viewDelegate =
            ProfileNotificationBottomActionViewDelegate.create(activity.layoutInflater)
        // A null briefsSettingState falls back to ALWAYS. briefsEnabled is re-read from the
        // eligibility provider on each emission.
        directSubscribe(channelFollowButtonPresenter.stateObserver()) { notificationsOverall ->
            viewDelegate.render(
                ProfileNotificationBottomActionViewDelegate.State.Initialized(
                    notificationsEnabled = notificationsOverall.notificationsOn,
                    channelName = model.displayName,
                    briefsEnabled = creatorBriefsEligibility.canViewBriefs(),
                    briefsSettingState = notificationsOverall.briefsSettingState ?: ChannelFollowButtonPresenter.BriefsSettingState.ALWAYS,
                )
            )
        }
        directSubscribe(viewDelegate.eventObserver()) { event ->
            when (event) {
                is ProfileNotificationBottomActionViewDelegate.Event.NotificationToggleClicked -> {
                    channelFollowButtonPresenter.notificationButtonClicked()
                    // Tracks the notificationsOn value carried by the click event itself, not the
                    // presenter's current state.
                    profileCardTracker.trackTapNotifications(model.id, event.notificationsOn)
                }

                is ProfileNotificationBottomActionViewDelegate.Event.StoriesNotificationSelected -> {
                    channelFollowButtonPresenter.briefNotificationSettingSelected(event.newValue)
                }

                is ProfileNotificationBottomActionViewDelegate.Event.DismissClicked -> {
                    bottomSheetBehaviorViewDelegate.hide()
                }
            }
        }
        return@lazy viewDelegate
    }
    // Overflow sheet opened from the toolbar callback in onCreateMenuOptions. It routes report,
    // whisper and share actions, and dismiss hides the shared sheet host.
    private val moreOptionsBottomActionViewDelegate: ProfileOverflowBottomActionViewDelegate by lazy {
        val viewDelegate = ProfileOverflowBottomActionViewDelegate.create(activity.layoutInflater)
        viewDelegate.render(ProfileOverflowBottomActionViewDelegate.State(channelName = model.displayName))
        directSubscribe(viewDelegate.eventObserver()) { event ->
            when (event) {
                is ProfileOverflowBottomActionViewDelegate.Event.ReportClicked -> {
                    handleReport()
                }

                is ProfileOverflowBottomActionViewDelegate.Event.WhisperClicked -> {
                    // Whispering needs an account. Logged-out users get the login prompt, and
                    // nothing is tracked for them.
                    if (!accountManager.isLoggedIn()) {
                        loginRouter.showLoginPromptDialog(
                            activity,
                            LoginSource.WhisperUser,
                            Bundle(),
                        )
                    } else {
                        profileCardTracker.trackTapWhisper(model.id)
                        whisperRouter.showPendingThread(activity, model.name)
                    }
                }

                is ProfileOverflowBottomActionViewDelegate.Event.ShareClicked -> {
                    // The share text uses the internationalised display name together with the
                    // login name, both taken from the sheet view's context.
                    val channelShareData = shareUtil.getShareTextForChannel(
                        viewDelegate.context,
                        model.internationalDisplayName(viewDelegate.context),
                        model.name,
                    )
                    shareUtil.shareText(
                        viewDelegate.context,
                        channelShareData.body,
                        null,
                    )
                }

                is ProfileOverflowBottomActionViewDelegate.Event.DismissClicked -> {
                    bottomSheetBehaviorViewDelegate.hide()
                }
            }
        }
        return@lazy viewDelegate
    }

    // Seeded with (false, null) so combineLatest in attach can emit before any network or pubsub
    // result arrives. Until then, the card shows the offline description.
    private val streamLiveObservable =
        BehaviorSubject.createDefault<Pair<Boolean, Int?>>(Pair(false, null))

    // Runs at construction, before attach. The briefs preview fetch therefore starts early, and
    // the follow and subscribe presenters know the channel before their state streams are
    // combined.
    init {
        registerInternalObjectForLifecycleEvents(subscribeButtonPresenter)
        registerSubPresenterForLifecycleEvents(channelFollowButtonPresenter)
        observeCreatorAvatar()
        channelFollowButtonPresenter.setInfo(
            model,
            FollowLocation.Profile,
        )
        subscribeButtonPresenter.bind(model.id)
    }

    // Subscribes to view events and renders every combined state change. Follow, subscribe and
    // stories state emit into the combined stream from their own sources; live status is pushed
    // only after onActive fetches the stream or pubsub events arrive.
    override fun attach(viewDelegate: NewProfileCardViewDelegate) {
        super.attach(viewDelegate)
        directSubscribe(viewDelegate.eventObserver()) { event ->
            when (event) {
                is ProfileCardViewEvent.ViewReferralLinkClicked -> {
                    referralLinkRouter.showReferralLink(activity)
                }

                // Opens the live theatre and then tracks the tap. If no stream is cached,
                // routeToLiveTheatre fetches one first.
                ProfileCardViewEvent.WatchChannelClicked -> {
                    routeToLiveTheatre()
                    profileCardTracker.trackTapProfileImage(model.id)
                }

                is ProfileCardViewEvent.ChannelStoryClicked -> {
                    trackAvatarItemImpressionClickEvent(
                        stories = event.avatarModel,
                        channelId = model.id,
                    )
                    // Any seen or unseen status, with or without the larger halo, starts the
                    // open-story latency timer and opens the single-creator theatre at
                    // startingBriefId. NONE falls back to the live theatre, and any other status
                    // does nothing.
                    when (event.avatarModel.storyStatus) {
                        AvatarStoryStatus.SEEN,
                        AvatarStoryStatus.SEEN_LARGER_HALO,
                        AvatarStoryStatus.UNSEEN,
                        AvatarStoryStatus.UNSEEN_LARGER_HALO
                        -> {
                            storiesLatencyTracker.startOpenStoryTimer(
                                entryPoint = StoriesLatencyTracker.OpenStoryEntryPoint.ProfileCardProfileAvatar(),
                                contentId = event.avatarModel.startingBriefId,
                            )
                            briefsTheatreRouter.showSingleCreatorStoriesTheatre(
                                activity = activity,
                                view = event.profileIconView,
                                creatorId = model.id.toString(),
                                selectedStoryId = event.avatarModel.startingBriefId,
                                medium = screenName,
                                content = "avatar",
                            )
                        }

                        AvatarStoryStatus.NONE -> {
                            routeToLiveTheatre()
                        }

                        else -> {
                        }
                    }
                }

                // isFollowing() is compared with true, so a null result is treated as not
                // following and triggers a direct follow. Only a confirmed follow opens the
                // unfollow sheet.
                ProfileCardViewEvent.FollowButtonClicked -> {
                    if (channelFollowButtonPresenter.isFollowing() == true) {
                        bottomSheetBehaviorViewDelegate.show(followBottomActionViewDelegate)
                    } else {
                        channelFollowButtonPresenter.followButtonClicked()
                    }
                }

                ProfileCardViewEvent.NotificationsButtonClicked -> {
                    bottomSheetBehaviorViewDelegate.show(notificationBottomActionViewDelegate)
                }

                is ProfileCardViewEvent.SubscriptionButtonClicked -> {
                    // Logged-out users get the login prompt. Otherwise, a non-subscriber with the
                    // experiment enabled gets the pager dialog on the subscribe page. Everyone
                    // else gets the classic dialog, with isEligible set from event.isSubscribed.
                    if (accountManager.isLoggedIn()) {
                        profileCardTracker.trackTapSubscribe(model.id, event.isSubscribed)
                        if (!event.isSubscribed && meowSubsExperiment.meowSubsOrGiftSubsEnabled()) {
                            subscriptionRouter.showSubscriptionPagerDialogFragment(
                                activity = activity,
                                subscriptionChannelModel = SubscriptionChannelModel(
                                    channelId = model.id,
                                    channelName = model.name,
                                    channelDisplayName = model.displayName,
                                ),
                                pageType = SubscriptionPageType.SubscribePageType,
                                screen = SubscriptionScreen.PROFILE_OTHER,
                                subscribeButtonTrackingMetadata = event.subscribeButtonTrackingMetadata,
                                chatModeMetadata = chatModeMetadataProvider.chatModeMetadata,
                            )
                        } else {
                            subscriptionRouter.showSubscriptionDialog(
                                activity = activity,
                                subscriptionChannelModel = model.toSubscriptionChannelModel(),
                                subscriptionScreen = SubscriptionScreen.PROFILE_OTHER,
                                isEligible = event.isSubscribed,
                                subscribeButtonTrackingMetadata = event.subscribeButtonTrackingMetadata,
                                chatModeMetadata = chatModeMetadataProvider.chatModeMetadata,
                            )
                        }
                    } else {
                        loginRouter.showLoginPromptDialog(
                            activity,
                            LoginSource.SubscribeButton,
                            Bundle(),
                        )
                    }
                }

                is ProfileCardViewEvent.GiftSubsButtonClicked -> {
                    // Gift taps are tracked through trackTapSubscribe with true. Logged-in users
                    // always get the pager dialog on the gift page, whatever the experiment says.
                    if (accountManager.isLoggedIn()) {
                        profileCardTracker.trackTapSubscribe(model.id, true)
                        subscriptionRouter.showSubscriptionPagerDialogFragment(
                            activity = activity,
                            subscriptionChannelModel = SubscriptionChannelModel(
                                channelId = model.id,
                                channelName = model.name,
                                channelDisplayName = model.displayName,
                            ),
                            pageType = SubscriptionPageType.GiftPageType,
                            screen = SubscriptionScreen.PROFILE_OTHER,
                            subscribeButtonTrackingMetadata = event.subscribeButtonTrackingMetadata,
                            chatModeMetadata = chatModeMetadataProvider.chatModeMetadata,
                        )
                    } else {
                        loginRouter.showLoginPromptDialog(
                            activity,
                            LoginSource.SubscribeButton,
                            Bundle(),
                        )
                    }
                }

                ProfileCardViewEvent.ViewMoreBioClicked -> {
                    profileCardTracker.trackViewMoreBio(model.id)
                }

                is ProfileCardViewEvent.SocialMediaLinkClicked -> {
                    browserRouter.launchBrowserWithUrl(activity, event.link.url)
                    profileCardTracker.trackTapSocialMediaLink(model.id, event.index)
                }
            }
        }
        // combineLatest waits until every source has emitted once, so each source is seeded.
        // Follow state starts all-false, subscribe state starts Ineligible, the bio starts as the
        // model description or an empty string, and the stories observer starts in its constructed
        // NONE state.
        val profileCardObservable = Flowable.combineLatest(
            streamLiveObservable.flow(),
            channelFollowButtonPresenter.stateObserver().startWith(
                ChannelFollowButtonPresenter.FollowAndNotificationStatus(
                    following = false,
                    isEnableFollowButton = false,
                    notificationsOn = false,
                    briefsSettingState = null,
                )
            ),
            subscribeButtonPresenter.stateObserver()
                .startWith(ISubscribeButtonPresenter.ButtonState.Ineligible),
            loggedInUserInfoProvider.getLoggedInUserBio()
                .startWith(model.description.orEmpty()),
            storiesAvatarViewModelObserver.stateObserver(),
        ) { streamLive, followAndNotificationStatus, subscribeButtonState, updatedBio, storiesAvatarModel ->
            StateModel(
                streamLiveStatus = streamLive,
                followAndNotificationStatus = followAndNotificationStatus,
                subButtonState = subscribeButtonState,
                loggedInUserBio = updatedBio,
                storiesAvatarModel = storiesAvatarModel,
            )
        }
        // Runs on every change of any of the five inputs and rebuilds the whole view model each
        // time.
        directSubscribe(profileCardObservable) { stateModel ->
            val streamLive = stateModel.streamLiveStatus
            val followAndNotificationStatus = stateModel.followAndNotificationStatus
            val subscriptionButtonState = stateModel.subButtonState
            val updatedBio = stateModel.loggedInUserBio
            val storiesAvatarModel = stateModel.storiesAvatarModel
            // The own profile shows the bio stream's latest value and offers the referral button
            // only when the account has a referral link. Its subscribe and follow state is not
            // passed to the view.
            if (isSelfProfile) {
                viewDelegate.render(
                    ProfileCardState.OwnProfile(
                        generateViewModel(
                            streamLive.second,
                            streamLive.first,
                            accountManager.getReferralLink() != null,
                            updatedBio,
                            storiesAvatarModel,
                        )
                    )
                )
            } else {
                // Another user's profile always uses the model description and never shows the
                // referral button. Notifications count as enabled when notificationsOn is true or
                // the briefs setting is anything but NEVER, including null. For example,
                // notificationsOn false with a null briefs setting still renders as enabled.
                viewDelegate.render(
                    ProfileCardState.UserProfile(
                        generateViewModel(
                            streamLive.second,
                            streamLive.first,
                            hasReferralLink = false,
                            description = model.description,
                            stories = storiesAvatarModel,
                        ),
                        canSubscribe = subscriptionButtonState != ISubscribeButtonPresenter.ButtonState.Ineligible,
                        isSubscribed = subscriptionButtonState.isSubscribed,
                        isFollowButtonEnabled = followAndNotificationStatus.isEnableFollowButton,
                        isFollowing = followAndNotificationStatus.following,
                        notificationsEnabled = followAndNotificationStatus.notificationsOn
                                || followAndNotificationStatus.briefsSettingState != ChannelFollowButtonPresenter.BriefsSettingState.NEVER,
                    )
                )
            }
        }
    }

    // Called by the host. The action bar collapses only when forced or in phone landscape mode.
    fun onResume() {
        updateActionBar()
    }

    // Each activation refetches the stream and opens a new pubsub subscription, so the live status
    // is current after returning to the screen.
    override fun onActive() {
        super.onActive()
        extraViewContainer?.addExtraView(bottomSheetBehaviorViewDelegate.contentView)
        getStream()
        profileCardTracker.stopLatencyTimers(model.id)
        connectToStreamUpdates(model.id.toString())
        // One-shot: the flag is cleared before handleReport runs, so the report flow opens only on
        // the first activation and not on later resumes.
        if (safetyReport) {
            safetyReport = false
            handleReport()
        }
    }

    override fun onInactive() {
        super.onInactive()
        // After the first inactive period, forced collapsing stops, and later onResume calls
        // collapse only in phone landscape.
        forceCollapseActionBar = false
        extraViewContainer?.removeExtraView(bottomSheetBehaviorViewDelegate.contentView)
        toolbarPresenter.tearDownForProfile()
    }

    // The first callback opens the edit-profile settings and the second opens the overflow sheet.
    // isSelfProfile is passed along with the callbacks.
    fun onCreateMenuOptions() {
        toolbarPresenter.setUpForProfile(isSelfProfile, backButtonEnabled, {
            settingsRouter.showSettings(
                activity,
                SettingsDestination.EditProfile,
            )
        }, {
            bottomSheetBehaviorViewDelegate.show(moreOptionsBottomActionViewDelegate)
        })
    }

    // Without avatar-entrypoint eligibility, no fetch or listener is set up. The stories state
    // then stays at its initial NONE value, and generateProfileAvatarViewModel uses the Default
    // avatar instead.
    private fun observeCreatorAvatar() {
        if (creatorBriefsEligibility.canViewBriefsFromAvatarEntrypoint()) {
            observeInitialCreatorBriefsAvatar()
            observeCreatorBriefsTheatreResultEvent()
            setCreatorBriefsTheatreFragmentResultListener()
        }
    }

    // Fetched once per presenter and disposed only on DESTROY, so it is not repeated on each
    // activation. A null preview gives status NONE and a null startingBriefId. On error, the
    // display event is still tracked, with a NONE model and showStatus false, so the status sent
    // is null.
    private fun observeInitialCreatorBriefsAvatar() {
        asyncSubscribe(
            single = creatorBriefsApi.fetchChannelBriefPreview(channelId = model.id.toString()),
            onSuccess = { briefPreviewResult ->
                val briefPreview = briefPreviewResult.get()
                val storiesAvatarViewModel = ProfileAvatarModel.Stories(
                    profileImageUrl = model.profileImageUrl,
                    storyStatus = briefPreview.getAvatarStoryStatus(),
                    startingBriefId = briefPreview?.previewBrief?.id,
                    itemImpressionTrackingId = avatarItemImpressionTrackingId
                )
                storiesAvatarViewModelObserver.pushState(storiesAvatarViewModel)
                trackAvatarItemImpressionDisplayEvent(storiesAvatarViewModel, model.id, true)
            },
            onError = {
                trackAvatarItemImpressionDisplayEvent(
                    stories = ProfileAvatarModel.Stories(
                        profileImageUrl = model.profileImageUrl,
                        storyStatus = AvatarStoryStatus.NONE,
                        startingBriefId = null,
                        itemImpressionTrackingId = avatarItemImpressionTrackingId,
                    ),
                    channelId = model.id,
                    showStatus = false,
                )
            },
            disposeOn = DisposeOn.DESTROY
        )
    }

    /***
     * Listens for a [SeenCreatorBriefsTheatreResult] event and updates the profile card avatar view model.
     */
    private fun observeCreatorBriefsTheatreResultEvent() {
        // Pairs each theatre result with the avatar state current at that moment. Results arriving
        // before the stories observer has a state would be dropped by withLatestFrom.
        val avatarStoryEventObservable = briefsTheatreResultEventDispatcher.eventObserver()
            .withLatestFrom(storiesAvatarViewModelObserver.stateObserver()) { theatreResult, avatarViewModel ->
                Pair(theatreResult, avatarViewModel)
            }
        // A result that has viewed all briefs turns the ring SEEN. Otherwise the ring stays UNSEEN
        // with the result's new starting brief. Avatars in any other status are left unchanged.
        directSubscribe(avatarStoryEventObservable) { (theatreResult, avatarViewModel) ->
            // Only update the profile card if there is an unseen ring.
            if (avatarViewModel.storyStatus == AvatarStoryStatus.UNSEEN) {
                storiesAvatarViewModelObserver.pushState(
                    ProfileAvatarModel.Stories(
                        profileImageUrl = model.profileImageUrl,
                        storyStatus = when (theatreResult.hasViewedAllBriefs) {
                            true -> AvatarStoryStatus.SEEN
                            false -> AvatarStoryStatus.UNSEEN
                        },
                        startingBriefId = theatreResult.newStartingBrief.id,
                        itemImpressionTrackingId = avatarItemImpressionTrackingId,
                    )
                )
            }
        }
    }

    // The listener is registered on the activity's fragment manager with the activity as lifecycle
    // owner, under a fixed request key. A bundle without the parcelable is ignored.
    private fun setCreatorBriefsTheatreFragmentResultListener() {
        activity.supportFragmentManager.setFragmentResultListener(
            "StoriesTheatreViewedStoriesRequestKey",
            activity
        ) { _, bundle ->
            val briefsTheatreResult =
                bundle.getParcelable<SeenCreatorBriefsTheatreResult>("StoriesTheatreViewedStoriesBundleKey")
            briefsTheatreResult?.let {
                briefsTheatreResultEventDispatcher.pushEvent(briefsTheatreResult)
            }
        }
    }

    // The channel id is sent as the item index, and the page is always "channel_home". The nav tag
    // falls back to Profile.Home when no current path is set. When showStatus is false, the status
    // is sent as null.
    private fun trackAvatarItemImpressionDisplayEvent(
        stories: ProfileAvatarModel.Stories,
        channelId: Int,
        showStatus: Boolean
    ) {
        creatorBriefsAvatarImpressionTracker.trackStoriesAvatarItemDisplay(
            itemTrackingId = stories.itemImpressionTrackingId,
            itemPage = "channel_home",
            index = channelId,
            status = if (showStatus) {
                stories.storyStatus
            } else {
                null
            },
            navTag = NavTagManager.getCurrentPath() ?: Profile.Home
        )
    }

    // Uses the same tracking id as the display event, so the click can be matched to the
    // impression. Unlike the display event, the story status is always sent.
    private fun trackAvatarItemImpressionClickEvent(
        stories: ProfileAvatarModel.Stories,
        channelId: Int
    ) {
        creatorBriefsAvatarImpressionTracker.trackStoriesAvatarItemClick(
            itemTrackingId = stories.itemImpressionTrackingId,
            itemPage = "channel_home",
            index = channelId,
            storyStatus = stories.storyStatus,
            navTag = NavTagManager.getCurrentPath() ?: Profile.Home
        )
    }

    // Shows the cached stream when there is one. Otherwise it fetches first and shows the theatre
    // from the success callback. If that fetch fails, no theatre opens and the card only switches
    // to offline.
    private fun routeToLiveTheatre() {
        streamModel?.also {
            theatreRouter.show(
                activity,
                it,
                videoPlayArgBundle.toBundle(),
                null,
                Profile.Live
            )
        } ?: run {
            getStream { stream: StreamModel ->
                theatreRouter.show(activity, stream, videoPlayArgBundle.toBundle(), null, Profile.Live)
            }
        }
    }

    // Maps pubsub events onto the live subject. Up gives (true, null), down gives (false, null),
    // and a viewer count change gives (true, count); other events are ignored. After a
    // StreamUpEvent the count is null, so the live description drops the game and count until the
    // next count event.
    private fun connectToStreamUpdates(channelId: String) {
        streamUpdatesDisposable =
            safeSubscribe(streamUpdatePubSubClient.streamUpdates(channelId)) { event ->
                when (event) {
                    is StreamUpdatePubSubEvent.StreamUpEvent -> {
                        streamLiveObservable.onNext(Pair(true, null))
                    }

                    is StreamUpdatePubSubEvent.StreamDownEvent -> {
                        streamLiveObservable.onNext(Pair(false, null))
                    }

                    is StreamUpdatePubSubEvent.StreamViewerCountChangedEvent -> {
                        streamLiveObservable.onNext(Pair(true, (event.viewerCount)))
                    }

                    else -> { }
                }
            }
    }

    // A success caches the stream, pushes (true, viewerCount) and then runs the optional block.
    // Any error is treated as offline and pushes (false, null). The request is disposed on
    // INACTIVE, so a pending block is lost if the screen goes inactive first.
    private fun getStream(blockFn: ((StreamModel) -> Unit)? = null) {
        asyncSubscribe(
            single = streamApi.getStream(model.id),
            onSuccess = { stream ->
                streamModel = stream
                streamLiveObservable.onNext(Pair(true, stream.viewerCount))
                blockFn?.invoke(stream)
            },
            onError = {
                streamLiveObservable.onNext(Pair(false, null))
            },
            disposeOn = DisposeOn.INACTIVE,
        )
    }

    // Does nothing when no collapsible action bar was provided.
    private fun updateActionBar() {
        hasCollapsibleActionBar?.run {
            if (forceCollapseActionBar || experience.isPhoneAndLandscapeMode(activity)) {
                collapseActionBar(false)
            }
        }
    }

    // Merges the channel model, the profile card response and the live state into one view model.
    // The caller chooses the description, because own and other profiles take the bio from
    // different sources.
    internal fun generateViewModel(
        viewerCount: Int?,
        isLive: Boolean,
        hasReferralLink: Boolean,
        description: String?,
        stories: ProfileAvatarModel.Stories,
    ): ProfileCardViewModel {
        val profileCardResponse = profileResponseModel.profileCardResponse
        return ProfileCardViewModel(
            bannerImageUrl = model.profileBanner,
            profileAvatarModel = generateProfileAvatarViewModel(
                isLive = isLive,
                stories = stories,
            ),
            channelName = model.displayName,
            showVerifiedPartnerView = model.isPartner,
            followerCount = model.followers,
            bioText = description,
            channelStatusDescriptionText = generateChannelStatusDescriptionText(
                isLive = isLive,
                viewerCount = viewerCount,
            ),
            showReferralLinkButton = hasReferralLink,
            socialMediaLinks = profileCardResponse.mediaLinks,
            heroPreset = profileCardResponse.heroPreset,
            creatorColor = profileCardResponse.creatorColorInt,
        )
    }

    // When eligible, the stories model is returned as is and isLive is not reflected in it.
    // Otherwise, the Default avatar takes its badge text from the cached stream's game id, which
    // is null before the first successful fetch.
    private fun generateProfileAvatarViewModel(
        isLive: Boolean,
        stories: ProfileAvatarModel.Stories,
    ): ProfileAvatarModel =
        if (creatorBriefsEligibility.canViewBriefsFromAvatarEntrypoint()) {
            stories
        } else {
            ProfileAvatarModel.Default(
                profileImageUrl = model.profileImageUrl,
                isLive = isLive,
                streamBadgeTextResId = streamBadgeHelper.getStreamBadgeText(streamModel?.channel?.gameId)
            )
        }

    private fun generateChannelStatusDescriptionText(
        isLive: Boolean,
        viewerCount: Int?,
    ): CharSequence =
        if (isLive) {
            generateLiveChannelStatusDescription(viewerCount)
        } else {
            generateOfflineChannelStatusDescription()
        }

    // Uses the same eligibility check as the avatar, so the live indicator appears exactly when
    // the stories avatar replaces the Default one.
    private fun generateLiveChannelStatusDescription(viewerCount: Int?): CharSequence {
        return if (creatorBriefsEligibility.canViewBriefsFromAvatarEntrypoint()) {
            generateLiveChannelStatusDescriptionWithIndicator(viewerCount)
        } else {
            generateLiveChannelStatusDescriptionWithoutIndicator(viewerCount)
        }
    }

    /***
     * The block inside [ifNotNull] is invoked only if both the game name and the viewer count are non-null.
     */
    private fun generateLiveChannelStatusDescriptionWithoutIndicator(viewerCount: Int?): Spanned {
        // With both the game name and the viewer count present, the plural is chosen by the raw
        // count and shown through api24PlusLocalizedAbbreviation. Otherwise it falls back to the
        // bold online string.
        val liveStatusHtmlText = ifNotNull(streamModel?.gameDisplayName, viewerCount) {
                gameName, numViewers ->
            activity.resources.getQuantityString(
                R.plurals.streaming_game_with_viewers,
                numViewers,
                gameName,
                numViewers.api24PlusLocalizedAbbreviation()
            )
        } ?: activity.getString(R.string.online_bold)
        return SpannableString(htmlUtil.toHtmlSpanned(liveStatusHtmlText))
    }

    /***
     * The block inside [ifNotNull] is invoked only if both the game name and the viewer count are non-null.
     */
    private fun generateLiveChannelStatusDescriptionWithIndicator(viewerCount: Int?): Spannable {
        // Without a game name or a viewer count the text is empty, so only the live indicator
        // image remains.
        val liveStatusHtmlText = ifNotNull(streamModel?.gameDisplayName, viewerCount) {
                gameName, numViewers ->
            activity.resources.getQuantityString(
                R.plurals.game_with_viewers,
                numViewers,
                gameName,
                numViewers.api24PlusLocalizedAbbreviation()
            )
        }.orEmpty()
        val isLive = htmlUtil.toHtmlSpanned(liveStatusHtmlText)
        // The "*" is only a placeholder for the image span over range [0, 1), and the space
        // separates the indicator from the status text.
        val spannableStringBuilder = SpannableStringBuilder("* ")
        spannableStringBuilder.setSpan(
            CenteredImageSpan(
                drawable = createLiveIndicatorView().drawToBitmap().toDrawable(activity.resources)
            ), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        spannableStringBuilder.append(isLive)
        spannableStringBuilder.trim()
        return spannableStringBuilder
    }

    // Measured unspecified and laid out at its own size, because drawToBitmap needs a laid-out
    // view with a non-zero size.
    private fun createLiveIndicatorView(): ChannelStatusTextIndicator {
        val liveIndicator = ChannelStatusTextIndicator(activity)
        liveIndicator.indicatorType = ChannelStatusTextIndicatorType.LIVE
        liveIndicator.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        liveIndicator.layout(0, 0, liveIndicator.measuredWidth, liveIndicator.measuredHeight)
        return liveIndicator
    }

    // Parses the last broadcast time and formats it as a last-live date. A channel with no last
    // broadcast string shows the bold offline string instead.
    private fun generateOfflineChannelStatusDescription(): Spanned {
        val channelStatusDescriptionHtmlText = model.lastBroadcastTimeString?.let { lastBroadcastTimeString ->
            val lastLiveDate = coreDateUtil.parseStandardizeDate(lastBroadcastTimeString)
            DateUtil.getLastLiveDateString(activity, lastLiveDate, true)
        } ?: activity.getString(R.string.offline_bold)
        return htmlUtil.toHtmlSpanned(channelStatusDescriptionHtmlText)
    }

    // Logged-out users get the login prompt with the ReportAbuse source. Otherwise, the tap is
    // tracked and the report screen opens for this user, with screenName as the location. Called
    // both from the overflow sheet and from the one-shot safetyReport path in onActive.
    @VisibleForTesting
    internal fun handleReport() {
        if (!accountManager.isLoggedIn()) {
            loginRouter.showLoginPromptDialog(activity, LoginSource.ReportAbuse, Bundle())
        } else {
            profileCardTracker.trackTapReportUser(model.id)
            reportDialogRouter.showReportFragment(
                activity = activity,
                reportModel = UserReportModel(
                    contentType = ReportContentType.USER_REPORT,
                    contentId = "",
                    userId = model.id.toString(),
                    userName = model.name,
                    displayName = model.displayName,
                    location = screenName,
                    channelId = model.id
                ),
            )
        }
    }

    // hasUnseenBrief true gives UNSEEN, false gives SEEN, and a null preview or a null flag gives
    // NONE. The larger-halo statuses are never produced here.
    private fun CreatorBriefPreview?.getAvatarStoryStatus(): AvatarStoryStatus = when (this?.hasUnseenBrief) {
        true -> AvatarStoryStatus.UNSEEN
        false -> AvatarStoryStatus.SEEN
        null -> AvatarStoryStatus.NONE
    }
}
