/*
 * Checks which chat events become a system line of text and what that line says, resolving each
 * returned text against the Robolectric application context.
 */
package tv.twitch.android.shared.chat.messages.refactor.data

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import tv.twitch.android.models.chat.ChatModNoticeEvents
import tv.twitch.android.shared.chat.events.ChannelRestrictionsChangedEvent
import tv.twitch.android.shared.chat.live.LiveChatMessageEvents
import tv.twitch.chat.library.model.ChatChannelRestrictions

@RunWith(RobolectricTestRunner::class)
class SystemMessageTextTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun aTimeoutNamesTheUserAndHowLong() {
        val text = ChatModNoticeEvents.UserTimedOutEvent("viewer", 600).getSystemMessageText(context)!!.getString(context)

        // The duration wording is not pinned down; the length check only needs at least two
        // characters after the fixed prefix, so a sentence ending in a bare period right after
        // "for " fails.
        assertTrue(text, text.startsWith("viewer has been timed out for ") && text.length > "viewer has been timed out for .".length)
    }

    @Test
    fun noticesShownElsewhereGetNoLine() {
        // Deleted messages, restriction init and sent messages all expect null; the first two
        // calls take a context and the last takes none.
        assertNull(ChatModNoticeEvents.UserMessageDeletedEvent("id", "text").getSystemMessageText(context))
        assertNull(ChannelRestrictionsChangedEvent.ChatRestrictionInitEvent(1, ChatChannelRestrictions()).getSystemMessageText(context))
        assertNull(LiveChatMessageEvents.MessageSentEvent(1, "hi", null).getSystemMessageText())
    }

    @Test
    fun anEmptyVipListSaysSo() {
        // An empty list still gets a line, a fixed sentence rather than null.
        assertEquals(
            "This channel has no VIPs.",
            LiveChatMessageEvents.ListVipsSucceededEvent(1, emptyList()).getSystemMessageText()!!.getString(context)
        )
    }
}
