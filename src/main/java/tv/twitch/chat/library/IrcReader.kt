/*
 * Turns raw chat-server lines into events in two steps: split cuts a line into tags, prefix,
 * command, parameters, channel and trailing content, unwrapping a CTCP body, and processInput maps
 * those parts to an IrcEvent. Connection-level commands become fixed events, JOIN and PART count
 * only for the logged-in user, and other commands go to toChannelEvent, which builds the channel
 * event from the tags. Messages and user notices pass through toMessageInfo, which uses toUserInfo
 * and hands the content with emote and AutoMod ranges to the tokenizer. Nothing is kept between
 * lines apart from the logger and tokenizer.
 */
package tv.twitch.chat.library

import tv.twitch.chat.library.debug.Logger
import tv.twitch.chat.library.internal.ChatMessageType
import tv.twitch.chat.library.model.AutoModFlags
import tv.twitch.chat.library.model.ChatChannelProperties
import tv.twitch.chat.library.model.ChatChannelRestrictions
import tv.twitch.chat.library.model.ChatFirstTimeChatterNotice
import tv.twitch.chat.library.model.ChatGenericMessageNotice
import tv.twitch.chat.library.model.ChatLiveMessage
import tv.twitch.chat.library.model.ChatMessageBadge
import tv.twitch.chat.library.model.ChatMessageFlags
import tv.twitch.chat.library.model.ChatMessageInfo
import tv.twitch.chat.library.model.ChatRaidNotice
import tv.twitch.chat.library.model.ChatSubscriptionNotice
import tv.twitch.chat.library.model.ChatSubscriptionNoticePlan
import tv.twitch.chat.library.model.ChatSubscriptionNoticeRecipient
import tv.twitch.chat.library.model.ChatSubscriptionNoticeType
import tv.twitch.chat.library.model.ChatUnraidNotice
import tv.twitch.chat.library.model.ChatUserInfo
import tv.twitch.chat.library.model.ChatUserMode
import tv.twitch.chat.library.model.CtcpEvent
import tv.twitch.chat.library.model.IrcCommand
import tv.twitch.chat.library.model.UserInfo
import tv.twitch.chat.library.repo.bits.BitsConfig
import tv.twitch.chat.library.tokenization.AutoModFlagsRange
import tv.twitch.chat.library.tokenization.ChatTokenizationOptions
import tv.twitch.chat.library.tokenization.EmoteRange

/**
 * Reads the lines of the chat server: splits a line into its parts, then turns the parts into the
 * event they stand for in a channel.
 */
