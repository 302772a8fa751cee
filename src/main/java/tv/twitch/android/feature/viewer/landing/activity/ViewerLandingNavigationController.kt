/*
 * Turns an incoming launch Intent for the viewer landing screen into either a
 * NavigationDestination for the Navigator or a direct launch through one of the feature routers.
 * The host calls maybeShowForcedUpdateOrLogin first. Only when it returns false does handleIntent
 * parse the intent, chosen mainly by a destination ordinal extra, and pass any resulting
 * destination to the Navigator. Parsing also has side effects: it may show the account
 * reactivation and email verification dialogs, records deeplink data on the "app_init" latency
 * timer and sets the email banner flag on the account manager. Deep links to a stream by channel
 * name can resolve later through the stream preloader, whose subscriptions live in a shared
 * CompositeDisposable until destroy clears it.
 */
package tv.twitch.android.feature.viewer.landing.activity

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import dagger.Lazy
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import tv.twitch.android.core.strings.R
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.feature.annual.recaps.pub.RecapIngressLocation
import tv.twitch.android.feature.annual.recaps.pub.RecapPortalParams
import tv.twitch.android.feature.annual.recaps.pub.RecapsRouter
import tv.twitch.android.feature.forced.updates.pub.ForcedUpdateEligibility
import tv.twitch.android.feature.viewer.main.navigation.DeeplinkNavTagParser
import tv.twitch.android.feature.viewer.main.router.AccountInfoRouter
import tv.twitch.android.models.External
import tv.twitch.android.models.NavTag
import tv.twitch.android.models.PartialClipModel
import tv.twitch.android.models.PartialStreamModel
import tv.twitch.android.models.PartialVodModel
import tv.twitch.android.models.Push
import tv.twitch.android.models.browse.FilterableContentType
import tv.twitch.android.models.feed.FeedLocation
import tv.twitch.android.models.player.VideoType
import tv.twitch.android.models.settings.SettingsDestination
import tv.twitch.android.models.tags.Tag
import tv.twitch.android.navigator.NavigationDestination
import tv.twitch.android.navigator.Navigator
import tv.twitch.android.provider.experiments.AnnualRecapExperiment
import tv.twitch.android.provider.social.WhisperRouter
import tv.twitch.android.routing.Destinations
import tv.twitch.android.routing.routers.BrowserRouter
import tv.twitch.android.routing.routers.CategoryRouter
import tv.twitch.android.routing.routers.EmailRouter
import tv.twitch.android.routing.routers.LoginRouter
import tv.twitch.android.routing.routers.SettingsRouter
import tv.twitch.android.routing.routers.StoriesComposerRouter
import tv.twitch.android.routing.routers.StoriesTheatreRouter
import tv.twitch.android.shared.analytics.AnalyticsTracker
import tv.twitch.android.shared.analytics.LatencyTracker
import tv.twitch.android.shared.analytics.TimerData
import tv.twitch.android.shared.gueststar.pub.GuestStarRouter
import tv.twitch.android.shared.gueststar.pub.analytics.GuestStarGuestEntryPoint
import tv.twitch.android.shared.notifications.pub.IPushNotificationTracker
import tv.twitch.android.shared.notifications.pub.LiveUpReportExtras
import tv.twitch.android.shared.notifications.pub.NotificationIntentAction
import tv.twitch.android.shared.preferences.AccountReactivationSharedPreferences
import tv.twitch.android.shared.report.pub.ReportContentType
import tv.twitch.android.shared.report.pub.ReportDialogRouter
import tv.twitch.android.shared.report.pub.UserReportModel
import tv.twitch.android.shared.stream.preloader.LoadingStatus
import tv.twitch.android.shared.stream.preloader.StreamPreloader
import tv.twitch.android.util.Logger
import tv.twitch.android.util.NullableUtils
import tv.twitch.android.util.async
import tv.twitch.android.util.safeSubscribe

/**
 * Most routers are injected as dagger Lazy wrappers, so each one is created only when a branch
 * first calls get() on it.
 */
