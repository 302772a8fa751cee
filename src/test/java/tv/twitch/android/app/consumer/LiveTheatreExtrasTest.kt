package tv.twitch.android.app.consumer

import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.os.bundleOf
import androidx.test.core.app.ApplicationProvider
import backend.Backend
import com.google.android.material.tabs.TabLayout
import com.google.firebase.provider.FirebaseInitProvider
import java.io.File
import java.net.URI
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import tv.twitch.android.app.R
import tv.twitch.android.core.activities.webview.WebViewActivity
import tv.twitch.android.core.pubsub.dagger.PubSubModule
import tv.twitch.android.core.ui.kit.primitives.Button
import tv.twitch.android.feature.stories.composer.StoriesComposerActivity
import tv.twitch.android.feature.theatre.TheatreModeFragment
import tv.twitch.android.feature.viewer.main.MainActivity
import tv.twitch.android.models.ThumbnailProperties
import tv.twitch.android.models.ThumbnailUrlsModel
import tv.twitch.android.models.clips.ClipAsset
import tv.twitch.android.models.clips.ClipAssetType
import tv.twitch.android.models.clips.ClipCreationState
import tv.twitch.android.models.clips.ClipModel
import tv.twitch.android.models.clips.ClipQualityOption
import tv.twitch.android.models.clips.ClipQualityParser
import tv.twitch.android.models.channel.ChannelModel
import tv.twitch.android.models.chat.LandscapeChatMode
import tv.twitch.android.models.communitypoints.CommunityPointsEarnings
import tv.twitch.android.provider.experiments.Experiment
import tv.twitch.android.routing.Destinations
import tv.twitch.android.shared.community.points.R as PointsR
import tv.twitch.android.shared.preferences.CommunityPointsPreferencesFile
import tv.twitch.android.shared.preferences.TheatreLayoutPreferences
import tv.twitch.android.shared.community.points.presenters.CommunityPointsRewardsRouter
import tv.twitch.android.shared.community.points.presenters.PredictionRouter
import tv.twitch.android.shared.experiments.SavantSettingsPreferencesFile
import tv.twitch.android.shared.extensions.ExtensionJsInterface
import tv.twitch.android.shared.hypetrain.HypeTrainStyle
import tv.twitch.android.shared.polls.voting.PollsVotingRouter
import tv.twitch.android.shared.qna.impl.highlight.overflow.QnaHighlightOverflowMenuRouter
import tv.twitch.android.shared.share.clip.menu.ShareClipButtonRouter
import tv.twitch.chat.library.ChatHost

/**
 * The sheets that the live theatre's extras open over the main activity (channel points,
 * predictions, polls, extensions), opened through their routers as the theatre's
 * presenters open them and injected by the main activity's graph.
 */
@RunWith(RobolectricTestRunner::class)
class LiveTheatreExtrasTest {
    @get:Rule
    val temporary = TemporaryFolder()
    private val example = File("../../stubs/backend/example")
    private var backend: Backend? = null
    private var controller: ActivityController<MainActivity>? = null
    private val channel = ChannelModel(id = 2002, name = "example_live", displayName = "Example_Live")

    @After
    fun stop() {
        // The case's activity ends with the case: a theatre left open goes on taking chat and laying out its
        // list, and a frame of it could run in the next case's set-up, before Robolectric has its application.
        controller?.close()
        backend?.stop()
    }

    @Test
    fun aRewardRedeemedFromTheLiveChatsPointsPanelReachesTheStandIn() {
        val theatre = liveTheatre(dataWithChatStates())
        CommunityPointsPreferencesFile(theatre.context).isCommunityPointsOnboardingCompleted = true
        // The points button opens the panel in the theatre's widget container with the channel's reward:
        // its row holds the title and the container that takes the click side by side.
        fun reward() = views(theatre).firstOrNull { it.id == PointsR.id.reward_title && it.isShown && (it as TextView).text == "Pick the next opening" }
            ?.let { (it.parent as View).findViewById<View>(PointsR.id.reward_container) }
        openPointsPanelUntil(theatre) { reward() }
        // Its confirmation shows in the chat overlay; its button's container takes the click.
        tapUntil("The reward's confirmation", ::reward) { views(theatre).firstOrNull { it.id == PointsR.id.confirm_button_container && it.isShown } }.performClick()
        assertTrue("reward-1" in backend!!.receivedBody("RedeemCommunityPointsCustomReward"))
    }

