/*
 * Stores and reads ingest test results keyed by a SHA-1 hex hash of the client IP rather than the
 * raw address. Each read first purges rows older than seven days and then queries only rows newer
 * than that same cutoff, so a stored result is reused for at most a week. A null hash surfaces as
 * the shared hashing error.
 */
package tv.twitch.android.shared.broadcast.ingest

import io.reactivex.Completable
import io.reactivex.Maybe
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import tv.twitch.android.app.broadcast.ingest.IngestTestResult
import tv.twitch.android.shared.broadcast.ingest.db.IngestTestingResultsDao
import tv.twitch.android.util.CoreDateUtil
import tv.twitch.android.util.HashUtil

class IngestTestResultsRepository @Inject constructor(
    private val coreDateUtil: CoreDateUtil,
    private val resultsDao: IngestTestingResultsDao,
    private val resultsMapper: IngestTestResultsMapper
) {
    /**
     * One exception instance is reused for every hashing failure.
     */
    private val hashingError = RuntimeException("Unable to hash IP Address")

    fun insertResult(
        ipAddress: String,
        result: IngestTestResult
    ): Completable {
        // Deferring moves hashing and the DAO call to subscription time, unlike fetchResultsByIp,
        // which hashes as soon as it is called.
        return Completable.defer {
            val ipHash = hash(ipAddress)
            if (ipHash != null) {
                val results = insertResultsByIpHash(ipHash, result)
                if (results != null) {
                    return@defer results
                }
            }
            Completable.error(hashingError)
        }
    }

    fun fetchResultsByIp(ipAddress: String): Maybe<IngestTestResult> {
        val ipHash = hash(ipAddress)
        return if (ipHash != null) {
            fetchResultsByIpHash(ipHash) ?: Maybe.error(hashingError)
        } else {
            Maybe.error(hashingError)
        }
    }

    private fun insertResultsByIpHash(
        ipHash: String,
        result: IngestTestResult
    ): Completable {
        val resultEntity = resultsMapper.mapToDatabaseEntity(ipHash, result)
        return resultsDao.insertIngestTestResult(resultEntity)
    }

    private fun fetchResultsByIpHash(
        ipHash: String
    ): Maybe<IngestTestResult> {
        // With the 7-day period of 604,800,000 ms, a current time T gives a cutoff of T minus
        // 604,800,000.
        val cutoffTimestamp = coreDateUtil.currentTimeInMillis - INGEST_TEST_RESULT_CACHE_PERIOD_MS
        // The delete completes before the lookup starts, because andThen subscribes to the query
        // only after the delete finishes.
        return resultsDao.deleteOldIngestTestResults(cutoffTimestamp)
            .andThen(
                resultsDao.getIngestTestingResultsByIpAddress(ipHash, cutoffTimestamp)
                    .map { entity ->
                        resultsMapper.mapFromDatabaseEntity(
                            entity)
                    })
    }

    private fun hash(ipAddress: String): String? {
        return HashUtil.SHA1Hex(ipAddress)
    }

    companion object {
        private val INGEST_TEST_RESULT_CACHE_PERIOD_MS = TimeUnit.DAYS.toMillis(7)
    }
}
