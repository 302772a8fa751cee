/*
 * Checks how the chat tokenizer wrapper splits a message into text, mention, emote and URL tokens.
 * The result depends on the user logged into the account manager and on four boolean options. The
 * first case logs bob in and turns every option on; the second sets no user and turns every option
 * off.
 */
package tv.twitch.android.shared.chat

import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.models.UserModel
import tv.twitch.android.shared.chat.pub.model.messages.AutoModMessageFlags
import tv.twitch.android.shared.chat.pub.model.messages.MessageToken
import tv.twitch.chat.library.tokenization.EmoteRange

@RunWith(RobolectricTestRunner::class)
class ChatMessageTokenizerWrapperImplTest {
    private val accountManager = TwitchAccountManager(ApplicationProvider.getApplicationContext())

    @Test
    fun messageSplitsIntoTextMentionEmoteAndLinkTokens() {
        // Setting both a user and an auth token logs bob in for the tokenizer.
        accountManager.setUserModel(UserModel(id = 7, name = "bob", displayName = "Bob"))
        accountManager.setAuthToken("token")
        val tokenizer = ChatMessageTokenizerWrapperImpl(accountManager)

        // The emote range covers indexes 8 through 12, the five characters of Kappa, with emote id
        // 25. The text on each side of it becomes its own tokens.
        val tokens = tokenizer.tokenizeMessage(
            "hi @bob Kappa https://twitch.tv",
            listOf(EmoteRange("25", 8, 12)),
            true,
            true,
            true,
            true
        )

        assertEquals(
            listOf(
                MessageToken.TextToken("hi ", AutoModMessageFlags()),
                MessageToken.MentionToken("@bob", "bob", true),
                MessageToken.TextToken(" ", AutoModMessageFlags()),
                MessageToken.EmoticonToken("Kappa", "25"),
                MessageToken.TextToken(" ", AutoModMessageFlags()),
                MessageToken.UrlToken("https://twitch.tv", false)
            ),
            tokens
        )
    }

    @Test
    fun mentionsAreNotParsedWhileLoggedOutAndOptionsOffKeepPlainText() {
        val tokenizer = ChatMessageTokenizerWrapperImpl(accountManager)

        val tokens = tokenizer.tokenizeMessage("hi @bob https://twitch.tv", emptyList(), false, false, false, false)

        // With no user and every option off, nothing is split out, and the whole message stays one
        // text token.
        assertEquals(listOf(MessageToken.TextToken("hi @bob https://twitch.tv", AutoModMessageFlags())), tokens)
    }
}
