/*
 * Maps one row of the ingest_test_results table: the bitrate measured for an ingest server, with
 * that server's id, name, URL and priority, plus a timestamp.
 */
package tv.twitch.android.shared.broadcast.ingest.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The IP address is the primary key, so the table holds at most one row per address.
 */
@Entity(tableName = "ingest_test_results")
data class IngestTestResultEntity(
    @PrimaryKey
    @ColumnInfo(name = "ip_address") val ipAddress: String,
    @ColumnInfo(name = "ingest_server_id") val ingestServerId: Int,
    @ColumnInfo(name = "ingest_server_name") val ingestServerName: String,
    @ColumnInfo(name = "ingest_server_url") val ingestServerUrl: String,
    @ColumnInfo(name = "ingest_server_priority") val ingestServerPriority: Int,
    @ColumnInfo(name = "ingested_bitrate") val ingestedBitrate: Int,
    @ColumnInfo(name = "timestamp") val timestamp: Long
)