    /**
     * With watch streaks on (their experiment's group from the settings), the viewer's streak that the theatre fetches
     * (WatchStreakMilestoneQuery, from a data folder of its own) shows in the points panel's footer.
     */
    @Test
    fun theViewersWatchStreakShowsInThePointsPanel() {
        val data = dataWithChatStates()
        assignExperiment(data, Experiment.WATCH_STREAKS_VIEWER, Experiment.WATCH_STREAKS_VIEWER.onGroup)
        File(data, "gql/WatchStreakMilestoneQuery.json").writeText(
            """{"data": {"channel": {"self": {"watchStreakMilestone": {"__typename": "WatchStreakMilestone", "watchStreakMilestone":
            {"__typename": "ViewerMilestone", "id": "m1", "category": "WATCH_STREAK", "value": "3", "achievementTimestamp": null,
            "shareStatus": "CAN_SHARE"}, "watchStreakThreshold": 5, "watchStreakCopoBonus": 350}}, "communityPointsSettings": {"isEnabled": true}},
            "channelViewerMilestoneSettings": {"id": "s", "isWatchStreakOptOut": false, "isInWatchStreakProgressExperiment": true}}}"""
        )
        val theatre = liveTheatre(data)
        CommunityPointsPreferencesFile(theatre.context).isCommunityPointsOnboardingCompleted = true
        val streak = theatre.context.getString(tv.twitch.android.core.strings.R.string.watch_streak_title, 3)
        openPointsPanelUntil(theatre) { views(theatre).firstOrNull { it is TextView && it.isShown && it.text.toString() == streak } }
    }

    @Test
    fun aPredictionTheChannelStartsShowsInThePointsPanelAndOpensItsDetails() {
        val theatre = predictionDetails()
        assertEquals("Who wins the opening?", (shown(theatre, PointsR.id.prediction_event_title) as TextView).text.toString())
    }

    @Test
    fun aPredictionMadeOnTheChannelsPredictionReachesTheStandIn() {
        val theatre = predictionDetails()
        // The first outcome's default button places 10 points.
        await("The first outcome's button") { shown(theatre, PointsR.id.outcome_left_spend) }.performClick()
        val body = backend!!.receivedBody("MakeCommunityPointsPredictionMutation")
        assertTrue("outcome-1" in body && "\"points\":10" in body)
    }

    @Test
    fun aPredictionOfMorePointsThanTheBalanceIsRefused() {
        val theatre = predictionDetails()
        // The first outcome's custom amount: 5000 points, with a balance of 1200.
        await("The first outcome's custom amount") { shown(theatre, PointsR.id.outcome_left_edit) }.performClick()
        val dialog = await("The custom amount's dialog") { (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing } }
        views(dialog.window!!.decorView).filterIsInstance<EditText>().single().setText("5000")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val refusal = theatre.context.getString(R.string.copo_automatic_redemption_error_insufficient_points)
        assertEquals(refusal, await("The refusal's toast") { ShadowToast.getTextOfLatestToast()?.takeIf { it == refusal } })
        assertTrue(backend!!.received.none { it.getHeader("X-Apollo-Operation-Name") == "MakeCommunityPointsPredictionMutation" })
    }

    @Test
    fun aPollTheChannelStartsShowsInTheLiveChatsHighlights() {
        val theatre = pollTheatre()
        // Its banner shows over chat, with its vote button.
        assertEquals(listOf("Vote", "Best opening?", "New poll"), texts(pollBanner(theatre) ?: theatre).filter { it.isNotEmpty() })
    }

    @Test
    fun thePollBannersVoteShowsThePollsChoicesBelowItAndAVoteCastReachesTheStandIn() {
        val theatre = pollTheatre()
        views(await("The poll's banner") { pollBanner(theatre) }).first { it is TextView && it.text == "Vote" }.performClick()
        assertEquals(listOf("Sicilian", "French"), await("The poll's choices") { pollChoices(theatre).takeIf { it.isNotEmpty() } }.map { it.text.toString() })
        // The second choice picked, then the poll's own Vote button.
        pollChoices(theatre)[1].performClick()
        ShadowLooper.idleMainLooper()
        // The kit button's inner button takes the taps.
        (await("The poll's Vote button") { shown(theatre, R.id.vote_button) } as Button).view.performClick()
        assertTrue("choice-2" in backend!!.receivedBody("PollsVoteMutation"))
        val success = theatre.context.getString(R.string.poll_result_success)
        assertEquals(success, await("The vote's toast") { ShadowToast.getTextOfLatestToast()?.takeIf { it == success } })
    }

    /**
     * In landscape, with the compact chat over the player (the ONE_CHAT experiment on, its mode chosen): the channel's poll
     * shows as the compact chat's highlight pill, whose tap expands the poll: the chat goes back to its column (a forced
     * change: no chat mode snackbar) with the poll's choices below its banner.
     */
    @Test
    fun aPollsHighlightPillInTheCompactChatExpandsThePollWhenTapped() {
        val data = dataWithPoll()
        assignExperiment(data, Experiment.ONE_CHAT, "active_16.4")
        landscapeWithChatMode(LandscapeChatMode.OneChat)
        // The compact chat hides while the channel's metadata shows over the player (from the start, the player not playing
        // here): a tap on the video hides it. (The chat column's lines don't show: the helper waits for the balance alone.)
        val theatre = liveTheatreWithTheBalance(data)
        val pill = tapUntil("The poll's highlight pill", { shown(theatre, R.id.player_background) }) {
            views(theatre).firstOrNull { it.id == R.id.new_event_pill_text && it.isShown && (it as TextView).text.toString() == theatre.context.getString(R.string.new_poll) }
        }
        // The pill's root takes the tap.
        (pill.parent as View).performClick()
        assertEquals(listOf("Sicilian", "French"), await("The poll's choices") { pollChoices(theatre).takeIf { it.isNotEmpty() } }.map { it.text.toString() })
        assertTrue("The pill still shows", views(theatre).none { it.id == R.id.new_event_pill_text && it.isShown })
    }

