/*
 * Turns a chat message's tokens, badges, sender and optional timestamp into styled Android spans.
 * createChatMessageSpanGroup builds the token span first, because its plain text feeds the
 * username click span and, for deleted messages, the span is wrapped behind a placeholder. Each
 * token kind has its own helper, and their outputs are appended in order to one builder. A
 * TextStyle-based background and foreground span is then laid over the whole result. Clickable URL
 * and image spans need a FragmentActivity resolved from the Context, and fall back to plain text
 * or no click otherwise. The only state shared between calls is the timestamp formatter.
 */
package tv.twitch.android.shared.chat.messages.refactor

import android.annotation.SuppressLint
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.BackgroundColorSpan
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

import java.text.SimpleDateFormat
import java.util.Date

import javax.inject.Inject

import tv.twitch.android.app.core.isInvalid
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.resources.R
import tv.twitch.android.core.strings.DisplayNameFormatter
import tv.twitch.android.models.chat.MessageBadgeViewModel
import tv.twitch.android.models.webview.WebViewSource
import tv.twitch.android.routing.routers.WebViewDialogRouter
import tv.twitch.android.shared.chat.UrlImageClickableProvider
import tv.twitch.android.shared.chat.adapter.item.ChatMessageClickedEvents
import tv.twitch.android.shared.chat.chatsource.IClickableUsernameSpanListener
import tv.twitch.android.shared.chat.messagefactory.ChatMessageSpanGroup
import tv.twitch.android.shared.chat.messagefactory.TextStyle
import tv.twitch.android.shared.chat.messages.ChatMessageUser
import tv.twitch.android.shared.chat.pub.model.messages.MessageTokenV2
import tv.twitch.android.shared.chat.util.CensoredMessageSpan
import tv.twitch.android.shared.chat.util.ChatItemClickEvent
import tv.twitch.android.shared.chat.util.ClickableEmoteSpan
import tv.twitch.android.shared.chat.util.ClickableUsernameSpan
import tv.twitch.android.shared.chat.util.DeletedMessageClickableSpan
import tv.twitch.android.shared.ui.elements.span.CenteredImageSpan
import tv.twitch.android.shared.ui.elements.span.ISpanHelper
import tv.twitch.android.shared.ui.elements.span.MediaSpan
import tv.twitch.android.shared.ui.elements.span.UrlDrawable
import tv.twitch.android.util.Logger

/**
 * Both injected collaborators serve only links: spanHelper builds clickable URL spans, and
 * webViewDialogRouter opens the web view when an inline URL image is tapped.
 */
