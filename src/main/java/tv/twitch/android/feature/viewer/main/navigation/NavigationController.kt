/*
 * Turns a launch intent, or an in-app request, into the screen that should be shown. handleIntent
 * first checks for a forced update, login, and the onboarding, reactivation and email steps. It
 * then reads a destination ordinal and the intent extras into one argument bundle per destination
 * and passes that bundle to navigateTo. navigateTo adds a home fragment when the container is
 * empty, either at once or after a delay signal or timeout, and then sends the request to one of
 * the injected routers. Deep-linked channel launches go through the stream preloader. That path
 * opens the theatre once the stream loads and falls back to the profile otherwise. RxJava
 * subscriptions are collected in one CompositeDisposable, which dispose() clears.
 */
package tv.twitch.android.feature.viewer.main.navigation

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import tv.twitch.android.app.broadcast.BroadcastProvider
import tv.twitch.android.core.crashreporter.FabricUtil
import tv.twitch.android.core.fragments.LoadHomeFragmentDelayProvider
import tv.twitch.android.core.strings.R
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.feature.annual.recaps.pub.RecapIngressLocation
import tv.twitch.android.feature.annual.recaps.pub.RecapPortalParams
import tv.twitch.android.feature.annual.recaps.pub.RecapsRouter
import tv.twitch.android.feature.creator.main.CreatorModeRouter
import tv.twitch.android.feature.forced.updates.pub.ForcedUpdateEligibility
import tv.twitch.android.feature.viewer.main.router.AccountInfoRouter
import tv.twitch.android.models.External
import tv.twitch.android.models.PartialClipModel
import tv.twitch.android.models.PartialStreamModel
import tv.twitch.android.models.PartialVodModel
import tv.twitch.android.models.Playable
import tv.twitch.android.models.Push
import tv.twitch.android.models.esports.EsportsCategoryLauncherModel
import tv.twitch.android.models.login.LoginSource
import tv.twitch.android.models.player.VideoType
import tv.twitch.android.models.settings.SettingsDestination
import tv.twitch.android.provider.experiments.AnnualRecapExperiment
import tv.twitch.android.provider.experiments.helpers.DiscoveryFeedExperiment
import tv.twitch.android.provider.social.WhisperRouter
import tv.twitch.android.routing.Destinations
import tv.twitch.android.routing.routers.BroadcastRouter
import tv.twitch.android.routing.routers.BrowseRouter
import tv.twitch.android.routing.routers.BrowseVerticalsRouter
import tv.twitch.android.routing.routers.BrowserRouter
import tv.twitch.android.routing.routers.CategoryRouter
import tv.twitch.android.routing.routers.DiscoveryFeedRouter
import tv.twitch.android.routing.routers.DiscoveryRouter
import tv.twitch.android.routing.routers.EmailRouter
import tv.twitch.android.routing.routers.EsportsRouter
import tv.twitch.android.routing.routers.FollowedRouter
import tv.twitch.android.routing.routers.IFragmentRouter
import tv.twitch.android.routing.routers.INavigationController
import tv.twitch.android.routing.routers.InspectionRouter
import tv.twitch.android.routing.routers.InventoryRouter
import tv.twitch.android.routing.routers.LoginRouter
import tv.twitch.android.routing.routers.NotificationCenterRouter
import tv.twitch.android.routing.routers.ProfileRouter
import tv.twitch.android.routing.routers.SearchRouter
import tv.twitch.android.routing.routers.SettingsRouter
import tv.twitch.android.routing.routers.StoriesComposerRouter
import tv.twitch.android.routing.routers.StoriesTheatreRouter
import tv.twitch.android.routing.routers.StreamManagerRouter
import tv.twitch.android.routing.routers.TheatreRouter
import tv.twitch.android.shared.analytics.AnalyticsTracker
import tv.twitch.android.shared.analytics.LatencyTracker
import tv.twitch.android.shared.analytics.TimerData
import tv.twitch.android.shared.gueststar.pub.GuestStarRouter
import tv.twitch.android.shared.gueststar.pub.analytics.GuestStarGuestEntryPoint
import tv.twitch.android.shared.notifications.pub.IPushNotificationTracker
import tv.twitch.android.shared.notifications.pub.LiveUpReportExtras
import tv.twitch.android.shared.notifications.pub.NotificationIntentAction
import tv.twitch.android.shared.onboarding.OnboardingManager
import tv.twitch.android.shared.preferences.AccountReactivationSharedPreferences
import tv.twitch.android.shared.report.pub.ReportContentType
import tv.twitch.android.shared.report.pub.ReportDialogRouter
import tv.twitch.android.shared.report.pub.UserReportModel
import tv.twitch.android.shared.stream.preloader.LoadingStatus
import tv.twitch.android.shared.stream.preloader.StreamPreloader
import tv.twitch.android.shared.watchstreaks.pub.WatchStreaksTheaterDebugMenu
import tv.twitch.android.util.Logger
import tv.twitch.android.util.NullableUtils
import tv.twitch.android.util.async
import tv.twitch.android.util.safeSubscribe

/**
 * Built by injection for one FragmentActivity. Every router call below receives that activity, and
 * the back-stack listener is registered on its support fragment manager.
 */
