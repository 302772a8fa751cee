/*
 * Feeds raw IRC lines through IrcReader. split() breaks a line into components and gives null for
 * a blank one. processInput() then turns those components into an IrcEvent, or null, using the
 * logged-in user, the channel's current properties and the bits config. The read helper expects
 * each line to give a Chat event and unwraps its ChannelEvent. The cases cover message tags, emote
 * ranges, AutoMod flags, default name colours, gift-subscription notices, room-state merges and
 * joins.
 */
package tv.twitch.chat.library

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import tv.twitch.chat.library.model.AutoModFlags
import tv.twitch.chat.library.model.ChatChannelInfo
import tv.twitch.chat.library.model.ChatChannelProperties
import tv.twitch.chat.library.model.ChatChannelRestrictions
import tv.twitch.chat.library.model.ChatMessageBadge
import tv.twitch.chat.library.model.ChatSubscriptionNoticePlan
import tv.twitch.chat.library.model.ChatSubscriptionNoticeType
import tv.twitch.chat.library.model.ChatUserInfo
import tv.twitch.chat.library.model.IrcCommand
import tv.twitch.chat.library.model.MessageToken
import tv.twitch.chat.library.repo.bits.BitsConfig

class IrcReaderTest {
    private val reader = IrcReader()
    private val user = LoggedInUser(userId = 7, displayName = "Viewer", username = "viewer")
    private val properties = ChatChannelProperties(ChatUserInfo("viewer"), ChatChannelInfo(name = "streamer"))
    private val bitsConfig = BitsConfig(setOf(BitsConfig.Cheermote("cheer")))

    /**
     * If a line does not parse or gives another kind of event, the !! or the cast makes the test
     * fail with an exception rather than an assertion.
     */
    private fun read(line: String, props: ChatChannelProperties = properties): ChannelEvent {
        val components = reader.split(line)!!
        return (reader.processInput(components, user, props, bitsConfig) as IrcEvent.Chat).event
    }

    @Test
    fun chatMessageIsReadIntoTokensUserAndBadges() {
        val event = read(
            "@badges=moderator/1,subscriber/12;color=#1E90FF;display-name=Some\\sOne;emotes=25:11-15;" +
                "id=abc;mod=1;tmi-sent-ts=1700000000123;user-id=42 " +
                ":someone!someone@someone.tmi.twitch.tv PRIVMSG #streamer :\u0001ACTION hi @viewer Kappa\u0001"
        ) as ChannelEvent.ChatChannelMessagesReceived

        val message = event.messageList.single()
        assertEquals("abc", message.messageId)
        val info = message.messageInfo
        assertEquals("Some One", info.userInfo.displayName)
        assertEquals(42, info.userInfo.userId)
        // The six-digit hex colour gains a full alpha byte, giving the unsigned ARGB value
        // 0xFF1E90FF.
        assertEquals(0xFF1E90FFu, info.userInfo.nameColorARGB)
        assertTrue(info.userInfo.userMode.moderator && info.userInfo.userMode.subscriber)
        assertTrue(info.flags.action)
        // tmi-sent-ts is in milliseconds, but the timestamp is kept in whole seconds:
        // 1700000000123 / 1000 gives 1700000000.
        assertEquals(1700000000L, info.timestamp)
        assertEquals(listOf(ChatMessageBadge("moderator", "1"), ChatMessageBadge("subscriber", "12")), info.badges)
        // Emote ranges index the text with the ACTION wrapper removed and include their end, so in
        // "hi @viewer Kappa" the range 11-15 covers exactly Kappa.
        assertEquals(
            listOf(
                MessageToken.TextToken("hi "),
                MessageToken.MentionToken("@viewer", "viewer", true),
                MessageToken.TextToken(" "),
                MessageToken.EmoteToken("Kappa", "25")
            ),
            info.tokens
        )
    }

    @Test
    fun emotePositionsCountCodePoints() {
        // The leading surrogate pair is two chars but one code point. Counting code points,
        // "Kappa" sits at 4-8 (emoji 0, space 1, a 2, space 3). Counting chars, it would sit at
        // 5-9.
        val event = read(
            "@emotes=25:4-8 :someone!someone@someone.tmi.twitch.tv PRIVMSG #streamer :\uD83D\uDE00 a Kappa"
        ) as ChannelEvent.ChatChannelMessagesReceived

        assertEquals(MessageToken.EmoteToken("Kappa", "25"), event.messageList.single().messageInfo.tokens.last())
    }

