/*
 * Holds a chat message's text and an ordered list of ContentFragment entries, each pairing the raw
 * GraphQL __typename with a ChatMessageParticle. ChatMessageContentFragmentImpl_ResponseAdapter
 * reads and writes it, and equality is structural and order-sensitive.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Executable

class ChatMessageContentFragment(
    val text: String,
    val contentFragments: List<ContentFragment>
) : Executable.Data {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ChatMessageContentFragment) {
            return false
        }
        if (text != other.text) {
            return false
        }
        if (contentFragments != other.contentFragments) {
            return false
        }
        return true
    }

    /**
     * Uses the same fields as equals: text hash 4 and list hash 9 give 4 * 31 + 9 = 133.
     */
    override fun hashCode(): Int = text.hashCode() * 31 + contentFragments.hashCode()
        

    override fun toString(): String =
        "ChatMessageContentFragment(text=$text, contentFragments=$contentFragments)"
        

    /**
     * __typename is stored next to the particle, and both must match for two entries to be equal.
     */
    class ContentFragment(
        val __typename: String,
        val chatMessageParticle: ChatMessageParticle
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is ContentFragment) {
                return false
            }
            if (__typename != other.__typename) {
                return false
            }
            if (chatMessageParticle != other.chatMessageParticle) {
                return false
            }
            return true
        }

        override fun hashCode(): Int = __typename.hashCode() * 31 + chatMessageParticle.hashCode()
            

        override fun toString(): String =
            "ContentFragment(__typename=$__typename, chatMessageParticle=$chatMessageParticle)"
            }
}
