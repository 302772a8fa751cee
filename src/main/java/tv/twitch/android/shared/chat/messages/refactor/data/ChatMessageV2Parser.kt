/*
 * Converts chat messages from three sources into ChatMessage models whose tokens are
 * MessageTokenV2: live messages from the chat library, extension messages, and localized system
 * strings. The live and extension paths both look up each badge's image URL for the channel and
 * adjust the sender's name color against the current theme background. The live and system paths
 * send tokens through tokens(), which first splits text tokens into words so follower emotes can
 * be found, then maps each token kind and applies chat filter censoring to text. The extension
 * path uses v1Tokens, which has no follower-emote or censoring step. The class keeps no mutable
 * state of its own, only injected collaborators.
 */
package tv.twitch.android.shared.chat.messages.refactor.data

import android.content.ContextWrapper
import javax.inject.Inject
import tv.twitch.android.app.core.ThemeManager
import tv.twitch.android.core.strings.StringResource
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.models.bits.CheermoteAnimationType
import tv.twitch.android.models.chat.MessageBadgeViewModel
import tv.twitch.android.models.emotes.EmoteModel
import tv.twitch.android.shared.badges.ChatBadgeProvider
import tv.twitch.android.shared.bits.cheermote.CheermotesHelper
import tv.twitch.android.shared.chat.messages.ChatMessageUser
import tv.twitch.android.shared.chat.parser.ExtensionMessageKt
import tv.twitch.android.shared.chat.pub.model.ChatMessageTokenizerWrapper
import tv.twitch.android.shared.chat.pub.model.messages.AutoModMessageFlags
import tv.twitch.android.shared.chat.pub.model.messages.MessageToken
import tv.twitch.android.shared.chat.pub.model.messages.MessageTokenV2
import tv.twitch.android.shared.chat.settings.data.readablecolors.NameColorHelper
import tv.twitch.android.shared.chat.util.getTrackingInfoForCensoredMessagePart
import tv.twitch.android.shared.chat.util.shouldCensorText
import tv.twitch.android.shared.community.debug.CommunityDebugSharedPreferences
import tv.twitch.android.shared.emotes.utils.AnimatedEmotesUrlUtil
import tv.twitch.android.shared.preferences.chatfilters.ChatFiltersPreferenceFile
import tv.twitch.android.shared.preferences.chatfilters.ChatFiltersSettings
import tv.twitch.chat.library.model.AutoModFlags
import tv.twitch.chat.library.model.ChatMessageInfo

/**
 * context is used both to read the theme background color and to build emote and cheermote image
 * URLs, so every conversion depends on it.
 */
