/*
 * Supplies command completions: list entries that start with the typed text, ignoring case, sorted
 * alphabetically without regard to case. Each command is its own value.
 */
package tv.twitch.android.shared.messageinput.impl.autocomplete

import java.util.Comparator

class ChatCommandAutoCompleteMapProvider : IAutoCompleteMapProvider<String> {

    private var commands = listOf("", "/unban", "/mod", "/unmod", "/timeout", "/untimeout")
    private val comparator: Comparator<String> = Comparator { a, b -> a.compareTo(b, true) }

    override fun getFilteredMap(charSequence: CharSequence): MutableList<String> {
        return commands.filter { it.startsWith(charSequence, true) }.sortedWith(comparator).toMutableList()
    }

    /**
     * Exact, case-sensitive match, unlike the filtering above.
     */
    override fun containsKey(key: String): Boolean {
        return commands.contains(key)
    }

    override fun getValue(key: String): String {
        return key
    }
}
