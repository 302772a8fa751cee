package tv.twitch.android.app.consumer

import android.view.View
import android.widget.TextView
import backend.Backend
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import tv.twitch.android.shared.chat.R
import tv.twitch.android.shared.chat.chatuserdialog.ChatUserDialogFragment
import tv.twitch.android.shared.chat.chatuserdialog.SimpleChatUserDialogListener

/**
 * The user card that a tap on a user's name in chat opens. The chat pane lives in the live
 * theatre, so the card is opened here as the chat's presenter opens it (showChatUserDialog, with
 * the main activity's fragment router), injected through the main activity's graph; it shows the
 * user that the back end's stand-in answers.
 */
@RunWith(RobolectricTestRunner::class)
class ChatUserCardTest {
    private var backend: Backend? = null

    @After
    fun stop() {
        backend?.stop()
    }

    @Test
    fun aUserNameTappedInChatShowsTheUsersCard() {
        backend = Backend.start(File("../../stubs/backend/example"))
        val activity = signedInMainActivity()
        ChatUserDialogFragment.showChatUserDialog(
            activity.fragmentRouter, activity, 2002, null, "example_offline", false, false, null,
            setOf(SimpleChatUserDialogListener()), null, null, null, null, null
        )
        var card: View? = null
        waitUntil {
            card = activity.supportFragmentManager.findFragmentByTag("ChatUserDialogTag")?.view
            card?.findViewById<TextView>(R.id.username)?.text?.isNotEmpty() == true
        }
        assertEquals("Example_Offline", card?.findViewById<TextView>(R.id.username)?.text?.toString())
    }
}
