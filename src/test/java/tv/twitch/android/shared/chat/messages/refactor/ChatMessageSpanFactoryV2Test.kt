/*
 * Builds a chat message span group for a single emote token in highlighted style and checks that
 * no leading-margin span is added. The span helper and web view router are dynamic proxies that
 * answer every call with null.
 */
package tv.twitch.android.shared.chat.messages.refactor

import android.text.style.LeadingMarginSpan
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import tv.twitch.android.core.resources.R
import tv.twitch.android.shared.chat.messagefactory.TextStyle
import tv.twitch.android.shared.chat.messages.ChatMessageUser
import tv.twitch.android.shared.chat.pub.model.messages.MessageTokenV2
import tv.twitch.android.shared.ui.elements.span.ISpanHelper
import tv.twitch.android.routing.routers.WebViewDialogRouter

@RunWith(RobolectricTestRunner::class)
class ChatMessageSpanFactoryV2Test {
    @Test
    fun aHighlightedEmoteAddsNoLineMargin() {
        val factory = ChatMessageSpanFactoryV2(
            java.lang.reflect.Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ISpanHelper::class.java)) { _, _, _ -> null } as ISpanHelper,
            java.lang.reflect.Proxy.newProxyInstance(javaClass.classLoader, arrayOf(WebViewDialogRouter::class.java)) { _, _, _ -> null } as WebViewDialogRouter
        )

        val message = factory.createChatMessageSpanGroup(
            context = RuntimeEnvironment.getApplication(),
            badges = emptyList(),
            sender = ChatMessageUser(1, "viewer", "viewer"),
            color = 0,
            tokens = listOf(MessageTokenV2.EmoteToken("25", "Kappa", "https://example.invalid/25")),
            isDeleted = false,
            isDeletedClickable = false,
            isAction = false,
            chatMessageId = "m1",
            textStyle = TextStyle.HighlightedMessage(R.color.highlight_message_color),
            highlightMentions = false,
            options = ChatMessageUrlOptions(false, null, null, null),
            timestamp = null
        ).messageSpan

        // Zero LeadingMarginSpan instances across the whole text means the highlight adds no
        // indent.
        assertEquals(0, message.getSpans(0, message.length, LeadingMarginSpan::class.java).size)
    }
}
