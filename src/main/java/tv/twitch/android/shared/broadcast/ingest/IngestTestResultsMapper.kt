/*
 * Converts ingest test results to and from their stored database rows, flattening the nested
 * server model into separate columns on the way in and rebuilding it on the way out.
 */
package tv.twitch.android.shared.broadcast.ingest

import javax.inject.Inject
import tv.twitch.android.app.broadcast.ingest.IngestServerModel
import tv.twitch.android.app.broadcast.ingest.IngestTestResult
import tv.twitch.android.app.broadcast.ingest.StreamQualitySource
import tv.twitch.android.shared.broadcast.ingest.db.IngestTestResultEntity

class IngestTestResultsMapper @Inject constructor() {
    internal fun mapToDatabaseEntity(
        ipHash: String,
        result: IngestTestResult
    ): IngestTestResultEntity {
        // The arguments follow the entity's column order, with the hashed IP first and the current
        // wall-clock time last as the row's timestamp.
        return IngestTestResultEntity(
            ipHash, result.ingestServer.serverId, result.ingestServer.serverName,
            result.ingestServer.serverUrl, result.ingestServer.priority, result.ingestedBitrate,
            System.currentTimeMillis())
    }

    internal fun mapFromDatabaseEntity(
        resultsEntity: IngestTestResultEntity
    ): IngestTestResult {
        return IngestTestResult(
            StreamQualitySource.RECOMMENDED,
            getServerModel(resultsEntity),
            resultsEntity.ingestedBitrate)
    }

    private fun getServerModel(
        entity: IngestTestResultEntity
    ): IngestServerModel {
        // The model takes priority before URL, the reverse of the entity's order.
        return IngestServerModel(
            entity.ingestServerId, entity.ingestServerName, entity.ingestServerPriority,
            entity.ingestServerUrl)
    }
}