class IrcReader(
    private val logger: Logger = Logger.NoOp,
    private val tokenizer: ChatMessageTokenizer = ChatMessageTokenizer(logger)
) {

    /**
     * Splits "@tags :prefix COMMAND params :content"; null for a blank line or one without a
     * command.
     */
    fun split(line: String): IrcEventComponents? {
        // Only trailing CR and LF are cut. Example: "@id=1 :nick!user@host PRIVMSG #chan :hi
        // there" gives tags {id=1}, prefix "nick!user@host", command PRIVMSG, params ["#chan"],
        // channel "chan" and content "hi there".
        var rest = line.trimEnd('\r', '\n')
        if (rest.isBlank()) return null

        var tags = emptyMap<String, String>()
        if (rest.startsWith("@")) {
            val end = rest.indexOf(' ')
            // A tag block with no space after it has nothing following it, so the line is dropped.
            if (end < 0) return null
            tags = parseTags(rest.substring(1, end))
            // Extra spaces between the parts are skipped.
            rest = rest.substring(end + 1).trimStart(' ')
        }

        var prefix: String? = null
        if (rest.startsWith(":")) {
            val end = rest.indexOf(' ')
            // Likewise a prefix with nothing after it drops the line.
            if (end < 0) return null
            prefix = rest.substring(1, end)
            rest = rest.substring(end + 1).trimStart(' ')
        }

        var trailing: String? = null
        // The first " :" starts the trailing parameter, so later colons, as in "a :b :c", stay in
        // the content "b :c".
        val trailingStart = rest.indexOf(" :")
        if (trailingStart >= 0) {
            trailing = rest.substring(trailingStart + 2)
            rest = rest.substring(0, trailingStart)
        } else if (rest.startsWith(":")) {
            trailing = rest.substring(1)
            rest = ""
        }

        // Empty pieces from repeated spaces are dropped before the command is taken.
        val words = rest.split(' ').filter { it.isNotEmpty() }
        val commandString = words.firstOrNull() ?: return null
        // A command IrcCommand doesn't know becomes UNKNOWN instead of dropping the line;
        // processInput then reports IrcEvent.Unknown.
        val command = IrcCommand.fromString(commandString) ?: IrcCommand.UNKNOWN
        val params = words.drop(1)
        // The channel is the first parameter starting with '#', wherever it stands; "#chan" gives
        // "chan", and no such parameter gives null.
        val channelName = params.firstOrNull { it.startsWith("#") }?.substring(1)

        var content = trailing
        var ctcpEvent: CtcpEvent? = null
        if (trailing != null && trailing.length >= 2 && trailing.startsWith(CTCP_DELIMITER) && trailing.endsWith(CTCP_DELIMITER)) {
            val body = trailing.substring(1, trailing.length - 1)
            ctcpEvent = CtcpEvent.fromString(body.substringBefore(' ')) ?: CtcpEvent.UNKNOWN
            content = if (body.contains(' ')) body.substringAfter(' ') else ""
        }

        return IrcEventComponents(tags, prefix, command, params, channelName, content, ctcpEvent)
    }

    /**
     * The event a line stands for in the channel it names, or null where it means nothing to the
     * channel (another user's JOIN, say).
     *
     * @param wasGeneratedLocally True for the echo of the user's own message.
     */
    fun processInput(
        components: IrcEventComponents,
        user: LoggedInUser,
        properties: ChatChannelProperties,
        bitsConfig: BitsConfig,
        wasGeneratedLocally: Boolean = false
    ): IrcEvent? {
        // The fixed connection events need no channel; everything else needs a channel name, and
        // without one, or when toChannelEvent builds nothing, the result is IrcEvent.Unknown. A
        // badges tag, when present, travels with the chat event together with the sender's
        // nickname, empty if there is none.
        val channelName = components.channelName
        return when (components.command) {
            IrcCommand.RPL_WELCOME -> IrcEvent.Welcome
            IrcCommand.PING -> IrcEvent.Ping
            IrcCommand.PONG -> IrcEvent.Pong
            IrcCommand.MODE -> IrcEvent.Mode
            IrcCommand.RPL_NAMREPLY -> IrcEvent.NamReply
            // Only the logged-in user's own JOIN or PART is reported, under their username;
            // another user's, or one with no channel, returns null rather than Unknown.
            IrcCommand.JOIN -> channelName?.takeIf { isLocalUser(components, user) }
                ?.let { IrcEvent.Join(it, user.username) }
            IrcCommand.PART -> channelName?.takeIf { isLocalUser(components, user) }
                ?.let { IrcEvent.Part(it, user.username) }
            else -> channelName?.let { channel ->
                toChannelEvent(components, user, properties, bitsConfig)?.let { event ->
                    IrcEvent.Chat(
                        channelName = channel,
                        event = event,
                        badgesTagInfo = components.messageTags[TAG_BADGES]?.let { badges ->
                            BadgesTagInfo(badges, components.nickname.orEmpty())
                        },
                        wasGeneratedLocally = wasGeneratedLocally
                    )
                }
            } ?: IrcEvent.Unknown
        }
    }

    /**
     * Compares the prefix's nickname with the logged-in username ignoring case, so "Nick" matches
     * "nick".
     */
    private fun isLocalUser(components: IrcEventComponents, user: LoggedInUser): Boolean =
        components.nickname.equals(user.username, ignoreCase = true)

    /**
     * Maps one command to its channel event from the tags; a command without a channel meaning
     * gives null, which processInput turns into IrcEvent.Unknown.
     */
    private fun toChannelEvent(
        components: IrcEventComponents,
        user: LoggedInUser,
        properties: ChatChannelProperties,
        bitsConfig: BitsConfig
    ): ChannelEvent? {
        val tags = components.messageTags
        return when (components.command) {
            // A PRIVMSG yields a list of exactly one live message, keyed by the id tag, which may
            // be null.
            IrcCommand.PRIVMSG -> ChannelEvent.ChatChannelMessagesReceived(
                listOf(ChatLiveMessage(tags[TAG_ID], toMessageInfo(components, user, bitsConfig)))
            )
            IrcCommand.USERNOTICE -> toUserNoticeEvent(components, user, bitsConfig)
            // A numeric target-user-id clears one user's messages; a missing or non-numeric one
            // clears the whole channel.
            IrcCommand.CLEARCHAT -> tags[TAG_TARGET_USER_ID]?.toIntOrNull()
                ?.let { ChannelEvent.ChatChannelUserMessagesCleared(it) }
                ?: ChannelEvent.ChatChannelMessagesCleared
            // Without target-msg-id no event is made; otherwise the login tag and the content go
            // along with the id.
            IrcCommand.CLEARMSG -> tags[TAG_TARGET_MSG_ID]?.let {
                ChannelEvent.ChatChannelMessageDeleted(it, tags[TAG_LOGIN], components.content)
            }
            // Merged over the channel's current restrictions, or over a default
            // ChatChannelRestrictions when none are known yet.
            IrcCommand.ROOMSTATE -> ChannelEvent.ChatChannelRestrictionsChanged(
                toRestrictions(tags, properties.restrictions ?: ChatChannelRestrictions())
            )
            // USERSTATE describes the local user, so the info is built under the logged-in
            // username rather than a name from the line.
            IrcCommand.USERSTATE -> ChannelEvent.ChatChannelLocalUserChanged(
                toUserInfo(tags, user.username)
            )
            // The parameters are all tags plus the content under "message", which replaces any tag
            // of that name; missing content becomes an empty string.
            IrcCommand.NOTICE -> ChannelEvent.ChatChannelNoticeReceived(
                tags[TAG_MSG_ID],
                tags + (PARAM_MESSAGE to components.content.orEmpty())
            )
            // Content "target 12" gives target "target" and count 12; "- 0" gives an empty target
            // and 0; a missing or non-numeric count is 0; no content gives null.
            IrcCommand.HOSTTARGET -> components.content?.split(' ')?.let { words ->
                ChannelEvent.ChatChannelHostTargetChanged(
                    words[0].takeIf { it != "-" }.orEmpty(),
                    words.getOrNull(1)?.toIntOrNull() ?: 0
                )
            }
            else -> null
        }
    }

    /**
     * The msg-id tag picks the notice; a missing msg-id, or one ChatMessageType.fromString maps to
     * null, gives a generic notice.
     */
    private fun toUserNoticeEvent(
        components: IrcEventComponents,
        user: LoggedInUser,
        bitsConfig: BitsConfig
    ): ChannelEvent {
        val tags = components.messageTags
        // A missing id or system-msg becomes an empty string, not null.
        val messageId = tags[TAG_ID].orEmpty()
        val messageInfo = toMessageInfo(components, user, bitsConfig)
        val systemMessage = tags[TAG_SYSTEM_MSG].orEmpty()
        return when (val type = tags[TAG_MSG_ID]?.let { ChatMessageType.fromString(it) }) {
            // All five subscription kinds share one notice shape; count tags that are absent or
            // not numbers become 0.
            ChatMessageType.Sub,
            ChatMessageType.Resub,
            ChatMessageType.SubGift,
            ChatMessageType.SubMysteryGift,
            ChatMessageType.ExtendSub -> ChannelEvent.ChatChannelSubscriptionNoticeReceived(
                ChatSubscriptionNotice(
                    userMessage = messageInfo,
                    systemMessage = systemMessage,
                    subStreakMonthCount = tags.int("msg-param-streak-months"),
                    subCumulativeMonthCount = tags.int("msg-param-cumulative-months"),
                    senderCount = tags.int("msg-param-sender-count"),
                    massGiftCount = tags.int("msg-param-mass-gift-count"),
                    benefitEndMonth = tags.int("msg-param-sub-benefit-end-month"),
                    type = when (type) {
                        // Here type is one of the five kinds above, so else covers ExtendSub only;
                        // SubMysteryGift is reported as SubMassGift.
                        ChatMessageType.Sub -> ChatSubscriptionNoticeType.Sub
                        ChatMessageType.Resub -> ChatSubscriptionNoticeType.Resub
                        ChatMessageType.SubGift -> ChatSubscriptionNoticeType.SubGift
                        ChatMessageType.SubMysteryGift -> ChatSubscriptionNoticeType.SubMassGift
                        else -> ChatSubscriptionNoticeType.ExtendSub
                    },
                    plan = toPlan(tags["msg-param-sub-plan"]),
                    recipient = tags["msg-param-recipient-id"]?.toIntOrNull()?.let {
                        // A recipient exists only when msg-param-recipient-id is a number; its
                        // names may still be null.
                        ChatSubscriptionNoticeRecipient(
                            tags["msg-param-recipient-user-name"],
                            tags["msg-param-recipient-display-name"],
                            it
                        )
                    },
                    planDisplayName = tags["msg-param-sub-plan-name"].orEmpty(),
                    messageId = messageId,
                    shouldShowSubStreak = tags["msg-param-should-share-streak"] == "1"
                )
            )
            // The raider's names come from the msg-param tags, falling back to login and
            // display-name, then to empty; a missing or non-numeric user id becomes 0.
            ChatMessageType.Raid -> ChannelEvent.ChatChannelRaidNoticeReceived(
                ChatRaidNotice(
                    systemMessage = systemMessage,
                    profileImageUrl = tags["msg-param-profileImageURL"].orEmpty(),
                    raidingUserInfo = UserInfo(
                        userId = tags[TAG_USER_ID]?.toIntOrNull() ?: 0,
                        userName = tags["msg-param-login"] ?: tags[TAG_LOGIN].orEmpty(),
                        displayName = tags["msg-param-displayName"] ?: tags[TAG_DISPLAY_NAME].orEmpty()
                    ),
                    viewerCount = tags.int("msg-param-viewerCount")
                )
            )
            ChatMessageType.Unraid -> ChannelEvent.ChatChannelUnraidNoticeReceived(ChatUnraidNotice(systemMessage))
            // Only the new_chatter ritual becomes a first-time chatter notice; other rituals give
            // a generic notice.
            ChatMessageType.Ritual -> if (tags["msg-param-ritual-name"] == RITUAL_NEW_CHATTER) {
                ChannelEvent.ChatChannelFirstTimeChatterNoticeReceived(
                    ChatFirstTimeChatterNotice(messageInfo, messageId)
                )
            } else {
                ChannelEvent.ChatChannelGenericNoticeReceived(ChatGenericMessageNotice(messageInfo, messageId))
            }
            null -> ChannelEvent.ChatChannelGenericNoticeReceived(ChatGenericMessageNotice(messageInfo, messageId))
        }
    }

    /**
     * Shared by PRIVMSG and USERNOTICE: the sender name is the login tag, else the prefix
     * nickname, else empty.
     */
    private fun toMessageInfo(
        components: IrcEventComponents,
        user: LoggedInUser,
        bitsConfig: BitsConfig
    ): ChatMessageInfo {
        val tags = components.messageTags
        val content = components.content.orEmpty()
        val numBitsSent = tags.int(TAG_BITS)
        val userInfo = toUserInfo(tags, tags[TAG_LOGIN] ?: components.nickname.orEmpty())
        // Empty content skips the tokenizer and leaves no tokens.
        val tokens = if (content.isEmpty()) {
            emptyList()
        } else {
            // Emote and AutoMod positions are turned into char ranges first; bits parsing is on
            // only when the bits tag is a number above 0.
            tokenizer.tokenizeLiveMessageWithCharacterRanges(
                content,
                parseEmoteRanges(tags[TAG_EMOTES], content),
                parseAutoModRanges(tags[TAG_FLAGS], content),
                bitsConfig,
                ChatTokenizationOptions(
                    parseEmotes = true,
                    parseMentions = true,
                    parseUrls = true,
                    parseBits = numBitsSent > 0
                ),
                user
            )
        }
        // A /me message arrives as CTCP ACTION and is flagged as an action. The sent timestamp is
        // divided by 1000 and truncated: "1234567" gives 1234; a missing or non-numeric tag gives
        // null.
        return ChatMessageInfo(
            userInfo = userInfo,
            flags = ChatMessageFlags(action = components.ctcpEvent == CtcpEvent.ACTION),
            timestamp = tags[TAG_SENT_TIMESTAMP]?.toLongOrNull()?.div(1000),
            numBitsSent = numBitsSent,
            tokens = tokens,
            badges = parseBadges(tags[TAG_BADGES]),
            messageType = tags[TAG_MSG_ID].orEmpty(),
            messageTags = tags
        )
    }

    /**
     * Roles combine tags and badges: mod=1 or a moderator badge means moderator, subscriber=1 or a
     * subscriber or founder badge means subscriber, and a vip tag of any value means VIP.
     * Administrator and global moderator come only from user-type.
     */
    private fun toUserInfo(tags: Map<String, String>, userName: String): ChatUserInfo {
        val badges = parseBadges(tags[TAG_BADGES]).map { it.name }.toSet()
        val userType = tags[TAG_USER_TYPE]
        // An empty or missing display-name falls back to the user name; an empty or missing color
        // gives null without parsing.
        return ChatUserInfo(
            userName = userName,
            displayName = tags[TAG_DISPLAY_NAME]?.takeIf { it.isNotEmpty() } ?: userName,
            userMode = ChatUserMode(
                moderator = tags[TAG_MOD] == "1" || "moderator" in badges,
                broadcaster = "broadcaster" in badges,
                administrator = userType == "admin",
                staff = userType == "staff" || "staff" in badges,
                globalModerator = userType == "global_mod",
                subscriber = tags[TAG_SUBSCRIBER] == "1" || "subscriber" in badges || "founder" in badges,
                vip = tags.containsKey(TAG_VIP) || "vip" in badges
            ),
            nameColorARGB = tags[TAG_COLOR]?.takeIf { it.isNotEmpty() }?.let { ColorParser.parseColor(it, userName) },
            userId = tags[TAG_USER_ID]?.toIntOrNull()
        )
    }

    /**
     * A ROOMSTATE carries only the settings that changed, so the others keep their values.
     */
    private fun toRestrictions(tags: Map<String, String>, current: ChatChannelRestrictions): ChatChannelRestrictions {
        // followers-only "-1" turns follower mode off with duration 0, "0" turns it on with 0,
        // "10" on with 10. slow "0" is off, "30" on with 30. A missing or non-numeric tag keeps
        // the current value.
        val followersMinutes = tags["followers-only"]?.toIntOrNull()
        val slowSeconds = tags["slow"]?.toIntOrNull()
        return current.copy(
            emoteOnly = tags["emote-only"]?.let { it == "1" } ?: current.emoteOnly,
            followersOnly = followersMinutes?.let { it >= 0 } ?: current.followersOnly,
            followersDuration = followersMinutes?.coerceAtLeast(0) ?: current.followersDuration,
            r9k = tags["r9k"]?.let { it == "1" } ?: current.r9k,
            slowMode = slowSeconds?.let { it > 0 } ?: current.slowMode,
            slowModeDuration = slowSeconds ?: current.slowModeDuration,
            subscribersOnly = tags["subs-only"]?.let { it == "1" } ?: current.subscribersOnly
        )
    }

    /**
     * Any other value, null included, gives Unknown.
     */
    private fun toPlan(plan: String?): ChatSubscriptionNoticePlan = when (plan) {
        "Prime" -> ChatSubscriptionNoticePlan.Prime
        "1000" -> ChatSubscriptionNoticePlan.Sub1000
        "2000" -> ChatSubscriptionNoticePlan.Sub2000
        "3000" -> ChatSubscriptionNoticePlan.Sub3000
        else -> ChatSubscriptionNoticePlan.Unknown
    }

    /**
     * "name/version,name/version"
     */
    private fun parseBadges(badges: String?): List<ChatMessageBadge> =
        badges.orEmpty().split(',').mapNotNull { badge ->
            val slash = badge.indexOf('/')
            // Example: "subscriber/12,vip/1" gives (subscriber, "12") and (vip, "1"). An entry
            // with no '/' or an empty name is skipped, so a null or empty tag gives an empty list.
            if (slash <= 0) null else ChatMessageBadge(badge.substring(0, slash), badge.substring(slash + 1))
        }

    /**
     * "id:start-end,start-end/id:start-end", where positions count code points; the result counts
     * chars and is sorted by start.
     */
    private fun parseEmoteRanges(emotes: String?, message: String): List<EmoteRange> {
        if (emotes.isNullOrEmpty()) return emptyList()
        // Emotes are split on '/', their ranges on ','. On an ASCII message
        // "25:0-4,12-16/1902:6-10" gives 25 at 0-4, 1902 at 6-10, 25 at 12-16, in that order.
        // Ranges that don't fit the message are dropped, and an emote with no ':' yields none.
        return emotes.split('/').flatMap { emote ->
            val id = emote.substringBefore(':')
            emote.substringAfter(':', "").split(',').mapNotNull { range ->
                toCharRange(range, message)?.let { (start, end) -> EmoteRange(id, start, end) }
            }
        }.sortedBy { it.start }
    }

    /**
     * "start-end:category.level/category.level,..." with categories I (identity), S (sexual),
     * A (aggressive) and P (profanity).
     */
    private fun parseAutoModRanges(flags: String?, message: String): List<AutoModFlagsRange> {
        if (flags.isNullOrEmpty()) return emptyList()
        // Example: "0-5:A.6/P.6" gives aggressive and profanity levels 6 and the others 0. A flag
        // whose range doesn't fit the message is dropped; a level that isn't a number counts as 0.
        return flags.split(',').mapNotNull { flag ->
            val (start, end) = toCharRange(flag.substringBefore(':'), message) ?: return@mapNotNull null
            val levels = flag.substringAfter(':', "").split('/').associate { category ->
                category.substringBefore('.') to (category.substringAfter('.', "").toIntOrNull() ?: 0)
            }
            AutoModFlagsRange(
                AutoModFlags(
                    identityLevel = levels["I"] ?: 0,
                    sexualLevel = levels["S"] ?: 0,
                    aggressiveLevel = levels["A"] ?: 0,
                    profanityLevel = levels["P"] ?: 0
                ),
                start,
                end
            )
        }.sortedBy { it.start }
    }

    /**
     * Turns an inclusive code-point range into an inclusive char range; the end must lie inside
     * the message and not before the start. Example: in "😀hi", where the emoji takes two chars,
     * "1-2" gives 2 to 3, and "0-0" gives 0 to 1, covering both halves of the emoji.
     */
    private fun toCharRange(range: String, message: String): Pair<Int, Int>? {
        val start = range.substringBefore('-').toIntOrNull() ?: return null
        val end = range.substringAfter('-', "").toIntOrNull() ?: return null
        val codePoints = message.codePointCount(0, message.length)
        if (start < 0 || end < start || end >= codePoints) return null
        val charStart = message.offsetByCodePoints(0, start)
        val charEnd = message.offsetByCodePoints(0, end + 1) - 1
        return charStart to charEnd
    }

    /**
     * Example: "a=1;b=;c" gives a="1", b="" and c=""; empty entries from ";;" are skipped, and a
     * repeated key keeps its last value.
     */
    private fun parseTags(tags: String): Map<String, String> =
        tags.split(';').filter { it.isNotEmpty() }.associate { tag ->
            tag.substringBefore('=') to unescapeTagValue(tag.substringAfter('=', ""))
        }

    /**
     * Undoes tag escaping: backslash-colon gives ';', backslash-s a space, backslash-r and
     * backslash-n CR and LF, a doubled backslash one backslash, and any other escaped char stands
     * for itself. A lone backslash at the very end is dropped.
     */
    private fun unescapeTagValue(value: String): String {
        // A value with no backslash is returned unchanged.
        if (!value.contains('\\')) return value
        val result = StringBuilder(value.length)
        var i = 0
        while (i < value.length) {
            val c = value[i]
            if (c == '\\' && i + 1 < value.length) {
                when (value[i + 1]) {
                    ':' -> result.append(';')
                    's' -> result.append(' ')
                    'r' -> result.append('\r')
                    'n' -> result.append('\n')
                    else -> result.append(value[i + 1])
                }
                i += 2
            } else {
                if (c != '\\') result.append(c)
                i++
            }
        }
        return result.toString()
    }

    /**
     * Missing or non-numeric values read as 0, so counts and bits are never null.
     */
    private fun Map<String, String>.int(key: String): Int = this[key]?.toIntOrNull() ?: 0

    companion object {
        /**
         * The CTCP delimiter char that wraps commands such as ACTION in the trailing parameter.
         */
        private const val CTCP_DELIMITER = "\u0001"
        private const val RITUAL_NEW_CHATTER = "new_chatter"
        private const val PARAM_MESSAGE = "message"
        private const val TAG_BADGES = "badges"
        private const val TAG_BITS = "bits"
        private const val TAG_COLOR = "color"
        private const val TAG_DISPLAY_NAME = "display-name"
        private const val TAG_EMOTES = "emotes"
        private const val TAG_FLAGS = "flags"
        private const val TAG_ID = "id"
        private const val TAG_LOGIN = "login"
        private const val TAG_MOD = "mod"
        private const val TAG_MSG_ID = "msg-id"
        private const val TAG_SENT_TIMESTAMP = "tmi-sent-ts"
        private const val TAG_SUBSCRIBER = "subscriber"
        private const val TAG_SYSTEM_MSG = "system-msg"
        private const val TAG_TARGET_MSG_ID = "target-msg-id"
        private const val TAG_TARGET_USER_ID = "target-user-id"
        private const val TAG_USER_ID = "user-id"
        private const val TAG_USER_TYPE = "user-type"
        private const val TAG_VIP = "vip"
    }
}