class ViewerLandingNavigationController @Inject constructor(
    private val accountManager: TwitchAccountManager,
    private val accountInfoRouter: Lazy<AccountInfoRouter>,
    private val accountReactivationSharedPreferences: AccountReactivationSharedPreferences,
    private val analyticsTracker: AnalyticsTracker,
    private val annualRecapExperiment: AnnualRecapExperiment,
    private val browserRouter: Lazy<BrowserRouter>,
    private val categoryRouter: Lazy<CategoryRouter>,
    private val deeplinkNavTagParser: DeeplinkNavTagParser,
    private val emailRouter: Lazy<EmailRouter>,
    private val forcedUpdateEligibility: ForcedUpdateEligibility,
    private val guestStarRouter: Lazy<GuestStarRouter>,
    private val latencyTracker: LatencyTracker,
    private val loginRouter: Lazy<LoginRouter>,
    private val navigator: Navigator,
    private val pushNotificationTracker: Lazy<IPushNotificationTracker>,
    private val recapsRouter: Lazy<RecapsRouter>,
    private val reportDialogRouter: Lazy<ReportDialogRouter>,
    private val settingsRouter: Lazy<SettingsRouter>,
    private val storiesComposerRouter: Lazy<StoriesComposerRouter>,
    private val storiesTheatreRouter: Lazy<StoriesTheatreRouter>,
    private val streamPreloader: StreamPreloader,
    private val whisperRouter: Lazy<WhisperRouter>
) {
    /**
     * Holds the stream preloader subscriptions made by maybeGoToTheater, which keep running after
     * parseIntent has returned null, until destroy clears them.
     */
    private val disposables = CompositeDisposable()

    /**
     * Returns true when another screen (forced update or login) has been started and the caller
     * should stop instead of handling the intent. Returns false for a null intent, and for a
     * logged-in user with no forced update pending. Push click tracking runs before both checks,
     * so a tapped notification is recorded even when the user is sent to update or log in.
     */
    fun maybeShowForcedUpdateOrLogin(activity: FragmentActivity, intent: Intent?): Boolean {
        if (intent == null) { return false }
        maybeTrackPushNotificationClick(intent)

        if (forcedUpdateEligibility.showForcedUpdateIfEligible(activity)) {
            return true
        }

        if (!accountManager.isLoggedIn) {
            // Every extra of the incoming intent is copied into the bundle handed to the login
            // screen; an intent without extras forwards an empty bundle.
            val fwd = Bundle()
            intent.extras?.let {
                fwd.putAll(it)
            }
            loginRouter.get().showLoginActivity(activity, null, fwd)
            return true
        }

        return false
    }

    /**
     * parseIntent returns null both for a null intent and for destinations it already handled by
     * launching a router itself, and in those cases nothing is navigated here.
     */
    fun handleIntent(activity: FragmentActivity, navController: NavController, intent: Intent?) {
        val navigationDestination = parseIntent(activity, navController, intent) ?: return
        navigator.navigateTo(activity, navController, navigationDestination)
    }

    /**
     * clear() disposes the pending preloader subscriptions but leaves the CompositeDisposable
     * usable, so later intents can still add new ones.
     */
    fun destroy() {
        disposables.clear()
    }

    /**
     * Maps the intent to a destination or null. Dialogs, analytics and router launches happen
     * while parsing, so parsing the same intent twice repeats them.
     */
    private fun parseIntent(
        activity: FragmentActivity,
        controller: NavController,
        intent: Intent?
    ): NavigationDestination? {
        if (intent != null) {
            // A missing "destinationOrdinal" falls back to Default, which navigates nowhere unless
            // a report was requested. An ordinal outside the enum, such as -1 or values().size,
            // makes require throw IllegalArgumentException.
            var destination =
                intent.getIntExtra("destinationOrdinal", Destinations.Default.ordinal)
            require(!(destination < 0 || destination >= Destinations.values().size)) { "Unknown destination: $destination" }

            // Any "media_info" bundle overrides the supplied ordinal and forces the Stream branch,
            // which reads that bundle before looking at the plain extras.
            destination =
                if (intent.getBundleExtra("media_info") == null)
                    destination
                else {
                    Destinations.Stream.ordinal
                }

            // The reactivation flag is reset before the dialog appears, so the dialog shows at
            // most once. Email verification is chained to the dialog's dismiss callback so the two
            // dialogs never stack. When username is null, neither dialog is shown on this path.
            if (accountReactivationSharedPreferences.getShouldShowAccountReactivationDialog()) {
                accountReactivationSharedPreferences.setShouldShowAccountReactivationDialog(false)
                accountManager.username?.let { username ->
                    accountInfoRouter.get().showAccountReactivatedDialog(
                        activity,
                        username
                    ) { isContinue ->
                        trackReactivateAccountDialogDismissed(isContinue)
                        maybeShowEmailVerification(activity, intent)
                    }
                }
            } else {
                maybeShowEmailVerification(activity, intent)
            }

            // The banner flag is the inverse of "shouldVerifyEmailAfterLogin": when the
            // verification dialog is requested the banner is turned off, and otherwise it is
            // turned on.
            setEmailVerificationBannerSwitch(intent)

            // This shared bundle carries "medium", "content" and possibly "forceLaunchPlayer". It
            // goes to the category routes, the VOD and clip Theatre destinations and the stories
            // composer. The Profile branch builds its own bundle instead.
            val bundle = Bundle()
            if (intent.getBundleExtra("media_info") != null) {
                bundle.putBoolean("forceLaunchPlayer", true)
            }

            bundle.putString("medium", intent.getStringExtra("medium"))
            bundle.putString("content", intent.getStringExtra("content"))

            // The same fromDeepLink value is stored again later in the Stream branch's extra
            // arguments.
            val fromDeepLink = intent.getBooleanExtra("fromDeepLink", false)
            val latencyTrackerPayload = TimerData()
            latencyTrackerPayload.put("deeplink", fromDeepLink)
            latencyTracker.applyData("app_init", latencyTrackerPayload)

            // Each branch either returns a destination for handleIntent to navigate to, or returns
            // null, often after opening a screen itself through a router.
            return when (Destinations.values()[destination]) {
                Destinations.Browse -> {
                    NavigationDestination.ViewerExplore(
                        contentType = intent.getSerializableExtra("contentType") as? FilterableContentType,
                        selectedTag = intent.getParcelableExtra<Tag>("tagModel"),
                        selectedTagId = intent.getStringExtra("tagId")
                    )
                }
                Destinations.Default -> {
                    // only used for reports -- else no-op
                    if (intent.getBooleanExtra("showReportFragment", false)) {
                        // The report dialog opens only when channelId is not -1 and
                        // reportContentId and channelName are both present; if any is missing
                        // nothing happens. Report extras are attached only when notification text
                        // exists, and the channel name serves as both the user name and the
                        // display name.
                        val channelId = intent.getIntExtra("channelId", -1)
                        val channelName = intent.getStringExtra(CHANNEL_NAME)
                        val reportContentId = intent.getStringExtra("reportContentId")
                        val notificationText = intent.getStringExtra("notificationText")
                        if (channelId != -1 && reportContentId != null && channelName != null) {
                            reportDialogRouter.get().showReportFragment(
                                activity,
                                UserReportModel(
                                    contentType = ReportContentType.LIVE_UP_REPORT,
                                    contentId = reportContentId,
                                    userId = channelId.toString(),
                                    userName = channelName,
                                    displayName = channelName,
                                    location = "notification",
                                    channelId = channelId,
                                    extras = notificationText?.let { LiveUpReportExtras(it) }
                                )
                            )
                        }
                    }
                    null
                }
                Destinations.ExternalLink -> {
                    // A null or blank URL does nothing. With the recap deeplink experiment on and
                    // the URL equal to the recap URL string resource (ignoring case), the recap
                    // portal opens with the notifications ingress. Any other URL goes to the
                    // browser.
                    intent.getStringExtra("url")?.let { link ->
                        if (link.isNotBlank()) {
                            if (annualRecapExperiment.isDeeplinkEnabled &&
                                link.equals(activity.getString(R.string.annual_recap_2023_url), ignoreCase = true)
                            ) {
                                recapsRouter.get().launchRecaps(
                                    activity,
                                    RecapPortalParams(RecapIngressLocation.NOTIFICATIONS)
                                )
                            } else {
                                browserRouter.get().launchBrowserWithUrl(activity, link)
                            }
                        }
                    }
                    null
                }
                // Creator destinations map to fixed destinations, except the stories and create
                // entries, which navigate nowhere from here.
                Destinations.CreatorContent -> NavigationDestination.CreatorContent
                Destinations.CreatorContentStories -> null
                Destinations.CreatorCreate -> null
                Destinations.CreatorAnalytics -> NavigationDestination.CreatorAnalyticsStreamSummary
                Destinations.CreatorChannel -> NavigationDestination.CreatorProfile
                Destinations.CreatorMode -> NavigationDestination.CreatorHome()
                // The stream manager gets the account's user model as it stands at parse time.
                Destinations.StreamManager -> NavigationDestination.CreatorStreamManager(
                    accountManager.userModel
                )
                Destinations.SpadeDebugger -> null
                Destinations.Game -> {
                    val gameName = intent.getStringExtra("game")
                    val categoryId = intent.getStringExtra("categoryId")
                    val categorySlug = intent.getStringExtra("categorySlug")

                    // Order of precedence: slug first, then game name, then category id; when none
                    // is present nothing opens. For example, an intent carrying both "game" and
                    // "categoryId" opens by game name with the External source, while an id alone
                    // uses Push.GenericCategory.
                    when {
                        categorySlug != null -> {
                            categoryRouter.get().showCategory(
                                activity,
                                categorySlug,
                                External,
                                bundle
                            )
                        }
                        gameName != null -> {
                            categoryRouter.get().showCategory(
                                activity,
                                gameName,
                                null,
                                External,
                                bundle
                            )
                        }
                        categoryId != null -> {
                            categoryRouter.get().showCategory(
                                activity,
                                null,
                                categoryId,
                                Push.GenericCategory,
                                bundle
                            )
                        }
                    }
                    null
                }
                Destinations.DiscoveryFeed -> {
                    val discoveryFeedLocation = intent.getSerializableExtra("discoveryFeedLocation")
                    // A missing location, or an extra of some other type, falls back to
                    // LIVE_FOLLOWS.
                    val location = discoveryFeedLocation as? FeedLocation ?: FeedLocation.LIVE_FOLLOWS
                    NavigationDestination.ViewerHome(location)
                }
                // These destinations produce no navigation from this controller.
                Destinations.Signup,
                Destinations.Login -> null
                Destinations.Following -> NavigationDestination.ViewerHome()
                Destinations.Discover -> null
                Destinations.Vertical -> null
                Destinations.Broadcast -> null
                Destinations.Onboarding -> {
                    null
                }
                Destinations.Inventory -> {
                    null
                }
                Destinations.Esports -> null
                Destinations.SubscriptionsList -> null
                Destinations.NotificationCenter -> {
                    NavigationDestination.ViewerActivity
                }
                Destinations.NotificationSettings -> {
                    // Opens notification settings straight through the settings router rather than
                    // returning a destination.
                    settingsRouter.get().showSettings(activity, SettingsDestination.Notifications)
                    null
                }
                Destinations.OwnProfile -> NavigationDestination.ViewerProfile
                Destinations.Profile -> {
                    val channelId = intent.getIntExtra("channelId", -1)
                    val channelName = intent.getStringExtra(CHANNEL_NAME)
                    val clipId = intent.getStringExtra("clipId")

                    // Order of precedence: channelId (anything but -1, so 0 counts), then a
                    // non-empty channel name, then a non-empty clip id. With none of them this
                    // throws IllegalArgumentException, which propagates out of handleIntent.
                    val launchOption: NavigationDestination.ChannelProfile.LaunchOption = when {
                        channelId != -1 -> NavigationDestination.ChannelProfile.LaunchOption.ChannelId(channelId.toString())
                        !channelName.isNullOrEmpty() -> NavigationDestination.ChannelProfile.LaunchOption.ChannelName(channelName)
                        !clipId.isNullOrEmpty() -> NavigationDestination.ChannelProfile.LaunchOption.ClipId(clipId)
                        else -> throw IllegalArgumentException("Cannot navigate to profile, no channelId, channelName, nor clipId specified.")
                    }
                    // Only null is checked here, so an empty "clipId" extra still gets a CLIP tag,
                    // even though the launch option above skipped it.
                    val navTag: NavTag = if (clipId != null) {
                        deeplinkNavTagParser.toNavTag(
                            tagName = null,
                            videoType = VideoType.CLIP
                        )
                    } else {
                        deeplinkNavTagParser.toNavTag(
                            tagName = null,
                            videoType = VideoType.LIVE
                        )
                    }
                    // A fixed set of extras is copied into a fresh bundle. Absent strings are
                    // stored as null, absent flags as false and itemPosition as -1.
                    val profileScope = intent.getStringExtra("profileScope")
                    val fromDeepLink = intent.getBooleanExtra("fromDeepLink", false)
                    val forceProfile = intent.getBooleanExtra("forceProfile", false)
                    val collapseActionBar = intent.getBooleanExtra("collapseActionBar", false)
                    val safetyReport = intent.getBooleanExtra("safetyReport", false)
                    val url = intent.getStringExtra("url")
                    val scheduleId = intent.getStringExtra("scheduleId")
                    val trackDeeplinkLatency = intent.getBooleanExtra("trackDeeplinkLatency", false)
                    val delayLoadingHomeFragment = intent.getBooleanExtra("delayLoadingHomeFragment", false)
                    val trackingId = intent.getStringExtra("trackingId")
                    val itemPosition = intent.getIntExtra("itemPosition", -1)
                    val bundle = Bundle()
                    bundle.putString("profileScope", profileScope)
                    bundle.putBoolean("fromDeepLink", fromDeepLink)
                    bundle.putBoolean("forceProfile", forceProfile)
                    bundle.putBoolean("collapseActionBar", collapseActionBar)
                    bundle.putBoolean("safetyReport", safetyReport)
                    bundle.putString("url", url)
                    bundle.putString("scheduleId", scheduleId)
                    bundle.putBoolean("trackDeeplinkLatency", trackDeeplinkLatency)
                    bundle.putBoolean("delayLoadingHomeFragment", delayLoadingHomeFragment)
                    bundle.putString("trackingId", trackingId)
                    bundle.putInt("itemPosition", itemPosition)

                    NavigationDestination.ChannelProfile(launchOption, navTag, bundle)
                }
                Destinations.Search -> NavigationDestination.ViewerExplore()
                Destinations.Stream -> {
                    val mediaBundle = intent.getBundleExtra("media_info")
                    // Within "media_info", "clip_id" wins over "vod_id". With neither, a stream
                    // model is built from channelId (0 if absent) and streamName.
                    if (mediaBundle != null) {
                        val streamName = mediaBundle.getString("streamName")
                        val channelId = mediaBundle.getInt(
                            "channelId",
                            0
                        )
                        val clipId = mediaBundle.getString("clip_id")
                        if (clipId != null) {
                            return NavigationDestination.Theatre(
                                PartialClipModel(clipId)
                            )
                        }
                        val vodId = mediaBundle.getString("vod_id")
                        return if (vodId != null) {
                            NavigationDestination.Theatre(
                                PartialVodModel(vodId)
                            )
                        } else {
                            NavigationDestination.Theatre(
                                PartialStreamModel.fromChannelIdAndName(channelId, streamName)
                            )
                        }
                    }
                    // In the plain-extras path a channelId of 0 means absent, unlike Profile,
                    // which treats only -1 as absent.
                    val vodId = intent.getStringExtra("vodId")
                    val clipId = intent.getStringExtra("clipId")
                    val channelId = intent.getIntExtra(
                        "channelId",
                        0
                    )
                    val streamName = intent.getStringExtra("streamName")
                    val forceLaunchPlayer = intent.getBooleanExtra(
                        "forceLaunchPlayer", false
                    )

                    // This bundle is passed on only in the direct Theatre case below and is read
                    // back for fromDeepLink. The VOD and clip cases use the shared bundle instead.
                    val extraBundle = Bundle()
                    extraBundle.putString(
                        "streamName",
                        streamName
                    )
                    extraBundle.putString(
                        "collectionId",
                        intent.getStringExtra("collectionId")
                    )
                    extraBundle.putString(
                        "chommentId",
                        intent.getStringExtra("chommentId")
                    )
                    extraBundle.putString(
                        "playbackSessionId",
                        intent.getStringExtra("playbackSessionId")
                    )
                    extraBundle.putInt(
                        "vodPosition",
                        intent.getIntExtra("vodPosition", 0)
                    )
                    extraBundle.putBoolean(
                        "fromDeepLink",
                        fromDeepLink
                    )
                    extraBundle.putBoolean(
                        "fromPushNotification",
                        intent.getBooleanExtra("fromPushNotification", false)
                    )
                    extraBundle.putBoolean(
                        "forceLaunchPlayer",
                        intent.getBooleanExtra("forceLaunchPlayer", false)
                    )
                    extraBundle.putBoolean(
                        "fromBackgroundAudio",
                        intent.getBooleanExtra("fromBackgroundAudio", false)
                    )
                    extraBundle.putBoolean(
                        "fromPip",
                        intent.getBooleanExtra("fromPip", false)
                    )
                    extraBundle.putBoolean(
                        "launchPlayerChatOnly",
                        intent.getBooleanExtra("launchPlayerChatOnly", false)
                    )
                    extraBundle.putBoolean(
                        "trackDeeplinkLatency",
                        intent.getBooleanExtra("trackDeeplinkLatency", false)
                    )
                    extraBundle.putBoolean(
                        "delayLoadingHomeFragment",
                        intent.getBooleanExtra("delayLoadingHomeFragment", false)
                    )

                    // Cases are tried in order. First comes a direct Theatre when channelId is
                    // non-zero and forceLaunchPlayer is set. Next a stream name resolves through
                    // the preloader or the profile, then a VOD without a clip, then a clip, else
                    // null. For example, channelId 42 with forceLaunchPlayer false and streamName
                    // present takes the stream name case.
                    return when {
                        channelId != 0 && forceLaunchPlayer -> {
                            NavigationDestination.Theatre(
                                model = PartialStreamModel.fromChannelIdAndName(channelId, streamName),
                                extraArguments = extraBundle
                            )
                        }
                        streamName != null -> {
                            // Only these four flags travel on to the later Theatre or profile
                            // destination.
                            val navTagExtrasBundle = Bundle()
                            navTagExtrasBundle.putBoolean(
                                "forceLaunchPlayer",
                                forceLaunchPlayer
                            )
                            navTagExtrasBundle.putBoolean(
                                "launchPlayerChatOnly",
                                intent.getBooleanExtra("launchPlayerChatOnly", false)
                            )
                            navTagExtrasBundle.putBoolean(
                                "trackDeeplinkLatency",
                                intent.getBooleanExtra("trackDeeplinkLatency", false)
                            )
                            navTagExtrasBundle.putBoolean("fromDeepLink", intent.getBooleanExtra("fromDeepLink", false))
                            // For a deep link the choice between player and profile waits on the
                            // preloader. This returns null now and maybeGoToTheater navigates
                            // later; without a deep link the profile is returned at once.
                            return if (extraBundle.getBoolean("fromDeepLink", false)) {
                                maybeGoToTheater(activity, controller, streamName, null, navTagExtrasBundle)
                                null
                            } else {
                                goToProfile(streamName, null, navTagExtrasBundle)
                            }
                        }
                        vodId != null && clipId == null -> {
                            return NavigationDestination.Theatre(
                                model = PartialVodModel(vodId),
                                extraArguments = bundle,
                                navTag = deeplinkNavTagParser.toNavTag(
                                    tagName = null,
                                    videoType = VideoType.VOD
                                )
                            )
                        }
                        clipId != null -> {
                            return NavigationDestination.Theatre(
                                model = PartialClipModel(clipId),
                                extraArguments = bundle,
                                navTag = deeplinkNavTagParser.toNavTag(
                                    tagName = null,
                                    videoType = VideoType.CLIP
                                )
                            )
                        }
                        else -> null
                    }
                }
                Destinations.StoriesComposer -> {
                    // Every intent extra is merged into the shared bundle, on top of the keys
                    // already placed there, before the composer opens.
                    storiesComposerRouter.get().showComposerWithArgs(activity, bundle.apply { putAll(intent.extras!!) })
                    null
                }
                Destinations.ClipsFeed -> null
                Destinations.Whisper -> {
                    // Without a "threadId" extra no thread is opened.
                    intent.getStringExtra("threadId")?.let { id ->
                        whisperRouter.get().showThreadForId(activity, id)
                    }
                    null
                }
                Destinations.StorySingleCreatorTheatre -> {
                    // Bundle.getInt returns 0 for a missing key, so an absent channelId yields
                    // "0". Only an intent with no extras bundle, or a negative id, returns null.
                    val channelId = intent.extras?.getInt("channelId")?.takeIf { it >= 0 }?.toString()
                        ?: return null
                    storiesTheatreRouter.get().showSingleCreatorStoriesTheatre(
                        activity = activity,
                        view = null,
                        creatorId = channelId,
                        selectedStoryId = null,
                        medium = intent.getStringExtra("medium"),
                        content = intent.getStringExtra("notificationType")
                    )
                    null
                }
                Destinations.StoryStandaloneTheatre -> {
                    // Both a non-negative channel id and a "storyId" are required. The medium
                    // comes from the shared bundle, which holds the intent's "medium" extra.
                    val channelId = intent.extras?.getInt("channelId")?.takeIf { it >= 0 }?.toString()
                        ?: return null
                    val storyId = intent.getStringExtra("storyId") ?: return null

                    storiesTheatreRouter.get().showStaticStoriesTheatre(
                        activity = activity,
                        view = null,
                        ids = listOf(Pair(channelId, storyId)),
                        medium = bundle.getString("medium"),
                        content = intent.getStringExtra("notificationType")
                    )
                    null
                }
                // Recap and debug destinations navigate nowhere from an intent.
                Destinations.Recaps, Destinations.ExperimentDebugger, Destinations.WatchStreaksTheaterDebug -> {
                    null
                }
                Destinations.GuestStarParticipation -> {
                    // Unlike Profile, a channelId of 0 is skipped here; only positive ids are used
                    // before falling back to the channel name.
                    val channelId = intent.getIntExtra("channelId", -1)
                    val channelName = intent.getStringExtra(CHANNEL_NAME)
                    val guestEntryPoint = (intent.getSerializableExtra("guestStarGuestEntryPoint") as? GuestStarGuestEntryPoint)

                    // Without a valid entry point the flow does not launch, even if a channel is
                    // given.
                    if (guestEntryPoint == null) {
                        Logger.w("Attempting to launch Guest Star without required parameters")
                        return null
                    }

                    when {
                        channelId > 0 -> {
                            GuestStarRouter.LaunchOption.ChannelId(channelId.toString()).let {
                                guestStarRouter.get().launchGuestStarParticipationFlow(activity, it, guestEntryPoint)
                            }
                            null
                        }
                        channelName != null -> {
                            GuestStarRouter.LaunchOption.ChannelName(channelName).let {
                                guestStarRouter.get().launchGuestStarParticipationFlow(activity, it, guestEntryPoint)
                            }
                            null
                        }
                        else -> {
                            Logger.w("Attempting to launch Guest Star without required parameters")
                            null
                        }
                    }
                }
            }
        }
        // Reached only when the intent is null.
        return null
    }

    /**
     * Tracks a click only when the intent action parses to a NotificationIntentAction and a
     * "notificationType" extra is present. Defaults differ by action: channelId falls back to 0
     * for channel opens but to -1 for the story actions. Actions outside the listed ones are not
     * tracked.
     */
    private fun maybeTrackPushNotificationClick(intent: Intent) {
        val action = intent.action?.let { NotificationIntentAction.fromStr(it) }
        action?.let {
            val notificationId = intent.getStringExtra("notificationId")
            NullableUtils.ifNotNull(intent.getStringExtra("notificationType")) { notificationType ->
                when (action) {
                    NotificationIntentAction.OPEN_CHANNEL_ACTION -> {
                        val eventId = intent.getStringExtra("eventId")
                        val channelId = intent.getIntExtra("channelId", 0)
                        pushNotificationTracker.get()
                            .trackPushNotificationInteraction(
                                notificationType,
                                notificationId,
                                channelId,
                                eventId
                            )
                    }
                    NotificationIntentAction.OPEN_STREAM_MANAGER,
                    NotificationIntentAction.OPEN_CREATOR_MODE_ACTION -> {
                        pushNotificationTracker.get()
                            .trackPushNotificationInteraction(
                                notificationType,
                                notificationId
                            )
                    }
                    NotificationIntentAction.OPEN_STORY_STANDALONE_THEATRE -> {
                        val channelId = intent.getIntExtra("channelId", -1)
                        pushNotificationTracker.get()
                            .trackPushNotificationInteraction(
                                notificationType,
                                notificationId,
                                channelId
                            )
                    }
                    NotificationIntentAction.OPEN_STORY_SINGLE_CREATOR_THEATRE -> {
                        val channelId = intent.getIntExtra("channelId", -1)
                        pushNotificationTracker.get()
                            .trackPushNotificationInteraction(
                                notificationType,
                                notificationId,
                                channelId
                            )
                    }
                    NotificationIntentAction.OPEN_WHISPER_ACTION -> {
                        val threadId: String? = intent.getStringExtra("threadId")
                        pushNotificationTracker.get()
                            .trackPushNotificationInteraction(
                                notificationType,
                                notificationId,
                                threadId = threadId
                            )
                    }
                    // Report notifications are tracked with isReport set to true.
                    NotificationIntentAction.OPEN_REPORT_ACTION -> {
                        pushNotificationTracker.get()
                            .trackPushNotificationInteraction(
                                notificationType,
                                notificationId,
                                isReport = true
                            )
                    }
                    NotificationIntentAction.OPEN_CATEGORY_ACTION,
                    NotificationIntentAction.OPEN_DISCOVER_ACTION,
                    NotificationIntentAction.OPEN_EXTERNAL_LINK,
                    NotificationIntentAction.OPEN_NOTIFICATION_SETTINGS_ACTION,
                    NotificationIntentAction.OPEN_GUEST_STAR -> {
                        pushNotificationTracker.get().trackPushNotificationInteraction(
                            notificationType, notificationId
                        )
                    }
                    else -> Unit
                }
            }
        }
    }

    /**
     * Watches preloader status for a stream identified by name only, with channel id 0.
     * distinctUntilChanged drops repeated equal statuses. Loaded navigates to the player with the
     * loaded resource, while NotStarted and Empty navigate to the profile; other statuses are
     * ignored. The subscription is not ended after navigating, so each later distinct status of
     * those kinds navigates again until destroy clears it.
     */
    private fun maybeGoToTheater(
        activity: FragmentActivity,
        controller: NavController,
        channelName: String,
        medium: String?,
        extras: Bundle
    ) {
        val disposable = streamPreloader.observeStreamUpdate(
            PartialStreamModel.fromChannelIdAndName(
                0,
                channelName
            )
        )
            .distinctUntilChanged()
            .async()
            .safeSubscribe { status ->
                when (status) {
                    is LoadingStatus.Loading -> Unit
                    is LoadingStatus.Loaded -> {
                        navigator.navigateTo(
                            activity,
                            controller,
                            NavigationDestination.Theatre(status.resource, extras)
                        )
                    }
                    is LoadingStatus.NotStarted,
                    is LoadingStatus.Empty -> {
                        navigator.navigateTo(
                            activity,
                            controller,
                            goToProfile(channelName, medium, extras)
                        )
                    }
                    else -> Unit
                }
            }
        disposables.add(disposable)
    }

    /**
     * Clears the preloader's status for the same name-only stream model that maybeGoToTheater
     * observes. It then builds a profile destination by channel name, with a LIVE nav tag derived
     * from medium. Both the immediate non-deeplink path and the preloader callback use it.
     */
    private fun goToProfile(
        channelName: String,
        medium: String?,
        extras: Bundle
    ): NavigationDestination {
        streamPreloader.clearStatus(
            PartialStreamModel.fromChannelIdAndName(
                0,
                channelName
            )
        )
        return NavigationDestination.ChannelProfile(
            launchOption = NavigationDestination.ChannelProfile.LaunchOption.ChannelName(channelName),
            navTag = deeplinkNavTagParser.toNavTag(
                tagName = medium,
                videoType = VideoType.LIVE
            ),
            extraArguments = extras
        )
    }

    private fun trackReactivateAccountDialogDismissed(isContinue: Boolean) {
        val props: MutableMap<String, Any?> = HashMap()
        // A "continue" dismissal is told apart from every other way of closing the dialog, which
        // is reported as "other".
        props["ui_context"] = if (isContinue) "continue" else "other"
        props["reactivation_login"] = accountManager.username
        props["reactivation_user_id"] = accountManager.userId
        analyticsTracker.trackEvent(
            "self_service_reactivation_success_modal_dismiss",
            props
        )
    }

    private fun maybeShowEmailVerification(activity: FragmentActivity, intent: Intent) {
        if (intent.getBooleanExtra("shouldVerifyEmailAfterLogin", false)) {
            // After verification the email flow is told to land on the home page.
            emailRouter.get().showVerifyEmailDialog(activity, EmailRouter.PostVerifyAccountDestination.HomePage)
        }
    }

    private fun setEmailVerificationBannerSwitch(intent: Intent) {
        // Written on every parsed non-null intent, so an intent without the extra turns the banner
        // back on.
        accountManager.shouldShowEmailVerificationBanner =
            !intent.getBooleanExtra("shouldVerifyEmailAfterLogin", false)
    }

    companion object {
        /**
         * Extra key read by the Default report, Profile and Guest Star branches.
         */
        private const val CHANNEL_NAME = "channelName"
    }
}