class ChatMessageV2Parser @Inject constructor(
    private val accountManager: TwitchAccountManager,
    private val animatedEmotesUrlUtil: AnimatedEmotesUrlUtil,
    private val badgeProvider: ChatBadgeProvider,
    private val chatFiltersPreferences: ChatFiltersPreferenceFile,
    private val chatMessageTokenizer: ChatMessageTokenizerWrapper,
    private val communityDebugPrefs: CommunityDebugSharedPreferences,
    private val context: ContextWrapper,
    private val nameColorHelper: NameColorHelper
) {

    /**
     * data supplies the per-channel extras: the cheermotes helper, the follower emotes and whether
     * the viewer is a moderator. Only moderators get clickable deleted messages.
     */
    fun convertChatMessage(
        channelId: Int,
        data: LiveChatMessageData,
        messageId: String?,
        messageInfo: ChatMessageInfo
    ): ChatMessage.LiveChatMessage {
        // A badge whose image URL the provider cannot resolve is dropped rather than shown without
        // an image, and the remaining badges keep their order.
        val badges = messageInfo.badges.mapNotNull {
            badgeProvider.getChatBadgeImageUrl(channelId, it.name, it.version)?.let { url ->
                MessageBadgeViewModel(
                    name = it.name,
                    badgeUrl = url
                )
            }
        }

        // A missing name color is passed on as null, so the helper decides the fallback color for
        // that username.
        val chatColor = nameColorHelper.getAdjustedNameColorInt(
            color = messageInfo.userInfo.nameColorARGB?.toInt(),
            username = messageInfo.userInfo.userName,
            isReadable = accountManager.isReadableChatColorsEnabled(),
            backgroundColor = ThemeManager.getThemeBackgroundColor(context)
        )
        val userModel = ChatMessageUser(
            userId = messageInfo.userInfo.userId,
            username = messageInfo.userInfo.userName,
            displayName = messageInfo.userInfo.displayName
        )

        // The chat filter settings are read again on every call, so a change to the filters
        // applies from the next converted message onward.
        val tokens = kmpTokens(
            messageInfo.tokens,
            chatFiltersSettings = chatFiltersPreferences.chatFiltersSettings,
            cheermotesHelper = data.cheermotesHelper,
            followerEmotes = data.followerEmotes
        )

        return ChatMessage.LiveChatMessage(
            messageId = messageId,
            senderBadges = badges,
            senderColor = chatColor,
            sender = userModel,
            messageTokens = tokens,
            timestampSeconds = messageInfo.timestamp,
            isDeleted = messageInfo.flags.deleted,
            isDeletedMessageClickable = data.isModerator,
            isAction = messageInfo.flags.action
        )
    }

    /**
     * Unlike the live path, text tokens here are never censored and are not searched for follower
     * emotes. The cheermotes helper may be null, and then every bits token is dropped.
     */
    fun convertToExtensionMessage(
        extensionMessage: ExtensionMessageKt,
        channelId: Int,
        cheermotesHelper: CheermotesHelper?
    ): ChatMessage.ExtensionMessage {
        val model = extensionMessage.model
        // The extension's badge list may hold nulls, so they are removed before URL lookup. After
        // that, unresolved badges are dropped the same way as on the live path.
        val badges = extensionMessage.chatMessage.badges.filterNotNull().mapNotNull {
            badgeProvider.getChatBadgeImageUrl(channelId, it.name, it.version)?.let { url ->
                MessageBadgeViewModel(
                    name = it.name,
                    badgeUrl = url
                )
            }
        }

        // These positional arguments are in the same order as the named ones in
        // convertChatMessage: color, username, readability flag, background.
        val chatColor = nameColorHelper.getAdjustedNameColorInt(
            extensionMessage.chatColor,
            extensionMessage.chatMessage.userName,
            accountManager.isReadableChatColorsEnabled(),
            ThemeManager.getThemeBackgroundColor(context)
        )
        val chatMessageUser = ChatMessageUser(
            userId = extensionMessage.chatMessage.userId,
            username = extensionMessage.chatMessage.userName,
            displayName = extensionMessage.chatMessage.displayName
        )
        // A message with null tokens becomes an empty token list instead of failing.
        val tokens =
            extensionMessage.chatMessage.tokens.orEmpty().v1Tokens(
                cheermotesHelper = cheermotesHelper
            )

        return ChatMessage.ExtensionMessage(
            extensionModel = model,
            senderBadges = badges,
            senderColor = chatColor,
            sender = chatMessageUser,
            messageTokens = tokens,
            timestampSeconds = extensionMessage.chatMessage.timestampSeconds,
            isAction = extensionMessage.chatMessage.isAction
        )
    }

    /**
     * The resolved string is tokenized with no emote ranges, no AutoMod parsing and no uppercase
     * parsing, and it is marked as a system message.
     */
    fun convertToSystemMessage(message: StringResource, isModerator: Boolean): ChatMessage.SystemMessage {
        val messageTokens = chatMessageTokenizer.sdkTokenizeMessage(
            message = message.getString(context),
            emotes = listOf(),
            replaceWithTextToken = false,
            parseAutomod = false,
            isSystemMessage = true,
            parseForUppercase = false
        )

        val chatFiltersSettings = chatFiltersPreferences.chatFiltersSettings
        // Passing a null helper means any bits token is dropped. The empty follower set means no
        // emote matches, but text is still split into word and space pieces.
        val tokens = this.tokens(messageTokens, chatFiltersSettings, null, setOf())
        return ChatMessage.SystemMessage(tokens, isModerator)
    }

    /**
     * The library tokens are first rebuilt one by one through convert, then go down the same path
     * as system messages.
     */
    fun kmpTokens(
        tokens: List<tv.twitch.chat.library.model.MessageToken>,
        chatFiltersSettings: ChatFiltersSettings,
        cheermotesHelper: CheermotesHelper?,
        followerEmotes: Set<EmoteModel.WithOwner>
    ): List<MessageTokenV2> = this.tokens(
        tokens.convert(),
        chatFiltersSettings,
        cheermotesHelper,
        followerEmotes
    )

    /**
     * Output order follows input order. A token of any kind not listed below maps to null and is
     * left out of the result.
     */
    fun tokens(
        tokens: Iterable<tv.twitch.chat.library.model.MessageToken>,
        chatFiltersSettings: ChatFiltersSettings,
        cheermotesHelper: CheermotesHelper?,
        followerEmotes: Set<EmoteModel.WithOwner>
    ): MutableList<MessageTokenV2> {
        // This must run before the mapping below so that words turned into EmoteTokens pick up
        // emote URLs in the emoteToken branch.
        val parsedTokens = parseForFollowerEmotes(tokens, followerEmotes)
        return parsedTokens.mapNotNull {
            when (it) {
                is tv.twitch.chat.library.model.MessageToken.BitsToken -> it.bitsToken(cheermotesHelper)
                is tv.twitch.chat.library.model.MessageToken.EmoteToken -> it.emoteToken
                is tv.twitch.chat.library.model.MessageToken.MentionToken -> it.mentionToken
                is tv.twitch.chat.library.model.MessageToken.TextToken -> it.textToken(
                    chatFiltersSettings = chatFiltersSettings
                )
                is tv.twitch.chat.library.model.MessageToken.UrlToken -> it.urlToken
                else -> null
            }
        }.toMutableList()
    }

    /**
     * Because this when is an expression with no else branch, it must cover every MessageToken
     * subtype. A text token becomes a plain TextToken with no censor check.
     */
    private fun List<MessageToken>.v1Tokens(
        cheermotesHelper: CheermotesHelper?
    ): List<MessageTokenV2> = mapNotNull { token ->
        return@mapNotNull when (token) {
            is MessageToken.BitsToken -> token.bitsToken(cheermotesHelper)
            is MessageToken.EmoticonToken -> token.emoteToken
            is MessageToken.MentionToken -> token.mentionToken
            is MessageToken.TextToken -> MessageTokenV2.TextToken(token.text)
            is MessageToken.UrlToken -> token.urlToken
        }
    }

    /**
     * Each token is rebuilt with the same field values. For text tokens, the four AutoMod levels
     * are copied into a new AutoModFlags in the order identity, sexual, aggressive, profanity.
     */
    private fun List<tv.twitch.chat.library.model.MessageToken>.convert(): MutableList<tv.twitch.chat.library.model.MessageToken> {
        return map {
            return@map when (it) {
                is tv.twitch.chat.library.model.MessageToken.BitsToken -> tv.twitch.chat.library.model.MessageToken.BitsToken(it.prefix, it.numBits)
                is tv.twitch.chat.library.model.MessageToken.EmoteToken -> tv.twitch.chat.library.model.MessageToken.EmoteToken(it.text, it.id)
                is tv.twitch.chat.library.model.MessageToken.MentionToken -> tv.twitch.chat.library.model.MessageToken.MentionToken(it.text, it.username, it.isLocalUser)
                is tv.twitch.chat.library.model.MessageToken.TextToken -> tv.twitch.chat.library.model.MessageToken.TextToken(
                    it.text,
                    AutoModFlags(
                        it.flags.identityLevel,
                        it.flags.sexualLevel,
                        it.flags.aggressiveLevel,
                        it.flags.profanityLevel
                    )
                )
                is tv.twitch.chat.library.model.MessageToken.UrlToken -> tv.twitch.chat.library.model.MessageToken.UrlToken(it.url, it.hidden)
            }
        }.toMutableList()
    }

    /**
     * flatMap keeps token order. Only text tokens may expand into several pieces, and every other
     * token passes through unchanged as a one-item list.
     */
    private fun parseForFollowerEmotes(
        tokens: Iterable<tv.twitch.chat.library.model.MessageToken>,
        followerEmotes: Set<EmoteModel.WithOwner>
    ): Collection<tv.twitch.chat.library.model.MessageToken> {
        return tokens.flatMap {
            if (it is tv.twitch.chat.library.model.MessageToken.TextToken) {
                parsePotentialFollowerEmoteTokens(followerEmotes, it)
            } else {
                listOf(it)
            }
        }
    }

    /**
     * Splits one text token into single words and single spaces, so an exact match against a
     * follower emote's token becomes an EmoteToken with that emote's id. For example, "hi Kappa"
     * gives "hi", " ", "Kappa". Pieces that don't match stay TextTokens and keep the original
     * AutoMod flags. Empty text gives an empty list, so that token is dropped from the output.
     * Whitespace-only text is kept as a single TextToken.
     */
    private fun parsePotentialFollowerEmoteTokens(
        followerEmotes: Set<EmoteModel.WithOwner>,
        it: tv.twitch.chat.library.model.MessageToken.TextToken
    ): List<tv.twitch.chat.library.model.MessageToken> {
        // Split around spaces while keeping each space as its own piece
        return if (it.text.isEmpty()) emptyList()
        else if (it.text.isBlank()) listOf(it)
        else it.text.split("((?<= )|(?= ))".toRegex()).map { word ->
            followerEmotes.find { followerEmote -> followerEmote.token == word }
                ?.let { emote -> tv.twitch.chat.library.model.MessageToken.EmoteToken(word, emote.id) }
                ?: tv.twitch.chat.library.model.MessageToken.TextToken(word, it.flags)
        }
    }

    /**
     * The token survives only if the helper is present and returns an animated image URL at scale
     * 2. For example, prefix "cheer" with 100 bits becomes BitsToken("cheer", 100, url); if the
     * helper is null, the token is dropped.
     */
    private fun tv.twitch.chat.library.model.MessageToken.BitsToken.bitsToken(cheermotesHelper: CheermotesHelper?): MessageTokenV2? {
        val animatedUrl = cheermotesHelper?.getBitsImageUrl(prefix, numBits, CheermoteAnimationType.Animated, context, 2f)
        return if (animatedUrl != null) {
            MessageTokenV2.BitsToken(prefix, numBits, animatedUrl)
        } else {
            null
        }
    }

    /**
     * This has the same rule as the library bits token above, for the extension token type: no
     * helper or no URL means no token.
     */
    private fun MessageToken.BitsToken.bitsToken(cheermotesHelper: CheermotesHelper?): MessageTokenV2? {
        val animatedUrl = cheermotesHelper?.getBitsImageUrl(prefix, numBits, CheermoteAnimationType.Animated, context, 2f)
        return if (animatedUrl != null) {
            MessageTokenV2.BitsToken(prefix, numBits, animatedUrl)
        } else {
            null
        }
    }

    /**
     * Only the URL comes from the generated details. The id and text are passed through, so the
     * shown text stays the typed code.
     */
    private val MessageToken.EmoticonToken.emoteToken: MessageTokenV2.EmoteToken
        get() {
            // Debug builds can render BTTV emotes when chat spammer debugging is on
            val emoteDetails =
                if (communityDebugPrefs.isChatSpammerDebugEnabled() && text.startsWith("bttv")) {
                    // The BTTV debug URL is built from the id alone, with no scale argument.
                    animatedEmotesUrlUtil.generateBttvEmoteUrlForDebug(context, id)
                } else {
                    // Regular emotes are requested at scale 2.0, the same scale used for cheermote
                    // images.
                    animatedEmotesUrlUtil.generateEmoteUrl(context, id, 2.0f)
                }
            return MessageTokenV2.EmoteToken(id, text, emoteDetails.emoteUrl)
        }

    /**
     * This also handles follower emotes split out of text, whose id comes from the matched
     * follower emote and whose text is the matched word.
     */
    private val tv.twitch.chat.library.model.MessageToken.EmoteToken.emoteToken: MessageTokenV2.EmoteToken
        get() {
            val emoteDetails =
                if (communityDebugPrefs.isChatSpammerDebugEnabled() && text.startsWith("bttv")) {
                    animatedEmotesUrlUtil.generateBttvEmoteUrlForDebug(context, id)
                } else {
                    animatedEmotesUrlUtil.generateEmoteUrl(context, id, 2.0f)
                }
            return MessageTokenV2.EmoteToken(id, text, emoteDetails.emoteUrl)
        }

    /**
     * The v1 field is named userName while the library field is username. Both map to the same
     * MentionToken constructor, and isLocalUser is passed through unchanged.
     */
    private val MessageToken.MentionToken.mentionToken: MessageTokenV2.MentionToken
        get() {
            return MessageTokenV2.MentionToken(text, userName, isLocalUser)
        }

    private val tv.twitch.chat.library.model.MessageToken.MentionToken.mentionToken: MessageTokenV2.MentionToken
        get() {
            return MessageTokenV2.MentionToken(text, username, isLocalUser)
        }

    /**
     * The library flags are copied into AutoModMessageFlags so that shouldCensorText and the
     * tracking helper can read them.
     */
    private fun tv.twitch.chat.library.model.MessageToken.TextToken.textToken(chatFiltersSettings: ChatFiltersSettings): MessageTokenV2 {
        val autoModFlags = AutoModMessageFlags(
            flags.identityLevel,
            flags.sexualLevel,
            flags.aggressiveLevel,
            flags.profanityLevel
        )
        // Whether a piece is censored depends on both its AutoMod levels and the viewer's filter
        // settings. A censored token still carries the original text along with tracking info
        // built from the same text, flags and settings.
        return if (shouldCensorText(autoModFlags, chatFiltersSettings)) {
            MessageTokenV2.CensoredTextToken(
                text = text,
                trackingInfo = getTrackingInfoForCensoredMessagePart(
                    text = text,
                    flags = autoModFlags,
                    settings = chatFiltersSettings
                )
            )
        } else {
            MessageTokenV2.TextToken(text)
        }
    }

    /**
     * The hidden flag is kept, so a hidden link stays hidden after conversion.
     */
    private val MessageToken.UrlToken.urlToken: MessageTokenV2.UrlToken
        get() {
            return MessageTokenV2.UrlToken(url, hidden)
        }

    /**
     * This is the library counterpart of the v1 URL mapping above, with url and hidden copied
     * unchanged.
     */
    private val tv.twitch.chat.library.model.MessageToken.UrlToken.urlToken: MessageTokenV2.UrlToken
        get() {
            return MessageTokenV2.UrlToken(url, hidden)
        }

    companion object
}
