/*
 * Models a chat message as a sealed set of token kinds: plain text, censored text, emotes, bits,
 * mentions and links. Each kind is a value holder whose equals, hashCode and toString are written
 * out by hand over every constructor field. A consumer can branch over the sealed subclasses with
 * an exhaustive when. Equality never crosses kinds, because each equals first requires the other
 * object to be the same subclass, so a TextToken and an EmoteToken with the same text are never
 * equal.
 */
package tv.twitch.android.shared.chat.pub.model.messages

sealed class MessageTokenV2 {
    /**
     * Equal only when prefix, numBits and bitsUrl all match, and the hash folds in the same three
     * fields, so equal tokens always hash alike.
     */
    class BitsToken(val prefix: String, val numBits: Int, val bitsUrl: String) : MessageTokenV2() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is BitsToken) return false

            if (prefix != other.prefix) return false
            if (numBits != other.numBits) return false
            if (bitsUrl != other.bitsUrl) return false

            return true
        }

        override fun hashCode(): Int {
            var result = prefix.hashCode()
            // numBits is added as its raw Int value, for example 31 * prefixHash + 100. Large
            // products wrap under Int arithmetic, which only changes the hash value, not its
            // consistency with equals.
            result = 31 * result + numBits
            result = 31 * result + bitsUrl.hashCode()
            return result
        }

        override fun toString(): String {
            return "BitsToken(prefix=$prefix, numBits=$numBits, bitsUrl=$bitsUrl)"
        }
    }

    /**
     * Equality and hashing delegate to CensoredMessageTrackingInfo's own equals and hashCode. Two
     * tokens with identical text are equal only if their tracking info also compares equal.
     */
    class CensoredTextToken(
        val text: String,
        val trackingInfo: CensoredMessageTrackingInfo,
    ) : MessageTokenV2() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is CensoredTextToken) return false

            if (text != other.text) return false
            if (trackingInfo != other.trackingInfo) return false

            return true
        }

        override fun hashCode(): Int {
            var result = text.hashCode()
            result = 31 * result + trackingInfo.hashCode()
            return result
        }

        override fun toString(): String {
            return "CensoredTextToken(text=$text, trackingInfo=$trackingInfo)"
        }
    }

    /**
     * id, text and emoteUrl all take part in equality. Two tokens with the same id but different
     * text or URL are distinct.
     */
    class EmoteToken(val id: String, val text: String, val emoteUrl: String) : MessageTokenV2() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is EmoteToken) return false

            if (id != other.id) return false
            if (text != other.text) return false
            if (emoteUrl != other.emoteUrl) return false

            return true
        }

        override fun hashCode(): Int {
            var result = id.hashCode()
            result = 31 * result + text.hashCode()
            result = 31 * result + emoteUrl.hashCode()
            return result
        }

        override fun toString(): String {
            return "EmoteToken(id=$id, text=$text, emoteUrl=$emoteUrl)"
        }
    }

    /**
     * text and isLocalUser are private, so only userName is readable from outside. All three still
     * drive equals, hashCode and toString, so two mentions of the same userName differ when
     * isLocalUser differs.
     */
    class MentionToken(private val text: String, val userName: String, private val isLocalUser: Boolean) :
        MessageTokenV2() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is MentionToken) return false

            if (text != other.text) return false
            if (userName != other.userName) return false
            if (isLocalUser != other.isLocalUser) return false

            return true
        }

        override fun hashCode(): Int {
            var result = text.hashCode()
            result = 31 * result + userName.hashCode()
            // Boolean hashes as the JVM Boolean hash: 1231 for true and 1237 for false.
            result = 31 * result + isLocalUser.hashCode()
            return result
        }

        override fun toString(): String {
            return "MentionToken(text=$text, userName=$userName, isLocalUser=$isLocalUser)"
        }
    }

    /**
     * The hash is exactly the text's String hash, so a TextToken collides with its raw string in a
     * hashed set. They are still never equal, because equals requires a TextToken.
     */
    class TextToken(val text: String) : MessageTokenV2() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is TextToken) return false

            if (text != other.text) return false

            return true
        }

        override fun hashCode(): Int {
            return text.hashCode()
        }

        override fun toString(): String {
            return "TextToken(text=$text)"
        }
    }

    /**
     * hidden is part of identity, so the same URL shown and hidden yields two unequal tokens.
     */
    class UrlToken(val url: String, val hidden: Boolean) : MessageTokenV2() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is UrlToken) return false

            if (url != other.url) return false
            if (hidden != other.hidden) return false

            return true
        }

        override fun hashCode(): Int {
            var result = url.hashCode()
            result = 31 * result + hidden.hashCode()
            return result
        }

        override fun toString(): String {
            return "UrlToken(url=$url, hidden=$hidden)"
        }
    }
}
