/*
 * Runs the emote DAO against an in-memory Room database: inserting rows, re-inserting an existing
 * id, reading the frequent list and removing rows by id. Main-thread queries are allowed so the Rx
 * results can be awaited on the test thread.
 */
package tv.twitch.android.shared.emotes.db

import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The emote picker's frequently used emotes, kept in the app's emote database.
 */
@RunWith(RobolectricTestRunner::class)
class EmotesDatabaseTest {
    /**
     * JUnit builds a new instance for each test method, so each test gets its own empty database.
     */
    private val database = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(), EmotesDatabase::class.java)
        .allowMainThreadQueries()
        .build()
    private val dao = database.emotesDao()

    @After
    fun close() = database.close()

    private fun emote(id: String, uses: Int, accessed: Long) = EmoteEntity(id, "Emote$id", uses, accessed, "", null)

    @Test
    fun theMostUsedEmotesComeFirstAndAnEmoteUsedAgainIsReplaced() {
        dao.insertEmotes(listOf(emote("1", 2, 100), emote("2", 5, 50), emote("3", 2, 300))).blockingAwait()
        // Inserting id "1" again leaves three rows rather than four, and its new count of 9 uses
        // moves it ahead of "2" (5 uses) and "3" (2 uses).
        dao.insertEmotes(listOf(emote("1", 9, 400))).blockingAwait()

        assertEquals(listOf("1", "2", "3"), dao.getFrequentEmotes().blockingGet().map { it.id })

        // Removing one id leaves the other rows in their existing order.
        dao.removeEmotes(listOf("2")).blockingAwait()
        assertEquals(listOf("1", "3"), dao.getFrequentEmotes().blockingGet().map { it.id })
    }
}
