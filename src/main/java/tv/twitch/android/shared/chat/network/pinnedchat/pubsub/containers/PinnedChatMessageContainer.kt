/*
 * Models a pinned-chat pubsub payload as nested types that Gson fills through reflection. The
 * container holds the pin id, who pinned it and the message. The message carries author details,
 * metadata and content, and the content splits into fragments that may each carry an emoticon,
 * link or cheermote. The SerializedName keys fix the JSON format, so Kotlin properties can be
 * renamed freely. Keep stops shrinking from stripping the classes Gson needs.
 */
package tv.twitch.android.shared.chat.network.pinnedchat.pubsub.containers

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class PinnedChatMessageContainer(
    @SerializedName("id") val id: String,
    @SerializedName("pinned_by") val pinnedBy: PinnedByDetails,
    @SerializedName("message") val message: MessageData
) {

    @Keep
    data class MessageData(
        @SerializedName("starts_at") val startTimeSeconds: Long,
        @SerializedName("ends_at") val endTimeSeconds: Long,
        @SerializedName("sent_at") val sentAtSeconds: Long,
        @SerializedName("content") val content: MessageContent,
        @SerializedName("id") val messageId: String,
        @SerializedName("type") val messageType: String,
        @SerializedName("sender") val authorDetails: AuthorDetails,
        @SerializedName("metadata") val metadata: Metadata,
    ) {

        /**
         * Every metadata value, including amount, exponent and the system-message flag, is typed
         * String, so callers must parse them. These keys are camelCase, unlike the snake_case keys
         * elsewhere.
         */
        @Keep
        data class Metadata(
            @SerializedName("amount") val amount: String,
            @SerializedName("currency") val currency: String,
            @SerializedName("exponent") val exponent: String,
            @SerializedName("level") val level: String,
            @SerializedName("isSystemMessage") val isSystemMessage: String,
            @SerializedName("bitsAmount") val bitsAmount: String

        )

        /**
         * Only authorColorHex is nullable, so a null chat_color is an expected case; badges use
         * BadgeDetails from the outer container.
         */
        @Keep
        data class AuthorDetails(
            @SerializedName("id") val authorUserId: String,
            @SerializedName("badges") val authorDisplayBadges: List<BadgeDetails>,
            @SerializedName("display_name") val authorDisplayName: String,
            @SerializedName("chat_color") val authorColorHex: String?
        )

        // Filled in by Gson through reflection; there is no constructor for these fields.
        class MessageContent {

            /**
             * The private setter leaves Gson's reflection as the only writer; reading before
             * deserialization throws UninitializedPropertyAccessException.
             */
            @SerializedName("fragments")
            lateinit var messageFragments: List<Fragment>
                private set

            @SerializedName("text")
            lateinit var stringOfMessageAndEmotes: String
                private set

            /**
             * Both lateinit fields are read here, so comparing an instance that Gson has not
             * filled throws instead of returning false.
             */
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is MessageContent) return false
                if (stringOfMessageAndEmotes != other.stringOfMessageAndEmotes) return false
                if (messageFragments != other.messageFragments) return false
                return true
            }

            /**
             * Uses the same two fields as equals, so equal contents always give equal hashes.
             */
            override fun hashCode(): Int {
                return stringOfMessageAndEmotes.hashCode() * 31 + messageFragments.hashCode()
            }

            override fun toString(): String {
                return "MessageContent(stringOfMessageAndEmotes=$stringOfMessageAndEmotes, messageFragments=$messageFragments)"
            }

            /**
             * Nothing here enforces which optional part a fragment carries; any mix of emoticon,
             * link and cheermote may be null.
             */
            @Keep
            data class Fragment(
                @SerializedName("text") val text: String,
                @SerializedName("emoticon") val emoticon: Emoticon?,
                @SerializedName("link") val link: Link?,
                @SerializedName("cheermote") val cheermote: Cheermote?
            ) {

                /**
                 * The cheermote bits amount is an Int, while Metadata carries bitsAmount as a
                 * String.
                 */
                @Keep
                data class Cheermote(
                    @SerializedName("prefix") val prefix: String,
                    @SerializedName("bits_amount") val bitsAmountForCheermote: Int
                )

                @Keep
                data class Emoticon(
                    @SerializedName("emoticonID") val emoticonID: String
                )

                @Keep
                data class Link(
                    @SerializedName("host") val host: String
                )
            }
        }
    }

    @Keep
    data class PinnedByDetails(
        @SerializedName("id") val pinnedByUserId: String,
        @SerializedName("display_name") val pinnedByDisplayName: String
    )

    /**
     * Pairs a badge set id with its version; AuthorDetails lists these for the sender.
     */
    @Keep
    data class BadgeDetails(
        @SerializedName("id") val setID: String,
        @SerializedName("version") val version: String
    )
}