    private fun pollTheatre(): View {
        val theatre = liveTheatre(dataWithPoll())
        await("The poll's banner") { pollBanner(theatre)?.takeIf { "Best opening?" in texts(it) } }
        return theatre
    }

    /** A data folder of its own whose pubsub starts a poll on the channel (the polls topic's message). */
    private fun dataWithPoll(): File {
        val data = temporary.newFolder().also { example.copyRecursively(it) }
        File(data, "pubsub/polls.2002.json").writeText(
            """[{"type": "POLL_CREATE", "data": {"poll": {"poll_id": "poll-1", "title": "Best opening?", "status": "ACTIVE",
            "started_at": "${java.time.Instant.now()}", "duration_seconds": 600, "votes": {"total": 0}, "top_community_points_contributor": null,
            "settings": {"channel_points_votes": {"is_enabled": false, "cost": 0}}, "choices": [
            {"choice_id": "choice-1", "title": "Sicilian", "votes": {"total": 0}}, {"choice_id": "choice-2", "title": "French", "votes": {"total": 0}}]}}}]"""
        )
        return data
    }

    private fun pollBanner(theatre: View) = views(theatre).firstOrNull { it.id == R.id.highlight_item_banner_container && it.isShown }

    private fun pollChoices(theatre: View) = views(theatre).filter { it.id == R.id.vote_radio_button && it.isShown }.map { it as TextView }

