package tv.twitch.android.app.consumer

import android.app.Application
import android.text.Spanned
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.test.core.app.ApplicationProvider
import backend.Backend
import com.google.firebase.provider.FirebaseInitProvider
import java.io.File
import java.net.URI
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import tv.twitch.android.core.activities.R as CoreActivitiesR
import tv.twitch.android.feature.social.R as SocialR
import tv.twitch.android.feature.social.UserSearchRouterImpl
import tv.twitch.android.feature.social.WhisperRouterImpl
import tv.twitch.android.feature.theatre.TheatreModeFragment
import tv.twitch.android.feature.viewer.main.MainActivity
import tv.twitch.android.feature.viewer.main.R as MainR
import tv.twitch.android.models.UserModel
import tv.twitch.android.models.channel.ChannelModel
import tv.twitch.android.routing.Destinations
import tv.twitch.android.provider.experiments.Experiment
import tv.twitch.android.shared.chat.ChatDialogRouterImpl
import tv.twitch.android.shared.chat.R as ChatR
import tv.twitch.android.shared.chat.banned.ComposeUnbanRequestDialogFragment
import tv.twitch.android.shared.chat.chatfilters.ChatFiltersConfirmationRouter
import tv.twitch.android.shared.chat.moderation.ModerationActionBottomSheetFragment
import tv.twitch.android.shared.chat.pub.model.messages.CensoredMessageTrackingInfo
import tv.twitch.android.shared.chat.util.ClickableUsernameSpan
import tv.twitch.android.shared.experiments.ExperimentDebugPreferencesFile
import tv.twitch.android.shared.experiments.SavantSettingsPreferencesFile
import tv.twitch.android.shared.chat.pub.model.messages.ChatFiltersTriggered
import tv.twitch.android.shared.messageinput.impl.chatrestrictions.ChatRestrictionsRouter
import tv.twitch.android.shared.messageinput.impl.chatrestrictions.ChatRestrictionsState
import tv.twitch.android.shared.messageinput.pub.chatrestrictions.ChatRestrictionsDisplayType
import tv.twitch.android.shared.messageinput.impl.R as InputR
import tv.twitch.android.shared.moderation.strikestatus.ModStrikeDialogRouterImpl
import tv.twitch.android.shared.portal.PortalFragment
import tv.twitch.android.shared.ui.elements.util.InterceptableLinearLayout
import tv.twitch.chat.library.ChatHost

/**
 * Chat in the live theatre, against the back end's stand-in, and the dialogs that chat, whispers and
 * reports open: each opened in the main activity by its router (or as its presenter opens it),
 * injected through the activity's graph.
 */
@RunWith(RobolectricTestRunner::class)
class ChatDialogsTest {
    @get:Rule
    val temporary = TemporaryFolder()
    private val example = File("../../stubs/backend/example")
    private var backend: Backend? = null

    @After
    fun stop() {
        backend?.stop()
    }