    @Test
    fun flaggedTextKeepsItsFlagsAndTheEmotesAfterIt() {
        // In "bad LUL Kappa", flags cover 0-3 ("bad ") and 4-6 ("LUL"). Emote 1 at 4-6 lies inside
        // the flagged text, so it is read as text, not as an emote. The flagged spans merge into
        // one token with profanity level 6, while Kappa at 8-12 is still an emote.
        val event = read(
            "@emotes=1:4-6/25:8-12;flags=0-3:P.6,4-6:P.6 " +
                ":someone!someone@someone.tmi.twitch.tv PRIVMSG #streamer :bad LUL Kappa"
        ) as ChannelEvent.ChatChannelMessagesReceived

        assertEquals(
            listOf(
                MessageToken.TextToken("bad LUL", AutoModFlags(profanityLevel = 6)),
                MessageToken.TextToken(" "),
                MessageToken.EmoteToken("Kappa", "25")
            ),
            event.messageList.single().messageInfo.tokens
        )
    }

    @Test
    fun aNameWhoseHashIsTheLowestIntGetsADefaultColor() {
        val event = read("@color=none :polygenelubricants!p@p.tmi.twitch.tv PRIVMSG #streamer :hi")
            as ChannelEvent.ChatChannelMessagesReceived

        assertEquals(0xFFDAA520u, event.messageList.single().messageInfo.userInfo.nameColorARGB)
    }

    @Test
    fun giftSubscriptionNoticeNamesPlanAndRecipient() {
        // msg-param-sub-plan=2000 gives the Sub2000 plan, and the recipient tags form the
        // recipient. The notice's message id comes from the id tag.
        val event = read(
            "@id=n1;msg-id=subgift;msg-param-recipient-id=9;msg-param-recipient-user-name=friend;" +
                "msg-param-recipient-display-name=Friend;msg-param-sub-plan=2000;msg-param-sender-count=3;" +
                "system-msg=gifted :tmi.twitch.tv USERNOTICE #streamer"
        ) as ChannelEvent.ChatChannelSubscriptionNoticeReceived

        val notice = event.notice
        assertEquals(ChatSubscriptionNoticeType.SubGift, notice.type)
        assertEquals(ChatSubscriptionNoticePlan.Sub2000, notice.plan)
        assertEquals(9, notice.recipient?.userId)
        assertEquals(3, notice.senderCount)
        assertEquals("n1", notice.messageId)
    }

    @Test
    fun roomStateKeepsSettingsItDoesNotName() {
        // A ROOMSTATE line names only the settings it changes. subscribersOnly is absent from the
        // line, so it keeps its true value from the current properties, while slow=30 turns slow
        // mode on with a duration of 30.
        val current = properties.copy(restrictions = ChatChannelRestrictions(subscribersOnly = true))
        val event = read("@slow=30 :tmi.twitch.tv ROOMSTATE #streamer", current)
            as ChannelEvent.ChatChannelRestrictionsChanged

        assertTrue(event.restrictions.subscribersOnly)
        assertTrue(event.restrictions.slowMode)
        assertEquals(30, event.restrictions.slowModeDuration)
    }

    @Test
    fun onlyTheUsersOwnJoinIsAnEventAndBlankLinesAreDropped() {
        // Only a JOIN from the logged-in user's own login gives an event, which names the channel
        // without its #. Another user's JOIN gives null, and a line of only spaces does not split
        // at all.
        val own = reader.split(":viewer!viewer@viewer.tmi.twitch.tv JOIN #streamer")!!
        val other = reader.split(":other!other@other.tmi.twitch.tv JOIN #streamer")!!

        assertEquals(IrcCommand.JOIN, own.command)
        assertEquals(IrcEvent.Join("streamer", "viewer"), reader.processInput(own, user, properties, bitsConfig))
        assertNull(reader.processInput(other, user, properties, bitsConfig))
        assertNull(reader.split("   "))
    }
}