class NavigationController @Inject constructor(
    private val activity: FragmentActivity,
    private val accountManager: TwitchAccountManager,
    private val fabricUtil: FabricUtil,
    private val broadcastRouter: BroadcastRouter,
    private val categoryRouter: CategoryRouter,
    private val creatorModeRouter: CreatorModeRouter,
    private val streamManagerRouter: StreamManagerRouter,
    private val fragmentRouter: IFragmentRouter,
    private val inspectionRouter: InspectionRouter,
    private val loginRouter: LoginRouter,
    private val profileRouter: ProfileRouter,
    private val settingsRouter: SettingsRouter,
    private val theatreRouter: TheatreRouter,
    private val storiesTheatreRouter: StoriesTheatreRouter,
    private val storiesComposerRouter: StoriesComposerRouter,
    private val whisperRouter: WhisperRouter,
    private val deeplinkNavTagParser: DeeplinkNavTagParser,
    private val searchRouter: SearchRouter,
    private val followedRouter: FollowedRouter,
    private val discoveryRouter: DiscoveryRouter,
    private val analyticsTracker: AnalyticsTracker,
    private val onboardingManager: OnboardingManager,
    private val browseRouter: BrowseRouter,
    private val inventoryRouter: InventoryRouter,
    private val notificationCenterRouter: NotificationCenterRouter,
    private val accountReactivationSharedPreferences: AccountReactivationSharedPreferences,
    private val broadcastProvider: BroadcastProvider,
    private val esportsRouter: EsportsRouter,
    private val browserRouter: BrowserRouter,
    private val streamPreloader: StreamPreloader,
    private val accountInfoRouter: AccountInfoRouter,
    private val emailRouter: EmailRouter,
    private val latencyTracker: LatencyTracker,
    private val reportDialogRouter: ReportDialogRouter,
    private val loadHomeFragmentDelayProvider: LoadHomeFragmentDelayProvider,
    private val pushNotificationTracker: IPushNotificationTracker,
    private val guestStarRouter: GuestStarRouter,
    private val forcedUpdateEligibility: ForcedUpdateEligibility,
    private val browseVerticalsRouter: BrowseVerticalsRouter,
    private val watchStreaksTheaterDebugMenu: WatchStreaksTheaterDebugMenu,
    private val recapsRouter: RecapsRouter,
    private val annualRecapExperiment: AnnualRecapExperiment,
    private val discoveryFeedRouter: DiscoveryFeedRouter,
    private val discoveryFeedExperiment: DiscoveryFeedExperiment,
) : INavigationController {

    // Runs on every back-stack change. It asks fragmentRouter for the current landing fragment
    // and, if one exists, passes that fragment's tag to fabricUtil with the flag true. When there
    // is no landing fragment, nothing is tagged.
    private val onBackStackChangedListener = FragmentManager.OnBackStackChangedListener {
        val fragment = fragmentRouter.getCurrentLandingFragment(activity)
        fragment?.let {
            fabricUtil.tagFabricFragmentInfo(it.tag, true)
        }
    }
    // Holds the delayed home-fragment subscription from navigateTo and the preloader subscriptions
    // from maybeGoToTheater. They stay active until dispose() clears them.
    private val disposables = CompositeDisposable()

    init {
        // The listener is removed before it is added, so this fragment manager holds at most one
        // registration of this controller's listener.
        activity.supportFragmentManager.removeOnBackStackChangedListener(onBackStackChangedListener)
        activity.supportFragmentManager.addOnBackStackChangedListener(onBackStackChangedListener)
    }

    // The feed experiment takes priority over login state. For example, with isFeedTabDefault
    // false, a logged-in user gets Following and a logged-out user gets Discover. With the
    // experiment on, both get DiscoveryFeed.
    private fun getDefaultDestination(): Destinations {
        return when {
            discoveryFeedExperiment.isFeedTabDefault() -> Destinations.DiscoveryFeed
            accountManager.isLoggedIn() -> Destinations.Following
            else -> Destinations.Discover
        }
    }

    // A null intent returns with no effect. The steps run in a fixed order: push-click tracking,
    // destination parsing, forced update, login gate, onboarding or reactivation, the email
    // banner, building the extras, and finally navigateTo.
    fun handleIntent(intent: Intent?) {
        val safeIntent = intent ?: return
        maybeTrackPushNotificationClick(safeIntent)

        // The ordinal defaults to Destinations.Default when the extra is missing. A value outside
        // the entries range, such as -1 or entries.size, throws IllegalArgumentException. This
        // parsing runs before the forced-update and login checks, so an unknown ordinal throws
        // even when one of those screens would have been shown.
        var destination =
            Destinations.entries.getOrElse(
                safeIntent.getIntExtra("destinationOrdinal", Destinations.Default.ordinal),
            ) { throw IllegalArgumentException("Unknown destination: $it") }

        // When a forced-update screen is shown, handleIntent stops here. No login, onboarding or
        // navigation runs for this intent.
        if (forcedUpdateEligibility.showForcedUpdateIfEligible(activity)) {
            return
        }

        // Before showing Main Activity, we show login screen if user isn't already logged in
        if (!accountManager.isLoggedIn()) {
            // A copy of every incoming extra is handed to the login activity together with the
            // unchanged destination ordinal. Navigation in this controller then stops for this
            // intent.
            val extras = Bundle()
            intent?.extras?.let {
                extras.putAll(it)
            }
            loginRouter.showLoginActivity(activity, null, extras)
            return
        }

        // Onboarding has three outcomes. A branch link to a game skips the email steps. A missing
        // phone number shows the verify dialog and stops. Otherwise the email upsell is shown and
        // navigation continues below.
        if (onboardingManager.requiresOnboarding) {
            // These three extras are read only for onboarding decisions here. The channel name is
            // forwarded to the email dialogs.
            val fromBranchLink = safeIntent.getBooleanExtra("fromBranchLink", false)
            val gameName = safeIntent.getStringExtra("game")
            val channelName = safeIntent.getStringExtra("channelName")

            // An empty branch on purpose. A game page opened from a branch link falls through to
            // normal navigation, and no email dialog is shown.
            if (gameName != null && fromBranchLink) {
                // game pages can load without onboarding
            } else if (accountManager.getPhoneNumber().isNullOrBlank()) {
                // The dialog is told to continue to Onboarding after verification. The return
                // below means that, in this case, neither the email banner switch nor any
                // navigation runs for the intent.
                emailRouter.showVerifyEmailDialog(
                    activity,
                    EmailRouter.PostVerifyAccountDestination.Onboarding,
                    false,
                    fromBranchLink,
                    channelName,
                )
                // Leaves before setEmailVerificationBannerSwitch and navigateTo.
                return
            } else {
                // Unlike the verify dialog above, the upsell does not stop handling. The
                // destination is still navigated to right after it.
                emailRouter.showEmailUpsell(activity, fromBranchLink, channelName)
            }
        } else {
            // The reactivation dialog is shown once. The flag is cleared before the dialog
            // appears, so a later intent does not show it again. If there is no username, no
            // dialog appears, and in that case maybeShowEmailVerification is skipped too.
            if (accountReactivationSharedPreferences.getShouldShowAccountReactivationDialog()) {
                accountReactivationSharedPreferences.setShouldShowAccountReactivationDialog(false)
                accountManager.getUsername()?.let { username ->
                    accountInfoRouter.showAccountReactivatedDialog(activity, username) { clickedContinue ->
                        trackReactivateAccountDialogDismissed(clickedContinue)
                        // The email verification check is deferred into the dismissal callback, so
                        // it only runs after the reactivation dialog has closed and the dismissal
                        // has been tracked.
                        maybeShowEmailVerification(safeIntent)
                    }
                }
            } else {
                // With no pending reactivation, the post-login email verification check runs right
                // away.
                maybeShowEmailVerification(safeIntent)
            }
        }

        // Runs for every intent that reaches this point, so each one overwrites the banner setting
        // left by the previous intent.
        setEmailVerificationBannerSwitch(safeIntent)

        // destinationArgs collects everything navigateTo will read. destinationExtra is set only
        // when the intent carries a media_info bundle.
        val destinationArgs = Bundle()
        var destinationExtra: Bundle? = null

        val deeplinkLaunch = safeIntent.getBooleanExtra("fromDeepLink", false)
        // Tags the app_init latency measurement with whether this launch came from a deep link.
        val timerData = TimerData().apply {
            put("deeplink", deeplinkLaunch)
        }
        latencyTracker.applyData("app_init", timerData)

        // if we launched via intent, preference is to launch directly into player and override any destination
        safeIntent.getBundleExtra("media_info")?.let {
            // A media_info bundle overrides the ordinal's destination. It forces Stream and sets
            // forceLaunchPlayer to true, so a valid channel id opens the player directly.
            destinationExtra = it
            destination = Destinations.Stream
            destinationArgs.putBoolean("forceLaunchPlayer", true)
        }

        // medium and content are copied for every destination. medium is read back at the end and
        // passed to navigateTo as its own argument.
        destinationArgs.putString("medium", safeIntent.getStringExtra("medium"))
        destinationArgs.putString("content", safeIntent.getStringExtra("content"))

        // Each branch builds only the keys its navigateTo case reads. A null result adds nothing,
        // leaving just medium, content and possibly forceLaunchPlayer.
        val extras = when (destination) {
            Destinations.Stream -> {
                // For media_info, clip_id wins over vod_id, and vod_id wins over a live stream.
                // Keys are renamed to the camel-case names navigateTo reads. For example,
                // media_info holding clip_id "abc" and vod_id "123" yields a bundle with only
                // clipId "abc".
                destinationExtra?.let {
                    val streamName = it.getString("streamName")
                    // A missing channelId becomes 0, and navigateTo treats 0 as "no channel id". A
                    // live entry with channelId 0 therefore takes the streamName path instead of
                    // opening the player directly.
                    val channelId = it.getInt("channelId", 0)
                    if (it.containsKey("clip_id")) {
                        val clipId = it.getString("clip_id")
                        Bundle().apply { putString("clipId", clipId) }
                    } else if (it.containsKey("vod_id")) {
                        val vodId = it.getString("vod_id")
                        Bundle().apply { putString("vodId", vodId) }
                    } else {
                        Bundle().apply {
                            putString("streamName", streamName)
                            putInt("channelId", channelId)
                        }
                    }
                }
                    ?: Bundle().apply {
                        // Without media_info, all stream-related extras are copied from the
                        // intent. Missing strings become null, missing ints become 0 and missing
                        // booleans become false.
                        putString(
                            "streamName",
                            safeIntent.getStringExtra("streamName"),
                        )
                        putString(
                            "vodId",
                            safeIntent.getStringExtra("vodId"),
                        )
                        putString(
                            "clipId",
                            safeIntent.getStringExtra("clipId"),
                        )
                        putString(
                            "collectionId",
                            safeIntent.getStringExtra("collectionId"),
                        )
                        putString(
                            "chommentId",
                            safeIntent.getStringExtra("chommentId"),
                        )
                        putString(
                            "playbackSessionId",
                            safeIntent.getStringExtra("playbackSessionId"),
                        )
                        putInt(
                            "vodPosition",
                            safeIntent.getIntExtra("vodPosition", 0),
                        )
                        putInt(
                            "channelId",
                            safeIntent.getIntExtra("channelId", 0),
                        )
                        // Reuses the flag read earlier, so the latency tag and the Stream args
                        // always agree.
                        putBoolean("fromDeepLink", deeplinkLaunch)
                        putBoolean(
                            "fromPushNotification",
                            safeIntent.getBooleanExtra("fromPushNotification", false),
                        )
                        // In this branch media_info was absent, so forceLaunchPlayer comes only
                        // from the intent. The later putAll then overwrites nothing that was set
                        // to true.
                        putBoolean(
                            "forceLaunchPlayer",
                            safeIntent.getBooleanExtra("forceLaunchPlayer", false),
                        )
                        putBoolean(
                            "fromBackgroundAudio",
                            safeIntent.getBooleanExtra("fromBackgroundAudio", false),
                        )
                        putBoolean(
                            "fromPip",
                            safeIntent.getBooleanExtra("fromPip", false),
                        )
                        putBoolean(
                            "launchPlayerChatOnly",
                            safeIntent.getBooleanExtra("launchPlayerChatOnly", false),
                        )
                        putBoolean(
                            "trackDeeplinkLatency",
                            safeIntent.getBooleanExtra("trackDeeplinkLatency", false),
                        )
                        putBoolean(
                            "delayLoadingHomeFragment",
                            safeIntent.getBooleanExtra("delayLoadingHomeFragment", false),
                        )
                    }
            }
            // The Default case of navigateTo runs right away, through the interface's argument
            // defaults. This makes sure a home fragment exists. The Whisper case then runs at the
            // end of handleIntent with these thread extras.
            Destinations.Whisper -> {
                val threadId = safeIntent.getStringExtra("threadId")
                val userName = safeIntent.getStringExtra("user")
                navigateTo(Destinations.Default)
                Bundle().apply {
                    putString("threadId", threadId)
                    putString("user", userName)
                }
            }
            // Profile defaults channelId to -1, whereas Stream defaults it to 0. navigateTo's
            // Profile case reads clipId and channelName rather than the id.
            Destinations.Profile ->
                Bundle().apply {
                    val channelName = safeIntent.getStringExtra("channelName")
                    putInt("channelId", safeIntent.getIntExtra("channelId", -1))
                    putString("channelName", channelName)
                    putString("clipId", safeIntent.getStringExtra("clipId"))
                    putString(
                        "profileScope",
                        safeIntent.getStringExtra("profileScope"),
                    )
                    putBoolean(
                        "fromDeepLink",
                        safeIntent.getBooleanExtra("fromDeepLink", false),
                    )
                    putBoolean("forceProfile", safeIntent.getBooleanExtra("forceProfile", false))
                    putBoolean(
                        "collapseActionBar",
                        safeIntent.getBooleanExtra("collapseActionBar", false),
                    )
                    putBoolean(
                        "safetyReport",
                        safeIntent.getBooleanExtra("safetyReport", false),
                    )
                    putString("url", safeIntent.getStringExtra("url"))
                    putString(
                        "scheduleId",
                        safeIntent.getStringExtra("scheduleId"),
                    )
                    putBoolean(
                        "trackDeeplinkLatency",
                        safeIntent.getBooleanExtra("trackDeeplinkLatency", false),
                    )
                    putBoolean(
                        "delayLoadingHomeFragment",
                        safeIntent.getBooleanExtra("delayLoadingHomeFragment", false),
                    )
                    putString(
                        "trackingId",
                        safeIntent.getStringExtra("trackingId"),
                    )
                    putInt(
                        "itemPosition",
                        safeIntent.getIntExtra("itemPosition", -1),
                    )
                }
            // Copies the clip id and the already-read deep-link flag.
            Destinations.ClipsFeed -> {
                val clipId = safeIntent.getStringExtra("clipId")
                Bundle().apply {
                    putString("clipId", clipId)
                    putBoolean("fromDeepLink", deeplinkLaunch)
                }
            }
            // navigateTo opens a specific esports category only when both game and categoryId are
            // present. Otherwise it opens the esports home.
            Destinations.Esports ->
                Bundle().apply {
                    putString("game", safeIntent.getStringExtra("game"))
                    putString("categoryId", safeIntent.getStringExtra("categoryId"))
                }
            // The URL is copied unchanged. navigateTo ignores a missing or blank value.
            Destinations.ExternalLink -> {
                Bundle().apply {
                    putString("url", safeIntent.getStringExtra("url"))
                }
            }
            // contentType is copied as a Serializable and tagModel as a Parcelable, without
            // checking their types. browseRouter reads them from the merged args.
            Destinations.Browse ->
                Bundle().apply {
                    putSerializable("contentType", safeIntent.getSerializableExtra("contentType"))
                    putParcelable("tagModel", safeIntent.getParcelableExtra("tagModel"))
                    putString("tagId", safeIntent.getStringExtra("tagId"))
                }
            // These destinations receive the whole extras bundle unfiltered, including keys such
            // as destinationOrdinal. If the intent has no extras, the result is null and nothing
            // is merged.
            Destinations.CreatorAnalytics,
            Destinations.StoriesComposer,
            Destinations.StoryStandaloneTheatre,
            Destinations.StorySingleCreatorTheatre,
            -> {
                safeIntent.extras
            }
            // Here contentType is read as a String, whereas Browse and Game copy it as a
            // Serializable.
            Destinations.Following -> {
                Bundle().apply {
                    putString("contentType", safeIntent.getStringExtra("contentType"))
                }
            }
            // A gameId bundle is built only when the extra exists. Otherwise nothing beyond medium
            // and content reaches the broadcast routers.
            Destinations.Broadcast -> {
                val gameId = safeIntent.getStringExtra("gameId")
                if (gameId != null) {
                    Bundle().apply {
                        putString("gameId", gameId)
                    }
                } else {
                    null
                }
            }
            // navigateTo picks categorySlug first, then game, then categoryId. All three are
            // copied so that choice can be made there.
            Destinations.Game ->
                Bundle().apply {
                    putString("game", safeIntent.getStringExtra("game"))
                    putString("tagId", safeIntent.getStringExtra("tagId"))
                    putString("categoryId", safeIntent.getStringExtra("categoryId"))
                    putString("categorySlug", safeIntent.getStringExtra("categorySlug"))
                    putSerializable("contentType", safeIntent.getSerializableExtra("contentType"))
                }
            // navigateTo needs stringVerticalId, title and stringVerticalItemPage all to be
            // non-null. categoryId may stay null.
            Destinations.Vertical ->
                Bundle().apply {
                    putString("stringVerticalId", safeIntent.getStringExtra("stringVerticalId"))
                    putString("categoryId", safeIntent.getStringExtra("categoryId"))
                    putString("title", safeIntent.getStringExtra("title"))
                    putString(
                        "stringVerticalItemPage",
                        safeIntent.getStringExtra("stringVerticalItemPage"),
                    )
                }
            // channelId defaults to -1, the same value navigateTo's Default case treats as missing
            // when deciding whether to open the report screen.
            Destinations.Default ->
                Bundle().apply {
                    putBoolean(
                        "showReportFragment",
                        safeIntent.getBooleanExtra("showReportFragment", false),
                    )
                    putInt(
                        "channelId",
                        safeIntent.getIntExtra("channelId", -1),
                    )
                    putString(
                        "notificationId",
                        safeIntent.getStringExtra("notificationId"),
                    )
                    putString(
                        "channelName",
                        safeIntent.getStringExtra("channelName"),
                    )
                    putString(
                        "reportContentId",
                        safeIntent.getStringExtra("reportContentId"),
                    )
                    putString(
                        "notificationText",
                        safeIntent.getStringExtra("notificationText"),
                    )
                }
            // The parcelable is copied without checking its type. navigateTo launches recaps only
            // if it is RecapPortalParams.
            Destinations.Recaps ->
                Bundle().apply {
                    putParcelable(
                        "recapParams",
                        safeIntent.getParcelableExtra("recapParams"),
                    )
                }
            // A channelId of -1 means absent. navigateTo uses the id only when it is greater than
            // 0, and otherwise falls back to channelName.
            Destinations.GuestStarParticipation ->
                Bundle().apply {
                    putInt("channelId", safeIntent.getIntExtra("channelId", -1))
                    putString("channelName", safeIntent.getStringExtra("channelName"))
                    putSerializable(
                        "guestStarGuestEntryPoint",
                        safeIntent.getSerializableExtra(
                            "guestStarGuestEntryPoint",
                        ),
                    )
                }
            else -> {
                // Any other destination gets no extra keys and relies only on medium, content and
                // possibly forceLaunchPlayer.
                null
            }
        }

        extras?.let {
            // The per-destination keys are merged over destinationArgs, so a key set in both
            // places takes the per-destination value.
            destinationArgs.putAll(it)
        }

        // medium is read back from the merged bundle, so it is the intent's medium extra or null.
        navigateTo(destination, destinationArgs, destinationArgs.getString("medium"))
    }

    override fun navigateTo(
        destination: Destinations,
        args: Bundle,
        medium: String?,
    ) {
        // With the delay flag set, the home fragment is added on whichever comes first: the
        // provider's load signal or a 10-second main-thread timer. take(1) ensures it is added at
        // most once from this subscription. The dispatch below does not wait for this.
        val delayHomeFragmentLoading = args.getBoolean("delayLoadingHomeFragment")
        if (delayHomeFragmentLoading) {
            disposables.add(
                loadHomeFragmentDelayProvider.observeLoadHomeFragment()
                    .mergeWith(Completable.timer(10, TimeUnit.SECONDS, AndroidSchedulers.mainThread()).toSingleDefault(Unit))
                    .take(1L)
                    .safeSubscribe {
                        maybeAddHomeFragment()
                    },
            )
        } else {
            // Without the delay flag, the home fragment is added before the destination is opened,
            // so it sits underneath the destination.
            maybeAddHomeFragment()
        }

        when (destination) {
            // Cases are tried in order. A nonzero channelId with forceLaunchPlayer opens the live
            // theatre. Otherwise a streamName goes through the preload or profile path. Otherwise
            // a vodId without a clipId opens the VOD, and otherwise a clipId opens the clip. For
            // example, channelId 42 with forceLaunchPlayer true opens the theatre, while channelId
            // 0 with streamName "foo" takes the profile path.
            Destinations.Stream -> {
                val vodId = args.getString("vodId")
                val clipId = args.getString("clipId")
                val channelId = args.getInt("channelId", 0)
                val channelName = args.getString("streamName")
                val forceLaunch = args.getBoolean("forceLaunchPlayer")
                if (channelId != 0 && forceLaunch) {
                    theatreRouter.show(
                        activity,
                        PartialStreamModel.fromChannelIdAndName(channelId, channelName),
                        args,
                        null,
                        null,
                    )
                } else if (channelName != null) {
                    // Only these four flags are forwarded to the preload or profile path, not the
                    // full args bundle.
                    val extras =
                        Bundle().apply {
                            putBoolean("forceLaunchPlayer", forceLaunch)
                            putBoolean(
                                "launchPlayerChatOnly",
                                args.getBoolean("launchPlayerChatOnly", false),
                            )
                            putBoolean(
                                "trackDeeplinkLatency",
                                args.getBoolean(
                                    "trackDeeplinkLatency",
                                    false,
                                ),
                            )
                            putBoolean("fromDeepLink", args.getBoolean("fromDeepLink", false))
                        }
                    // Deep links try to open the live stream first and fall back to the profile.
                    // Other launches go straight to the profile.
                    if (args.getBoolean("fromDeepLink", false)) {
                        maybeGoToTheater(channelName, medium, extras)
                    } else {
                        goToProfile(channelName, medium, extras)
                    }
                } else if (vodId != null && clipId == null) {
                    // The VOD branch requires clipId to be null. A bundle holding both ids
                    // therefore opens the clip below.
                    theatreRouter.show(
                        activity,
                        PartialVodModel(vodId),
                        args,
                        null,
                        deeplinkNavTagParser.toNavTag(medium, VideoType.VOD),
                    )
                } else if (clipId != null) {
                    theatreRouter.show(
                        activity,
                        PartialClipModel(clipId),
                        args,
                        null,
                        deeplinkNavTagParser.toNavTag(medium, VideoType.CLIP),
                    )
                }
            }
            // A clipId takes priority and opens the profile focused on that clip. Otherwise a
            // channelName is needed. If it is missing, nothing but the home fragment is shown.
            Destinations.Profile -> {
                val clipId = args.getString("clipId")
                if (clipId != null) {
                    profileRouter.showProfileWithClipId(
                        activity,
                        clipId,
                        deeplinkNavTagParser.toNavTag(medium, VideoType.CLIP),
                        args,
                    )
                } else {
                    val channelName = args.getString("channelName")
                    channelName?.let {
                        if (args.getBoolean("fromDeepLink", false)) {
                            // Unlike the Stream case, the full args bundle is forwarded here.
                            maybeGoToTheater(channelName, medium, args)
                        } else {
                            goToProfile(channelName, medium, args)
                        }
                    }
                }
            }
            Destinations.ExperimentDebugger -> {
                inspectionRouter.showExperimentDebugDialog(activity)
            }
            Destinations.Whisper -> {
                // Nothing opens without a thread id. The user extra copied in handleIntent is not
                // read here.
                val threadId = args.getString("threadId")
                threadId?.let {
                    whisperRouter.showThreadForId(activity, threadId)
                }
            }
            Destinations.SpadeDebugger -> {
                inspectionRouter.showSpadeDebugDialog(activity)
            }
            Destinations.NotificationSettings -> {
                settingsRouter.showSettings(activity, SettingsDestination.Notifications)
            }
            Destinations.NotificationCenter -> {
                notificationCenterRouter.showNotificationCenter(activity)
            }
            Destinations.Following -> {
                followedRouter.showFollowing(activity, args)
            }
            Destinations.Broadcast -> {
                // Logged-out users see a login prompt. Logged-in users who are already
                // broadcasting get the stream manager, and the rest get the broadcast flow.
                if (accountManager.isLoggedIn()) {
                    if (broadcastProvider.isBroadcasting()) {
                        streamManagerRouter.showStreamManager(activity, accountManager.getUserModel(), medium, args)
                    } else {
                        broadcastRouter.showBroadcast(activity, medium, args)
                    }
                } else {
                    loginRouter.showLoginPromptDialog(activity, LoginSource.BroadcastingTab)
                }
            }
            Destinations.Discover -> {
                discoveryRouter.addOrReturnToDiscover(activity, args)
            }
            Destinations.DiscoveryFeed -> {
                discoveryFeedRouter.addOrReturnToDiscoveryFeedHome(activity, args)
            }
            Destinations.SubscriptionsList -> {
                settingsRouter.showSettings(activity, SettingsDestination.Subscriptions)
            }
            Destinations.Search -> {
                searchRouter.showSearch(activity, args)
            }
            // Tries categorySlug first, then game name, then categoryId. Only the categoryId path
            // is labelled Push.GenericCategory. If none is present, no category opens.
            Destinations.Game -> {
                val game = args.getString("game")
                val categoryId = args.getString("categoryId")
                val categorySlug = args.getString("categorySlug")
                if (categorySlug != null) {
                    categoryRouter.showCategory(activity, categorySlug, External, args)
                } else if (game != null) {
                    categoryRouter.showCategory(activity, game, null, External, args)
                } else if (categoryId != null) {
                    categoryRouter.showCategory(activity, null, categoryId, Push.GenericCategory, args)
                }
            }
            Destinations.GuestStarParticipation -> {
                val channelId = args.getInt("channelId", -1)
                val channelName = args.getString("channelName")
                // An entry point that is missing or of the wrong type stops the launch. After
                // that, a positive channelId is preferred over channelName, and -1 or 0 counts as
                // absent.
                val entryPoint = args.getSerializable("guestStarGuestEntryPoint") as? GuestStarGuestEntryPoint
                if (entryPoint == null) {
                    Logger.w("Attempting to launch Guest Star without required parameters")
                } else if (channelId > 0) {
                    guestStarRouter.launchGuestStarParticipationFlow(
                        activity,
                        GuestStarRouter.LaunchOption.ChannelId(channelId.toString()),
                        entryPoint,
                    )
                } else if (channelName != null) {
                    guestStarRouter.launchGuestStarParticipationFlow(
                        activity,
                        GuestStarRouter.LaunchOption.ChannelName(channelName),
                        entryPoint,
                    )
                } else {
                    Logger.w("Attempting to launch Guest Star without required parameters")
                }
            }
            Destinations.Browse -> {
                browseRouter.deeplinkToBrowse(activity, args)
            }
            Destinations.Inventory -> {
                inventoryRouter.showInventory(activity)
            }
            Destinations.Vertical -> {
                val verticalId = args.getString("stringVerticalId")
                val categoryId = args.getString("categoryId")
                // The lambda runs only when the vertical id, title and item page are all non-null.
                // Otherwise nothing opens.
                NullableUtils.ifNotNull(
                    verticalId,
                    args.getString("title"),
                    args.getString("stringVerticalItemPage"),
                ) { vId, title, vertItemPage ->
                    browseVerticalsRouter.showBrowseVertical(
                        activity,
                        vId,
                        categoryId,
                        title,
                        vertItemPage,
                        External,
                        null,
                        args,
                    )
                }
            }
            Destinations.Esports -> {
                val esports = args.getString("game")
                val categoryId = args.getString("categoryId")

                // When ifNotNull evaluates to null, as this elvis fallback expects for a missing
                // game or categoryId, the esports home is added or returned to.
                NullableUtils.ifNotNull(
                    esports,
                    categoryId,
                ) { game, cId ->
                    esportsRouter.showEsportsCategory(
                        activity,
                        EsportsCategoryLauncherModel.FromDeepLink(
                            cId,
                            game,
                        ),
                        args,
                    )
                } ?: run {
                    esportsRouter.addOrReturnToEsports(activity, args)
                }
            }
            Destinations.ExternalLink -> {
                val url = args.getString("url")
                // A missing or blank URL ends navigateTo here. The home fragment was already
                // handled above.
                if (url.isNullOrBlank()) return
                // When the experiment allows it, a URL equal to the annual recap URL string
                // resource, ignoring case, opens the in-app recaps with the NOTIFICATIONS ingress.
                // Any other URL goes to the browser.
                if (annualRecapExperiment.isDeeplinkEnabled &&
                    url.equals(activity.getString(R.string.annual_recap_2023_url), ignoreCase = true)
                ) {
                    recapsRouter.launchRecaps(
                        activity,
                        RecapPortalParams(RecapIngressLocation.NOTIFICATIONS),
                    )
                } else {
                    browserRouter.launchBrowserWithUrl(activity, url)
                }
            }
            Destinations.Recaps -> {
                // The safe cast means a missing parcelable, or one of another type, opens nothing.
                val recapParams = args.getParcelable<Parcelable>("recapParams")
                (recapParams as? RecapPortalParams)?.let {
                    recapsRouter.launchRecaps(activity, it)
                }
            }
            Destinations.StoriesComposer -> {
                storiesComposerRouter.showComposerWithArgs(activity, args)
            }
            Destinations.StoryStandaloneTheatre -> {
                // getInt returns 0 when the key is missing, so a missing channelId passes the >= 0
                // check as "0". Only a negative id returns. For example, channelId 5 and storyId
                // "s" open the list [("5", "s")]. The notificationType value is passed as the
                // content argument.
                val channelId = args.getInt("channelId").takeIf { it >= 0 }?.toString() ?: return
                val storyId = args.getString("storyId") ?: return
                storiesTheatreRouter.showStaticStoriesTheatre(
                    activity,
                    null,
                    listOf(channelId to storyId),
                    args.getString("medium"),
                    args.getString("notificationType"),
                )
            }
            Destinations.StorySingleCreatorTheatre -> {
                // Same channel-id rule as above, but no story id is needed.
                val channelId = args.getInt("channelId").takeIf { it >= 0 }?.toString() ?: return
                storiesTheatreRouter.showSingleCreatorStoriesTheatre(
                    activity,
                    null,
                    channelId,
                    null,
                    medium = args.getString("medium"),
                    content = args.getString("notificationType"),
                )
            }
            Destinations.CreatorAnalytics -> {
                // The creator-mode cases differ only in what they forward. CreatorAnalytics and
                // CreatorContentStories pass the destination and args, CreatorContent and
                // CreatorChannel pass only the destination, and CreatorMode passes neither.
                creatorModeRouter.openCreatorMode(activity, destination, args)
            }
            Destinations.CreatorMode -> {
                creatorModeRouter.openCreatorMode(activity)
            }
            Destinations.CreatorContent -> {
                creatorModeRouter.openCreatorMode(activity, destination)
            }
            Destinations.CreatorContentStories -> {
                creatorModeRouter.openCreatorMode(activity, destination, args)
            }
            Destinations.CreatorChannel -> {
                creatorModeRouter.openCreatorMode(activity, destination)
            }
            Destinations.CreatorCreate -> {
                // Writes medium into the caller's args bundle before it is handed to the picker.
                args.putString("medium", medium)
                creatorModeRouter.showCreatorCreateOptionsPicker(activity, args)
            }
            Destinations.StreamManager -> {
                // Unlike the Broadcast case, no login check is made and no args are forwarded.
                streamManagerRouter.showStreamManager(activity, accountManager.getUserModel(), medium)
            }
            Destinations.Default -> {
                // The report screen opens only when the flag is set and channelId is not -1 and a
                // content id and channel name are present. The notification text is optional.
                // channelName fills two fields of the report model.
                if (args.getBoolean("showReportFragment", false)) {
                    val channelId = args.getInt("channelId", -1)
                    val channelName = args.getString("channelName")
                    val reportContentId = args.getString("reportContentId")
                    val text = args.getString("notificationText")
                    if (channelId != -1 && reportContentId != null && channelName != null) {
                        reportDialogRouter.showReportFragment(
                            activity,
                            UserReportModel(
                                ReportContentType.LIVE_UP_REPORT,
                                reportContentId,
                                channelId.toString(),
                                channelName,
                                channelName,
                                "notification",
                                extras = text?.let { LiveUpReportExtras(it) },
                            ),
                        )
                    }
                }
            }
            Destinations.WatchStreaksTheaterDebug -> {
                watchStreaksTheaterDebugMenu.showMenu(activity)
            }
            else -> {}
        }
    }

    fun dispose() {
        // clear() disposes the current subscriptions but leaves the container usable, so later
        // navigations can still add new ones.
        disposables.clear()
    }

    // Watches the preload status for the channel, keyed by name with id 0. distinctUntilChanged
    // drops repeated statuses. Loaded opens the theatre with the loaded resource cast to Playable.
    // NotStarted and Empty fall back to the profile. Loading and other statuses are ignored. The
    // subscription stays in disposables until dispose().
    private fun maybeGoToTheater(
        channelName: String,
        medium: String?,
        args: Bundle,
    ) {
        disposables.add(
            streamPreloader.observeStreamUpdate(
                PartialStreamModel.fromChannelIdAndName(0, channelName),
            )
                .distinctUntilChanged()
                .async()
                .safeSubscribe { status ->
                    when (status) {
                        is LoadingStatus.Loading -> {}
                        is LoadingStatus.Loaded -> {
                            // The cast to Playable throws ClassCastException if the preloader's
                            // resource is of another type.
                            theatreRouter.show(activity, status.resource as Playable, args, null, null)
                        }
                        is LoadingStatus.NotStarted,
                        is LoadingStatus.Empty,
                        -> {
                            goToProfile(channelName, medium, args)
                        }
                        else -> {}
                    }
                },
        )
    }

    // Uses the same id-0, name-based stream key as maybeGoToTheater, so the status that the
    // preload path observed is the one cleared.
    private fun goToProfile(
        channelName: String,
        medium: String?,
        args: Bundle,
    ) {
        // Drop any preloaded status for this channel before showing the profile
        streamPreloader.clearStatus(PartialStreamModel.fromChannelIdAndName(0, channelName))
        // Sends the provider's load signal. This ends the wait of any delayed home-fragment
        // subscription started in navigateTo.
        loadHomeFragmentDelayProvider.loadHomeFragment()
        // Profiles reached by this path are always tagged as LIVE for the given medium.
        val navTag = deeplinkNavTagParser.toNavTag(medium, VideoType.LIVE)
        profileRouter.showProfile(activity, channelName, null, navTag, args)
    }

    // Tracks only when the intent action maps to a known NotificationIntentAction and a
    // notificationType extra exists. notificationId may be null. Actions not listed are not
    // tracked.
    private fun maybeTrackPushNotificationClick(intent: Intent) {
        intent.action?.let {
            NotificationIntentAction.fromStr(it)?.let { action ->
                val notificationId = intent.getStringExtra("notificationId")
                NullableUtils.ifNotNull(intent.getStringExtra("notificationType")) { notificationType ->
                    when (action) {
                        NotificationIntentAction.OPEN_CREATOR_MODE_ACTION -> {
                            pushNotificationTracker.trackPushNotificationInteraction(notificationType, notificationId)
                        }
                        NotificationIntentAction.OPEN_STREAM_MANAGER -> {
                            pushNotificationTracker.trackPushNotificationInteraction(notificationType, notificationId)
                        }
                        NotificationIntentAction.OPEN_GUEST_STAR -> {
                            pushNotificationTracker.trackPushNotificationInteraction(notificationType, notificationId)
                        }
                        NotificationIntentAction.OPEN_CHANNEL_ACTION -> {
                            // Channel notifications add a tracking id from eventId and a channelId
                            // that defaults to 0.
                            val trackingId = intent.getStringExtra("eventId")
                            val channelId = intent.getIntExtra("channelId", 0)
                            pushNotificationTracker.trackPushNotificationInteraction(notificationType, notificationId, channelId, trackingId)
                        }
                        NotificationIntentAction.OPEN_NOTIFICATION_SETTINGS_ACTION -> {
                            pushNotificationTracker.trackPushNotificationInteraction(notificationType, notificationId)
                        }
                        NotificationIntentAction.OPEN_WHISPER_ACTION -> {
                            // Whisper clicks pass the thread id through a named argument and leave
                            // the other optional tracking fields at their defaults.
                            val threadId = intent.getStringExtra("threadId")
                            pushNotificationTracker.trackPushNotificationInteraction(notificationType, notificationId, threadId = threadId)
                        }
                        // Report notifications are marked with isReport and carry no channel data.
                        NotificationIntentAction.OPEN_REPORT_ACTION -> {
                            pushNotificationTracker.trackPushNotificationInteraction(
                                notificationType,
                                notificationId,
                                isReport = true,
                            )
                        }
                        NotificationIntentAction.OPEN_CATEGORY_ACTION -> {
                            pushNotificationTracker.trackPushNotificationInteraction(notificationType, notificationId)
                        }
                        NotificationIntentAction.OPEN_STORY_STANDALONE_THEATRE -> {
                            // Story notifications default a missing channelId to -1, unlike the 0
                            // used for channel clicks.
                            val channelId = intent.getIntExtra("channelId", -1)
                            pushNotificationTracker.trackPushNotificationInteraction(
                                notificationType,
                                notificationId,
                                channelId,
                            )
                        }
                        NotificationIntentAction.OPEN_STORY_SINGLE_CREATOR_THEATRE -> {
                            val channelId = intent.getIntExtra("channelId", -1)
                            pushNotificationTracker.trackPushNotificationInteraction(
                                notificationType,
                                notificationId,
                                channelId,
                            )
                        }
                        NotificationIntentAction.OPEN_DISCOVER_ACTION -> {
                            pushNotificationTracker.trackPushNotificationInteraction(notificationType, notificationId)
                        }
                        NotificationIntentAction.OPEN_EXTERNAL_LINK -> {
                            pushNotificationTracker.trackPushNotificationInteraction(notificationType, notificationId)
                        }
                        else -> {}
                    }
                }
            }
        }
    }

    private fun maybeAddHomeFragment() {
        // Adds a home fragment only when the container is empty, so repeated navigations do not
        // stack home fragments.
        if (fragmentRouter.isFragmentContainerEmpty(activity)) {
            addHomeFragment()
        }
    }

    private fun addHomeFragment() {
        // The home fragment always starts with an empty args bundle, so no intent extras reach it.
        val destinationArgs = Bundle()
        // The chosen destination is mapped to that router's add-if-empty call. Any destination
        // without a case throws.
        val defaultDestination = getDefaultDestination()
        when (defaultDestination) {
            Destinations.Following -> {
                followedRouter.addFollowingIfEmpty(activity, destinationArgs)
            }
            Destinations.Esports -> {
                esportsRouter.addEsportsIfEmpty(activity, destinationArgs)
            }
            Destinations.Discover -> {
                discoveryRouter.addDiscoverIfEmpty(activity, destinationArgs)
            }
            Destinations.Browse -> {
                browseRouter.addBrowseIfEmpty(activity, destinationArgs)
            }
            Destinations.DiscoveryFeed -> {
                discoveryFeedRouter.addDiscoveryFeedHomeIfEmpty(activity, destinationArgs)
            }
            else -> {
                throw IllegalArgumentException("Only Following, Discover or Browse are eligible Destinations")
            }
        }
    }

    // Records how the reactivation dialog was dismissed. ui_context is "continue" when the user
    // clicked continue and "other" otherwise, together with the current username and user id.
    private fun trackReactivateAccountDialogDismissed(clickedContinue: Boolean) {
        val map = HashMap<String, Any?>()
        map.put("ui_context", if (clickedContinue) "continue" else "other")
        map.put("reactivation_login", accountManager.getUsername())
        map.put("reactivation_user_id", accountManager.getUserId())
        analyticsTracker.trackEvent("self_service_reactivation_success_modal_dismiss", map)
    }

    private fun maybeShowEmailVerification(intent: Intent) {
        // Shows the verify-email dialog, set to continue to the home page, only when the intent
        // asks for verification after login.
        if (intent.getBooleanExtra("shouldVerifyEmailAfterLogin", false)) {
            emailRouter.showVerifyEmailDialog(activity, EmailRouter.PostVerifyAccountDestination.HomePage)
        }
    }

    private fun setEmailVerificationBannerSwitch(intent: Intent) {
        // The banner flag is the inverse of the verification extra. An intent that shows the
        // verify dialog turns the banner off, and any other intent turns it on.
        accountManager.setShouldShowEmailVerificationBanner(
            !intent.getBooleanExtra("shouldVerifyEmailAfterLogin", false),
        )
    }
}