    @Test
    fun theExtensionPagersTabOpensTheExtensionsDetailsWhoseViewDetailsOpensItsPage() {
        val theatre = liveTheatre(dataWithExtension())
        val activity = theatre.context as MainActivity
        // The chat header's extension icon opens the pager; a tap on its selected tab opens the extension's details.
        await("The chat header's extension icon") { views(theatre).firstOrNull { it.isShown && it.hasOnClickListeners() && it.findViewById<View>(R.id.extension_single_icon) != null } }.performClick()
        await("The extensions pager's tab") { (shown(theatre, R.id.extensions_tabs) as TabLayout?)?.getTabAt(0) }.view.performClick()
        // A browser to take the page.
        shadowOf(activity.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.google.com")),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "com.example.browser"; name = "Browser"; exported = true } })
        tapIn(activity, "ExtensionDetailDialogTag", R.id.view_details)
        assertEquals("https://www.twitch.tv/ext/ext-1-1.0.0", shadowOf(activity).nextStartedActivity.dataString)
    }

    @Test
    fun theLeaderboardHeaderShowsOnceThePlayersMetadataGoesAndItsExtensionIconOpensTheExtensionsPager() {
        // The settings give the subscribe call-to-action's leaderboard (its subscribe-only group); the
        // example user doesn't follow the channel: the leaderboard header offers to follow it, over
        // the hidden chat header, and with the channel's extension it enables its extension button.
        val data = dataWithExtension()
        assignExperiment(data, Experiment.SUBS_CTA_LEADERBOARD, "subscribe_only_13.5")
        File(data, "gql/IsFollowingUserQuery.json").writeText("""{"data": {"user": {"__typename": "User", "self": {"canFollow": true, "follower": null}}}}""")
        val theatre = liveTheatre(data)
        // The player's metadata shows as the theatre opens, and in portrait the header stays hidden while it shows (the
        // header's follow and subscription status were asked before the chat and the balance that liveTheatre waited for).
        await("The player's metadata") { shown(theatre, R.id.metadata_channel_name) }
        assertNull("The leaderboard header showed over the player's metadata", shown(theatre, R.id.leaderboards_with_extension_header))
        // A tap on the player hides its metadata (the sticky metadata takes over): the header shows, and its extension
        // icon, now the extensions' entry point, opens the extensions pager.
        theatre.requireViewById<View>(R.id.player_background).performClick()
        await("The leaderboard header's extension icon") {
            shown(theatre, R.id.leaderboards_extensions_container)?.let { views(it).firstOrNull { it.isShown && it.hasOnClickListeners() && it.findViewById<View>(R.id.extension_single_icon) != null } }
        }.performClick()
        await("The extensions pager") { shown(theatre, R.id.extensions_tabs) }
    }

    /**
     * The subscribe call-to-action in a variant (its experiment's group from the settings) puts the Follow/Subscribe
     * button in the chat header once the player's metadata goes: the example user follows the channel, and a tap on the
     * player, hiding the metadata, shows its subscribe button in the chat header.
     */
    @Test
    fun theSubscribeButtonShowsInTheChatHeaderOnceThePlayersMetadataGoes() {
        val data = temporary.newFolder().also { example.copyRecursively(it) }
        assignExperiment(data, Experiment.SUBS_CTA, "variant1")
        val theatre = liveTheatre(data)
        await("The player's metadata") { shown(theatre, R.id.metadata_channel_name) }
        theatre.requireViewById<View>(R.id.player_background).performClick()
        await("The subscribe button in the chat header") { shown(theatre.requireViewById(R.id.follow_sub_button_container), R.id.sub_button_container) }
    }

    /**
     * The viewer's paid pinned messages on (their experiment's group from the settings) and a pin on the channel
     * (PaidPinnedChatMessages, from a data folder of its own): its pill shows over the live chat; tapped, the pin
     * expands with its sender's name, whose tap opens the sender's user card. The pill's bar runs for the pin's time
     * left, and Robolectric's choreographer, left running, moves the looper's clock on by a frame for each frame asked
     * for: the bar would run to its end in one idle of the looper, and the pill go with it. So the case pauses it, and
     * each of its waits moves the clock on by a frame.
     */
    @Test
    fun aPinnedMessagesNameOpensTheUsersCard() {
        val data = temporary.newFolder().also { example.copyRecursively(it) }
        assignExperiment(data, Experiment.ANDROID_POGCHEER_VIEWER, "active")
        // The pin's times in whole seconds and "+0000", which the app's RFC 3339 pattern reads on the JVM (a "Z" it doesn't); the app
        // reads them against the machine's clock.
        fun time(instant: java.time.Instant) = instant.truncatedTo(java.time.temporal.ChronoUnit.SECONDS).toString().replace("Z", "+0000")
        val now = java.time.Instant.now()
        File(data, "gql/PaidPinnedChatMessages.json").writeText(
            """{"data": {"channel": {"pinnedChatMessages": {"edges": [{"node": {"id": "pin-1", "pinnedMessage": {"__typename": "Message",
            "id": "message-1", "content": {"text": "what an opening", "fragments": [{"content": null, "text": "what an opening"}]},
            "sender": {"id": "2003", "chatColor": "#1E90FF", "login": "example_offline", "displayName": "Example_Offline", "displayBadges": []}},
            "paidAmount": 500, "paidCurrency": "USD", "paidExponent": 2, "paidLevel": "ONE", "isPaidSystemMessage": false,
            "startsAt": "${time(now)}", "endsAt": "${time(now.plusSeconds(600))}", "type": "PAID"}}]}}}}"""
        )
        ShadowChoreographer.setPaused(true)
        fun frame() = ShadowLooper.idleMainLooper(ShadowChoreographer.getFrameDelay().toMillis(), TimeUnit.MILLISECONDS)
        val theatre = liveTheatre(data, ::frame)
        val activity = theatre.context as MainActivity
        fun pill() = views(theatre).firstOrNull { it.id == R.id.paid_username && it.isShown }?.let { generateSequence(it) { v -> v.parent as? View }.first(View::hasOnClickListeners) }
        await("The pin's pill") { frame(); pill() }.performClick()
        await("The pin's sender") { frame(); (shown(theatre, R.id.paid_user) as TextView?)?.takeIf { it.text.toString() == "Example_Offline" } }.performClick()
        val card = await("The sender's card") { frame(); activity.supportFragmentManager.findFragmentByTag("ChatUserDialogTag")?.view?.findViewById<TextView>(R.id.username)?.takeIf { it.text.isNotEmpty() } }
        assertEquals("Example_Offline", card.text.toString())
    }

    /**
     * Get Bits in the channel's chat on its profile (the chat outside a theatre, whose presenter takes the chat's
     * purchase requests): its extension (a data folder of its own), opened from the chat header, asks the viewer to
     * use more bits than the balance, as the extension's page does through the app's bridge; the dialog's buy action
     * opens the bits purchase sheet in the chat's bottom sheet.
     */
    @Test
    fun getBitsFromTheChatsExtensionOpensTheBitsPurchaseSheet() {
        signInExampleUser()
        val activity = mainActivity(dataWithExtension())
        val root = activity.window.decorView
        // The channel is opened from the Following page once it has loaded (its live channel's card shows): a page still
        // loading when the profile's loader pops back to it starts its load trace again, which Robolectric refuses on the
        // main thread ("Section is already running"), so the profile never shows.
        await("The Following page's live channel") { root.takeIf { "Openings, one at a time" in texts(it) } }
        activity.mNavigationController.navigateTo(Destinations.Profile, bundleOf("channelName" to "example_live", "profileScope" to "CHAT"), null)
        await("The chat header's extension icon") { views(root).firstOrNull { it.isShown && it.hasOnClickListeners() && it.findViewById<View>(R.id.extension_single_icon) != null } }.performClick()
        val bridge = await("The extension's page") { views(root).filterIsInstance<WebView>().firstNotNullOfOrNull { shadowOf(it).getJavascriptInterface("Native") as ExtensionJsInterface? } }
        bridge.onUseBitsRequestModal(1, """{"action": "useBits", "options": {"payload": {"channelId": "2002", "clientId": "ext-1", "userId": "1001",
            "isLoggedIn": true, "sku": "hint", "bitsRequired": 500, "transactionId": "t-1", "extensionItemLabel": "A hint", "extensionName": "Opening Book", "bitsBalance": 250}}}""")
        ShadowLooper.idleMainLooper()
        val getBits = activity.getString(R.string.extension_bits_buy_action)
        val dialog = await("The use bits dialog") { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing && getBits in texts(it.window!!.decorView) } }
        clickText(dialog.window!!.decorView, getBits)
        await("The bits purchase sheet") { views(root).firstOrNull { it.id == R.id.bits_list_container && it.isShown } }
    }

