/*
 * Room access to stored ingest test results, looked up by IP address. Each call takes its own
 * cutoff timestamp, so the age limit is chosen by the caller.
 */
package tv.twitch.android.shared.broadcast.ingest.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import io.reactivex.Completable
import io.reactivex.Maybe

/**
 * The stored ingest test results, one for each network (IP address), kept until they are too old.
 */
@Dao
interface IngestTestingResultsDao {
    /**
     * A result with the same primary key as a stored one replaces it.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertIngestTestResult(result: IngestTestResultEntity): Completable

    /**
     * The cutoff is inclusive: a row stamped exactly at oldestTimestamp is deleted.
     */
    @Query("DELETE FROM ingest_test_results WHERE timestamp <= (:oldestTimestamp)")
    fun deleteOldIngestTestResults(oldestTimestamp: Long): Completable

    @Query("DELETE FROM ingest_test_results")
    fun deleteAllIngestTestResults(): Completable

    /**
     * Completes empty when no fresh row matches; a row stamped exactly at the cutoff still counts.
     */
    @Query("SELECT * FROM ingest_test_results WHERE ip_address = (:ipAddress) AND timestamp >= (:oldestAllowedTimestamp)")
    fun getIngestTestingResultsByIpAddress(ipAddress: String, oldestAllowedTimestamp: Long): Maybe<IngestTestResultEntity>
}
