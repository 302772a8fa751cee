/*
 * Keeps a map from emote token to emote, filled from the fetcher's user emote stream subscribed at
 * construction, and answers lookups from it. Filtering returns emotes whose token starts with the
 * typed text, then those that only contain it, each group sorted by token ignoring case. cleanup
 * clears the disposable, ending that subscription.
 */
package tv.twitch.android.shared.messageinput.impl.autocomplete

import io.reactivex.disposables.CompositeDisposable
import java.util.Comparator
import javax.inject.Inject
import tv.twitch.android.models.emotes.EmoteModel
import tv.twitch.android.shared.emotes.emotepicker.EmoteFetcher
import tv.twitch.android.util.plusAssign
import tv.twitch.android.util.safeSubscribe

class EmoteAutoCompleteMapProvider @Inject constructor(emoteFetcher: EmoteFetcher) : IAutoCompleteMapProvider<EmoteModel>{

    private val compositeDisposable = CompositeDisposable()
    private val emoteNamesToEmotes = mutableMapOf<String, EmoteModel>()

    fun cleanup(){
        compositeDisposable.clear()
    }

    init {
        compositeDisposable += emoteFetcher.getAllUserEmotesObservable().safeSubscribe {
            // Each emission is merged into the map; a token already present is overwritten by the
            // newer emote.
            emoteNamesToEmotes.putAll(it.map { it.emotes }.flatten().associateBy({ it.token }, { it }))
        }
    }

    override fun getFilteredMap(charSequence: CharSequence): MutableList<EmoteModel> {

        // Only one leading colon is dropped, so ":ab" matches by "ab": "abc" lands in the first
        // batch, "xab" in the second.
        val inputWithPrefixTrimmed = charSequence.removePrefix(":")

        // Stage 1: get first batch that startswith
        val okNames = emoteNamesToEmotes.filter {
            it.key.lowercase().startsWith(inputWithPrefixTrimmed.toString().lowercase())
        }

        // sorted first batch
        val list = okNames.values.sortedWith(comparator).toMutableList()


        // Now get the emote names that match partially
        val okPartial = emoteNamesToEmotes.filter {
            val input = inputWithPrefixTrimmed.toString().lowercase()

            (!it.key.lowercase().startsWith(input))
                    && (it.key.lowercase().contains(input))
        }

        // add the second batch to end of the first (in case they need to see contains but not startswith)
        list.addAll(okPartial.values.sortedWith(comparator))

        return list
    }

    override fun containsKey(key: String): Boolean {
        return emoteNamesToEmotes.containsKey(key)
    }

    override fun getValue(key: String): EmoteModel? {
        return emoteNamesToEmotes[key]
    }

    /**
     * Initialized after the init block, but only read when filtering, after construction.
     */
    private val comparator: Comparator<EmoteModel> = Comparator { a, b ->
        a.token.compareTo(b.token, true)
    }

}