    /** A data folder of its own whose channel has the Opening Book extension. */
    private fun dataWithExtension(): File {
        val data = temporary.newFolder().also { example.copyRecursively(it) }
        File(data, "gql/ChannelExtensionsQuery.json").writeText(
            """{"data": {"channel": {"selfInstalledExtensions": [{"installation": {"activationConfig": {"state": "ACTIVE"},
            "extension": {"clientID": "ext-1", "version": "1.0.0", "iconURLs": {"square100": "https://ext.example/icon.png"},
            "name": "Opening Book", "state": "RELEASED"}}}]}}}"""
        )
        return data
    }

    @Test
    fun theLiveChatsPointsButtonShowsTheViewersBalance() {
        val theatre = liveTheatre(example)
        assertTrue(theatre.requireViewById<View>(PointsR.id.community_points_total).isShown)
    }

    @Test
    fun theRewardsMenuOpensTheHelpPageAndTheEarningsSheetNamesThePoints() {
        val activity = mainActivity()
        CommunityPointsRewardsRouter().showRewardOptionsDialog(activity, channel)
        tapIn(activity, "CommunityPointsRewardOptions", R.id.faq_layout)
        assertEquals(WebViewActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        assertNull(activity.supportFragmentManager.findFragmentByTag("CommunityPointsRewardOptions"))

        CommunityPointsRewardsRouter().showEarningsDialog(activity, CommunityPointsEarnings(), "Pawns")
        ShadowLooper.idleMainLooper()
        val sheet = await("The earnings sheet") { activity.supportFragmentManager.findFragmentByTag("CommunityPointsEarnings")?.view }
        assertEquals(activity.getString(R.string.how_to_earn_points, "Pawns"), sheet.requireViewById<TextView>(R.id.earn_title).text.toString())
    }

    @Test
    fun thePredictionAndPollMenusOpenTheirHelpPages() {
        val activity = mainActivity()
        PredictionRouter().showPredictionOptionsDialog(activity, "prediction-1", channel)
        tapIn(activity, "PredictionsBottomSheet", R.id.prediction_help_terms)
        assertEquals(WebViewActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)

        PollsVotingRouter(activity.fragmentRouter).showPollsOptionsDialog(activity, channel, "poll-1")
        tapIn(activity, "PollsBottomSheetDialogFragment", R.id.learn_more_layout)
        assertEquals(WebViewActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }

    /** A channel with a live Q&A session (`GetActiveQuestionAndAnswerSessionQuery`): the live chat's highlights show it, its prompt under its title. */
    @Test
    fun aLiveQnaSessionShowsItsHighlight() {
        val data = temporary.newFolder().also { example.copyRecursively(it) }
        File(data, "gql/GetActiveQuestionAndAnswerSessionQuery.json").let {
            it.writeText(it.readText().replace("\"activeQuestionAndAnswerSession\": null",
                "\"activeQuestionAndAnswerSession\": {\"id\": \"qna-1\", \"prompt\": \"Ask about the opening\", \"status\": \"STARTED\"}"))
        }
        val theatre = liveTheatre(data)
        fun shownTexts() = views(theatre).filter { it is TextView && it.isShown }.map { (it as TextView).text.toString() }
        val title = theatre.context.getString(R.string.qna_highlight_title, "Example_Live")
        waitUntil { shownTexts().containsAll(listOf(title, "Ask about the opening")) }
        assertTrue(shownTexts().toString(), shownTexts().containsAll(listOf(title, "Ask about the opening")))
    }

    /**
     * A hype train approaching on the channel (its `HypeTrainExecutionQuery` answer, a data folder of its own): its banner
     * shows in the live chat's highlights with its title, and a tap on it shows the expanded view's explanation.
     */
    @Test
    fun aHypeTrainApproachingShowsItsBannerWhoseTapShowsTheExplanation() {
        val theatre = hypeTrainApproachingTheatre()
        fun shownText(text: String) = views(theatre).firstOrNull { it is TextView && it.isShown && it.text.toString() == text }
        val title = await("The hype train's banner") { shownText(theatre.context.getString(R.string.hype_train_approaching_title)) }
        // The banner's root takes the tap.
        generateSequence(title) { it.parent as? View }.first(View::hasOnClickListeners).performClick()
        await("The expanded view's explanation") { shownText(theatre.context.getString(R.string.hype_train_approaching_expanded_explanation_first)) }
    }

    /** The hype train approaching's banner has the style's banner background, not its progress bar's. */
    @Test
    fun aHypeTrainApproachingsBannerHasTheBannerBackground() {
        val theatre = hypeTrainApproachingTheatre()
        val title = await("The hype train's banner") {
            views(theatre).firstOrNull { it is TextView && it.isShown && it.text.toString() == theatre.context.getString(R.string.hype_train_approaching_title) }
        }
        val banner = generateSequence(title) { it.parent as? View }.first(View::hasOnClickListeners)
        val background = ContextCompat.getDrawable(theatre.context, HypeTrainStyle.DEFAULT.sharedConfig.backgroundRes)!!
        assertEquals(background.constantState, banner.background.constantState)
    }

    /** The live theatre with a hype train approaching on the channel (its `HypeTrainExecutionQuery` answer, a data folder of its own). */
    private fun hypeTrainApproachingTheatre(): View {
        val data = temporary.newFolder().also { example.copyRecursively(it) }
        File(data, "gql/HypeTrainExecutionQuery.json").writeText(
            """{"data": {"user": {"channel": {"id": "2002", "hypeTrain": {"execution": null, "approaching": {"__typename": "HypeTrainApproaching",
            "id": "approaching-1", "goal": 3, "creatorColor": "9147FF", "participants": [], "levelOneRewards": [], "isGoldenKappaTrain": false,
            "eventsRemaining": [{"events": 1, "secondsRemaining": 600}]}}}}}}"""
        )
        return liveTheatre(data)
    }

    @Test
    fun theQnaOverflowsHideRowHidesTheHighlight() {
        val activity = mainActivity()
        var hidden = false
        QnaHighlightOverflowMenuRouter(activity, activity.fragmentRouter).openOverflowMenu { hidden = true }
        ShadowLooper.idleMainLooper()
        // The row's label takes its clicks.
        val row = await("The Q&A overflow's hide row") { activity.supportFragmentManager.findFragmentByTag("QnaHighlightOverflowDialogTag")?.view?.findViewById<ViewGroup>(R.id.qna_hide_callout_row) }
        row.getChildAt(0).performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(hidden)
        assertNull(activity.supportFragmentManager.findFragmentByTag("QnaHighlightOverflowDialogTag"))
    }

    @Test
    fun theClipShareMenuStartsTheStoriesComposerWithTheClip() {
        val activity = mainActivity()
        val asset = clipAsset(ClipQualityParser())
        ShareClipButtonRouter(activity).showShareMenu(clip(asset), asset)
        tapIn(activity, "ShareClipMenu", R.id.option_story)
        val composer = shadowOf(activity).nextStartedActivity
        assertEquals(StoriesComposerActivity::class.java.name, composer.component?.className)
        assertEquals("OpeningSlug", composer.getParcelableExtra<ClipModel>("clipModel")?.slug)
    }

    @Test
    fun theClipShareMenuSharesTheDownloadedClipThroughTheFileProvider() {
        val activity = mainActivity()
        // The app's file provider, started as with the app's process: the library keeps each authority's folders for the
        // JVM, so one resolved in an earlier case would name that case's cache folder, and the share would fail.
        Robolectric.buildContentProvider(FileProvider::class.java)
            .create(activity.packageManager.resolveContentProvider("tv.twitch.android.app.provider", PackageManager.GET_META_DATA)!!)
        val asset = clipAsset(ClipQualityParser(mutableListOf(ClipQualityOption("1080", "https://clips-media.example/clips/OpeningSlug.mp4", 30))))
        ShareClipButtonRouter(activity).showShareMenu(clip(asset), asset)
        while (shadowOf(activity).nextStartedActivity != null) Unit // the sign-in that the main activity starts
        tapIn(activity, "ShareClipMenu", R.id.option_external)
        await("The share chooser") { shadowOf(activity).peekNextStartedActivity() }
        val share = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        val uri = share.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("tv.twitch.android.app.provider", uri.authority)
        // The provider's cache path: the downloaded clip in the app's cache folder.
        assertEquals("clip", File(activity.cacheDir, uri.lastPathSegment!!).readText())
    }

    private fun clipAsset(qualities: ClipQualityParser) = ClipAsset(16.0 / 9, "a1", ClipAssetType.Source, "2026-12-15T11:00:00Z",
        ThumbnailUrlsModel(null, "", null, null), null, null, ClipCreationState.CREATED, qualities, null)

    private fun clip(asset: ClipAsset) = ClipModel("https://clips.example/OpeningSlug", "OpeningSlug", "An opening", "t1", 30, 0, null, null, null,
        "Example_Live", "example_live", 2002, null, false, null, null, false, null, null, null, ThumbnailProperties(), asset, emptyList())

    /**
     * In landscape, with the column chat beside the player and the channel's cheer leaderboard
     * (ChannelLeaderboardsQuery, a data folder of its own): the chat shows, and its header's
     * leaderboard button opens the leaderboard header with its top cheerer.
     */
    @Test
    fun theChatHeadersLeaderboardButtonOpensTheLeaderboard() {
        val data = temporary.newFolder().also { example.copyRecursively(it) }
        File(data, "gql/ChannelLeaderboardsQuery.json").writeText(
            """{"data":{"user":{"settings":{"leaderboard":{"defaultLeaderboard":"CHEER","isCheerEnabled":true,"isSubGiftEnabled":false,"timePeriod":"WEEK"}},
            "channel":{"leaderboardSet":{"subGift":null,"bits":{"__typename":"UserLeaderboard","id":"bits-1","myPosition":null,"items":{"edges":[
            {"node":{"__typename":"UserLeaderboardItem","rank":1,"score":500,"user":{"id":"3003","displayName":"Opening_Fan"}}}]}}}}}}}"""
        )
        // Landscape, with the column chat beside the player.
        landscapeWithChatMode(LandscapeChatMode.Column)
        val theatre = liveTheatre(data)
        await("The chat header's leaderboard button") { shown(theatre, R.id.leaderboards_icon) }.performClick()
        waitUntil { texts(theatre).any { "Opening_Fan" in it } }
        assertTrue("The leaderboard never showed \"Opening_Fan\"; shown: ${texts(theatre)}", texts(theatre).any { "Opening_Fan" in it })
    }

    /** Landscape, with the live theatre's chat in [mode] as the viewer chose it. */
    private fun landscapeWithChatMode(mode: LandscapeChatMode) {
        RuntimeEnvironment.setQualifiers("+land")
        ApplicationProvider.getApplicationContext<android.content.Context>().let {
            TheatreLayoutPreferences(it, it.getSharedPreferences("theatre_layout", 0)).setLandscapeChatMode(mode)
        }
    }

    /**
     * The live theatre's view, opened by the main activity's router, once chat shows the balance (1200: "1.2K") and has joined the channel;
     * [idle] runs in each of its waits (a case that pauses the choreographer moves the clock there).
     */
    private fun liveTheatre(data: File, idle: () -> Unit = {}): View {
        val theatre = liveTheatreWithTheBalance(data, idle)
        // Chat closes its drawers (the points panel too) when it joins the channel, which may come after the balance
        // (a panel opened before it closes, its row gone): the join shows as a line in chat.
        val joined = theatre.context.getString(R.string.chat_connected_user, "Example_Live")
        waitUntil { idle(); texts(theatre).any { joined in it } }
        assertTrue("Chat never showed \"$joined\"", texts(theatre).any { joined in it })
        return theatre
    }

    /** The live theatre's view, opened by the main activity's router, once chat shows the balance (1200: "1.2K"); [idle] as [liveTheatre]'s. */
    private fun liveTheatreWithTheBalance(data: File, idle: () -> Unit = {}): View {
        // The settings as the app stores them after fetching them (with the channel points rewards the app enables).
        SavantSettingsPreferencesFile(ApplicationProvider.getApplicationContext()).saveSavantSettingsJson(File(data, "rest/GET/config/settings.mobile.android.json").readText())
        val activity = mainActivity(data)
        signInExampleUser()
        activity.mNavigationController.navigateTo(
            Destinations.Stream, bundleOf("channelId" to 2002, "streamName" to "example_live", "forceLaunchPlayer" to true), null
        )
        fun total() = activity.supportFragmentManager.fragments.filterIsInstance<TheatreModeFragment.Live>().firstOrNull()
            ?.view?.findViewById<TextView>(PointsR.id.community_points_total)
        // The first theatre of a run (its classes loaded) takes most of a wait.
        waitUntil { idle(); total() != null }
        waitUntil { idle(); total()?.text?.toString() == "1.2K" }
        assertEquals("1.2K", total()?.text?.toString())
        return activity.supportFragmentManager.fragments.filterIsInstance<TheatreModeFragment.Live>().single().requireView()
    }

    /**
     * A data folder of its own: on joining, chat sends the channel's restrictions and the viewer's
     * status (ROOMSTATE, USERSTATE), which a click on a reward or a prediction waits for.
     */
    private fun dataWithChatStates(): File {
        val data = temporary.newFolder().also { example.copyRecursively(it) }
        val irc = File(data, "chat/example_live.irc")
        irc.writeText(
            "@emote-only=0;followers-only=-1;r9k=0;room-id=2002;slow=0;subs-only=0 :tmi.twitch.tv ROOMSTATE #example_live\n" +
                "@badges=;color=;display-name=Example_Viewer;emote-sets=0;mod=0;subscriber=0;user-type= :tmi.twitch.tv USERSTATE #example_live\n" +
                irc.readText()
        )
        return data
    }

    /**
     * The live theatre of a data folder of its own whose pubsub starts a prediction on the channel
     * (the predictions topic's message), with that prediction's details opened from its row in the points panel.
     */
    private fun predictionDetails(): View {
        val data = dataWithChatStates()
        File(data, "pubsub/predictions-channel-v1.2002.json").writeText(
            """[{"type": "event-created", "data": {"event": {"id": "prediction-1", "channel_id": "2002",
            "created_at": "${java.time.Instant.now()}", "created_by": null, "ended_at": null, "prediction_window_seconds": 600,
            "status": "ACTIVE", "title": "Who wins the opening?", "winning_outcome_id": null, "outcomes": [
            {"id": "outcome-1", "color": "BLUE", "title": "White", "total_points": 0, "total_users": 0, "top_predictors": [], "badge": null},
            {"id": "outcome-2", "color": "PINK", "title": "Black", "total_points": 0, "total_users": 0, "top_predictors": [], "badge": null}]}}}]"""
        )
        val theatre = liveTheatre(data)
        CommunityPointsPreferencesFile(theatre.context).isCommunityPointsOnboardingCompleted = true
        // The row's container holds its title and takes the click.
        fun row() = views(theatre).firstOrNull { it.id == PointsR.id.prediction_title && it.isShown }?.parent as View?
        openPointsPanelUntil(theatre, ::row)
        tapUntil("The prediction's details", ::row) { (shown(theatre, PointsR.id.prediction_event_title) as TextView?)?.takeIf { it.text.toString() == "Who wins the opening?" } }
        return theatre
    }

    private fun shown(root: View, id: Int) = views(root).firstOrNull { it.id == id && it.isShown }

    /**
     * Taps the live chat's points button until the panel shows [row]. The rewards' presenter drops a show request
     * while its rewards are loading, though the chat's drawer opens: a tap before they have loaded opens an empty
     * panel (the next tap closes it, the one after opens it again). So the button is tapped again while no row
     * shows 5 s after a tap.
     */
    private fun openPointsPanelUntil(theatre: View, row: () -> View?): View =
        tapUntil("The points panel's row", { theatre.requireViewById(PointsR.id.community_points_button_layout) }, 5_000, row)

    /**
     * Taps what [target] finds until [result] shows, again while nothing shows [every] ms after a tap, for at most
     * 45 s. A row of the points panel (a reward, a prediction) takes a click only once its presenter has the click's
     * context, a combineLatest of the points, the chat's channel, the viewer's status and the room's restrictions
     * (chat's USERSTATE and ROOMSTATE, after it joins) and the subscription status: a click before all of them have
     * come is dropped (nothing on screen shows them come), and a new context cancels a click still loading emotes.
     */
    private fun <T : Any> tapUntil(what: String, target: () -> View?, every: Long = 3_000, result: () -> T?): T {
        val deadline = System.currentTimeMillis() + 45_000
        var tapped = 0L
        while (result() == null && System.currentTimeMillis() < deadline) {
            if (System.currentTimeMillis() - tapped > every) target()?.performClick()?.also { tapped = System.currentTimeMillis() }
            ShadowLooper.idleMainLooper()
            Thread.sleep(50)
        }
        return result() ?: throw AssertionError(
            "$what never showed; shown: ${target()?.rootView?.let { texts(it) }}; chat sent: ${backend!!.chatReceived}; " +
                "asked: ${backend!!.received.map { it.getHeader("X-Apollo-Operation-Name") ?: it.path }}"
        )
    }

    /** What [find] finds, once it finds it; else the test fails, naming [what]. */
    private fun <T : Any> await(what: String, find: () -> T?): T {
        waitUntil { find() != null }
        return find() ?: throw AssertionError("$what never showed")
    }

    private fun mainActivity(data: File = example): MainActivity {
        backend = Backend.start(data, listOf("clips-media.example", URI(ChatHost.WSS.getUrl()).host, URI(PubSubModule().providePubSubEndpointUrl { error("") }).host))
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "tv.twitch.android.app.firebaseinitprovider")
        return Robolectric.buildActivity(MainActivity::class.java).setup().also { controller = it }.get()
    }

    /** Taps the view [id] in the dialog shown under [tag], once it shows, then idles. */
    private fun tapIn(activity: MainActivity, tag: String, id: Int) {
        await(tag) { activity.supportFragmentManager.findFragmentByTag(tag)?.view?.findViewById<View>(id) }.performClick()
        ShadowLooper.idleMainLooper()
    }
}
