/*
 * Round-trips a WhisperMessageModel through an Android Parcel and checks the copy equals the
 * original, along with its tokens and the names and order of its two badges. The message carries
 * five kinds of token, including a text token with AutoMod flags, so each kind has to survive
 * writeToParcel and CREATOR.createFromParcel.
 */
package tv.twitch.android.provider.social.model

import android.os.Parcel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import tv.twitch.android.models.chat.MessageBadge
import tv.twitch.android.shared.chat.pub.model.messages.AutoModMessageFlags
import tv.twitch.android.shared.chat.pub.model.messages.MessageToken

@RunWith(RobolectricTestRunner::class)
class WhisperMessageModelTest {
    @Test
    fun aWhisperComesBackFromAParcelWithItsBadgesAndEveryKindOfToken() {
        val message = WhisperMessageModel(
            id = "w1",
            _badges = listOf(MessageBadge("subscriber", "12"), MessageBadge("turbo", "1")),
            _displayName = "Someone",
            _timestampSeconds = 1_700_000_000L,
            _tokens = listOf(
                MessageToken.TextToken("hi ", AutoModMessageFlags(profanityLevel = 3)),
                MessageToken.EmoticonToken("Kappa", "25"),
                MessageToken.MentionToken("@other", "other", isLocalUser = true),
                MessageToken.UrlToken("https://example.com", hidden = false),
                MessageToken.BitsToken("cheer", 100)
            ),
            _userId = 42,
            _userName = "someone"
        )

        val parcel = Parcel.obtain()
        message.writeToParcel(parcel, 0)
        // Rewinds to the start of the written data; without it the read would begin at the end of
        // the parcel.
        parcel.setDataPosition(0)
        val read = WhisperMessageModel.CREATOR.createFromParcel(parcel)
        parcel.recycle()

        assertEquals(message, read)
        assertEquals(message.tokens, read.tokens)
        // Badge names are compared in order, and the safe call is needed because the badge list's
        // elements are nullable.
        assertEquals(listOf("subscriber", "turbo"), read.badges.map { it?.name })
    }
}
