package tv.twitch.android.shared.messageinput.impl.autocomplete

class EmoteAutoCompleteRule : AutoCompleteRule() {

    // if the last token of the split input begins with ':' then yes, we can autocomplete emotes
    fun canAutoComplete(charSequence: CharSequence): Boolean {
        val tokens = charSequence.toString().split(*charArrayOf())
        return tokens.last().startsWith(':')
    }

    fun findTokenStart(charSequence: CharSequence): Int {
        val tokens = charSequence.toString().split(*charArrayOf())

        val lastToken = tokens.last()

        return  when (lastToken.startsWith(':')){
            true -> charSequence.length - lastToken.length
            false -> 0
        }
    }
}
