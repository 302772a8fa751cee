/*
 * Room row for the "frequent_emotes" table, keyed by id, holding an emote's token, use count, last
 * access time in epoch seconds, type and optional owner id.
 */
package tv.twitch.android.shared.emotes.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(
    tableName = "frequent_emotes"
)
data class EmoteEntity(
    @PrimaryKey val id: String,
    @ColumnInfo(name = "token") val token: String,
    @ColumnInfo(name = "times_used") var uses: Int,
    @ColumnInfo(name = "time_accessed") val latestEpochSecondAccessed: Long,
    @ColumnInfo(name = "type") val type: String,
    @ColumnInfo(name = "owner_id") val ownerId: Int?
)
