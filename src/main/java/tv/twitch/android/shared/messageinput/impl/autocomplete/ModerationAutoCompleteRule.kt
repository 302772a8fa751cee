/*
 * Gates moderation completion on canMod. A lone word starting with '/' is completed as a command.
 * A listed command followed by one more word has that word completed as a user name.
 */
package tv.twitch.android.shared.messageinput.impl.autocomplete

class ModerationAutoCompleteRule(private var canMod : Boolean = false) : AutoCompleteRule() {

    fun setCanMod(canMod: Boolean) {
        this.canMod = canMod
    }

    private fun inputCanUseModAutoComplete(tokens: List<String>) : Boolean{
        return canMod && tokens.size == 1 && tokens[0].startsWith("/")
    }

    private fun inputCanUseUsernameAutoComplete(tokens: List<String>) : Boolean {
        // A trailing space, as in "/ban ", gives tokens "/ban" and an empty one, so name
        // completion starts on an empty name.
        return canMod && tokens.size == 2 && commands.contains(tokens[0])
    }

    private val commands = listOf("/ban", "/unban", "/mod", "/unmod", "/timeout", "/untimeout")

    // the token to complete is the user name that follows a moderation command
    fun findTokenStart(charSequence: CharSequence): Int {

        val tokens = tokenize(charSequence)

        return when (!inputCanUseModAutoComplete(tokens) && inputCanUseUsernameAutoComplete(tokens)) {
            // For "/ban ab": 7 - 2 = 5, where "ab" starts.
            true -> charSequence.length - tokens[1].length
            false -> 0
        }
    }

    fun canAutoComplete(charSequence: CharSequence): Boolean {
        val tokens = tokenize(charSequence)
        return inputCanUseModAutoComplete(tokens)
    }

    fun isCommandAgainstUser(charSequence: CharSequence): Boolean {

        val tokens = tokenize(charSequence)

        return inputCanUseUsernameAutoComplete(tokens)
    }

    /**
     * Splits on single spaces only; consecutive spaces produce empty tokens and change the count.
     */
    private fun tokenize(input : CharSequence) = input.split(' ')
}
