/*
 * Supplies a random pick of fake freeform tags, drawn from a fixed list of nine, for debug use.
 */
package tv.twitch.android.api.tags

import javax.inject.Inject
import kotlin.math.min
import tv.twitch.android.models.tags.DebugTagInjector
import tv.twitch.android.models.tags.FreeformTag

/**
 * An implementation of [DebugTagInjector] that is just used for fake testing purposes.
 */
class DebugTagInjectorImpl @Inject constructor() : DebugTagInjector {
    companion object {
        /**
         * The pool is fixed, so a call can never return more than these nine tags or any tag
         * twice.
         */
        private val FAKE_FREEFORM_TAGS = listOf(
            FreeformTag("FakeTagCats"),
            FreeformTag("FakeTagDogs"),
            FreeformTag("FakeTagLilDoodles"),
            FreeformTag("FakeTag1"),
            FreeformTag("FakeTag2"),
            FreeformTag("FakeTag3"),
            FreeformTag("FakeTag4"),
            FreeformTag("FakeTag5"),
            FreeformTag("FakeTag6"),
        )
    }
    override fun getRandomFreeformTags(numTags: Int): List<FreeformTag> {
        // Shuffles a copy of the list and keeps the first min(numTags, 9) entries; for example,
        // numTags of 12 yields all nine, numTags of 0 yields an empty list, and a negative numTags
        // makes subList throw.
        return FAKE_FREEFORM_TAGS.shuffled().subList(0, min(numTags, FAKE_FREEFORM_TAGS.size))
    }
}
