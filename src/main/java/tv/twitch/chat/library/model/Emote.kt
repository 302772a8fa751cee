/*
 * Models a chat emote as an id, a token saying how it is found in text, and modifiers; the token
 * is either a regex or an exact string.
 */
package tv.twitch.chat.library.model

data class Emote(val id: String, val token: Token, val modifiers: List<Modifier>) {
    sealed class Token {
        class Regex protected constructor() : Token() {
            /**
             * Set only inside this class; reading it before assignment, including through equals,
             * hashCode or toString, throws UninitializedPropertyAccessException.
             */
            lateinit var regex: kotlin.text.Regex
                private set

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is Regex) return false
                return regex == other.regex
            }

            override fun hashCode(): Int {
                return regex.hashCode()
            }

            override fun toString(): String {
                return "Regex(regex=$regex)"
            }
        }

        data class Exact(val exact: String) : Token()
    }

    data class Modifier(val code: String)
}
