/*
 * Room data access for the frequent_emotes table. Each call returns an Rx type and does its work
 * when subscribed.
 */
package tv.twitch.android.shared.emotes.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import io.reactivex.Completable
import io.reactivex.Single

/**
 * The frequently used emotes, most used first (the latest used first among equals).
 */
@Dao
interface EmotesDao {
    /**
     * A row that clashes on its key is replaced, so writing an emote again overwrites its stored
     * counts.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertEmotes(list: List<EmoteEntity>): Completable

    @Query("DELETE FROM frequent_emotes")
    fun clear(): Completable

    @Query("SELECT * FROM frequent_emotes ORDER BY times_used DESC, time_accessed DESC")
    fun getFrequentEmotes(): Single<List<EmoteEntity>>

    /**
     * Deletes rows whose id is in the list; an empty list deletes nothing.
     */
    @Query("DELETE FROM frequent_emotes WHERE id IN (:list)")
    fun removeEmotes(list: List<String>): Completable
}
