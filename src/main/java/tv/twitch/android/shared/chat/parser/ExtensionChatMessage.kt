/*
 * Adapts an extension chat event into the ChatMessageInterface read by chat. Every property is a
 * getter, so badges, timestamp and tokens are rebuilt from the event on each read rather than
 * cached. The parser supplies the date utility for the timestamp and the account manager that
 * flags mentions of the logged-in user.
 */
package tv.twitch.android.shared.chat.parser

import com.google.gson.JsonObject
import java.text.ParseException
import tv.twitch.android.core.crashreporter.CrashReporterUtil
import tv.twitch.android.models.chat.MessageBadge
import tv.twitch.android.models.chat.StreamChatPubSubEvent
import tv.twitch.android.shared.chat.R
import tv.twitch.android.shared.chat.pub.messages.ui.ChatMessageInterface
import tv.twitch.android.shared.chat.pub.model.messages.AutoModMessageFlags
import tv.twitch.android.shared.chat.pub.model.messages.MessageToken
import tv.twitch.android.util.NullableUtils

internal class ExtensionChatMessage(
    private val event: StreamChatPubSubEvent.ExtensionMessageReceivedType,
    private val parser: ExtensionMessageParser,
) : ChatMessageInterface {

    override val badges get() = event.data.sender.badges.map {
        MessageBadge(it.id, it.version)
    }.toMutableList()

    override val displayName get() = event.data.sender.displayName

    /**
     * Parsed milliseconds become whole seconds by integer division, e.g. 1,699,999 gives 1,699; an
     * unparseable date yields 0 instead of throwing.
     */
    override val timestampSeconds: Long get() = try {
        parser.coreDateUtil.getStandardizeDateString(event.data.sentAtTimeStamp).time / 1000
    } catch (e: ParseException) {
        0
    }

    override val tokens: MutableList<MessageToken> get() {
        // Each fragment yields at most one token, in array order; non-object fragments and
        // fragments without text are dropped.
        return event.data.content.fragmentsJsonArray.mapNotNull {
            try {
                val obj = it as? JsonObject ?: return@mapNotNull null

                val text = obj["text"]?.asString
                val emoteId = obj["emoticon"]?.asJsonObject?.get("id")?.asString
                val mention = obj["mention"]?.asJsonObject
                val link = obj["link"]

                // Checks run in priority order: an emoticon id beats a mention and a mention beats
                // a link, so a fragment carrying several gets only the first match.
                @Suppress("CascadeIf")
                if (text != null && emoteId != null) {
                    MessageToken.EmoticonToken(text, emoteId)
                } else {
                    if (text != null && mention != null) {
                        NullableUtils.ifNotNull(
                            mention["display_name"]?.asString,
                            mention["user_id"]?.asInt,
                            block = { displayName: String, userId: Int ->
                                MessageToken.MentionToken(
                                    text = text,
                                    userName = displayName,
                                    isLocalUser = parser.twitchAccountManager.isLoggedInUserId(
                                        userId
                                    )
                                )
                            }
                        )
                    } else if (text != null && link != null) {
                        // Only the text is kept; the link object's own fields are not read.
                        MessageToken.UrlToken(text, hidden = false)
                    } else if (text != null) {
                        MessageToken.TextToken(text, AutoModMessageFlags())
                    } else {
                        null
                    }
                }
            } catch (e: Exception) {
                // A failure such as a field of the wrong JSON type is reported, and only this
                // fragment is dropped.
                CrashReporterUtil.throwDebugAndLogProd(e, R.string.error_parsing_extension_message)
                null
            }
        }.toMutableList()
    }

    /**
     * Fixed at 0; no sender id is read from the event.
     */
    override val userId get() = 0

    /**
     * Same value as displayName.
     */
    override val userName: String get() =
        event.data.sender.displayName

    override val isAction get() = false

    override val isDeleted get() = false

    override val isSystemMessage get() = false
}
