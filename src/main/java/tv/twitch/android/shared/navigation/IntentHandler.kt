/*
 * Routes an incoming launch Intent to an in-app screen or to the browser, based on the link it
 * carries. handleIntent resets per-intent state, records branch first-open analytics and
 * dispatches on the URI scheme. twitch and ttv links go to handleCustomProtocol, which switches on
 * the host; http and https links go to handleHttpUrl, which matches the lowercased URL against the
 * regex table in deeplinkMap. Each matched route builds a Bundle, mostly through defaultBundle,
 * which stamps the fromDeepLink and fromBranchLink fields, and hands it to IntentRouter together
 * with the activity. Web links that match no route can be passed through
 * LimitedHttpRedirectResolver up to MAX_REDIRECTS times before falling back to the browser.
 */
package tv.twitch.android.shared.navigation

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import java.net.MalformedURLException
import java.net.URL
import java.util.UUID
import javax.inject.Inject
import org.json.JSONObject
import tv.twitch.android.core.buildconfig.BuildConfigUtil
import tv.twitch.android.core.buildconfig.TrustedTwitchSessionTokenStore
import tv.twitch.android.core.strings.R
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.feature.annual.recaps.pub.RecapIngressLocation
import tv.twitch.android.feature.annual.recaps.pub.RecapPortalParams
import tv.twitch.android.models.PartialStreamModel
import tv.twitch.android.models.analytics.FmpTrackingId
import tv.twitch.android.models.browse.FilterableContentType
import tv.twitch.android.models.feed.FeedLocation
import tv.twitch.android.network.UrlUtils
import tv.twitch.android.provider.experiments.AnnualRecapExperiment
import tv.twitch.android.provider.experiments.Experiment
import tv.twitch.android.provider.experiments.ExperimentHelper
import tv.twitch.android.provider.experiments.helpers.DiscoveryFeedExperiment
import tv.twitch.android.provider.experiments.helpers.GuestStarExperiment
import tv.twitch.android.routing.routers.BrowserRouter
import tv.twitch.android.routing.routers.IntentRouter
import tv.twitch.android.shared.analytics.AnalyticsTracker
import tv.twitch.android.shared.analytics.theatre.TheatreModeTracker
import tv.twitch.android.shared.creator.briefs.eligibility.CreatorBriefsEligibilityProvider
import tv.twitch.android.shared.email.verifyemail.VerifyAccountDeepLinkHelper
import tv.twitch.android.shared.navigation.util.DeeplinkUrlHelper
import tv.twitch.android.shared.navigation.util.LimitedHttpRedirectResolver
import tv.twitch.android.shared.preferences.BranchPreferencesFile
import tv.twitch.android.shared.preferences.DiscoveryFeedSharedPreferences
import tv.twitch.android.shared.stream.preloader.StreamPreloader
import tv.twitch.android.shared.verticals.pub.models.SupportedVertical
import tv.twitch.android.util.LogTag
import tv.twitch.android.util.Logger
import tv.twitch.android.util.NullableUtils
import tv.twitch.android.util.StringUtils
import tv.twitch.android.util.ToastUtil

/**
 * Holds one activity and one IntentRouter for its lifetime, and every launch helper below passes
 * that same activity to the router, so an instance is tied to the activity it was injected for.
 * The three mutable fields make an instance stateful across calls, and handleIntent is the entry
 * point that sets them before any routing happens.
 */
