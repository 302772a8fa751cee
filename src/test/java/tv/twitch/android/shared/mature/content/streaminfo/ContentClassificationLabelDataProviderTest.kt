/*
 * Gives ContentClassificationLabelDataProvider a list of labels and a list of allowed ids, then
 * switches the category between mature and not. Each time, it reads the first emitted label list
 * as triples of id, enabled flag and lock.
 */
package tv.twitch.android.shared.mature.content.streaminfo

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import tv.twitch.android.models.ContentCategory
import tv.twitch.android.models.ContentLabel
import tv.twitch.android.models.ContentLabelLock
import tv.twitch.android.models.GameModel

/** The stream's content labels follow its category: a mature category forces the mature label. */
@RunWith(RobolectricTestRunner::class)
class ContentClassificationLabelDataProviderTest {
    private fun label(id: String, enabled: Boolean) =
        ContentLabel(id, id, "", isEnabled = enabled, isSelectable = true, lock = ContentLabelLock.NotLocked)

    private fun ContentClassificationLabelDataProvider.labels() =
        observeContentLabels().blockingFirst().map { Triple(it.id, it.isEnabled, it.lock) }

    @Test
    fun theMatureLabelIsForcedOnAndLockedOnlyInAMatureCategory() {
        val provider = ContentClassificationLabelDataProvider()
        // Gambling is missing from allowedContentLabelIds, so it is expected in neither output.
        provider.setContentLabels(
            listOf(label("MatureGame", false), label("Violence", true), label("Gambling", false)),
            allowedContentLabelIds = listOf("MatureGame", "Violence")
        )

        // A mature category turns MatureGame on and locks it, while Violence keeps its own state.
        provider.setCategory(ContentCategory(GameModel(id = 1), isMature = true))
        assertEquals(
            listOf(
                Triple("MatureGame", true, ContentLabelLock.CategoryLocked),
                Triple("Violence", true, ContentLabelLock.NotLocked)
            ),
            provider.labels()
        )

        // Leaving the mature category unlocks and clears it, even though it was on.
        provider.setCategory(ContentCategory(GameModel(id = 2), isMature = false))
        // The order changes as well: once the category is not mature, MatureGame comes after
        // Violence.
        assertEquals(
            listOf(
                Triple("Violence", true, ContentLabelLock.NotLocked),
                Triple("MatureGame", false, ContentLabelLock.NotLocked)
            ),
            provider.labels()
        )
    }
}
