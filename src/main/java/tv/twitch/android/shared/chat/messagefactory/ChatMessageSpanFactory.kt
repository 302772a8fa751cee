/*
 * Builds the styled text of one chat line from a ChatMessageInterface. createChatMessageSpanGroup
 * picks a TextStyle and has parseChatMessageTokens turn each MessageToken into a span and join
 * them. It then adds an optional timestamp, badge images and a colored, clickable author name, and
 * returns the four parts as a ChatMessageSpanGroup. Text tokens may be split into follower emotes
 * or masked by chat filters, while emotes, cheers, mentions and links each get their own builder.
 * Taps reach callers through whichever of the username listener, the event dispatcher and the URL
 * click listener are given; the only state kept across calls is the shared timestamp formatter.
 */
package tv.twitch.android.shared.chat.messagefactory

import android.annotation.SuppressLint
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.BackgroundColorSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import java.text.SimpleDateFormat
import java.util.Date
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.resources.R
import tv.twitch.android.core.strings.DisplayNameFormatter
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.models.bits.CheermoteAnimationType
import tv.twitch.android.models.emotes.EmoteModel
import tv.twitch.android.models.webview.WebViewSource
import tv.twitch.android.provider.experiments.helpers.AnimatedEmotesExperiment
import tv.twitch.android.routing.routers.WebViewDialogRouter
import tv.twitch.android.shared.badges.ChatBadgeProvider
import tv.twitch.android.shared.bits.cheermote.CheermotesHelper
import tv.twitch.android.shared.chat.chatsource.IClickableUsernameSpanListener
import tv.twitch.android.shared.chat.messages.ChatMessageUser
import tv.twitch.android.shared.chat.pub.messages.ui.ChatMessageInterface
import tv.twitch.android.shared.chat.pub.model.messages.MessageToken
import tv.twitch.android.shared.chat.util.CensoredMessageSpan
import tv.twitch.android.shared.chat.util.ChatItemClickEvent
import tv.twitch.android.shared.chat.util.ClickableEmoteSpan
import tv.twitch.android.shared.chat.util.ClickableUsernameSpan
import tv.twitch.android.shared.chat.util.getTrackingInfoForCensoredMessagePart
import tv.twitch.android.shared.chat.util.shouldCensorText
import tv.twitch.android.shared.community.debug.CommunityDebugSharedPreferences
import tv.twitch.android.shared.emotes.utils.AnimatedEmotesUrlUtil
import tv.twitch.android.shared.preferences.chatfilters.ChatFiltersSettings
import tv.twitch.android.shared.ui.elements.span.CenteredImageSpan
import tv.twitch.android.shared.ui.elements.span.ISpanHelper
import tv.twitch.android.shared.ui.elements.span.MediaSpan
import tv.twitch.android.shared.ui.elements.span.TwitchUrlSpanClickListener
import tv.twitch.android.shared.ui.elements.span.UrlDrawable
import tv.twitch.android.util.Logger

/**
 * Turns a chat message (a [ChatMessageInterface] and its [MessageToken]s) into spans: its time,
 * its author's badges, its author's name and its text with emotes, cheers, mentions and links.
 */