class IntentHandler @Inject constructor(
    private val accountManager: TwitchAccountManager,
    private val activity: FragmentActivity,
    private val intentRouterImpl: IntentRouter,
    private val verifyAccountDeepLinkHelper: VerifyAccountDeepLinkHelper,
    private val branchPreferencesFile: BranchPreferencesFile,
    private val analyticsTracker: AnalyticsTracker,
    private val browserRouter: BrowserRouter,
    private val deeplinkUrlHelper: DeeplinkUrlHelper,
    private val tabletHomeRowDeeplinkTracker: TabletHomeRowDeeplinkTracker,
    private val landingTracker: LandingTracker,
    private val streamPreloader: StreamPreloader,
    private val guestStarExperiment: GuestStarExperiment,
    private val toastUtil: ToastUtil,
    private val experimentHelper: ExperimentHelper,
    private val discoveryFeedSharedPreferences: DiscoveryFeedSharedPreferences,
    private val creatorBriefsEligibilityProvider: CreatorBriefsEligibilityProvider,
    private val discoveryFeedExperiment: DiscoveryFeedExperiment,
    private val annualRecapExperiment: AnnualRecapExperiment,
    private val trustedTwitchSessionTokenStore: TrustedTwitchSessionTokenStore
) {
    /**
     * The HTTP_* strings are readable URL templates whose angle-bracket and brace parts are never
     * parsed; within this class they serve only as keys into deeplinkMap, where the regex that
     * actually decides a match lives. Adding a route means adding a constant, a regex entry keyed
     * by it, and a branch in handleHttpUrl placed with the branch order in mind.
     */
    companion object {
        /**
         * Keys shared with incoming URLs and outgoing bundles: USER_ID_PARAM, CHANNEL_ID_PARAM and
         * CUSTOM_DOMAIN_TARGET_URL_PARAM are read from query strings, while VOD_ID_PARAM,
         * VOD_POSITION_PARAM, CLIP_ID_PARAM and TRACK_DEEPLINK_LATENCY_PARAM are written into
         * bundles for the router.
         */
        private const val USER_ID_PARAM = "user_id"
        private const val VOD_ID_PARAM = "vodId"
        private const val VOD_POSITION_PARAM = "vodPosition"
        private const val CHANNEL_ID_PARAM = "channelId"
        private const val CLIP_ID_PARAM = "clipId"
        private const val TRACK_DEEPLINK_LATENCY_PARAM = "trackDeeplinkLatency"
        private const val CUSTOM_DOMAIN_TARGET_URL_PARAM = "custom_domain_target_url"

        /**
         * Upper bound on redirect attempts per handled intent. numRedirects is compared against it
         * at the tail of handleHttpUrl, so with 3 a redirect is allowed while the counter is 0, 1
         * or 2, and the next attempt falls back to the browser instead.
         */
        private const val MAX_REDIRECTS = 3

        private const val HTTP_TWITCH = "twitch.tv"
        private const val HTTP_CLIPS = "clips.twitch.tv"
        private const val HTTP_CREATOR_DASHBOARD = "dashboard.twitch.tv"
        private const val HTTP_EMBED_CLIP = "$HTTP_CLIPS/embed?clip=<clipId>"
        private const val HTTP_CLIPS_PARTITION = "$HTTP_CLIPS/<channelName>/<clipId>"
        private const val HTTP_CLIPS_CHANNEL = "$HTTP_CLIPS/<clipId>"
        private const val HTTP_CREATOR_DASHBOARD_CHANNEL = "$HTTP_CREATOR_DASHBOARD/stream-summary/<startTime>-<endTime>"
        private const val HTTP_CREATOR_DASHBOARD_CHANNEL_STORY = "$HTTP_CREATOR_DASHBOARD/u/<channelName>/content/stories/editor?clip=<clipId>"
        private const val HTTP_COOKIE_NOTICE = "$HTTP_TWITCH/help"
        private const val HTTP_LOGIN = "$HTTP_TWITCH/login"
        private const val HTTP_SIGNUP = "$HTTP_TWITCH/signup"
        private const val HTTP_SUBSCRIPTIONS_PAGE = "$HTTP_TWITCH/subscriptions"
        private const val HTTP_FOLLOWED_PAGE = "$HTTP_TWITCH/directory"
        private const val HTTP_LIVE_PAGE = "$HTTP_TWITCH/live"
        private const val HTTP_SEARCH_PAGE = "$HTTP_TWITCH/search"
        private const val HTTP_CREATOR_DASHBOARD_PAGE = "$HTTP_TWITCH/dashboard"
        private const val HTTP_ACTIVATE_PAGE = "$HTTP_TWITCH/activate"
        private const val HTTP_INVENTORY_PAGE = "$HTTP_TWITCH/inventory"
        private const val HTTP_RECAPS_PAGE = "$HTTP_TWITCH/annual-recap"
        private const val HTTP_RECAPS_YEAR = "$HTTP_RECAPS_PAGE/<year>"
        private const val HTTP_ALL = "$HTTP_TWITCH/directory/all"
        /**
         * Not const because it is built at class load from SupportedVertical.getVerticalPaths();
         * the same string, with spaces removed, is spliced into the regex alternation in
         * deeplinkMap, so the key and its pattern follow the vertical list together.
         */
        private val HTTP_VERTICALS = "$HTTP_TWITCH/directory/{${SupportedVertical.getVerticalPaths()}}"
        private const val HTTP_FOLLOWING = "$HTTP_TWITCH/directory/following"
        private const val HTTP_ESPORTS = "$HTTP_TWITCH/directory/esports"
        private const val HTTP_ESPORTS_GAME = "$HTTP_ESPORTS/game/<game_name>/<category_id>"
        private const val HTTP_VOD = "$HTTP_TWITCH/{v | videos}/vodId"
        private const val HTTP_WEB_PROFILE_PAGE = "$HTTP_TWITCH/<channelName>/{profile | videos | clips | watchparty | schedule | home | about}"
        private const val HTTP_WEB_TROOPS_PAGE = "$HTTP_TWITCH/<channelName>/squad"
        private const val HTTP_WEB_COMMANDCENTER_PAGE = "$HTTP_TWITCH/<channelName>/commandcenter"
        private const val HTTP_WEB_CHAT_PAGE = "$HTTP_TWITCH/<channelName>/chat"
        private const val HTTP_REPORT_PLAYER_PAGE = "$HTTP_TWITCH/<channelName>/report"
        private const val HTTP_COLLECTION = "$HTTP_TWITCH/collections/<collection_id>"
        private const val HTTP_CREATOR_DASHBOARD_CHANNEL_PAGE = "$HTTP_TWITCH/<channelName>/dashboard"
        private const val HTTP_EMAIL_VERIFICATION = "$HTTP_TWITCH/email-verification"
        private const val HTTP_DROPS_INVENTORY = "$HTTP_TWITCH/drops/inventory"
        private const val HTTP_SETTINGS_CONNECTIONS = "$HTTP_TWITCH/settings/connections"
        private const val HTTP_SETTINGS_NOTIFICATIONS = "$HTTP_TWITCH/settings/notifications"
        private const val HTTP_SETTINGS_PROFILE = "$HTTP_TWITCH/settings/profile"
        private const val HTTP_SETTINGS_ALL = "$HTTP_TWITCH/settings/*"
        private const val HTTP_GAMES_PATH = "$HTTP_TWITCH/directory/category"
        private const val HTTP_GAMES_RECOMMENDED = "$HTTP_GAMES_PATH/categorySlug?tl=<tag_id>"
        private const val HTTP_GAMES_VIDEOS = "$HTTP_GAMES_PATH/categorySlug/videos/*"
        private const val HTTP_GAMES_CHANNEL = "$HTTP_GAMES_PATH/categorySlug/"
        private const val HTTP_GAMES_DIR_PATH = "$HTTP_TWITCH/directory/game"
        private const val HTTP_GAMES_RECOMMENDED_DIR = "$HTTP_GAMES_DIR_PATH/gameName?tl=<tag_id>"
        private const val HTTP_GAMES_VIDEOS_DIR = "$HTTP_GAMES_DIR_PATH/gameName/videos/*"
        private const val HTTP_GAMES_CHANNEL_DIR = "$HTTP_GAMES_DIR_PATH/gameName/"
        private const val HTTP_FOLLOWING_SUBCATEGORIES = "$HTTP_FOLLOWING/{live | hosts | games}"
        private const val HTTP_TAGS_ALL_TAGS = "$HTTP_ALL/tags"
        private const val HTTP_TAGS_STREAMS = "$HTTP_ALL/tags/<tag_id>"
        private const val HTTP_TAG_GAMES = "$HTTP_TWITCH/directory/tags/<tag_id>"
        private const val HTTP_VOD_OLD = "$HTTP_TWITCH/{ <channelName> | video }/v/vod_id"
        private const val HTTP_CHANNEL_VIDEOS = "$HTTP_TWITCH/<channelName>/videos/{all | archive | uploads}"
        private const val HTTP_CHANNEL_CLIP = "$HTTP_TWITCH/<channelName>/{clip | clips}/<slug_id>"
        private const val HTTP_CLIP = "$HTTP_TWITCH/{clip | clips}/<slug_id>"
        private const val HTTP_GUEST_STAR = "$HTTP_TWITCH/popout/<channelName>/guest-star"
        private const val HTTP_STREAM = "$HTTP_TWITCH/streams/<broadcast_id>/channel/<channel_id>"
        private const val HTTP_MDF_OVERRIDE = "$HTTP_TWITCH/mdfoverride"
        private const val HTTP_FEED = "$HTTP_TWITCH/directory/feed"
        private const val HTTP_FEED_LIVE = "$HTTP_TWITCH/directory/feed/live"
        private const val HTTP_FEED_CLIPS = "$HTTP_TWITCH/directory/feed/clips"
        private const val HTTP_FEED_OLD = "$HTTP_TWITCH/feed"
        private const val HTTP_FEED_LIVE_OLD = "$HTTP_TWITCH/feed/live"
        private const val HTTP_FEED_CLIPS_OLD = "$HTTP_TWITCH/feed/clips"

        /**
         * Lives in the companion object, so the toggle is shared by every IntentHandler in the
         * process rather than reset per instance or per intent; redirectToPassport flips it on
         * each activate-page hit.
         */
        private var mRedirectToPassportForActivateFlow = false

        private val deeplinkMap = mapOf(
            HTTP_TWITCH to "^http(s)?://(www.|go.|m.)?twitch.tv/?$".toRegex(),
            HTTP_EMBED_CLIP to "^http(s)?://clips.twitch.tv/embed\\?.+/?(\\?.+)?$".toRegex(),
            HTTP_CLIPS_PARTITION to "^http(s)?://clips.twitch.tv/[^/]+/[^/]+/?(\\?.+)?$".toRegex(),
            HTTP_CLIPS_CHANNEL to "^http(s)?://clips.twitch.tv/[^/]+/?(\\?.+)?$".toRegex(),
            HTTP_CREATOR_DASHBOARD_CHANNEL to "^http(s)?://dashboard.twitch.tv/stream-summary/[^/]+-[^-]+/?(\\?.+)?$".toRegex(),
            HTTP_CREATOR_DASHBOARD_CHANNEL_STORY to "^http(s)?://dashboard.twitch.tv/u/[^/]+/content/stories/editor\\?.+/?(\\?.+)?$".toRegex(),
            HTTP_COOKIE_NOTICE to "^http(s)?://(www.|go.|m.)?twitch.tv/help/?(\\?.+)?".toRegex(),
            HTTP_LOGIN to "^http(s)?://(www.|go.|m.)?twitch.tv/login/?(\\?.+)?".toRegex(),
            HTTP_SIGNUP to "^http(s)?://(www.|go.|m.)?twitch.tv/signup/?(\\?.+)?".toRegex(),
            HTTP_SUBSCRIPTIONS_PAGE to "^http(s)?://(www.|go.|m.)?twitch.tv/subscriptions/?(\\?.+)?".toRegex(),
            HTTP_FOLLOWED_PAGE to "^http(s)?://(www.|go.|m.)?twitch.tv/directory/?(\\?.+)?$".toRegex(),
            HTTP_LIVE_PAGE to "^http(s)?://(www.|go.|m.)?twitch.tv/live/?(\\?.+)?$".toRegex(),
            HTTP_SEARCH_PAGE to "^http(s)?://(www.|go.|m.)?twitch.tv/search/?(\\?.+)?$".toRegex(),
            HTTP_CREATOR_DASHBOARD_PAGE to "^http(s)?://(www.|go.|m.)?twitch.tv/dashboard/?(\\?.+)?$".toRegex(),
            HTTP_ACTIVATE_PAGE to "^http(s)?://(www.|go.|m.)?twitch.tv/activate/?(\\?.+)?$".toRegex(),
            HTTP_INVENTORY_PAGE to "^http(s)?://(www.|go.|m.)?twitch.tv/inventory/?(\\?.+)?$".toRegex(),
            HTTP_RECAPS_PAGE to "^http(s)?://(www.|go.|m.)?twitch.tv/annual-recap/?(\\?.+)?$".toRegex(),
            HTTP_RECAPS_YEAR to "^http(s)?://(www.|go.|m.)?twitch.tv/annual-recap/\\d+/?(\\?.+)?$".toRegex(),
            HTTP_FOLLOWING to "^http(s)?://(www.|go.|m.)?twitch.tv/directory/following/?(\\?.+)?$".toRegex(),
            HTTP_ALL to "^http(s)?://(www.|go.|m.)?twitch.tv/directory/all/?(\\?.+)?$".toRegex(),
            HTTP_VERTICALS to "^http(s)?://(www.|go.|m.)?twitch.tv/directory/(${SupportedVertical.getVerticalPaths().replace(" ", "")})/?(\\?.+)?$".toRegex(),
            HTTP_ESPORTS to "^http(s)?://(www.|go.|m.)?twitch.tv/directory/esports/?(\\?.+)?$".toRegex(),
            HTTP_ESPORTS_GAME to "^http(s)?://(www.|go.|m.)?twitch.tv/directory/esports/game/[^/]+/[^/]+/?(\\?.+)?$".toRegex(),
            HTTP_VOD to "^http(s)?://(www.|go.|m.)?twitch.tv/(v|videos)/[^/]+/?(\\?.+)?$".toRegex(),
            HTTP_WEB_PROFILE_PAGE to "^http(s)?://(www.|go.|m.)?twitch.tv/[^/]+/(profile|videos|clips|watchparty|schedule|home|about)/?(\\?.+)?$".toRegex(),
            HTTP_REPORT_PLAYER_PAGE to "^http(s)?://(www.|go.|m.)?twitch.tv/[^/]+/report/?(\\?.+)?$".toRegex(),
            HTTP_WEB_TROOPS_PAGE to "^http(s)?://(www.|go.|m.)?twitch.tv/[^/]+/squad/?(\\?.+)?$".toRegex(),
            HTTP_WEB_COMMANDCENTER_PAGE to "^http(s)?://(www.|go.|m.)?twitch.tv/[^/]+/commandcenter/?(\\?.+)?$".toRegex(),
            HTTP_WEB_CHAT_PAGE to "^http(s)?://(www.|go.|m.)?twitch.tv/[^/]+/chat/?(\\?.+)?$".toRegex(),
            HTTP_COLLECTION to "^http(s)?://(www.|go.|m.)?twitch.tv/collections/[^/]+/?(\\?.+)?$".toRegex(),
            HTTP_CREATOR_DASHBOARD_CHANNEL_PAGE to "^http(s)?://(www.|go.|m.)?twitch.tv/[^/]+/dashboard/?(\\?.+)?$".toRegex(),
            HTTP_EMAIL_VERIFICATION to "^http(s)?://(www.|go.|m.)?twitch.tv/email-verification/[^/]+/?(\\?.+)?$".toRegex(),
            HTTP_DROPS_INVENTORY to "^http(s)?://(www.|go.|m.)?twitch.tv/drops/inventory/?(\\?.+)?$".toRegex(),
            HTTP_SETTINGS_CONNECTIONS to "^http(s)?://(www.|go.|m.)?twitch.tv/settings/connections/?(\\?.+)?$".toRegex(),
            HTTP_SETTINGS_NOTIFICATIONS to "^http(s)?://(www.|go.|m.)?twitch.tv/settings/notifications/?(\\?.+)?$".toRegex(),
            HTTP_SETTINGS_PROFILE to "^http(s)?://(www.|go.|m.)?twitch.tv/settings/profile/?(\\?.+)?$".toRegex(),
            HTTP_SETTINGS_ALL to "^http(s)?://(www.|go.|m.)?twitch.tv/settings/.+$".toRegex(),
            HTTP_GAMES_CHANNEL to "^http(s)?://(www.|go.|m.)?twitch.tv/directory/category/[^/]+/?(\\?.+)?$".toRegex(),
            HTTP_GAMES_RECOMMENDED to "^http(s)?://(www.|go.|m.)?twitch.tv/directory/category/[^/]+\\?.+/?(\\?.+)?$".toRegex(),
            HTTP_GAMES_VIDEOS to "^http(s)?://(www.|go.|m.)?twitch.tv/directory/category/[^/]+/videos/[^/]+/?(\\?.+)?$".toRegex(),
            HTTP_GAMES_CHANNEL_DIR to "^http(s)?://(www.|go.|m.)?twitch.tv/directory/game/[^/]+/?(\\?.+)?$".toRegex(),
            HTTP_GAMES_RECOMMENDED_DIR to "^http(s)?://(www.|go.|m.)?twitch.tv/directory/game/[^/]+\\?.+/?(\\?.+)?$".toRegex(),
            HTTP_GAMES_VIDEOS_DIR to "^http(s)?://(www.|go.|m.)?twitch.tv/directory/game/[^/]+/videos/[^/]+/?(\\?.+)?$".toRegex(),
            HTTP_FOLLOWING_SUBCATEGORIES to "^http(s)?://(www.|go.|m.)?twitch.tv/directory/following/(live|hosts|games)/?(\\?.+)?$".toRegex(),
            HTTP_TAGS_ALL_TAGS to "^http(s)?://(www.|go.|m.)?twitch.tv/directory/all/tags/?(\\?.+)?$".toRegex(),
            HTTP_TAGS_STREAMS to "^http(s)?://(www.|go.|m.)?twitch.tv/directory/all/tags/[^/]+/?(\\?.+)?$".toRegex(),
            HTTP_TAG_GAMES to "^http(s)?://(www.|go.|m.)?twitch.tv/directory/tags/[^/]+/?(\\?.+)?$".toRegex(),
            HTTP_VOD_OLD to "^http(s)?://(www.|go.|m.)?twitch.tv/[^/]+/v/[^/]+/?(\\?.+)?$".toRegex(),
            HTTP_CHANNEL_VIDEOS to "^http(s)?://(www.|go.|m.)?twitch.tv/[^/]+/videos/(all|archive|uploads)/?(\\?.+)?$".toRegex(),
            HTTP_CHANNEL_CLIP to "^http(s)?://(www.|go.|m.)?twitch.tv/[^/]+/clip(s)?/[^/]+/?(\\?.+)?$".toRegex(),
            HTTP_CLIP to "^http(s)?://(www.|go.|m.)?twitch.tv/clip(s)?/[^/]+/?(\\?.+)?$".toRegex(),
            HTTP_STREAM to "^http(s)?://(www.|go.|m.)?twitch.tv/streams/[^/]+/channel/[^/]+/?(\\?.+)?$".toRegex(),
            HTTP_GUEST_STAR to "^http(s)?://(www.|go.|m.)?twitch.tv/popout/[^/]+/guest-star/?(\\?.+)?$".toRegex(),
            HTTP_MDF_OVERRIDE to "^http(s)?://(www.|go.|m.)?twitch.tv/mdfoverride/?(\\?.+)?$".toRegex(),
            HTTP_FEED to "^http(s)?://(www.|go.|m.)?twitch.tv/directory/feed/?(\\?.+)?$".toRegex(),
            HTTP_FEED_LIVE to "^http(s)?://(www.|go.|m.)?twitch.tv/directory/feed/live/?(\\?.+)?$".toRegex(),
            HTTP_FEED_CLIPS to "^http(s)?://(www.|go.|m.)?twitch.tv/directory/feed/clips/?(\\?.+)?$".toRegex(),
            HTTP_FEED_OLD to "^http(s)?://(www.|go.|m.)?twitch.tv/feed/?(\\?.+)?$".toRegex(),
            HTTP_FEED_LIVE_OLD to "^http(s)?://(www.|go.|m.)?twitch.tv/feed/live/?(\\?.+)?$".toRegex(),
            HTTP_FEED_CLIPS_OLD to "^http(s)?://(www.|go.|m.)?twitch.tv/feed/clips/?(\\?.+)?$".toRegex()
        )
    }

    /**
     * Assigned in handleIntent before any handler runs and read later by defaultBundle and
     * maybePreloadStream, so it must be set before the launch helpers are called. The early
     * returns for a null intent or a branch URL leave the previous value in place.
     */
    private var fromDeepLink = false
    /**
     * Copied from the fromBranchLink intent extra on each intent that gets past the early returns,
     * and stamped into each bundle built by defaultBundle.
     */
    private var fromBranchLink = false
    /**
     * Counts redirect attempts for the current intent; reset in handleIntent and incremented at
     * the tail of handleHttpUrl just before each processHttpRedirect call.
     */
    private var numRedirects = 0

    /**
     * Entry point for a launcher or link intent. allowRedirect only seeds the first handleHttpUrl
     * call, because redirected URLs re-enter with redirects off. The parse-launcher timer is
     * started first and stopped on every return path, with deeplink true only when one of the four
     * known schemes was routed.
     */
    fun handleIntent(intent: Intent?, allowRedirect: Boolean) {
        landingTracker.startParseLauncherIntentTimer()

        if (intent == null) {
            landingTracker.stopParseLauncherIntentTimer(deeplink = false)
            return
        }

        val uri: Uri? = intent.data

        // A URL that UrlUtils.isBranchUrl accepts is left alone here: the timer is stopped and no
        // screen is launched, so neither the main activity nor the browser opens from this path.
        if (uri != null && UrlUtils.isBranchUrl(uri)) {
            // Branch URLs are not navigated from here
            landingTracker.stopParseLauncherIntentTimer(deeplink = false)
            return
        }

        fromBranchLink = intent.getBooleanExtra("fromBranchLink", false)
        // The first-open event fires only while the preference still reports a first open;
        // clearing it right after tracking keeps later branch-link launches from sending it again.
        if (fromBranchLink && branchPreferencesFile.isFirstOpen) {
            analyticsTracker.branchUserActionCompleted("first_open")
            branchPreferencesFile.isFirstOpen = false
        }

        // Reset per intent so each incoming link gets the full redirect budget regardless of what
        // earlier intents used.
        numRedirects = 0

        // Handle different URI schemes
        if (uri != null) {
            // twitch and ttv share the host-based handler, http and https share the regex handler.
            // fromDeepLink is set to true before the handler runs because the launch helpers read
            // it through defaultBundle and maybePreloadStream. Any other scheme, or no URI at all,
            // drops to the main activity below with fromDeepLink false.
            when (uri.scheme) {
                "twitch" -> {
                    fromDeepLink = true
                    handleCustomProtocol(uri)
                    landingTracker.stopParseLauncherIntentTimer(fromDeepLink)
                    return
                }
                "ttv" -> {
                    fromDeepLink = true
                    handleCustomProtocol(uri)
                    landingTracker.stopParseLauncherIntentTimer(fromDeepLink)
                    return
                }
                "http" -> {
                    fromDeepLink = true
                    handleHttpUrl(uri, intent.extras, allowRedirect)
                    landingTracker.stopParseLauncherIntentTimer(fromDeepLink)
                    return
                }
                "https" -> {
                    fromDeepLink = true
                    handleHttpUrl(uri, intent.extras, allowRedirect)
                    landingTracker.stopParseLauncherIntentTimer(fromDeepLink)
                    return
                }
            }
        }

        fromDeepLink = false
        landingTracker.stopParseLauncherIntentTimer(fromDeepLink)
        // If we reach here, none of the previous return resulted in a navigation - we should launch the main activity
        launchMainActivity()
    }

    /**
     * Follows a web URL that matched no route through LimitedHttpRedirectResolver. The callback
     * re-parses the resolved URL and feeds it back into handleHttpUrl with redirects disabled, so
     * a further redirect from that call happens only if a branch such as the activate page turns
     * canRedirect back on. If the string cannot form a java.net.URL, the exception is printed and
     * the incoming URI opens in the browser.
     */
    private fun processHttpRedirect(uri: Uri) {
        try {
            val url = URL(uri.toString())

            LimitedHttpRedirectResolver(
                { result ->
                    val redirectedUri = Uri.parse(result.Url.toString())
                    handleHttpUrl(redirectedUri, null, false)
                },
                url
            )
        } catch (e: MalformedURLException) {
            e.printStackTrace()
            handleUnsupportedWithBrowser(uri)
        }
    }

    /**
     * Web-link router. Non-Twitch hosts go straight to the browser, an optional
     * custom_domain_target_url target may replace the URI, and the route is then picked by path
     * segment count: zero segments can only be the bare home page, one segment covers top-level
     * pages and channel names, and two or more cover everything else. Each when tests its branches
     * in order and runs only the first whose condition holds; a branch that does not return ends
     * the when and drops to the redirect-or-browser tail without trying later branches.
     */
    private fun handleHttpUrl(uri: Uri, extras: Bundle?, allowRedirects: Boolean) {
        var targetUri = uri
        var canRedirect = allowRedirects

        if (!deeplinkUrlHelper.isTwitchHost(uri)) {
            handleUnsupportedWithBrowser(uri)
            return
        }

        // The override is used only when it parses to another Twitch host; otherwise the incoming
        // URI is routed. Pattern matching and path segments come from targetUri, while the query
        // parameters read in the branches below, the channel-name and VOD helpers, the browser
        // fallback and the redirect tail keep using the incoming uri.
        val customDomainTargetUrlParam = uri.getQueryParameter(CUSTOM_DOMAIN_TARGET_URL_PARAM)
        if (!customDomainTargetUrlParam.isNullOrEmpty()) {
            val customDomainTargetUri = Uri.parse(customDomainTargetUrlParam)
            if (deeplinkUrlHelper.isTwitchHost(customDomainTargetUri)) {
                targetUri = customDomainTargetUri
            }
        }

        val pathSegments = ArrayList<String>(targetUri.pathSegments)
        val uriString = targetUri.toString()
        // Matching runs on a lowercased copy so patterns need only lowercase literals, while IDs
        // taken from pathSegments keep their case; for example, a clip slug AbCdEf matches
        // case-insensitively but reaches launchClip as AbCdEf.
        val urlLowerCase = uriString.lowercase()

        // With no path segments, only a URL matching HTTP_TWITCH, the bare home page with an
        // optional trailing slash, opens the main activity; anything else with zero segments drops
        // to the tail below.
        if (pathSegments.size == 0) {
            when {
                matchesPattern(urlLowerCase, HTTP_TWITCH) -> {
                    launchMainActivity()
                    return
                }
            }
        } else if (pathSegments.size == 1) {
            when {
                // Checked before HTTP_CLIPS_CHANNEL because clips.twitch.tv/embed?clip=abc also
                // fits that pattern and would otherwise launch a clip whose ID is embed. The clip
                // ID comes from the clip query parameter; if it is missing or empty the when ends
                // here and the tail handles the URL.
                matchesPattern(urlLowerCase, HTTP_EMBED_CLIP) -> {
                    val clipId = uri.getQueryParameter("clip")
                    if (!clipId.isNullOrEmpty()) {
                        launchClip(clipId)
                        return
                    }
                }
                matchesPattern(urlLowerCase, HTTP_CLIPS_CHANNEL) -> {
                    val clipId = pathSegments[0]
                    if (!clipId.isNullOrEmpty()) {
                        launchClip(clipId)
                        return
                    }
                }
                // The single-segment directory page opens the games list rather than the following
                // tab; the following tab is reached through /live here and through
                // /directory/following in the multi-segment branch.
                matchesPattern(urlLowerCase, HTTP_FOLLOWED_PAGE) -> {
                    launchGames()
                    return
                }
                matchesPattern(urlLowerCase, HTTP_LIVE_PAGE) -> {
                    launchFollowed("activity_content")
                    return
                }
                matchesPattern(urlLowerCase, HTTP_SEARCH_PAGE) -> {
                    launchSearch()
                    return
                }
                matchesPattern(urlLowerCase, HTTP_CREATOR_DASHBOARD_PAGE) -> {
                    launchDashboard()
                    return
                }
                // The activate page never launches a screen itself; its branch only decides
                // whether the tail may redirect. redirectToPassport flips the shared toggle, so
                // with the toggle starting false the first activate link in a process gets true
                // and is redirected if numRedirects is under 3, the next gets false and opens in
                // the browser with a deeplink_error event, and they keep alternating.
                matchesPattern(urlLowerCase, HTTP_ACTIVATE_PAGE) -> {
                    canRedirect = redirectToPassport()
                }
                matchesPattern(urlLowerCase, HTTP_SUBSCRIPTIONS_PAGE) -> {
                    launchSubscriptions()
                    return
                }
                matchesPattern(urlLowerCase, HTTP_INVENTORY_PAGE) -> {
                    launchInventory()
                    return
                }
                // When the recap deeplink flag is off the branch does not return, so the URL goes
                // to the redirect-or-browser tail rather than to any later branch.
                matchesPattern(urlLowerCase, HTTP_RECAPS_PAGE) -> {
                    if (annualRecapExperiment.isDeeplinkEnabled) {
                        launchRecaps()
                        return
                    }
                }
                // Returns in both cases: members of the override experiment's on group get a toast
                // and a stored override flag with no navigation, and everyone else lands on the
                // main activity.
                matchesPattern(urlLowerCase, HTTP_MDF_OVERRIDE) -> {
                    if (experimentHelper.isInOnGroupForBinaryExperiment(Experiment.MDF_WIZARD_OVERRIDE)) {
                        toastUtil.showToast("Feed Override Enabled. Please restart the app")
                        discoveryFeedSharedPreferences.isExperimentOverriddenForTC23 = true
                    } else {
                        launchMainActivity()
                    }
                    return
                }
                // The experiment check is part of the branch condition, so with the feed tab off
                // this branch is skipped and the when keeps testing later branches instead of
                // ending here.
                matchesPattern(urlLowerCase, HTTP_FEED_OLD) && discoveryFeedExperiment.isFeedTabEnabled() -> {
                    launchDiscoveryFeedTab(FeedLocation.DISCOVER_LIVE)
                    return
                }
                // Runs after the named single-segment pages above and before the channel-name
                // fallback, so Twitch pages that the helper marks as non-deeplink open in the
                // browser instead of being taken as a channel name.
                deeplinkUrlHelper.isNonDeeplinkTwitchURL(uri) -> {
                    handleUnsupportedWithBrowser(uri)
                    return
                }
                else -> {
                    // Twitch Prime passport callback hack
                    if (handleTwitchPrimePassportCallbackHack(pathSegments[0], uri)) {
                        Logger.d("handleHttpUrl - URL handled in Twitch Prime passport-callback branch")
                        return
                    }

                    // Any remaining single segment is taken as a channel name, so
                    // twitch.tv/somechannel opens that channel's profile through
                    // handleChannelNameUrl; the passport callback check must run first because
                    // passport-callback would otherwise be treated as a channel.
                    handleChannelNameUrl(uri, pathSegments)
                    return
                }
            }
        } else {
            // Order matters where patterns overlap. The feed checks carry the experiment in their
            // condition like the single-segment feed check; HTTP_SETTINGS_PROFILE must precede
            // HTTP_WEB_PROFILE_PAGE because settings/profile also fits the channel-page pattern;
            // the specific settings pages must precede HTTP_SETTINGS_ALL; and each
            // recommended-game pattern must precede its channel pattern, whose segment class also
            // accepts a trailing query such as ?tl=x.
            when {
                (matchesPattern(urlLowerCase, HTTP_FEED) || matchesPattern(urlLowerCase, HTTP_FEED_LIVE_OLD) || matchesPattern(urlLowerCase, HTTP_FEED_LIVE)) && discoveryFeedExperiment.isFeedTabEnabled() -> {
                    launchDiscoveryFeedTab(FeedLocation.DISCOVER_LIVE)
                    return
                }
                (matchesPattern(urlLowerCase, HTTP_FEED_CLIPS) || matchesPattern(urlLowerCase, HTTP_FEED_CLIPS_OLD)) && discoveryFeedExperiment.isFeedTabEnabled() -> {
                    launchDiscoveryFeedTab(FeedLocation.DISCOVER_CLIPS)
                    return
                }
                // clips.twitch.tv/<channel>/<clip> keeps both segments and launches the clip with
                // a combined ID, for example clips.twitch.tv/somechannel/Slug gives
                // somechannel/Slug.
                matchesPattern(urlLowerCase, HTTP_CLIPS_PARTITION) -> {
                    launchClip("${pathSegments[0]}/${pathSegments[1]}")
                    return
                }
                matchesPattern(urlLowerCase, HTTP_FOLLOWING) -> {
                    launchFollowed("activity_content")
                    return
                }
                matchesPattern(urlLowerCase, HTTP_ALL) -> {
                    launchChannels()
                    return
                }
                // pathSegments[1] is the vertical path as written in the URL; launchVertical
                // resolves it through SupportedVertical and launches nothing if that lookup
                // returns null.
                matchesPattern(urlLowerCase, HTTP_VERTICALS) -> {
                    launchVertical(pathSegments[1])
                    return
                }
                // Both esports routes depend on ESPORTS_SUB_SUNSET: its on group is sent to the
                // esports vertical and others to the esports screen. The custom-scheme directory
                // handler makes the same split but tests isInDefaultControlGroup instead.
                matchesPattern(urlLowerCase, HTTP_ESPORTS) -> {
                    if (experimentHelper.isInOnGroupForBinaryExperiment(Experiment.ESPORTS_SUB_SUNSET)) {
                        launchVertical(SupportedVertical.Esports.deeplinkPath)
                    } else {
                        launchEsports()
                    }
                    return
                }
                // For annual-recap/<digits>, the digit segment is passed as the recap's deeplink
                // source, so annual-recap/123 sends the string 123; with the flag off the URL
                // reaches the tail.
                matchesPattern(urlLowerCase, HTTP_RECAPS_YEAR) -> {
                    if (annualRecapExperiment.isDeeplinkEnabled) {
                        launchRecaps(pathSegments[1])
                        return
                    }
                }
                matchesPattern(urlLowerCase, HTTP_DROPS_INVENTORY) -> {
                    launchInventory()
                    return
                }
                // twitch.tv/videos/123 or /v/123 becomes VOD ID v123, and routeVodDeeplink then
                // picks the collection, comment or plain VOD launch from the query.
                matchesPattern(urlLowerCase, HTTP_VOD) -> {
                    routeVodDeeplink(pathSegments, uri)
                    return
                }
                matchesPattern(urlLowerCase, HTTP_SETTINGS_PROFILE) -> {
                    launchOwnProfile()
                    return
                }
                // Channel sub-pages open the profile scoped to the second segment. Only the
                // schedule scope reads a schedule ID, preferring segmentID over seriesID, so
                // name/schedule?seriesID=s1 passes scheduleId s1; the schedule scope also forces
                // the profile through the five-argument launchProfile overload.
                matchesPattern(urlLowerCase, HTTP_WEB_PROFILE_PAGE) -> {
                    val scheduleId =
                        if (pathSegments[1] == "schedule") uri.getQueryParameter("segmentID")
                            ?: uri.getQueryParameter("seriesID")
                        else null
                    launchProfile(pathSegments[0], pathSegments[1], null, scheduleId = scheduleId)
                    return
                }
                // The report page forces the profile with the safety-report flag raised, and
                // because forceProfile is true no stream is preloaded.
                matchesPattern(urlLowerCase, HTTP_REPORT_PLAYER_PAGE) -> {
                    forceLaunchProfileForSafetyReport(pathSegments[0])
                    return
                }
                matchesPattern(urlLowerCase, HTTP_COLLECTION) -> {
                    launchCollection(pathSegments[1])
                    return
                }
                matchesPattern(urlLowerCase, HTTP_CREATOR_DASHBOARD_CHANNEL_PAGE) -> {
                    launchDashboard()
                    return
                }
                // The last path segment is the verification token and user_id names the account.
                // Only a successful maybeVerifyAccount opens the main activity; a missing value or
                // a false result ends the branch and the URL goes to the tail.
                matchesPattern(urlLowerCase, HTTP_EMAIL_VERIFICATION) -> {
                    val userId = uri.getQueryParameter(USER_ID_PARAM)
                    val token = uri.lastPathSegment
                    if (userId != null && token != null && verifyAccountDeepLinkHelper.maybeVerifyAccount(userId, token)) {
                        launchMainActivity()
                        return
                    }
                }
                // This route hands the intent's own extras and URI to the router, so it needs
                // extras. A URL arriving without them, such as one re-entered after a redirect or
                // from the custom-scheme handler, both of which pass null, ends the branch and
                // reaches the tail rather than HTTP_SETTINGS_ALL.
                matchesPattern(urlLowerCase, HTTP_SETTINGS_CONNECTIONS) -> {
                    if (extras != null) {
                        launchSettingsConnections(extras, uri)
                        return
                    }
                }
                matchesPattern(urlLowerCase, HTTP_SETTINGS_NOTIFICATIONS) -> {
                    launchSettingsNotifications()
                    return
                }
                // Every other settings page opens in the browser; this must stay after the
                // specific settings routes because its pattern accepts any path below settings.
                matchesPattern(urlLowerCase, HTTP_SETTINGS_ALL) -> {
                    handleUnsupportedWithBrowser(uri)
                    return
                }
                // Segment 2 is the category slug and tl the tag, so
                // directory/category/someslug?tl=t1 opens streams for someslug filtered by t1. If
                // tl is missing or empty the when still ends here and the URL reaches the tail.
                matchesPattern(urlLowerCase, HTTP_GAMES_RECOMMENDED) -> {
                    val tagId = uri.getQueryParameter("tl")
                    val game = pathSegments[2]
                    if (game.isNotEmpty() && !tagId.isNullOrEmpty()) {
                        launchGameBySlug(game, FilterableContentType.Streams, tagId)
                        return
                    }
                }
                matchesPattern(urlLowerCase, HTTP_GAMES_VIDEOS) -> {
                    launchGameBySlug(pathSegments[2], FilterableContentType.Videos)
                    return
                }
                // The category paths pass the segment as a slug through launchGameBySlug, while
                // the directory/game paths below pass it as a game name through launchGame; both
                // end in goToGame with different bundle keys.
                matchesPattern(urlLowerCase, HTTP_GAMES_CHANNEL) -> {
                    launchGameBySlug(pathSegments[2], FilterableContentType.Streams)
                    return
                }
                matchesPattern(urlLowerCase, HTTP_GAMES_RECOMMENDED_DIR) -> {
                    val tagId = uri.getQueryParameter("tl")
                    val game = pathSegments[2]
                    if (game.isNotEmpty() && !tagId.isNullOrEmpty()) {
                        launchGame(game, FilterableContentType.Streams, tagId)
                        return
                    }
                }
                matchesPattern(urlLowerCase, HTTP_GAMES_VIDEOS_DIR) -> {
                    launchGame(pathSegments[2], FilterableContentType.Videos)
                    return
                }
                matchesPattern(urlLowerCase, HTTP_GAMES_CHANNEL_DIR) -> {
                    launchGame(pathSegments[2], FilterableContentType.Streams)
                    return
                }
                // Maps the following sub-tab to a content type: live to activity_content, hosts to
                // channels_content and games to games_content. The pattern already limits segment
                // 2 to those three values.
                matchesPattern(urlLowerCase, HTTP_FOLLOWING_SUBCATEGORIES) -> {
                    when (pathSegments[2]) {
                        "live" -> {
                            launchFollowed("activity_content")
                            return
                        }
                        "hosts" -> {
                            launchFollowed("channels_content")
                            return
                        }
                        "games" -> {
                            launchFollowed("games_content")
                            return
                        }
                    }
                }
                matchesPattern(urlLowerCase, HTTP_TAGS_ALL_TAGS) -> {
                    handleUnsupportedWithBrowser(uri)
                    return
                }
                // all/tags/<tag> browses streams and tags/<tag> browses categories; both take the
                // tag from the path, at index 3 and 2 respectively.
                matchesPattern(urlLowerCase, HTTP_TAGS_STREAMS) -> {
                    if (pathSegments[3].isNotEmpty()) {
                        launchBrowse(FilterableContentType.Streams, pathSegments[3])
                        return
                    }
                }
                matchesPattern(urlLowerCase, HTTP_TAG_GAMES) -> {
                    if (pathSegments[2].isNotEmpty()) {
                        launchBrowse(FilterableContentType.Categories, pathSegments[2])
                        return
                    }
                }
                // Under the sunset experiment this returns early to the esports vertical before
                // reading any segments; otherwise segments 3 and 4 supply the game and category ID
                // for the esports screen.
                matchesPattern(urlLowerCase, HTTP_ESPORTS_GAME) -> {
                    if (experimentHelper.isInOnGroupForBinaryExperiment(Experiment.ESPORTS_SUB_SUNSET)) {
                        launchVertical(SupportedVertical.Esports.deeplinkPath)
                        return
                    }
                    val game = pathSegments[3]
                    val categoryId = pathSegments[4]
                    if (game.isNotEmpty() && categoryId.isNotEmpty()) {
                        launchEsports(game, categoryId)
                        return
                    }
                }
                // The /<channel>/v/<id> form: segment 2 gets a v prefix, so name/v/123?t=10
                // becomes VOD v123 at the position parsed from t.
                matchesPattern(urlLowerCase, HTTP_VOD_OLD) -> {
                    val vodId = "v" + pathSegments[2]
                    val vodPosition = UrlUtils.parseHttpTimestampToMs(uri.getQueryParameter("t"))
                    launchVod(vodId, vodPosition)
                    return
                }
                matchesPattern(urlLowerCase, HTTP_CHANNEL_VIDEOS) -> {
                    launchProfile(pathSegments[0], pathSegments[1], null)
                    return
                }
                // Channel clip URLs take the slug from segment 2 and bare clip URLs from segment
                // 1, so name/clip/Slug and clip/Slug both launch Slug.
                matchesPattern(urlLowerCase, HTTP_CHANNEL_CLIP) -> {
                    if (pathSegments[2].isNotEmpty()) {
                        launchClip(pathSegments[2])
                        return
                    }
                }
                matchesPattern(urlLowerCase, HTTP_CLIP) -> {
                    if (pathSegments[1].isNotEmpty()) {
                        launchClip(pathSegments[1])
                        return
                    }
                }
                // Squad and command-center pages have no screens of their own here; both open the
                // channel profile without forcing it or collapsing the header.
                matchesPattern(urlLowerCase, HTTP_WEB_TROOPS_PAGE) -> {
                    launchProfile(pathSegments[0], false, false)
                    return
                }
                matchesPattern(urlLowerCase, HTTP_WEB_COMMANDCENTER_PAGE) -> {
                    launchProfile(pathSegments[0], false, false)
                    return
                }
                // The chat page opens the stream player in chat-only mode with forceLaunchPlayer
                // set.
                matchesPattern(urlLowerCase, HTTP_WEB_CHAT_PAGE) -> {
                    launchStream(pathSegments[0], null, true, launchPlayerChatOnly = true)
                    return
                }
                // Without the participation flow the user is told the feature is unavailable and
                // gets the channel's stream instead; segment 1 is the channel name in both cases.
                matchesPattern(urlLowerCase, HTTP_GUEST_STAR) -> {
                    if (guestStarExperiment.isParticipationFlowEnabled()) {
                        launchGuestStar(pathSegments[1])
                    } else {
                        toastUtil.showLongToast(R.string.guest_star_deep_link_unavailable)
                        launchStream(pathSegments[1], null, true)
                    }
                    return
                }
                // Segment 1 holds start and end joined by a dash. For stream-summary/100-200 the
                // split gives 100 and 200 and the summary opens; for abc-200 the pattern still
                // matches but abc is not a Long, so the branch ends and the tail handles the URL.
                matchesPattern(urlLowerCase, HTTP_CREATOR_DASHBOARD_CHANNEL) -> {
                    val timestamps = pathSegments[1].split("-")
                    val startTime = timestamps.first().toLongOrNull()
                    val endTime = timestamps.last().toLongOrNull()
                    if (startTime != null && endTime != null) {
                        launchStreamSummary(startTime, endTime)
                        return
                    }
                }
                // The story editor link reads the clip from the query; launchStoriesComposer
                // checks brief eligibility itself, and the branch returns either way once a clip
                // ID is present.
                matchesPattern(urlLowerCase, HTTP_CREATOR_DASHBOARD_CHANNEL_STORY) -> {
                    val clipId = uri.getQueryParameter("clip")
                    if (!clipId.isNullOrEmpty()) {
                        launchStoriesComposer(clipId)
                        return
                    }
                }
            }
        }

        // Shared tail for every branch that did not return. A redirect is tried only while
        // canRedirect holds and fewer than MAX_REDIRECTS attempts were made for this intent;
        // otherwise a deeplink_error event records the lowercased URL before the incoming URI
        // opens in the browser.
        if (canRedirect && numRedirects < MAX_REDIRECTS) {
            ++numRedirects
            processHttpRedirect(uri)
        } else {
            analyticsTracker.trackEvent(
                "deeplink_error",
                mapOf(
                    "error_type" to "browser_fallback",
                    "url" to urlLowerCase,
                )
            )
            handleUnsupportedWithBrowser(uri)
        }
    }

    /**
     * Opens a channel profile for a single-segment URL and forwards home-row tracking from the
     * query. For example ?channel_id=12&model_tracking_id=m1&item_position=3&tt_medium=media-row
     * logs a click with a fresh UUID, model m1, channel 12 and position 3, then passes that UUID,
     * position 3 and the medium to the profile bundle. A non-numeric channel_id or item_position
     * makes toInt throw NumberFormatException, which is logged, and the profile opens without
     * tracking.
     */
    private fun handleChannelNameUrl(uri: Uri, pathSegments: ArrayList<String>) {
        val tracking: HomeMediaRowTracking? = try {
            val channelId = uri.getQueryParameter("channel_id")?.toInt()
            val modelTrackingId = uri.getQueryParameter("model_tracking_id")
            val itemPosition = uri.getQueryParameter("item_position")?.toInt()
            val medium = uri.getQueryParameter("tt_medium")
            // Generated once per call so the click event and the profile bundle carry the same ID.
            val itemTrackingId = UUID.randomUUID().toString()

            // Track tablet home row deeplink
            NullableUtils.ifNotNull(channelId, modelTrackingId, itemPosition, medium) {
                    id, trackingId, position, mediumName ->
                if (mediumName == "media-row") {
                    // The click event is sent only for the media-row medium, but the tracking
                    // object below is built whatever the medium value is.
                    tabletHomeRowDeeplinkTracker.trackItemClick(itemTrackingId, trackingId, id, position)
                }
                return@ifNotNull HomeMediaRowTracking(
                    itemPosition = position,
                    medium = mediumName,
                    itemTrackingId = itemTrackingId
                )
            }
        } catch (e: NumberFormatException) {
            Logger.e(LogTag.TABLET_HOMEROW, "Failed to parse query params, launch normally", e)
            null
        }

        // trackDeeplinkLatency is true on this path, and the full URL is passed as url so the
        // profile screen receives the link as it arrived.
        launchProfile(
            channelName = pathSegments[0],
            profileScope = null,
            url = uri.toString(),
            forceProfile = false,
            collapseActionbar = false,
            safetyReport = false,
            trackDeeplinkLatency = true,
            trackingId = tracking?.itemTrackingId,
            itemPosition = tracking?.itemPosition,
            medium = tracking?.medium
        )
    }

    /**
     * VOD IDs get a v prefix, and collection wins over comment when both are present:
     * videos/123?collection=c1&comment=x opens v123 inside collection c1 and ignores the comment.
     */
    private fun routeVodDeeplink(pathSegments: ArrayList<String>, uri: Uri) {
        val vodId = "v" + pathSegments[1]
        val vodPosition = UrlUtils.parseHttpTimestampToMs(uri.getQueryParameter("t"))
        when {
            uri.getQueryParameter("collection") != null -> {
                launchVodInCollection(vodId, uri.getQueryParameter("collection") as String, vodPosition)
            }
            uri.getQueryParameter("comment") != null -> {
                launchVodWithChomment(vodId, vodPosition, uri.getQueryParameter("comment") as String)
            }
            else -> {
                launchVod(vodId, vodPosition)
            }
        }
    }

    /**
     * Returns the toggled value, so successive calls alternate true, false, true across the whole
     * process, since the flag lives in the companion object.
     */
    private fun redirectToPassport(): Boolean {
        // We want to 'flip' the value of mRedirectToPassportForActivateFlow everytime this method is called
        mRedirectToPassportForActivateFlow = !mRedirectToPassportForActivateFlow
        return mRedirectToPassportForActivateFlow
    }

    /**
     * Every browser fallback goes through here: the helper adds its redirect parameters to the
     * URI, and launchMainActivity is passed to the router as the lambda argument.
     */
    private fun handleUnsupportedWithBrowser(uri: Uri) {
        val finalUri = deeplinkUrlHelper.addRedirectParams(uri)
        browserRouter.launchBrowserWithUri(activity, finalUri, true, { launchMainActivity() })
    }

    /**
     * Returns true only when it handled the URL. The segment must be passport-callback; the first
     * # becomes ? so a state carried in the fragment turns into a query parameter, the state is
     * parsed as JSON, and if its next field contains prime that URL opens in the browser. A
     * missing state, a next without prime, or any exception, which is logged, yields false, and
     * the caller then treats the URL as a channel name.
     */
    fun handleTwitchPrimePassportCallbackHack(pathSegment: String?, uri: Uri): Boolean {
        if (!StringUtils.equals(pathSegment, "passport-callback")) {
            return false
        }

        try {
            val convertedUri = uri.toString().replaceFirst("#".toRegex(), "?")
            val stateString = UrlUtils.getQueryParams(Uri.parse(convertedUri))["state"] as String?

            if (stateString == null) {
                return false
            }

            val nextString = JSONObject(stateString).optString("next")
            if (nextString.contains("prime") && Uri.parse(nextString) != null) {
                handleUnsupportedWithBrowser(Uri.parse(nextString))
                return true
            }
        } catch (ex: Exception) {
            Logger.e("handleTwitchPrimePassportCallback - exception thrown: ", ex)
        }

        return false
    }

    private fun handleCustomProtocol(uri: Uri) {
        val host = uri.host
        val pathSegments = uri.pathSegments

        if (host != null) {
            when (host) {
                "channel" -> {
                    // channel/<name>/<subpage> opens the profile scoped to the subpage; a schedule
                    // subpage also forces the profile through the five-argument overload.
                    if (pathSegments.isNotEmpty()) {
                        val channelName = pathSegments[0]
                        val subpage = if (pathSegments.size > 1) pathSegments[1] else null
                        launchProfile(channelName, subpage, null)
                    } else {
                        launchMainActivity()
                    }
                }
                "following" -> {
                    launchFollowed("activity_content")
                }
                "video" -> {
                    // Exactly one segment is accepted, and unlike the web routes the ID is used as
                    // given with no v prefix; the position comes from t and defaults to 0.
                    if (pathSegments.size == 1) {
                        val vodId = pathSegments[0]
                        val vodPosition = getVodPositionFromUriIfExists(uri)
                        launchVod(vodId, vodPosition)
                    } else {
                        launchMainActivity()
                    }
                }
                "login" -> {
                    // In debug configurations a trusted_twitch_session_token query value is stored
                    // before the login screen opens; otherwise the query is ignored and login
                    // opens directly.
                    if (BuildConfigUtil.isDebugConfigEnabled()) {
                        val trustedTwitchSessionToken = uri.getQueryParameter("trusted_twitch_session_token")

                        if (trustedTwitchSessionToken != null) {
                            trustedTwitchSessionTokenStore.setTrustedTwitchSessionToken(trustedTwitchSessionToken)
                        }
                    }

                    launchLogin()
                }
                "category" -> {
                    // category uses the segment as a slug and game, below, uses it as a game name;
                    // one segment opens streams and two segments ending in videos open videos.
                    if (pathSegments.isNotEmpty()) {
                        val game = pathSegments[0]
                        if (pathSegments.size == 1) {
                            launchGameBySlug(game, FilterableContentType.Streams)
                        } else if (pathSegments.size == 2 && pathSegments[1] == "videos") {
                            launchGameBySlug(game, FilterableContentType.Videos)
                        }
                    } else {
                        launchMainActivity()
                    }
                }
                "directory" -> {
                    if (pathSegments.size == 1) {
                        val vertical = pathSegments[0]
                        // The esports screen is used only for the default control group of
                        // ESPORTS_SUB_SUNSET; every other directory name, and esports outside that
                        // group, goes to launchVertical.
                        if (vertical == "esports" && experimentHelper.isInDefaultControlGroup(Experiment.ESPORTS_SUB_SUNSET)) {
                            launchEsports()
                        } else {
                            launchVertical(vertical)
                        }
                    } else {
                        launchMainActivity()
                    }
                }
                "stream" -> {
                    if (pathSegments.size == 1) {
                        val channelName = pathSegments[0]
                        launchStream(channelName, null, true, trackDeeplinkLatency = true)
                    } else if (pathSegments.size == 2 && pathSegments[1].toIntOrNull() != null) {
                        val channelName = pathSegments[0]
                        val channelId = Integer.parseInt(pathSegments[1])
                        launchStream(channelName, channelId, true, trackDeeplinkLatency = true)
                    } else {
                        launchMainActivity()
                    }
                }
                "search" -> {
                    launchGames()
                }
                "signup" -> {
                    launchSignup()
                }
                "profile" -> {
                    launchOwnProfile()
                }
                "game" -> {
                    if (pathSegments.isNotEmpty()) {
                        val game = pathSegments[0]
                        if (pathSegments.size == 1) {
                            launchGame(game, FilterableContentType.Streams)
                        } else if (pathSegments.size == 2 && pathSegments[1] == "videos") {
                            launchGame(game, FilterableContentType.Videos)
                        }
                    } else {
                        launchMainActivity()
                    }
                }
                "open" -> {
                    var handled = false

                    // Try to launch a stream first
                    if (uri.getQueryParameter("stream") != null) {
                        val stream = uri.getQueryParameter("stream")
                        try {
                            val channelId = uri.getQueryParameter(CHANNEL_ID_PARAM)?.toInt()
                            val forceLaunchPlayer = uri.getBooleanQueryParameter("forceLaunchPlayer", false)
                            launchStream(stream!!, channelId, forceLaunchPlayer, trackDeeplinkLatency = true)
                        } catch (e: Exception) {
                            // A non-numeric channelId makes toInt throw; the catch logs it and
                            // opens the main activity, and handled is still set afterwards so the
                            // default below does not launch a second time.
                            Logger.e("Failed to parse channelId: " + e.localizedMessage)
                            launchMainActivity()
                        }
                        handled = true
                    } else if (uri.getQueryParameter("game") != null) {
                        val game = uri.getQueryParameter("game")
                        launchGame(game!!, FilterableContentType.Streams)
                        handled = true
                    } else if (uri.getQueryParameter("channel") != null) {
                        val channel = uri.getQueryParameter("channel")
                        val forceProfile = uri.getBooleanQueryParameter("forceProfile", false)
                        val collapseActionBar = uri.getBooleanQueryParameter("collapseProfileHeader", false)
                        launchProfile(channel!!, forceProfile, collapseActionBar)
                        handled = true
                    } else if (uri.getQueryParameter("user") != null) {
                        val user = uri.getQueryParameter("user")
                        val forceProfile = uri.getBooleanQueryParameter("forceProfile", false)
                        launchProfile(user!!, forceProfile)
                        handled = true
                    } else if (uri.getQueryParameter("collection") != null) {
                        val collection = uri.getQueryParameter("collection")
                        val vodId = uri.getQueryParameter("video")
                        // With a video ID the VOD opens inside the collection at the position from
                        // t; without one the collection itself opens.
                        if (vodId != null) {
                            launchVodInCollection(vodId, collection!!, getVodPositionFromUriIfExists(uri))
                        } else {
                            launchCollection(collection!!)
                        }
                        handled = true
                    } else if (uri.getQueryParameter("video") != null) {
                        val vod = uri.getQueryParameter("video")
                        val comment = uri.getQueryParameter("comment")
                        if (comment != null) {
                            val vodPosition = getVodPositionFromUriIfExists(uri)
                            launchVodWithChomment(vod!!, vodPosition, comment)
                        } else {
                            launchVod(vod!!, getVodPositionFromUriIfExists(uri))
                        }
                        handled = true
                    } else if (uri.getQueryParameter("threadId") != null && uri.getQueryParameter("target") != null) {
                        val threadId = uri.getQueryParameter("threadId")
                        val user = uri.getQueryParameter("target")
                        launchWhisper(threadId!!, user!!)
                        handled = true
                    } else if (uri.getQueryParameter("clip") != null) {
                        val clip = uri.getQueryParameter("clip")
                        launchClip(clip!!)
                        handled = true
                    }

                    if (!handled) {
                        // Default to main activity
                        launchMainActivity()
                    }
                }
                "broadcast" -> {
                    // game_id may be absent, in which case null is stored under gameId.
                    launchBroadcast(uri.getQueryParameter("game_id"))
                }
                else -> {
                    // check to see if this is a twitch.tv http deeplink scheme (check ttv first)
                    if (deeplinkUrlHelper.isTwitchHost(uri)) {
                        val uriString = uri.toString().replaceFirst("ttv://".toRegex(), "twitch://")
                        val convertedUri = uriString.replaceFirst("twitch://".toRegex(), "https://")
                        handleHttpUrl(Uri.parse(convertedUri), null, false)
                    } else {
                        launchMainActivity()
                    }
                }
            }
        } else {
            launchMainActivity()
        }
    }

    /**
     * Returns false for a key missing from deeplinkMap, so a template constant without a regex
     * entry never matches. Regex.matches requires the whole string to match, so patterns without a
     * trailing $ are still anchored at the end.
     */
    private fun matchesPattern(uri: String, pattern: String): Boolean {
        val regex = deeplinkMap[pattern]
        return regex != null && regex.matches(uri)
    }

    /**
     * Returns 0 when t is absent, otherwise whatever UrlUtils.parseHttpTimestampToMs yields for
     * it.
     */
    private fun getVodPositionFromUriIfExists(uri: Uri): Int {
        return if (uri.getQueryParameter("t") != null) {
            UrlUtils.parseHttpTimestampToMs(uri.getQueryParameter("t"))
        } else {
            0
        }
    }

    /**
     * internal so code elsewhere in the module can send the user to the main screen; like most
     * launch helpers it carries the deep-link flags through defaultBundle.
     */
    internal fun launchMainActivity() {
        intentRouterImpl.goToMain(activity, defaultBundle())
    }

    private fun launchBroadcast(gameId: String?) {
        val broadcastArgs = defaultBundle()
        broadcastArgs.putString("gameId", gameId)
        intentRouterImpl.goToBroadcast(activity, broadcastArgs)
    }

    /**
     * Preloads before building the bundle, which only happens when fromDeepLink is set. channelId
     * is added only when known, and delayLoadingHomeFragment is set for every stream opened here.
     */
    private fun launchStream(streamName: String, channelId: Int?, forceLaunchPlayer: Boolean, launchPlayerChatOnly: Boolean = false, trackDeeplinkLatency: Boolean = false) {
        maybePreloadStream(channelId, streamName)
        val streamArgs = defaultBundle()
        streamArgs.putString("streamName", streamName)
        if (channelId != null) {
            streamArgs.putInt("channelId", channelId)
        }
        streamArgs.putBoolean("forceLaunchPlayer", forceLaunchPlayer)
        streamArgs.putBoolean("launchPlayerChatOnly", launchPlayerChatOnly)
        streamArgs.putBoolean(TRACK_DEEPLINK_LATENCY_PARAM, trackDeeplinkLatency)
        streamArgs.putBoolean("delayLoadingHomeFragment", true)
        intentRouterImpl.goToStream(activity, streamArgs)
    }

    /**
     * The three VOD launchers all go through goToStream with a VOD bundle; the collection and
     * comment variants each add one key to it.
     */
    private fun launchVod(vodId: String, vodPosition: Int) {
        intentRouterImpl.goToStream(activity, defaultBundleForVod(vodId, vodPosition))
    }

    private fun launchVodInCollection(vodId: String, collectionId: String, vodPosition: Int) {
        val vodArgs = defaultBundleForVod(vodId, vodPosition)
        vodArgs.putString("collectionId", collectionId)
        intentRouterImpl.goToStream(activity, vodArgs)
    }

    private fun launchVodWithChomment(vodId: String, vodPosition: Int, chommentId: String) {
        val vodArgs = defaultBundleForVod(vodId, vodPosition)
        vodArgs.putString("chommentId", chommentId)
        intentRouterImpl.goToStream(activity, vodArgs)
    }

    /**
     * The short overloads fill in defaults for the full launchProfile below; this one forces the
     * profile and raises the safety-report flag.
     */
    private fun forceLaunchProfileForSafetyReport(channelName: String) {
        launchProfile(channelName, null, null, forceProfile = true, collapseActionbar = false, safetyReport = true)
    }

    private fun launchProfile(channelName: String, forceProfile: Boolean) {
        launchProfile(channelName, null, null, forceProfile, collapseActionbar = false, safetyReport = false)
    }

    private fun launchProfile(channelName: String, forceProfile: Boolean, collapseActionbar: Boolean) {
        launchProfile(channelName, null, null, forceProfile, collapseActionbar, safetyReport = false)
    }

    /**
     * forceProfile is derived from the scope: only the schedule scope forces the profile, which
     * also skips stream preloading.
     */
    private fun launchProfile(channelName: String, profileScope: String?, url: String?, trackDeeplinkLatency: Boolean = false, scheduleId: String? = null) {
        launchProfile(channelName, profileScope, url, profileScope == "schedule", false, false, trackDeeplinkLatency, scheduleId = scheduleId)
    }

    /**
     * Full profile launcher that every overload funnels into. Unless forceProfile is set it
     * preloads the channel's stream by name, then writes all flags to the bundle; the three
     * tracking values are added only when non-null, while url, profileScope and scheduleId are
     * written even when null.
     */
    private fun launchProfile(
        channelName: String,
        profileScope: String?,
        url: String?,
        forceProfile: Boolean,
        collapseActionbar: Boolean,
        safetyReport: Boolean,
        trackDeeplinkLatency: Boolean = false,
        trackingId: String? = null,
        itemPosition: Int? = null,
        medium: String? = null,
        scheduleId: String? = null
    ) {
        if (!forceProfile) {
            maybePreloadStream(streamName = channelName)
        }

        val profileArgs = defaultBundle()
        profileArgs.putBoolean("fromDeepLink", true)
        profileArgs.putString("url", url)
        profileArgs.putString("profileScope", profileScope)
        profileArgs.putBoolean("forceProfile", forceProfile)
        profileArgs.putBoolean("collapseActionBar", collapseActionbar)
        profileArgs.putBoolean("safetyReport", safetyReport)
        profileArgs.putBoolean(TRACK_DEEPLINK_LATENCY_PARAM, trackDeeplinkLatency)
        profileArgs.putString("scheduleId", scheduleId)

        // Track tablet home row deeplink
        if (trackingId != null) {
            profileArgs.putString("trackingId", trackingId)
        }
        if (itemPosition != null) {
            profileArgs.putInt("itemPosition", itemPosition)
        }
        if (medium != null) {
            profileArgs.putString("medium", medium)
        }
        profileArgs.putBoolean("delayLoadingHomeFragment", true)

        intentRouterImpl.goToProfile(activity, channelName, profileArgs)
    }

    /**
     * contentType tells the browse screen whether the tag filters streams or categories.
     */
    private fun launchBrowse(type: FilterableContentType, tagId: String) {
        val browseArgs = defaultBundle()
        browseArgs.putSerializable("contentType", type)
        browseArgs.putString("tagId", tagId)
        intentRouterImpl.goToBrowse(activity, browseArgs)
    }

    private fun launchClip(clipId: String) {
        val clipArgs = defaultBundle()
        clipArgs.putString(CLIP_ID_PARAM, clipId)
        intentRouterImpl.goToStream(activity, clipArgs)
    }

    /**
     * Users who cannot create briefs get no navigation at all from this link.
     */
    private fun launchStoriesComposer(clipId: String) {
        if (creatorBriefsEligibilityProvider.canCreateBriefs()) {
            val storiesArgs = defaultBundle()
            storiesArgs.putString("clipId", clipId)
            intentRouterImpl.goToStoriesComposer(activity, storiesArgs)
        }
    }

    /**
     * launchGame stores the name under game, launchGameBySlug the slug under categorySlug; both
     * send the same contentType and tagId keys to goToGame, with tagId null when no tag applies.
     */
    private fun launchGame(game: String, type: FilterableContentType, tagId: String? = null) {
        val gameArgs = defaultBundle()
        gameArgs.putString("game", game)
        gameArgs.putSerializable("contentType", type)
        gameArgs.putString("tagId", tagId)
        intentRouterImpl.goToGame(activity, gameArgs)
    }

    private fun launchGameBySlug(categorySlug: String, type: FilterableContentType, tagId: String? = null) {
        val gameArgs = defaultBundle()
        gameArgs.putString("categorySlug", categorySlug)
        gameArgs.putSerializable("contentType", type)
        gameArgs.putString("tagId", tagId)
        intentRouterImpl.goToGame(activity, gameArgs)
    }

    private fun launchGames() {
        intentRouterImpl.goToGamesList(activity, defaultBundle())
    }

    private fun launchChannels() {
        intentRouterImpl.goToBrowse(activity, defaultBundle())
    }

    private fun launchSubscriptions() {
        intentRouterImpl.goToSettingsSubscriptions(activity, defaultBundle())
    }

    private fun launchInventory() {
        intentRouterImpl.goToInventory(activity, defaultBundle())
    }

    /**
     * deeplinkSource is null for the bare recap page and the digit segment for
     * annual-recap/<digits>.
     */
    private fun launchRecaps(deeplinkSource: String? = null) {
        val recapArgs = defaultBundle()
        recapArgs.putParcelable("recapParams", RecapPortalParams(RecapIngressLocation.DEEPLINK, deeplinkSource))
        intentRouterImpl.goToRecaps(activity, recapArgs)
    }

    /**
     * contentType is one of activity_content, channels_content or games_content as chosen by the
     * callers above.
     */
    private fun launchFollowed(contentType: String) {
        val followingArgs = defaultBundle()
        followingArgs.putString("contentType", contentType)
        intentRouterImpl.goToFollowing(activity, followingArgs)
    }

    private fun launchLogin() {
        intentRouterImpl.goToLogin(activity, defaultBundle())
    }

    private fun launchSignup() {
        intentRouterImpl.goToSignup(activity, defaultBundle())
    }

    private fun launchSearch() {
        intentRouterImpl.goToSearch(activity, defaultBundle())
    }

    private fun launchWhisper(threadId: String, user: String) {
        val whisperArgs = defaultBundle()
        whisperArgs.putString("threadId", threadId)
        whisperArgs.putString("user", user)
        intentRouterImpl.goToWhisper(activity, whisperArgs)
    }

    private fun launchCollection(collectionId: String) {
        val collectionArgs = defaultBundle()
        collectionArgs.putString("collectionId", collectionId)
        intentRouterImpl.goToStream(activity, collectionArgs)
    }

    /**
     * Logged-in users get creator mode and others the stream manager; launchStreamSummary reuses
     * this as its logged-out fallback.
     */
    private fun launchDashboard() {
        if (accountManager.isLoggedIn) {
            intentRouterImpl.goToCreatorMode(activity, defaultBundle())
        } else {
            intentRouterImpl.goToStreamManager(activity, defaultBundle())
        }
    }

    private fun launchStreamSummary(startTime: Long, endTime: Long) {
        if (accountManager.isLoggedIn) {
            val streamSummaryArgs = defaultBundle().apply {
                putBoolean("fromDeepLink", true)
                putLong("startTime", startTime)
                putLong("endTime", endTime)
            }
            intentRouterImpl.goToStreamSummary(activity, streamSummaryArgs)
        } else {
            // Not logged in: fall back to the dashboard
            launchDashboard()
        }
    }

    /**
     * Unlike the other helpers this passes the incoming intent extras and URI through instead of
     * defaultBundle, so fromDeepLink and fromBranchLink are present only if the extras already
     * hold them.
     */
    private fun launchSettingsConnections(extras: Bundle, uri: Uri) {
        intentRouterImpl.goToSettingsConnections(activity, extras, uri)
    }

    private fun launchSettingsNotifications() {
        intentRouterImpl.goToSettingsNotifications(activity, defaultBundle())
    }

    private fun launchOwnProfile() {
        intentRouterImpl.goToOwnProfile(activity, defaultBundle())
    }

    /**
     * An unknown path yields null from pathToSupportedVertical and nothing is launched. The title
     * is resolved from the vertical's string resource against the activity.
     */
    private fun launchVertical(path: String) {
        SupportedVertical.pathToSupportedVertical(path)?.apply {
            val verticalArgs = defaultBundle()
            verticalArgs.putString("stringVerticalId", verticalId)
            verticalArgs.putString("categoryId", categoryId)
            verticalArgs.putString("title", activity.getString(titleStringRes))
            verticalArgs.putString("stringVerticalItemPage", itemPage)
            intentRouterImpl.goToVertical(activity, verticalArgs)
        }
    }

    /**
     * The no-argument form opens the esports screen with only the deep-link flags; the
     * two-argument form adds game and category ID.
     */
    private fun launchEsports() {
        launchEsportsHelper(defaultBundle())
    }

    private fun launchEsports(game: String, categoryId: String) {
        val esportsArgs = defaultBundle()
        esportsArgs.putString("categoryId", categoryId)
        esportsArgs.putString("game", game)

        launchEsportsHelper(esportsArgs)
    }

    private fun launchEsportsHelper(args: Bundle) {
        intentRouterImpl.goToEsports(activity, args)
    }

    private fun launchGuestStar(channelName: String) {
        intentRouterImpl.goToGuestStar(activity, channelName, defaultBundle())
    }

    /**
     * Base for every bundle except the settings-connections route; copies the current fromDeepLink
     * and fromBranchLink values, so it reflects whatever handleIntent set for the intent in
     * progress.
     */
    private fun defaultBundle(): Bundle {
        return Bundle().apply {
            putBoolean("fromDeepLink", fromDeepLink)
            putBoolean("fromBranchLink", fromBranchLink)
        }
    }

    /**
     * Adds the VOD ID, already carrying any v prefix from the caller, and the position in the unit
     * produced by the callers' timestamp parsing.
     */
    private fun defaultBundleForVod(vodId: String, vodPosition: Int): Bundle {
        return defaultBundle().apply {
            putString(VOD_ID_PARAM, vodId)
            putInt(VOD_POSITION_PARAM, vodPosition)
        }
    }

    /**
     * Starts loading the stream in the background when the app was opened from a deep link.
     */
    private fun maybePreloadStream(channelId: Int? = null, streamName: String? = null) {
        if (fromDeepLink) {
            // A missing channel ID is passed as 0; profile launches always reach here without one
            // and supply only the stream name.
            val stream = PartialStreamModel.fromChannelIdAndName(channelId ?: 0, streamName)
            streamPreloader.loadStream(stream, FmpTrackingId.fromPlayable(stream, TheatreModeTracker.SCREEN_NAME))
        }
    }

    private fun launchDiscoveryFeedTab(location: FeedLocation) {
        val discoveryFeedTabArgs = defaultBundle()
        discoveryFeedTabArgs.putSerializable("discoveryFeedLocation", location)
        intentRouterImpl.goToDiscoveryFeedTab(activity, discoveryFeedTabArgs)
    }

    /**
     * Carries the parsed home-row values from handleChannelNameUrl into launchProfile;
     * itemTrackingId is the per-call UUID that was also sent with the click event.
     */
    data class HomeMediaRowTracking(
        val itemPosition: Int,
        val medium: String,
        val itemTrackingId: String
    )
}