    private fun mainActivity(hosts: List<String> = emptyList(), data: File = example): MainActivity {
        backend = Backend.start(data, hosts)
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "tv.twitch.android.app.firebaseinitprovider")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        signInExampleUser()
        return activity
    }

    /** The texts of the dialog shown under [tag], once it shows [text] (or any text). */
    private fun dialogTexts(activity: MainActivity, tag: String, text: String? = null): List<String> {
        var shown = emptyList<String>()
        waitUntil {
            shown = activity.supportFragmentManager.findFragmentByTag(tag)?.view?.let(::texts).orEmpty()
            if (text == null) shown.isNotEmpty() else text in shown
        }
        return shown
    }

    /**
     * The live theatre opened by the router on the example channel, once its chat shows the channel's lines and
     * its socket has joined the channel: the lines shown may come from the chat's history before it joins, and
     * what the chat sends or is told (a message, the viewer's USERSTATE) needs the joined socket.
     */
    private fun liveChat(activity: MainActivity): () -> View {
        activity.mNavigationController.navigateTo(
            Destinations.Stream, bundleOf("channelId" to 2002, "streamName" to "example_live", "forceLaunchPlayer" to true), null
        )
        val theatre = { activity.supportFragmentManager.fragments.filterIsInstance<TheatreModeFragment.Live>().firstOrNull()?.view }
        // The first theatre that a test run builds takes most of a wait.
        waitUntil { theatre() != null }
        waitUntil { theatre()?.let(::texts).orEmpty().any { "yes, the same one as yesterday" in it } }
        assertTrue("The live chat never showed the channel's lines", theatre()?.let(::texts).orEmpty().any { "yes, the same one as yesterday" in it })
        waitUntil { backend!!.chatReceived.any { it.startsWith("JOIN #example_live") } }
        assertTrue(backend!!.chatReceived.toString(), backend!!.chatReceived.any { it.startsWith("JOIN #example_live") })
        return { theatre()!! }
    }

    /** The latest dialog's view, once it shows [text] (a dialog opened by a tap may show after it). */
    private fun latestDialogShowing(text: String): View {
        fun view() = ShadowDialog.getLatestDialog()?.window?.decorView?.takeIf { text in texts(it) }
        waitUntil { view() != null }
        return view() ?: throw AssertionError("No dialog showed \"$text\"")
    }

    @Test
    fun theLiveChatShowsTheChannelsLines() {
        // A data folder of its own, as a new user makes one, with a line of its own in chat/CHANNEL.irc.
        val data = temporary.newFolder().also { example.copyRecursively(it) }
        File(data, "chat/example_live.irc").appendText(
            "\n@badges=;room-id=2002;color=#8A2BE2;display-name=New_User;emotes=;id=6b1f0d2e-0001-4000-8000-000000000004;" +
                "tmi-sent-ts=1765800015000;user-id=3003 :new_user!new_user@new_user.backend.local PRIVMSG #example_live :a line of my own\n"
        )
        val theatre = liveChat(mainActivity(listOf(URI(ChatHost.WSS.getUrl()).host), data))
        assertTrue(texts(theatre()).toString(), texts(theatre()).any { "good evening everyone" in it })
        assertTrue(texts(theatre()).toString(), texts(theatre()).any { "New_User: a line of my own" in it })
    }

    /** The chat's message input's send button (the one its presenter binds). */
    private fun sendButton(view: View): View? = when {
        view.id == InputR.id.chat_message_send && view.hasOnClickListeners() -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { sendButton(view.getChildAt(it)) }
        else -> null
    }

    /** Types [text] in the live chat's input and sends it with the send button, once it shows enabled. */
    private fun send(theatre: () -> View, text: String) {
        waitUntil { sendButton(theatre())?.isEnabled == true }
        val send = sendButton(theatre())?.takeIf { it.isEnabled } ?: throw AssertionError("The chat's send button never showed enabled")
        (send.parent as View).findViewById<View>(InputR.id.chat_message_input_container).findViewById<EditText>(InputR.id.message_input).setText(text)
        send.performClick()
    }

    @Test
    fun aMessageSentInTheLiveChatReachesTheStandIn() {
        val theatre = liveChat(mainActivity(listOf(URI(ChatHost.WSS.getUrl()).host)))
        waitUntil { sendButton(theatre())?.isEnabled == true }
        val send = sendButton(theatre())?.takeIf { it.isEnabled } ?: throw AssertionError("The chat's send button never showed enabled")
        // The harmless mistake: an empty message is not sent.
        send.performClick()
        (send.parent as View).findViewById<View>(InputR.id.chat_message_input_container).findViewById<EditText>(InputR.id.message_input)
            .setText("which opening was it?")
        send.performClick()
        waitUntil { backend!!.chatReceived.any { "PRIVMSG" in it } && texts(theatre()).any { "which opening was it?" in it } }
        val sent = backend!!.chatReceived.filter { "PRIVMSG" in it }
        assertEquals(sent.toString(), 1, sent.size)
        assertTrue(sent.single(), sent.single().endsWith("PRIVMSG #example_live :which opening was it?"))
        assertTrue(texts(theatre()).toString(), texts(theatre()).any { "which opening was it?" in it })
    }

    /** The legacy chat: `/mods` sent in the live chat shows the channel's mods (`ChannelMods`) as its system line. */
    @Test
    fun theModsCommandShowsItsLineInTheLiveChat() {
        val data = temporary.newFolder().also { example.copyRecursively(it) }
        File(data, "gql/ChannelMods.json").writeText("""{"data": {"user": {"mods": {"edges": [{"node": {"displayName": "Chess_Fan"}}]}}}}""")
        val activity = mainActivity(listOf(URI(ChatHost.WSS.getUrl()).host), data)
        val theatre = liveChat(activity)
        send(theatre, "/mods")
        val line = activity.getString(ChatR.string.channel_mods)
        waitUntil { texts(theatre()).any { line in it } }
        assertTrue(texts(theatre()).toString(), texts(theatre()).any { line in it })
    }

    /** The refactored chat (its experiment on): `/vips` sent in the live chat shows the channel's VIPs (`ChannelVipsQuery`) as its line. */
    @Test
    fun theVipsCommandShowsItsLineInTheRefactoredLiveChat() {
        val data = temporary.newFolder().also { example.copyRecursively(it) }
        File(data, "gql/ChannelVipsQuery.json").writeText("""{"data": {"user": {"vips": {"edges": [{"node": {"login": "chess_fan"}}]}}}}""")
        val activity = mainActivity(listOf(URI(ChatHost.WSS.getUrl()).host), data)
        ExperimentDebugPreferencesFile(activity).overrideGroupForExperiment(Experiment.CHAT_MESSAGES_RENDERING_REFACTOR, "active")
        val theatre = liveChat(activity)
        send(theatre, "/vips")
        val line = activity.getString(ChatR.string.chat_vips_list, "chess_fan")
        waitUntil { texts(theatre()).any { line in it } }
        assertTrue(texts(theatre()).toString(), texts(theatre()).any { line in it })
    }

    /**
     * A followers-only chat (`ChatRestrictionsFromId`) that the viewer neither follows nor subscribes to: its banner's tap opens the
     * restrictions sheet, whose Follow (`FollowUserMutation`) takes the banner away at once, and the input sends.
     */
    @Test
    fun followInTheFollowersOnlyChatsSheetTakesItsBannerAwayAndTheInputSends() {
        val data = exampleNotFollowingTheChannel(temporary.newFolder())
        // Nor is the viewer a subscriber (subscribers are exempt).
        File(data, "gql/SubscriptionProductsQuery.json").let { val answer = it.readText()
            it.writeText(answer.substringBefore("\"benefit\": {") + "\"benefit\": null" + answer.substringAfter("\"hasAdFree\": false}}")) }
        val partial = """{"__typename": "PartialVerificationConfig", "minimumAccountAgeInMinutes": null, "minimumFollowerAgeInMinutes": null,
            "shouldRestrictBasedOnAccountAge": null, "shouldRestrictBasedOnFollowerAge": null, "shouldRestrictFirstTimeChatters": null}"""
        File(data, "gql/ChatRestrictionsFromId.json").writeText("""{"data": {"user": {"chatSettings": {"accountVerificationOptions": {
            "__typename": "ChatAccountVerificationOptions", "emailVerificationMode": "NONE", "phoneVerificationMode": "NONE",
            "partialEmailVerificationConfig": $partial, "partialPhoneVerificationConfig": $partial,
            "isModeratorExempt": true, "isSubscriberExempt": true, "isVIPExempt": true},
            "followersOnlyDurationMinutes": 0, "isSubscribersOnlyModeEnabled": false, "isEmoteOnlyModeEnabled": false,
            "slowModeDurationSeconds": null}, "self": null}}}""")
        val activity = mainActivity(listOf(URI(ChatHost.WSS.getUrl()).host), data)
        val theatre = liveChat(activity)
        val banner = activity.getString(ChatR.string.chat_input_label_follower)
        // The banner (its label's layout, under its text) takes the tap.
        val label = { views(theatre()).firstOrNull { it.id == InputR.id.chat_restrictions_label && it.isShown } }
        waitUntil { shownText(theatre(), banner) != null && label() != null }
        (label() ?: throw AssertionError("No banner in ${texts(theatre())}")).performClick()
        val follow = { activity.supportFragmentManager.findFragmentByTag("ChatRestrictionsBottomSheetFragment")?.view?.findViewById<View>(InputR.id.chat_restrictions_action_layout) }
        waitUntil { follow() != null }
        (follow() ?: throw AssertionError("The restrictions sheet never opened")).performClick()
        backend!!.receivedBody("FollowUserMutation")
        waitUntil { shownText(theatre(), banner) == null }
        assertNull(texts(theatre()).toString(), shownText(theatre(), banner))
        send(theatre, "good luck")
        waitUntil { backend!!.chatReceived.any { it.endsWith("PRIVMSG #example_live :good luck") } }
        assertTrue(backend!!.chatReceived.toString(), backend!!.chatReceived.any { it.endsWith("PRIVMSG #example_live :good luck") })
    }

    /**
     * A channel whose rules (`ChatRules`) the viewer hasn't accepted: a touch on the live chat's message input
     * opens the rules sheet, which shows the channel's name and its rules.
     */
    @Test
    fun aTouchOnTheLiveChatsInputOpensTheChannelsRules() {
        val data = temporary.newFolder().also { example.copyRecursively(it) }
        File(data, "gql/ChatRules.json").let { it.writeText(it.readText().replace("\"rules\": []", "\"rules\": [\"No spoilers\", \"Be kind\"]")) }
        val activity = mainActivity(listOf(URI(ChatHost.WSS.getUrl()).host), data)
        val theatre = liveChat(activity)
        // The input's container asks chat, on a touch's down, whether the rules take the touch.
        fun input(view: View): View? = when {
            view is InterceptableLinearLayout && view.shouldInterceptTouchEvent != null -> view
            view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { input(view.getChildAt(it)) }
            else -> null
        }
        fun rules() = activity.window.decorView.findViewById<TextView>(ChatR.id.chat_rules_text_view)
        // The rules take the touch once chat has them: until then the touch goes to the input.
        waitUntil {
            if (rules() == null) input(theatre())?.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
            rules()?.text?.toString() == "No spoilers\nBe kind"
        }
        assertEquals("No spoilers\nBe kind", rules()?.text?.toString())
        assertEquals("Example_Live", (rules().parent as View).findViewById<TextView>(ChatR.id.channel_name).text.toString())
    }

    /** Taps the name of who wrote the chat line holding [text]. */
    private fun tapName(theatre: View, text: String) {
        fun find(view: View): TextView? = when {
            view is TextView && text in view.text -> view
            view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
            else -> null
        }
        val line = find(theatre)!!
        (line.text as Spanned).let { it.getSpans(0, it.length, ClickableUsernameSpan::class.java).first().onClick(line) }
    }

    /** Taps Chess_Fan's name in the live chat, then [action] on the moderation actions sheet that opens on that user (ChatUserStatus). */
    private fun moderate(activity: MainActivity, theatre: () -> View, action: Int) {
        val fragments = activity.supportFragmentManager
        val button = { fragments.findFragmentByTag("ModerationActionBottomSheetFragmentTag")?.view?.findViewById<View>(action)?.takeIf { it.hasOnClickListeners() } }
        // Until the chat has applied the user's moderator state (USERSTATE), a tap opens the user card instead: closed, the name is tapped again.
        waitUntil {
            (fragments.findFragmentByTag("ChatUserDialogTag") as DialogFragment?)?.dismissNow()
            if (fragments.findFragmentByTag("ModerationActionBottomSheetFragmentTag") == null) tapName(theatre(), "good evening everyone")
            button() != null
        }
        assertNotNull("The moderation sheet never showed its action", button())
        button()!!.performClick()
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun theBroadcasterTimesOutAUserFromTheModerationSheet() {
        val activity = mainActivity(listOf(URI(ChatHost.WSS.getUrl()).host))
        val theatre = liveChat(activity)
        // The channel's broadcaster taps a name in chat.
        signInExampleUser { id = 2002; name = "example_live"; displayName = "Example_Live" }
        moderate(activity, theatre, ChatR.id.mod_action_timeout)
        // Confirmed with no duration typed: the default ten minutes.
        clickText(latestDialogShowing("Label timeout"), "Label timeout")
        val ban = backend!!.receivedBody("BanUserFromChatRoomMutation")
        assertTrue(ban, "\"bannedUserLogin\":\"chess_fan\"" in ban && "600s" in ban)
    }

    @Test
    fun aModeratorBansAUserFromTheModerationSheet() {
        val activity = mainActivity(listOf(URI(ChatHost.WSS.getUrl()).host))
        val theatre = liveChat(activity)
        // The chat host tells the example user, in the joined channel, that it is a moderator of the channel (USERSTATE).
        backend!!.sendChat("@badges=moderator/1;display-name=Example_Viewer;mod=1;user-id=1001 :backend.local USERSTATE #example_live")
        moderate(activity, theatre, ChatR.id.mod_action_ban)
        val confirm = latestDialogShowing("Label ban")
        fun input(view: View): EditText? = view as? EditText
            ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { input(group.getChildAt(it)) } }
        input(confirm)!!.setText("spam")
        clickText(confirm, "Label ban")
        val ban = backend!!.receivedBody("BanUserFromChatRoomMutation")
        assertTrue(ban, "\"bannedUserLogin\":\"chess_fan\"" in ban && "spam" in ban && "600s" !in ban)
    }

    @Test
    fun chatsDialogsOpenThroughTheirRouters() {
        val activity = mainActivity()
        val router = activity.fragmentRouter
        val channel = ChannelModel(id = 2002, name = "example_live", displayName = "Example_Live")

        ChatFiltersConfirmationRouter(activity, router).showChatFilterConfirmationBottomSheet(
            channel, "message-1", CensoredMessageTrackingInfo("***", ChatFiltersTriggered(profanityDetected = true))
        ) {}
        assertTrue(dialogTexts(activity, "ChatFilterConfirmationTag").isNotEmpty())

        ChatRestrictionsRouter(activity, router).showChatRestrictionBottomSheet(
            ChatRestrictionsState(channelInfo = channel, followRequired = true), ChatRestrictionsDisplayType.FOLLOWER
        ) {}
        assertTrue(dialogTexts(activity, "ChatRestrictionsBottomSheetFragment").isNotEmpty())

        val chatDialogs = ChatDialogRouterImpl(router, signInExampleUser())
        chatDialogs.showIgnoreReasonDialog(activity, UserModel(id = 3001, name = "chess_fan", displayName = "Chess_Fan"))
        assertTrue(dialogTexts(activity, "IgnoreDialogTag").any { "Chess_Fan" in it })

        chatDialogs.showEmoteCardDialog(activity, "emote-1", 2002, "example_live", "chess_fan", 3001, "chat", "theatre", null) {}
        waitUntil { activity.supportFragmentManager.findFragmentByTag("EmoteCardDialogTag")?.view != null }
        assertNotNull(activity.supportFragmentManager.findFragmentByTag("EmoteCardDialogTag")?.view)

        router.showDialogFragmentIfEmpty(
            activity, ModerationActionBottomSheetFragment(3001, 2002, "chess_fan", "Chess_Fan", true, false, false),
            "ModerationActionBottomSheetFragmentTag"
        )
        assertTrue(dialogTexts(activity, "ModerationActionBottomSheetFragmentTag").isNotEmpty())

        // The mod strike warning reads the viewer's status in the channel (ChatModeratorStrikeStatus: a warning and a
        // running timeout) and shows its reason, the rules cited and the timeout.
        ModStrikeDialogRouterImpl(router).showWarningStatusDialog(activity, "2002", "1001")
        val warning = dialogTexts(activity, "ModStrikeWarningDialog", "\u2022 Please keep chat friendly")
        assertTrue(warning.toString(), warning.containsAll(listOf("\u2022 Be kind", "Mod strike timeout body")))
    }

    @Test
    fun theModStrikeTimeoutDialogShowsARunningTimeout() {
        // The viewer's status in the channel holds a running timeout alone (with a warning, the warning dialog tells of both and this one closes).
        val data = temporary.newFolder().also { example.copyRecursively(it) }
        File(data, "gql/ChatModeratorStrikeStatus.json").let { it.writeText(it.readText().substringBefore("\"warningDetails\"") + "\"warningDetails\": null}}}") }
        val activity = mainActivity(data = data)
        ModStrikeDialogRouterImpl(activity.fragmentRouter).showTimeoutStatusDialog(activity, "2002", "1001")
        assertTrue(dialogTexts(activity, "ModStrikeTimeoutDialog", "Mod strike timeout body").contains("Mod strike timeout body"))
        ShadowLooper.idleMainLooper()
        assertNotNull(activity.supportFragmentManager.findFragmentByTag("ModStrikeTimeoutDialog"))
    }

    @Test
    fun anUnbanRequestIsComposedAndSent() {
        val activity = mainActivity()
        // As the banned chat's overlay opens it on its request button.
        ComposeUnbanRequestDialogFragment("2002", null).show(activity.supportFragmentManager, "ComposeUnbanRequest")
        // The form opens once the user's recent messages in the channel are read (UserModChatLogsQuery).
        fun form() = activity.supportFragmentManager.findFragmentByTag("ComposeUnbanRequest")?.view?.takeIf { it.findViewById<View>(ChatR.id.confirm_button)?.hasOnClickListeners() == true }
        waitUntil { form() != null }
        val dialog = form() ?: throw AssertionError("The unban request's form never opened")
        val confirm = dialog.findViewById<View>(ChatR.id.confirm_button)
        // The harmless mistake: a blank request can't be sent.
        dialog.findViewById<EditText>(ChatR.id.unban_request_input).setText("   ")
        assertFalse(confirm.isEnabled)
        dialog.findViewById<EditText>(ChatR.id.unban_request_input).setText("I won't spam again")
        confirm.performClick()
        assertTrue(backend!!.receivedBody("CreateUnbanRequest").contains("I won't spam again"))
        waitUntil { activity.supportFragmentManager.findFragmentByTag("ComposeUnbanRequest") == null }
        assertNull(activity.supportFragmentManager.findFragmentByTag("ComposeUnbanRequest"))
    }

    @Test
    fun aUserIsReportedFromTheChatUserCardOverThePortalWebView() {
        // The settings, as a fetch from the stand-in leaves them stored, hold the report wizard's experiment; the card's
        // user (ChatUserQuery, in a data folder of its own) is the channel's broadcaster.
        SavantSettingsPreferencesFile(ApplicationProvider.getApplicationContext<Application>()).saveSavantSettingsJson(
            File(example, "rest/GET/config/settings.mobile.android.json").readText().replaceFirst("\"experiments\": {",
                "\"experiments\": {\"${Experiment.REPORT_WIZARD_PORTALS_IMPL.id}\": {\"name\": \"android_report_wizard_portals_impl\", \"v\": 1, " +
                    "\"t\": 1, \"groups\": [{\"value\": \"RxMVPPortalView\", \"weight\": 50}, {\"value\": \"PortalFragment\", \"weight\": 50}]},")
        )
        val data = temporary.newFolder().also { example.copyRecursively(it) }
        File(data, "gql/ChatUserQuery.json").let { it.writeText(it.readText().replace("example_offline", "example_live").replace("Example_Offline", "Example_Live")) }
        val activity = mainActivity(listOf(URI(ChatHost.WSS.getUrl()).host), data)
        val theatre = liveChat(activity)
        // A viewer's tap on Example_Live's name in chat opens the user card; its report action opens the report dialog.
        tapName(theatre(), "yes, the same one as yesterday")
        val card = { activity.supportFragmentManager.findFragmentByTag("ChatUserDialogTag")?.view?.findViewById<View>(ChatR.id.report_text) }
        waitUntil { card()?.hasOnClickListeners() == true }
        assertTrue("The user card's report action never showed", card()?.hasOnClickListeners() == true)

        // With the ads refactor off, the plain web view dialog loads the user's report page.
        card()!!.performClick()
        val webView = { activity.supportFragmentManager.findFragmentByTag("WebViewReportDialogFragment")?.view?.findViewById<WebView>(CoreActivitiesR.id.web_view) }
        waitUntil { webView()?.let { shadowOf(it).lastLoadedUrl } != null }
        assertTrue(shadowOf(webView()!!).lastLoadedUrl, "/example_live/report?" in shadowOf(webView()!!).lastLoadedUrl)
        (activity.supportFragmentManager.findFragmentByTag("WebViewReportDialogFragment") as DialogFragment).dismissNow()

        // The groups chosen as the debug experiments dialog keeps its overrides (the portals are tried with the ads refactor on).
        val overrides = ExperimentDebugPreferencesFile(activity)
        overrides.overrideGroupForExperiment(Experiment.ADS_CLIENT_VIDEO_AD_REFACTOR, "active_19.4")

        overrides.overrideGroupForExperiment(Experiment.REPORT_WIZARD_PORTALS_IMPL, "RxMVPPortalView")
        card()!!.performClick()
        waitUntil { activity.supportFragmentManager.findFragmentByTag("RxMVPPortalWebViewReportDialogFragment")?.view != null }
        assertNotNull(activity.supportFragmentManager.findFragmentByTag("RxMVPPortalWebViewReportDialogFragment")?.view)

        // The "PortalFragment" group: the dialog holds the portal (injected by the activity's graph), loading the user's report page.
        overrides.overrideGroupForExperiment(Experiment.REPORT_WIZARD_PORTALS_IMPL, "PortalFragment")
        card()!!.performClick()
        val portal = { activity.supportFragmentManager.findFragmentByTag("PortalReportDialogFragment")?.childFragmentManager?.findFragmentByTag("ReportPortal") as PortalFragment? }
        waitUntil { portal()?.view != null }
        assertTrue(portal()!!.getPortalLoadAttemptUrl(), "/example_live/report?" in portal()!!.getPortalLoadAttemptUrl())
    }

    @Test
    fun aWhisperThreadOpenedFromTheFriendsListShowsItsMessages() {
        val activity = mainActivity()
        activity.onOptionsItemSelected(RoboMenuItem(MainR.id.action_social))
        waitUntil { activity.window.decorView.let(::texts).contains("Example_Live: Good game!") }
        clickText(activity.window.decorView, "Example_Live: Good game!")
        // The thread's message shows in the dialog as the chat shows a line: "name: text".
        assertTrue(dialogTexts(activity, "WhisperDialogTag", "Example_Live: Good game!").contains("Example_Live: Good game!"))
        // A whisper sent in the thread reaches the stand-in, to the thread's other user (SendWhisperMutation).
        val thread = activity.supportFragmentManager.findFragmentByTag("WhisperDialogTag")!!.requireView()
        waitUntil { thread.findViewById<View>(InputR.id.message_input).isEnabled }
        assertTrue("The whisper's input never showed enabled", thread.findViewById<View>(InputR.id.message_input).isEnabled)
        thread.findViewById<EditText>(InputR.id.message_input).setText("Thanks, you too!")
        thread.findViewById<View>(InputR.id.message_input_send).performClick()
        val whisper = backend!!.receivedBody("SendWhisperMutation")
        assertTrue(whisper, "\"message\":\"Thanks, you too!\"" in whisper && "\"recipientUserID\":\"2002\"" in whisper)
        // The thread's settings, from its settings button.
        activity.supportFragmentManager.findFragmentByTag("WhisperDialogTag")!!.requireView().findViewById<View>(SocialR.id.settings_button).performClick()
        assertTrue(dialogTexts(activity, "WhisperSettingsDialogFragmentTag", "Chat block").contains("Chat block"))

        UserSearchRouterImpl(activity.fragmentRouter, WhisperRouterImpl(activity.fragmentRouter)).showUserSearchDialogForWhisper(activity)
        waitUntil { activity.supportFragmentManager.findFragmentByTag("UserSearchDialogFragment")?.view != null }
        assertNotNull(activity.supportFragmentManager.findFragmentByTag("UserSearchDialogFragment")?.view)
    }
}