class ChatMessageSpanFactoryV2 @Inject constructor(
    private val spanHelper: ISpanHelper,
    private val webViewDialogRouter: WebViewDialogRouter,
) {

    /**
     * Uses the pattern H:mm, which gives a 24-hour hour without a leading zero, so formatted times
     * look like 9:05 or 21:30; one instance is reused by every formatTimestamp call.
     */
    @SuppressLint("SimpleDateFormat")
    private val timestampFormatter = SimpleDateFormat("H:mm")

    /**
     * Builds the timestamp, badges, username and message of a chat message as separate spans.
     */
    fun createChatMessageSpanGroup(
        context: Context,
        badges: List<MessageBadgeViewModel>,
        sender: ChatMessageUser,
        color: Int,
        tokens: List<MessageTokenV2>,
        isDeleted: Boolean,
        isDeletedClickable: Boolean,
        isAction: Boolean,
        chatMessageId: String?,
        textStyle: TextStyle = TextStyle.ChatMessage,
        highlightMentions: Boolean,
        options: ChatMessageUrlOptions,
        timestamp: Long?,
        listener: IClickableUsernameSpanListener? = null,
        clickEventDispatcher: EventDispatcher<ChatItemClickEvent>? = null,
        deletedClickEventDispatcher: EventDispatcher<ChatMessageClickedEvents>? = null,
    ): ChatMessageSpanGroup {
        // sender.userId is passed as the channelId argument, and that is the value later handed to
        // ClickableEmoteSpan for every emote in this message.
        val chatMessageSpan = createChatMessageSpan(
            context,
            chatMessageId,
            sender.userId,
            tokens,
            textStyle,
            highlightMentions,
            options,
            clickEventDispatcher,
        )

        // The timestamp is in seconds, and null means the group gets no timestamp part; the
        // trailing space separates the time from the badges.
        val timestampSpan = timestamp?.let {
            SpannableString(formatTimestamp(it) + " ")
                .apply {
                    val timestampColor = ContextCompat.getColor(context, R.color.text_alt_2)
                    // The color range runs to length, so the trailing space is colored as well.
                    setSpan(ForegroundColorSpan(timestampColor), 0, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                }
        }

        // The group parts are, in order: timestamp, badges, username, then either the message or
        // its deleted placeholder.
        return ChatMessageSpanGroup(
            timestampSpan,
            createBadgeSpan(badges),
            usernameSpannable(
                context,
                sender,
                color,
                listener,
                clickEventDispatcher,
                isAction,
                chatMessageId,
                chatMessageSpan.toString(),
            ),
            when {
                // When deleted, the placeholder replaces the message text, but the original span
                // is passed into DeletedMessageClickableSpan together with the clickable flag and
                // the dispatcher.
                isDeleted -> createDeletedMessageSpan(
                    context,
                    chatMessageId,
                    chatMessageSpan,
                    isDeletedClickable,
                    deletedClickEventDispatcher
                )
                else -> chatMessageSpan
            },
        )
    }

    /**
     * System messages do not have user nor badges. As such, they are not part of a [ChatMessageSpanGroup]. Instead, tokens are converted to a
     * single [SpannedString].
     */
    fun createSystemMessageSpan(
        context: Context,
        tokens: List<MessageTokenV2>,
        dismissUrl: String?,
    ): SpannedString {
        // System messages get channelId 0 and no click dispatcher, so emotes in them never receive
        // ClickableEmoteSpan, and mentions are never highlighted.
        return createChatMessageSpan(
            context,
            chatMessageId = null,
            channelId = 0,
            tokens = tokens,
            textStyle = TextStyle.SystemMessage,
            highlightMentions = false,
            options = ChatMessageUrlOptions(
                true,
                WebViewSource.Chat,
                null,
                dismissUrl,
            ),
        )
    }

    /**
     * Wraps an already styled system message in a single `SpannedString`.
     */
    fun createSystemMessageSpan(message: Spannable): SpannedString {
        // SpannableString copies the spans already on message, and this overload adds no
        // foreground color, unlike the token-based overload.
        return SpannedString(textSpannable(message, TextStyle.SystemMessage))
    }

    /**
     * Seconds are multiplied by 1000 to get the milliseconds Date expects; for example, 90 seconds
     * becomes 90000 ms.
     */
    private fun formatTimestamp(timestampSeconds: Long): String {
        return timestampFormatter.format(Date().apply { time = timestampSeconds * 1000 })
    }

    /**
     * Converts the message tokens to a single span; the sender and badges are not included.
     */
    private fun createChatMessageSpan(
        context: Context,
        chatMessageId: String?,
        channelId: Int?,
        tokens: List<MessageTokenV2>,
        textStyle: TextStyle,
        highlightMentions: Boolean,
        options: ChatMessageUrlOptions,
        clickEventDispatcher: EventDispatcher<ChatItemClickEvent>? = null,
    ): SpannedString {
        // Only HighlightedMessage carries a background color resource, and emotes need it to draw
        // their image over that background.
        val chatBackgroundColor = (textStyle as? TextStyle.HighlightedMessage)?.backgroundColor
        val messageSpan = SpannableStringBuilder()
        // Tokens are appended in list order; an empty list yields an empty string, and the style
        // spans below are then applied over a zero-length range.
        for (token in tokens) {
            when (token) {
                is MessageTokenV2.TextToken -> messageSpan.append(textSpannable(token, textStyle))
                is MessageTokenV2.CensoredTextToken -> messageSpan.append(censoredTextSpannable(chatMessageId, token))
                is MessageTokenV2.EmoteToken -> messageSpan.append(
                    emoteSpannable(
                        context,
                        chatMessageId,
                        channelId,
                        token,
                        chatBackgroundColor,
                        clickEventDispatcher,
                    )
                )
                is MessageTokenV2.BitsToken -> messageSpan.append(bitSpannable(context, token))
                is MessageTokenV2.MentionToken -> messageSpan.append(mentionSpannable(context, token, highlightMentions))
                is MessageTokenV2.UrlToken -> messageSpan.append(urlSpannable(context, token, options))
            }
        }
        // The background is set before the foreground, and both cover the whole assembled message;
        // EXCLUSIVE_INCLUSIVE lets the spans extend over any text inserted at the end.
        getBackgroundSpan(context, textStyle)?.let { messageSpan.setSpan(it, 0, messageSpan.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE) }
        getForegroundSpan(context, textStyle)?.let { messageSpan.setSpan(it, 0, messageSpan.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE) }
        // The mutable builder is frozen into an immutable SpannedString before it is returned.
        return SpannedString(messageSpan)
    }

    private fun createDeletedMessageSpan(
        context: Context,
        chatMessageId: String?,
        chatMessageSpan: SpannedString,
        isDeletedClickable: Boolean,
        deletedClickEventDispatcher: EventDispatcher<ChatMessageClickedEvents>?,
    ): SpannedString {
        // The placeholder is the localized deleted-message string wrapped in angle brackets, and
        // the clickable span covers all of it.
        return SpannableStringBuilder("<${context.getString(tv.twitch.android.core.strings.R.string.chat_message_deleted)}>").apply {
            setSpan(
                DeletedMessageClickableSpan(
                    chatMessageId,
                    chatMessageSpan,
                    isDeletedClickable,
                    deletedClickEventDispatcher
                ),
                0,
                length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
            )
        }.let { SpannedString(it) }
    }

    /**
     * Badges are appended in list order, each with its own trailing space; an empty list gives an
     * empty span.
     */
    private fun createBadgeSpan(badges: List<MessageBadgeViewModel>): SpannedString {
        val badgeSpan = SpannableStringBuilder()
        badges.forEach {
            badgeSpan.append(badgeSpannable(it))
        }
        return SpannedString(badgeSpan)
    }

    /**
     * The badge name is the text the image covers, so it is what remains if the image is not
     * drawn; no click provider is passed, so badges are not clickable.
     */
    private fun badgeSpannable(badge: MessageBadgeViewModel) =
        imageSpannable(
            drawable = UrlDrawable(url = badge.badgeUrl, type = MediaSpan.Type.Badge),
            text = badge.name,
            url = badge.badgeUrl,
            appendSpace = true,
        )

    private fun usernameSpannable(
        context: Context,
        sender: ChatMessageUser,
        color: Int,
        listener: IClickableUsernameSpanListener?,
        clickEventDispatcher: EventDispatcher<ChatItemClickEvent>?,
        isAction: Boolean,
        chatMessageId: String?,
        chatMessageContent: String,
    ): CharSequence {
        // The formatted display name can differ from displayName, so its length is used only for
        // the color range below.
        val formattedDisplayName =
            DisplayNameFormatter.internationalizedDisplayName(context, sender.displayName, sender.username)
        // Actions get a single space instead of ": ", because the action text itself follows in
        // italics.
        val userNameText = formattedDisplayName + if (isAction) " " else ": "
        return SpannableString(userNameText).apply {
            // displayName, falling back to username or empty, bounds the click and bold ranges;
            // with neither present, those spans have zero length.
            val usernameOnly = sender.displayName ?: sender.username.orEmpty()

            // An explicit listener wins; otherwise a dispatcher-backed listener is built, and with
            // neither there is no click span at all.
            val clickListener = listener ?: run {
                if (clickEventDispatcher != null) object : IClickableUsernameSpanListener {
                    override fun onClick(
                        userId: Int?,
                        username: String?,
                        displayName: String?,
                        messageId: String?,
                        messageContent: String?
                    ) {
                        // The event uses the captured sender and chatMessageId and ignores the
                        // user fields passed to onClick; only messageContent comes from the click.
                        clickEventDispatcher.pushEvent(
                            ChatItemClickEvent.UsernameClickedEvent(
                                sender,
                                chatMessageId,
                                messageContent
                            )
                        )
                    }
                } else null
            }
            clickListener?.let {
                val usernameClickSpan = ClickableUsernameSpan(
                    sender.userId,
                    sender.username,
                    sender.displayName,
                    chatMessageId,
                    chatMessageContent,
                    clickListener
                )
                setSpan(
                    usernameClickSpan,
                    0,
                    usernameOnly.length,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
            }

            // The color stops at the end of the formatted name, so the ": " or space separator
            // keeps the default color.
            setSpan(
                ForegroundColorSpan(color),
                0,
                formattedDisplayName.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            setSpan(
                StyleSpan(Typeface.BOLD),
                0,
                usernameOnly.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }
    }

    private fun textSpannable(token: MessageTokenV2.TextToken, textStyle: TextStyle): Spannable {
        return textSpannable(token.text, textStyle)
    }

    /**
     * Only Action changes the text, adding a trailing space and italicizing everything including
     * that space; every other style returns an unstyled copy.
     */
    private fun textSpannable(text: CharSequence, textStyle: TextStyle = TextStyle.ChatMessage): Spannable {
        val clickableSpan = when (textStyle) {
            // Action text is italic and followed by a space
            is TextStyle.Action -> SpannableString("$text ")
                .apply { setSpan(StyleSpan(Typeface.ITALIC), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE) }
            else -> SpannableString(text)
        }
        return clickableSpan
    }

    /**
     * Helper for applying a [ForegroundColorSpan] based on the [TextStyle].
     *
     * `null` result indicates that no [ForegroundColorSpan] is required.
     */
    private fun getForegroundSpan(context: Context, textStyle: TextStyle): ForegroundColorSpan? {
        // The when is exhaustive over TextStyle: system text uses the secondary text color,
        // highlighted text is white, and action and normal chat messages keep the default color.
        return when (textStyle) {
            TextStyle.SystemMessage -> ForegroundColorSpan(
                ContextCompat.getColor(context, R.color.text_alt_2)
            )
            is TextStyle.Action,
            TextStyle.ChatMessage -> null
            is TextStyle.HighlightedMessage -> ForegroundColorSpan(
                ContextCompat.getColor(
                    context,
                    tv.twitch.android.core.ui.kit.resources.R.color.white
                )
            )
        }
    }

    /**
     * Helper for applying a [BackgroundColorSpan] based on the [TextStyle].
     *
     * `null` result indicates that no [BackgroundColorSpan] is required.
     */
    private fun getBackgroundSpan(context: Context, textStyle: TextStyle): BackgroundColorSpan? {
        // A background is added only for HighlightedMessage, resolving its color resource at call
        // time.
        return when (textStyle) {
            is TextStyle.HighlightedMessage -> BackgroundColorSpan(
                ContextCompat.getColor(
                    context,
                    textStyle.backgroundColor
                )
            )
            else -> null
        }
    }

    private fun censoredTextSpannable(
        chatMessageId: String?,
        textToken: MessageTokenV2.CensoredTextToken,
    ): Spannable {
        // One asterisk is shown per original character, so "darn" displays as "****";
        // CensoredMessageSpan keeps the real text and tracking info for later use.
        return SpannableString("*".repeat(textToken.text.length)).apply {
            setSpan(
                CensoredMessageSpan(
                    chatMessageId,
                    textToken.text,
                    textToken.trackingInfo,
                ),
                0,
                textToken.text.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }
    }

    /**
     * Mentions are rendered as "@" plus the user name, and they are bolded and recolored over
     * their full length only when highlightMention is true.
     */
    private fun mentionSpannable(context: Context, token: MessageTokenV2.MentionToken, highlightMention: Boolean): CharSequence {
        val textToHighlight = "@${token.userName}"
        return textSpannable(textToHighlight).apply {
            if (highlightMention) {
                val highlightColor = ContextCompat.getColor(context, R.color.text_chat_line_mentioning)
                setSpan(StyleSpan(Typeface.BOLD), 0, textToHighlight.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                setSpan(ForegroundColorSpan(highlightColor), 0, textToHighlight.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            }
        }
    }

    private fun urlSpannable(context: Context, token: MessageTokenV2.UrlToken, options: ChatMessageUrlOptions): CharSequence {
        val url = token.url
        return when {
            // This prefix check runs first, so a matching URL becomes an inline image even when
            // the token is hidden or links are not clickable.
            url.startsWith("https://images-na.curseapp.net/", ignoreCase = true) -> {
                imageSpannable(
                    drawable = UrlDrawable(url = url, type = MediaSpan.Type.Emote),
                    text = url,
                    url = url,
                    clickProvider = clickableProvider(context, options.webViewSource),
                )
            }
            // A hidden link shows the localized link-deleted text in angle brackets instead of the
            // URL.
            token.hidden -> textSpannable("<${context.getString(tv.twitch.android.core.strings.R.string.link_deleted)}>")
            options.hasClickableLinks -> {
                SpannableString(url).apply {
                    // A URL span needs a FragmentActivity; without one, an error is logged and the
                    // URL stays plain, unclickable text.
                    getFragmentActivity(context)?.let { fragmentContext ->
                        setSpan(
                            spanHelper.createUrlSpan(
                                url,
                                options.dismissUrl,
                                fragmentContext,
                                options.webViewSource,
                                options.urlClickListener,
                            ),
                            0,
                            url.length,
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE,
                        )
                    } ?: Logger.e("Unable to create clickable span due to non-activity context.")
                }
            }
            else -> {
                // Links aren't clickable, so the URL is shown as plain text
                textSpannable(url)
            }
        }
    }

    private fun clickableProvider(context: Context, webViewSource: WebViewSource?): UrlImageClickableProvider? {
        // Returns null when no FragmentActivity can be found, and imageSpannable then adds no
        // click span.
        return getFragmentActivity(context)?.let { fragmentContext ->
            UrlImageClickableProvider { url ->
                object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        // The activity's state and the presence of a webViewSource are checked
                        // when the tap happens, not when the span is built; if either fails, the
                        // tap does nothing.
                        if (!fragmentContext.isInvalid()) {
                            webViewSource?.let { webViewDialogRouter.showWebViewDialog(fragmentContext, url, it) }
                        }
                    }
                }
            }
        }
    }

    private fun emoteSpannable(
        context: Context,
        chatMessageId: String?,
        channelId: Int?,
        token: MessageTokenV2.EmoteToken,
        chatBackgroundColor: Int?,
        clickEventDispatcher: EventDispatcher<ChatItemClickEvent>?,
    ): CharSequence {
        val emoteUrl = token.emoteUrl
        val emoteImageDrawable = UrlDrawable(url = emoteUrl, type = MediaSpan.Type.Emote)
        // Without a highlight background, the shared imageSpannable path is used; with one,
        // CenteredImageSpan receives the resolved background color so the emote blends into the
        // highlighted line.
        return (when (chatBackgroundColor) {
            null -> imageSpannable(
                drawable = emoteImageDrawable,
                text = token.text,
                url = token.emoteUrl,
            )
            else -> SpannableString(token.text).apply {
                setSpan(
                    CenteredImageSpan(
                        emoteImageDrawable,
                        ContextCompat.getColor(context, chatBackgroundColor),
                    ),
                    0,
                    token.text.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
                )
            }
        }).apply {
            // Emotes become clickable only when a dispatcher is supplied, and the click span
            // covers exactly the emote text.
            clickEventDispatcher?.let {
                setSpan(ClickableEmoteSpan(token.id, chatMessageId, channelId, it), 0, token.text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
    }

    private fun bitSpannable(context: Context, token: MessageTokenV2.BitsToken): CharSequence {
        val bitUrlDrawable = UrlDrawable(token.bitsUrl)
        // The text is the prefix, a space, then the count; for example, prefix "Cheer" with 100
        // gives "Cheer 100".
        val bitString = token.prefix + " " + token.numBits

        val prefixLength = token.prefix.length
        return SpannableString(bitString).apply {
            // The image replaces only the prefix, which is range 0 to 5 in that example.
            setSpan(CenteredImageSpan(bitUrlDrawable), 0, token.prefix.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            // Color number differently from image and set bold
            setSpan(
                ForegroundColorSpan(ContextCompat.getColor(context, R.color.text_alt_2)),
                prefixLength,
                bitString.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            // The color and bold cover the range from the end of the prefix to the end, which is 5
            // to 9 in that example, so the separating space is styled along with the number.
            setSpan(StyleSpan(Typeface.BOLD), prefixLength, bitString.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        }
    }

    private fun imageSpannable(
        drawable: Drawable,
        text: String,
        url: String,
        clickProvider: UrlImageClickableProvider? = null,
        appendSpace: Boolean = false,
    ) = SpannableString(if (appendSpace) "$text " else text).apply {
        setSpan(
            CenteredImageSpan(drawable),
            0,
            text.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE,
        )
        clickProvider?.let {
            // The click span covers the same range as the image, so tapping the image opens the
            // url given here.
            setSpan(it.getClickableForUrl(url), 0, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    /**
     * Only the context itself, or the base context of one ContextWrapper, is checked; a
     * FragmentActivity nested deeper gives null.
     */
    private fun getFragmentActivity(context: Context): FragmentActivity? {
        return when (context) {
            is FragmentActivity -> context
            is ContextWrapper -> context.baseContext as? FragmentActivity
            else -> null
        }
    }

    companion object
}
