/*
 * Builds chat history message spans with the chat message factory in a Robolectric activity and
 * checks their text, emote image span and bold styling. Real objects back the dependencies that
 * the assertions rely on, and idle() supplies the others. One account manager is shared by the
 * tokenizer wrapper and the factory, so logging bob in changes how a mention of @bob is drawn.
 * isBold checks whether a bold span covers a whole piece of text.
 */
package tv.twitch.android.shared.chat.messagefactory

import android.graphics.Color
import android.graphics.Typeface
import android.text.Spanned
import android.text.style.StyleSpan
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.models.UserModel
import tv.twitch.android.network.graphql.idle
import tv.twitch.android.shared.badges.ChatBadgeProvider
import tv.twitch.android.shared.bits.cheermote.CheermotesProvider
import tv.twitch.android.shared.chat.ChatMessageTokenizerWrapperImpl
import tv.twitch.android.shared.chat.model.PaidPinnedChatMessageParser
import tv.twitch.android.shared.chat.pub.model.messages.ChatHistoryMessage
import tv.twitch.android.shared.chat.pub.model.messages.MessageToken
import tv.twitch.android.shared.chat.settings.preferences.ChatSettingsPreferencesFile
import tv.twitch.android.shared.community.debug.CommunityDebugSharedPreferences
import tv.twitch.android.shared.creator.goals.CreatorGoalsExperiment
import tv.twitch.android.shared.currency.CurrencyDisplayHelper
import tv.twitch.android.shared.emotes.utils.AnimatedEmotesUrlUtil
import tv.twitch.android.shared.emotes.utils.ThemeManagerWrapper
import tv.twitch.android.shared.preferences.CommunityPointsPreferencesFile
import tv.twitch.android.shared.subscriptions.SubNoticeSpannableFactory
import tv.twitch.android.shared.subscriptions.parsers.GiftSubscriptionNoticeInfoParser
import tv.twitch.android.shared.subscriptions.parsers.SubscriptionNoticeInfoParser
import tv.twitch.android.shared.ui.elements.span.CenteredImageSpan
import tv.twitch.android.util.ColorUtil

@RunWith(RobolectricTestRunner::class)
class ChatMessageFactoryTest {
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    private val accountManager = TwitchAccountManager(activity)

    private val factory = ChatMessageFactory.Factory(
        CheermotesProvider(idle()),
        SubNoticeSpannableFactory(activity, SubscriptionNoticeInfoParser(), GiftSubscriptionNoticeInfoParser()),
        PaidPinnedChatMessageParser(CurrencyDisplayHelper()),
        CreatorGoalsExperiment(),
        ChatMessageTokenizerWrapperImpl(accountManager),
        accountManager,
        CommunityDebugSharedPreferences(activity, CommunityPointsPreferencesFile(activity)),
        AnimatedEmotesUrlUtil(activity, idle(), ChatSettingsPreferencesFile(activity), ThemeManagerWrapper()),
        idle(),
        idle(),
        ChatBadgeProvider(idle()),
        idle(),
        ColorUtil()
    ).create(activity)

    @Test
    fun messageShowsItsAuthorTextEmoteImageAndTheViewersMention() {
        // Logging bob in makes the @bob mention below refer to the current viewer.
        accountManager.setUserModel(UserModel(id = 7, name = "bob", displayName = "Bob"))
        accountManager.setAuthToken("token")
        val message = ChatHistoryMessage(
            1, "alice", "Alice", null, emptyList(),
            listOf(
                MessageToken.TextToken("hi "),
                MessageToken.EmoticonToken("Kappa", "25"),
                MessageToken.TextToken(" "),
                MessageToken.MentionToken("@bob", "bob", false)
            )
        )

        val span = factory.createChatHistoryMessage(message, Color.RED, 5)

        // The text is the display name, a colon and a space, then each token's text in order.
        assertEquals("Alice: hi Kappa @bob", span.toString())
        // Exactly one image span is expected, and it covers the five characters of Kappa.
        val emote = span.getSpans(0, span.length, CenteredImageSpan::class.java).single()
        assertEquals("Kappa", span.subSequence(span.getSpanStart(emote), span.getSpanEnd(emote)).toString())
        assertTrue(isBold(span, "Alice"))
        // The author name and the viewer's own mention are both bold.
        assertTrue(isBold(span, "@bob"))
    }

    @Test
    fun mentionOfAnotherUserIsPlainText() {
        // No user is logged in here, and carol is not the author.
        val message = ChatHistoryMessage(1, "alice", "Alice", null, emptyList(), listOf(MessageToken.MentionToken("@carol", "carol", false)))

        val span = factory.createChatHistoryMessage(message, Color.RED, 5)

        assertEquals("Alice: @carol", span.toString())
        // The mention of another user gets no bold span covering it.
        assertTrue(!isBold(span, "@carol"))
    }

    private fun isBold(span: Spanned, text: String): Boolean {
        // Only the first occurrence is checked; if the text is absent, start is -1.
        val start = span.indexOf(text)
        return span.getSpans(start, start + text.length, StyleSpan::class.java).any {
            // A bold span counts only if it starts at or before the text and ends at or after its
            // end. For Alice that is the range 0 to 5, so a span over part of the name does not
            // count.
            it.style == Typeface.BOLD && span.getSpanStart(it) <= start && span.getSpanEnd(it) >= start + text.length
        }
    }
}
