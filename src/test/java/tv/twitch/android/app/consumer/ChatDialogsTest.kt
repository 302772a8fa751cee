package tv.twitch.android.app.consumer

import androidx.core.os.bundleOf
import backend.Backend
import com.google.firebase.provider.FirebaseInitProvider
import java.io.File
import java.net.URI
import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.fakes.RoboMenuItem
import tv.twitch.android.feature.social.UserSearchRouterImpl
import tv.twitch.android.feature.social.WhisperRouterImpl
import tv.twitch.android.feature.theatre.TheatreModeFragment
import tv.twitch.android.feature.viewer.main.MainActivity
import tv.twitch.android.feature.viewer.main.R as MainR
import tv.twitch.android.models.UserModel
import tv.twitch.android.models.channel.ChannelModel
import tv.twitch.android.routing.Destinations
import tv.twitch.android.shared.chat.ChatDialogRouterImpl
import tv.twitch.android.shared.chat.banned.ComposeUnbanRequestDialogFragment
import tv.twitch.android.shared.chat.chatfilters.ChatFiltersConfirmationRouter
import tv.twitch.android.shared.chat.moderation.ModerationActionBottomSheetFragment
import tv.twitch.android.shared.chat.pub.model.messages.CensoredMessageTrackingInfo
import tv.twitch.android.shared.chat.pub.model.messages.ChatFiltersTriggered
import tv.twitch.android.shared.messageinput.impl.chatrestrictions.ChatRestrictionsRouter
import tv.twitch.android.shared.messageinput.impl.chatrestrictions.ChatRestrictionsState
import tv.twitch.android.shared.messageinput.pub.chatrestrictions.ChatRestrictionsDisplayType
import tv.twitch.android.shared.moderation.strikestatus.ModStrikeDialogRouterImpl
import tv.twitch.android.shared.report.impl.webview.RxMVPPortalWebViewReportDialogFragment
import tv.twitch.android.shared.report.pub.ReportContentType
import tv.twitch.android.shared.report.pub.UserReportModel
import tv.twitch.chat.library.ChatHost

/**
 * Chat in the live theatre, against the back end's stand-in, and the dialogs that chat, whispers and
 * reports open: each opened in the main activity by its router (or as its presenter opens it),
 * injected through the activity's graph.
 */
@RunWith(RobolectricTestRunner::class)
class ChatDialogsTest {
    private val example = File("../../stubs/backend/example")
    private var backend: Backend? = null

    @After
    fun stop() {
        backend?.stop()
    }

    private fun mainActivity(hosts: List<String> = emptyList()): MainActivity {
        backend = Backend.start(example, hosts)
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

    @Test
    fun theLiveChatShowsTheChannelsLines() {
        val activity = mainActivity(listOf(URI(ChatHost.WSS.getUrl()).host))
        activity.mNavigationController.navigateTo(
            Destinations.Stream, bundleOf("channelId" to 2002, "streamName" to "example_live", "forceLaunchPlayer" to true), null
        )
        fun theatre() = activity.supportFragmentManager.fragments.filterIsInstance<TheatreModeFragment.Live>().firstOrNull()?.view
        waitUntil { theatre()?.let(::texts).orEmpty().any { "yes, the same one as yesterday" in it } }
        assertTrue(theatre()?.let(::texts).toString(), theatre()!!.let(::texts).any { "good evening everyone" in it })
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

        ModStrikeDialogRouterImpl(router).showWarningStatusDialog(activity, "2002", "1001")
        waitUntil { activity.supportFragmentManager.findFragmentByTag("ModStrikeWarningDialog")?.view != null }
        assertNotNull(activity.supportFragmentManager.findFragmentByTag("ModStrikeWarningDialog")?.view)
        ModStrikeDialogRouterImpl(router).showTimeoutStatusDialog(activity, "2002", "1001")
        waitUntil { activity.supportFragmentManager.findFragmentByTag("ModStrikeTimeoutDialog")?.view != null }
        assertNotNull(activity.supportFragmentManager.findFragmentByTag("ModStrikeTimeoutDialog")?.view)

        ComposeUnbanRequestDialogFragment("2002", null).show(activity.supportFragmentManager, "ComposeUnbanRequest")
        assertTrue(dialogTexts(activity, "ComposeUnbanRequest").isNotEmpty())
    }

    @Test
    fun aChannelIsReportedOverThePortalWebView() {
        val activity = mainActivity()
        val report = UserReportModel(ReportContentType.USER_REPORT, "2002", "2002", "example_live", "Example_Live", "channel", 2002)
        val rxFragment = RxMVPPortalWebViewReportDialogFragment().apply { arguments = bundleOf("userReportInfo" to report) }
        activity.fragmentRouter.showDialogFragmentIfEmpty(activity, rxFragment, "RxMVPPortalWebViewReportDialogFragment")
        waitUntil { rxFragment.view != null }
        assertNotNull(rxFragment.view)
    }

    @Test
    fun aWhisperThreadOpenedFromTheFriendsListShowsItsMessages() {
        val activity = mainActivity()
        activity.onOptionsItemSelected(RoboMenuItem(MainR.id.action_social))
        waitUntil { activity.window.decorView.let(::texts).contains("Example_Live: Good game!") }
        clickText(activity.window.decorView, "Example_Live: Good game!")
        // The thread's message shows in the dialog as the chat shows a line: "name: text".
        assertTrue(dialogTexts(activity, "WhisperDialogTag", "Example_Live: Good game!").contains("Example_Live: Good game!"))

        UserSearchRouterImpl(activity.fragmentRouter, WhisperRouterImpl(activity.fragmentRouter)).showUserSearchDialogForWhisper(activity)
        waitUntil { activity.supportFragmentManager.findFragmentByTag("UserSearchDialogFragment")?.view != null }
        assertNotNull(activity.supportFragmentManager.findFragmentByTag("UserSearchDialogFragment")?.view)
    }
}
