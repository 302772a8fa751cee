/*
 * Wraps the server list that Gson reads from the JSON field named ingests.
 */
package tv.twitch.android.shared.broadcast.ingest.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import tv.twitch.android.app.broadcast.ingest.IngestServerModel

@Keep
data class IngestServers(
        @SerializedName("ingests") val servers: List<IngestServerModel>
)
