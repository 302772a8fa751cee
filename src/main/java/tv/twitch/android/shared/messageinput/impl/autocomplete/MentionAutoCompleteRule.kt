/*
 * Decides whether input is a mention to complete and where the name after '@' begins.
 */
package tv.twitch.android.shared.messageinput.impl.autocomplete

class MentionAutoCompleteRule : AutoCompleteRule() {

    fun canAutoComplete(charSequence: CharSequence): Boolean {
        // With no delimiters the split yields one token, the whole input.
        val tokens = charSequence.split(*charArrayOf())
        return when (tokens.last().startsWith('@')) {
            true -> true
            false -> false
        }
    }

    // the token starts after the '@'
    fun findTokenStart(charSequence: CharSequence): Int {
            val tokens = charSequence.split(*charArrayOf())
            val lastToken = tokens.last()

            return  when (lastToken.startsWith('@')) {
                // For "@ab": 3 - 3 + 1 = 1, just past '@'.
                true -> charSequence.length - lastToken.length + 1
                false -> 0
            }
    }
}