class ChatMessageSpanFactory @Inject constructor(
    private val twitchAccountManager: TwitchAccountManager,
    private val communityDebugPrefs: CommunityDebugSharedPreferences,
    private val animatedEmotesUrlUtil: AnimatedEmotesUrlUtil,
    private val animatedEmotesExperiment: AnimatedEmotesExperiment,
    private val spanHelper: ISpanHelper,
    private val badgeProvider: ChatBadgeProvider,
    private val webViewDialogRouter: WebViewDialogRouter,
) {

    /** "H:mm", a 24-hour clock in the device's time zone. */
    @SuppressLint("SimpleDateFormat")
    private val timestampFormatter = SimpleDateFormat("H:mm")

    /**
     * Returns timestamp, badges, name and message as separate spans for the caller to lay out. The
     * timestamp is null unless showTimestamp is set, and the name is null for system messages.
     * Cheers become images only when parsedEmotesHelper is given. Emote ids found along the way
     * are appended to screennameReservedEmotes when it is non-null.
     */
    fun createChatMessageSpanGroup(
        context: Context,
        chatMessageInterface: ChatMessageInterface,
        hasClickableLink: Boolean,
        hasChatMentions: Boolean,
        nameColorResolver: (Context) -> Int?,
        channelId: Int,
        listener: IClickableUsernameSpanListener? = null,
        urlClickListener: TwitchUrlSpanClickListener? = null,
        webViewSourceTrackingParam: WebViewSource? = null,
        id: String? = null,
        backgroundColor: Int? = null,
        isHighlighted: Boolean = false,
        chatFiltersSettings: ChatFiltersSettings? = null,
        dispatcher: EventDispatcher<ChatItemClickEvent>? = null,
        screennameReservedEmotes: MutableList<String>? = null,
        followerEmotes: Set<EmoteModel.WithOwner> = emptySet(),
        parsedEmotesHelper: CheermotesHelper? = null,
        showTimestamp: Boolean = false,
        createdByTts: Boolean = false,
    ): ChatMessageSpanGroup {
        // The resolver's color wins; a null result falls back to the base text color, which also
        // colors action text further down.
        val nameColor = nameColorResolver(context) ?: ContextCompat.getColor(context, R.color.text_base)
        // Actions (/me) are written in the author's color; a background color marks a highlighted
        // message (its resource id).
        val textStyle = when {
            // The order of these checks matters: a highlight wins over action and system, so a
            // highlighted /me message is neither italic nor in the name color. Example:
            // backgroundColor set and isAction true give HighlightedMessage.
            backgroundColor != null -> TextStyle.HighlightedMessage(backgroundColor)
            chatMessageInterface.isAction -> TextStyle.Action(nameColor)
            chatMessageInterface.isSystemMessage -> TextStyle.SystemMessage
            else -> TextStyle.ChatMessage
        }
        val messageSpan = parseChatMessageTokens(
            context,
            chatMessageInterface,
            hasClickableLink,
            hasCheermotes = parsedEmotesHelper != null,
            webViewSource = webViewSourceTrackingParam,
            urlClickListener = urlClickListener,
            textStyle = textStyle,
            followerEmotes = followerEmotes,
            messageId = id,
            cheermotesHelper = parsedEmotesHelper,
            dispatcher = dispatcher,
            hasChatMentions = hasChatMentions,
            chatFiltersSettings = chatFiltersSettings,
            screennameReservedEmotes = screennameReservedEmotes,
        ).let { span ->
            if (isHighlighted) {
                // Bold goes over the whole text of a copy; the copy keeps the spans inside it, and
                // the result is again immutable.
                SpannedString(SpannableString(span).apply { setSpan(StyleSpan(Typeface.BOLD), 0, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE) })
            } else {
                span
            }
        }

        val timestampSpan = if (showTimestamp) {
            // timestampSeconds is in seconds and Date takes milliseconds: 3600 becomes 3 600 000
            // ms, which formats as "1:00" in a UTC time zone. The trailing space keeps the time
            // apart from the badges.
            SpannableString(timestampFormatter.format(Date(chatMessageInterface.timestampSeconds * 1000)) + " ").apply {
                setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.text_alt_2)), 0, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            }
        } else {
            null
        }

        return ChatMessageSpanGroup(
            timestampSpan,
            badgeSpannable(chatMessageInterface, channelId),
            if (chatMessageInterface.isSystemMessage) {
                null
            } else {
                // The message's plain text goes into the name span, so a tap on the name can pass
                // on what was said.
                usernameSpannable(context, chatMessageInterface, nameColor, listener, dispatcher, id, messageSpan.toString())
            },
            messageSpan
        )
    }

    /**
     * The text of a message alone, without its author and badges.
     */
    fun parseChatMessageTokens(
        context: Context,
        chatMessage: ChatMessageInterface,
        hasClickableLink: Boolean,
        hasCheermotes: Boolean,
        webViewSource: WebViewSource?,
        urlClickListener: TwitchUrlSpanClickListener? = null,
        textStyle: TextStyle = TextStyle.ChatMessage,
        dismissButtonUrl: String? = null,
        followerEmotes: Set<EmoteModel.WithOwner> = emptySet(),
        messageId: String? = null,
        cheermotesHelper: CheermotesHelper? = null,
        dispatcher: EventDispatcher<ChatItemClickEvent>? = null,
        hasChatMentions: Boolean = true,
        chatFiltersSettings: ChatFiltersSettings? = null,
        screennameReservedEmotes: MutableList<String>? = null,
    ): SpannedString {
        // Only a highlighted style carries a background color resource; it is also used below to
        // tint emote images and the whole line's background.
        val chatBackgroundColor = (textStyle as? TextStyle.HighlightedMessage)?.backgroundColor
        val builder = SpannableStringBuilder()
        // A null token list gives an empty message. flatMap lets one text token become several
        // text and emote tokens; with no follower emotes every token passes through unchanged.
        val tokens = chatMessage.tokens.orEmpty().flatMap { token ->
            // Follower emotes come as plain text: the words that name one become emotes.
            if (token is MessageToken.TextToken && followerEmotes.isNotEmpty()) {
                ChatMessageFactory.parsePotentialFollowerEmoteTokens(followerEmotes, token)
            } else {
                listOf(token)
            }
        }
        for (token in tokens) {
            val span: CharSequence = when (token) {
                is MessageToken.TextToken -> {
                    // Masking happens only when filter settings are given and the token's flags
                    // match them; otherwise the text takes the message style.
                    if (chatFiltersSettings != null && shouldCensorText(token.flags, chatFiltersSettings)) {
                        censoredTextSpannable(messageId, token, chatFiltersSettings)
                    } else {
                        textSpannable(token.text, textStyle)
                    }
                }
                is MessageToken.EmoticonToken -> {
                    // Each emote id is recorded in the caller's list before its span is built;
                    // repeats are added again.
                    screennameReservedEmotes?.add(token.id)
                    emoteSpannable(context, messageId, chatMessage.userId, token, chatBackgroundColor, dispatcher)
                }
                is MessageToken.BitsToken -> bitsSpannable(context, token, if (hasCheermotes) cheermotesHelper else null)
                is MessageToken.MentionToken -> mentionSpannable(context, token, hasChatMentions, textStyle)
                is MessageToken.UrlToken -> urlSpannable(context, token, hasClickableLink, webViewSource, dismissButtonUrl, urlClickListener, textStyle)
            }
            // Token spans are appended in message order, so each span's indexes are relative to
            // its own token.
            builder.append(span)
        }
        // A plain chat message gets no overall color and keeps only its token colors; system text
        // is dimmed, highlighted text white, and action text in the author's color.
        when (textStyle) {
            TextStyle.SystemMessage -> ForegroundColorSpan(ContextCompat.getColor(context, R.color.text_alt_2))
            is TextStyle.HighlightedMessage -> ForegroundColorSpan(ContextCompat.getColor(context, tv.twitch.android.core.ui.kit.resources.R.color.white))
            is TextStyle.Action -> ForegroundColorSpan(textStyle.foregroundColor)
            TextStyle.ChatMessage -> null
        }?.let { builder.setSpan(it, 0, builder.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE) }
        if (chatBackgroundColor != null) {
            // chatBackgroundColor is a resource id and is resolved to a color here, over the full
            // length.
            builder.setSpan(BackgroundColorSpan(ContextCompat.getColor(context, chatBackgroundColor)), 0, builder.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        }
        // Copied into an immutable SpannedString, so no one holding the result can change its
        // spans.
        return SpannedString(builder)
    }

    /**
     * Plain text with the default chat style: no italics and no trailing space, returned as an
     * immutable Spanned.
     */
    fun textSpannable(context: Context, text: CharSequence): Spanned {
        return SpannedString(textSpannable(text, TextStyle.ChatMessage))
    }

    private fun textSpannable(text: CharSequence, textStyle: TextStyle): Spannable {
        return when (textStyle) {
            // Action text is italic and followed by a space.
            is TextStyle.Action -> SpannableString("$text ").apply {
                // Example: "waves" in an action becomes "waves " with the italic span over all six
                // characters, the space included.
                setSpan(StyleSpan(Typeface.ITALIC), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            else -> SpannableString(text)
        }
    }

    private fun badgeSpannable(chatMessage: ChatMessageInterface, channelId: Int): Spanned {
        val builder = SpannableStringBuilder()
        // Null badges are skipped. Each badge with a known image adds its name and a space; the
        // image span covers only the name, so the image replaces the name while the space keeps
        // badges apart. Example: "moderator" gives "moderator " with the image over the first nine
        // characters.
        chatMessage.badges.filterNotNull().forEach { badge ->
            // Badges whose image is not known (not loaded yet) are left out.
            badgeProvider.getChatBadgeImageUrl(channelId, badge.name, badge.version)?.let { url ->
                builder.append(SpannableString("${badge.name} ").apply {
                    setSpan(CenteredImageSpan(UrlDrawable(url, MediaSpan.Type.Badge)), 0, badge.name.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                })
            }
        }
        return SpannedString(builder)
    }

    private fun usernameSpannable(
        context: Context,
        chatMessage: ChatMessageInterface,
        nameColor: Int,
        listener: IClickableUsernameSpanListener?,
        dispatcher: EventDispatcher<ChatItemClickEvent>?,
        messageId: String?,
        messageContent: String,
    ): CharSequence {
        // The formatter combines display name and user name for the locale; the span lengths below
        // use its result, not the raw names.
        val formattedName = DisplayNameFormatter.internationalizedDisplayName(context, chatMessage.displayName, chatMessage.userName)
        // Actions read "Name text", other messages "Name: text".
        val text = formattedName + if (chatMessage.isAction) " " else ": "
        return SpannableString(text).apply {
            // A given listener wins; otherwise a dispatcher is wrapped so that a tap becomes a
            // UsernameClickedEvent. With neither, the name is colored and bold but not clickable.
            val clickListener = listener ?: dispatcher?.let {
                object : IClickableUsernameSpanListener {
                    override fun onClick(userId: Int?, userName: String?, displayName: String?, messageId: String?, trackingInfo: String?) {
                        it.pushEvent(ChatItemClickEvent.UsernameClickedEvent(ChatMessageUser(userId, userName, displayName), messageId, trackingInfo))
                    }
                }
            }
            clickListener?.let {
                setSpan(
                    ClickableUsernameSpan(chatMessage.userId, chatMessage.userName, chatMessage.displayName, messageId, messageContent, it),
                    0,
                    formattedName.length,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
            }
            // Color and bold cover the name only, so the separator is left plain. Example: "Ann"
            // in an action gives "Ann " with both spans over 0 to 3.
            setSpan(ForegroundColorSpan(nameColor), 0, formattedName.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            setSpan(StyleSpan(Typeface.BOLD), 0, formattedName.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        }
    }

    private fun censoredTextSpannable(messageId: String?, token: MessageToken.TextToken, settings: ChatFiltersSettings): Spannable {
        // One asterisk per character; the real text stays in the span, to be shown on a tap.
        return SpannableString("*".repeat(token.text.length)).apply {
            setSpan(
                CensoredMessageSpan(messageId, token.text, getTrackingInfoForCensoredMessagePart(token.text, token.flags, settings)),
                0,
                length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }
    }

    private fun emoteSpannable(
        context: Context,
        messageId: String?,
        userId: Int?,
        token: MessageToken.EmoticonToken,
        chatBackgroundColor: Int?,
        dispatcher: EventDispatcher<ChatItemClickEvent>?
    ): CharSequence {
        // An empty emote text gives an empty result, because Android rejects a zero-length
        // SPAN_EXCLUSIVE_EXCLUSIVE span.
        if (token.text.isEmpty()) return ""
        // The image URL comes from the animated emotes helper for the emote id; the emote's own
        // text stays in the string under the image.
        val drawable = UrlDrawable(animatedEmotesUrlUtil.getEmoteUrl(context, token.id), MediaSpan.Type.Emote)
        return SpannableString(token.text).apply {
            // On a highlighted line the image also gets the line's background color, resolved from
            // its resource id.
            val imageSpan = chatBackgroundColor?.let { CenteredImageSpan(drawable, ContextCompat.getColor(context, it)) }
                ?: CenteredImageSpan(drawable)
            setSpan(imageSpan, 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            // Emotes are clickable (the emote card) only where a dispatcher is given.
            dispatcher?.let { setSpan(ClickableEmoteSpan(token.id, messageId, userId, it), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE) }
        }
    }

    private fun bitsSpannable(context: Context, token: MessageToken.BitsToken, cheermotesHelper: CheermotesHelper?): CharSequence {
        // Without a helper, or without an image for this cheer, the cheer stays plain text with no
        // space: prefix "cheer" with 100 gives "cheer100".
        val imageUrl = cheermotesHelper?.getBitsImageUrl(token.prefix, token.numBits, CheermoteAnimationType.Static, context)
            ?: return SpannableString(token.prefix + token.numBits)
        // "cheer 100": the image over the prefix, the amount bold in the cheer tier's color.
        val text = token.prefix + " " + token.numBits
        // The tier color is looked up with the same arguments as the image; a null color falls
        // back to the dimmed text color.
        val color = cheermotesHelper.getBitsImageUrlAndTierColor(token.prefix, token.numBits, CheermoteAnimationType.Static, context).second
            ?: ContextCompat.getColor(context, R.color.text_alt_2)
        return SpannableString(text).apply {
            if (token.prefix.isNotEmpty()) {
                // With prefix "cheer" and 100 the text is "cheer 100": the image covers 0 to 5,
                // and the color and bold cover 5 to 9, the space and the amount. An empty prefix
                // gets no image.
                setSpan(CenteredImageSpan(UrlDrawable(imageUrl, MediaSpan.Type.Emote)), 0, token.prefix.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            }
            setSpan(ForegroundColorSpan(color), token.prefix.length, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            setSpan(StyleSpan(Typeface.BOLD), token.prefix.length, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        }
    }

    private fun mentionSpannable(context: Context, token: MessageToken.MentionToken, hasChatMentions: Boolean, textStyle: TextStyle): CharSequence {
        val text = token.text
        // The viewer is mentioned when the token says so, or, when logged in, when the mentioned
        // name equals the account name, ignoring case.
        val mentionsViewer = token.isLocalUser ||
            (twitchAccountManager.isLoggedIn && token.userName.equals(twitchAccountManager.username, ignoreCase = true))
        // The mention first takes the message style, so in an action it also gets italics and a
        // trailing space; the highlight spans use text.length so they stop before that space.
        return textSpannable(text, textStyle).apply {
            // A mention of the viewer stands out: bold, in the mention color.
            if (hasChatMentions && mentionsViewer && text.isNotEmpty()) {
                setSpan(StyleSpan(Typeface.BOLD), 0, text.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.text_chat_line_mentioning)), 0, text.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            }
        }
    }

    private fun urlSpannable(
        context: Context,
        token: MessageToken.UrlToken,
        hasClickableLink: Boolean,
        webViewSource: WebViewSource?,
        dismissUrl: String?,
        urlClickListener: TwitchUrlSpanClickListener?,
        textStyle: TextStyle,
    ): CharSequence {
        val url = token.url
        // Hidden wins over clickable. Otherwise a link is clickable only when links are allowed
        // and the URL is non-empty; in all other cases it falls back to styled plain text.
        return when {
            // Hidden links show only a placeholder, never the URL.
            token.hidden -> textSpannable("<${context.getString(tv.twitch.android.core.strings.R.string.link_deleted)}>", textStyle)
            // If no activity is found, the URL stays unstyled, without the action style, and an
            // error is logged.
            hasClickableLink && url.isNotEmpty() -> SpannableString(url).apply {
                // Links open in the app's web view, which needs an activity.
                getFragmentActivity(context)?.let { activity ->
                    setSpan(
                        spanHelper.createUrlSpan(url, dismissUrl, activity, webViewSource, urlClickListener),
                        0,
                        url.length,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                } ?: Logger.e("Unable to create clickable span due to non-activity context.")
            }
            else -> textSpannable(url, textStyle)
        }
    }

    private fun getFragmentActivity(context: Context): FragmentActivity? {
        // The FragmentActivity case comes first because an activity is itself a ContextWrapper.
        // Only one layer of wrapping is unwrapped, so a context wrapped more deeply gives null.
        return when (context) {
            is FragmentActivity -> context
            is ContextWrapper -> context.baseContext as? FragmentActivity
            else -> null
        }
    }
}
