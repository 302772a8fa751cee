package tv.twitch.android.shared.messageinput.impl.autocomplete

/**
 * A source of auto-complete suggestions (users, emotes, chat commands): the keys that match what
 * was typed, and the value a chosen key stands for.
 */
interface IAutoCompleteMapProvider<T> {
    fun getFilteredMap(charSequence: CharSequence): MutableList<T>

    fun containsKey(key: String): Boolean

    fun getValue(key: String): T?
}
