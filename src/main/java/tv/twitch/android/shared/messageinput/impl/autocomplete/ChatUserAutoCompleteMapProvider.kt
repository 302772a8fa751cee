package tv.twitch.android.shared.messageinput.impl.autocomplete

import java.util.Comparator
import java.util.LinkedHashMap
import javax.inject.Inject

class ChatUserAutoCompleteMapProvider @Inject constructor() : IAutoCompleteMapProvider<String> {

    companion object {
        // The max number of mapping between displayName and userName we're willing to store
        const val MAX_SIZE = 400
    }

    // Insertion order tracks how recently a mapping was added; writes go through the synchronized addMapping()
    private val displayToUserNames = LinkedHashMap<String, String>(MAX_SIZE)
    private val comparator: Comparator<String> = Comparator { a, b -> a.compareTo(b, true) }
    private var broadcasterDisplayName: String? = null

    // ie. add the broadcaster
    fun addIrremovable(key: String, value: String) {

        broadcasterDisplayName = key

        addMapping(key, value)
    }

    @Synchronized
    fun addMapping(key: String, value: String) {

        // If the value already exists, remove so when we push it again it
        //  will appear at the end of the set (ie. least likely to be cleared up)
        val previous = displayToUserNames.remove(key)

        if (previous == null) {
            if (displayToUserNames.size >= MAX_SIZE) {
                // fetch the first element in set that isn't the broadcaster
                val leastUsed = displayToUserNames.keys
                        .first { it != broadcasterDisplayName }

                displayToUserNames.remove(leastUsed)
            }
        }

        displayToUserNames[key] = value
    }

    override fun getFilteredMap(charSequence: CharSequence): MutableList<String> {

        val input = charSequence.toString().lowercase()

        // Stage 1: get matching displayNames
        val okNames = displayToUserNames.filter {
            it.key.lowercase().startsWith(input) || it.value.lowercase().startsWith(input)
        }

        // Now get the displaynames if they DO contain the string *BUT NOT* if they start with it
        //  ie. the ones that got filtered out the first time

        val additionalNames = displayToUserNames.filter {

            !it.key.lowercase().startsWith(input)
                    && !it.value.lowercase().startsWith(input)
                    && (it.key.lowercase().contains(input)
                    || it.value.lowercase().contains(input))
        }

        // create a list the first batch
        val list = okNames.keys.sortedWith(comparator).toMutableList()

        // add the second batch to end of the first (in case they need to see contains batch)
        val addlNameList = additionalNames.keys.sortedWith(comparator)
        list.addAll(addlNameList)

        return list
    }

    override fun containsKey(key: String): Boolean {
        return displayToUserNames.containsKey(key)
    }

    override fun getValue(key: String): String? {
        return displayToUserNames[key]
    }

    fun clearMap() {
        displayToUserNames.clear()
    }
}
