/*
 * Models a chat message as an immutable tree of GraphQL response data: an id, then a Content
 * holding the full text and an ordered list of Fragment pieces. Each piece may carry a Content1
 * with the concrete __typename and nullable user, emote and cheermote-token branches. Every class
 * overrides equals, hashCode and toString by hand, comparing field by field. As a result, equality
 * is structural down the whole tree, and two separately built copies of the same data compare
 * equal and hash alike.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Executable

/**
 * Implementing Executable.Data lets Apollo treat an instance as the data of a GraphQL fragment.
 */
class ChatMessageContent(
    val id: String,
    val content: Content
) : Executable.Data {
    /**
     * The identity check is only a shortcut; the content comparison recurses through the equals of
     * Content, Fragment and Content1.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ChatMessageContent) {
            return false
        }
        if (id != other.id) {
            return false
        }
        if (content != other.content) {
            return false
        }
        return true
    }

    /**
     * Uses the same two fields as equals, so equal objects always hash alike; for id hash 2 and
     * content hash 5 it gives 2 * 31 + 5 = 67, and Int overflow simply wraps.
     */
    override fun hashCode(): Int = id.hashCode() * 31 + content.hashCode()
        

    override fun toString(): String =
        "ChatMessageContent(id=$id, content=$content)"
        

    class Content(
        val text: String,
        val fragments: List<Fragment>
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is Content) {
                return false
            }
            if (text != other.text) {
                return false
            }
            // List equality goes element by element in order, so the same fragments in a different
            // order make two contents unequal.
            if (fragments != other.fragments) {
                return false
            }
            return true
        }

        override fun hashCode(): Int = text.hashCode() * 31 + fragments.hashCode()
            

        override fun toString(): String =
            "Content(text=$text, fragments=$fragments)"
            }

    /**
     * content is nullable; two fragments with null content are equal when their text matches.
     */
    class Fragment(
        val content: Content1?,
        val text: String
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is Fragment) {
                return false
            }
            if (content != other.content) {
                return false
            }
            if (text != other.text) {
                return false
            }
            return true
        }

        /**
         * A null content contributes 0 to the hash.
         */
        override fun hashCode(): Int = (content?.hashCode() ?: 0) * 31 + text.hashCode()
            

        override fun toString(): String =
            "Fragment(content=$content, text=$text)"
            }

    class Content1(
        val __typename: String,
        val onUser: OnUser?,
        val onEmote: OnEmote?,
        val onCheermoteToken: OnCheermoteToken?
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is Content1) {
                return false
            }
            if (__typename != other.__typename) {
                return false
            }
            if (onUser != other.onUser) {
                return false
            }
            if (onEmote != other.onEmote) {
                return false
            }
            if (onCheermoteToken != other.onCheermoteToken) {
                return false
            }
            return true
        }

        /**
         * Folds the four fields with 31 in the same order as equals; with typename hash 7 and all
         * three branches null it gives ((7 * 31 + 0) * 31 + 0) * 31 + 0 = 208537.
         */
        override fun hashCode(): Int = ((__typename.hashCode() * 31 + (onUser?.hashCode() ?: 0)) * 31 + (onEmote?.hashCode() ?: 0)) * 31 + (onCheermoteToken?.hashCode() ?: 0)
            

        override fun toString(): String =
            "Content1(__typename=$__typename, onUser=$onUser, onEmote=$onEmote, onCheermoteToken=$onCheermoteToken)"
            }

    class OnUser(
        val userID: String
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is OnUser) {
                return false
            }
            if (userID != other.userID) {
                return false
            }
            return true
        }

        override fun hashCode(): Int = userID.hashCode()
            

        override fun toString(): String =
            "OnUser(userID=$userID)"
            }

    /**
     * emoteID may be null, and two null ids count as equal.
     */
    class OnEmote(
        val emoteID: String?
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is OnEmote) {
                return false
            }
            if (emoteID != other.emoteID) {
                return false
            }
            return true
        }

        override fun hashCode(): Int = emoteID?.hashCode() ?: 0
            

        override fun toString(): String =
            "OnEmote(emoteID=$emoteID)"
            }

    class OnCheermoteToken(
        val bitsAmount: Int,
        val prefix: String
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is OnCheermoteToken) {
                return false
            }
            if (bitsAmount != other.bitsAmount) {
                return false
            }
            if (prefix != other.prefix) {
                return false
            }
            return true
        }

        /**
         * The Int bitsAmount serves directly as its own hash: bitsAmount 100 and prefix hash 3
         * give 100 * 31 + 3 = 3103.
         */
        override fun hashCode(): Int = bitsAmount * 31 + prefix.hashCode()
            

        override fun toString(): String =
            "OnCheermoteToken(bitsAmount=$bitsAmount, prefix=$prefix)"
            }
}
