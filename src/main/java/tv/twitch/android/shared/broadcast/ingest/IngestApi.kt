/*
 * Fetches the ingest server list over the Retrofit instance bound under the "ingestRetrofit" name
 * and reduces it to the one server with the lowest priority number.
 */
package tv.twitch.android.shared.broadcast.ingest

import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Named
import retrofit2.Retrofit
import retrofit2.http.GET
import tv.twitch.android.app.broadcast.ingest.IngestServerModel
import tv.twitch.android.shared.broadcast.ingest.model.IngestServers

class IngestApi @Inject constructor(@Named("ingestRetrofit") retrofit: Retrofit) {
    private val ingestService: IngestApiService = retrofit.create(
        IngestApiService::class.java)

    fun getPrioritizedServer(): Single<IngestServerModel> {
        // Lower priority values win, so servers at priorities 2, 0 and 5 yield the one at 0.
        return ingestService.ingestServerList.map { ingestServerList: IngestServers ->
            ingestServerList.servers.minByOrNull { ingestServer -> ingestServer.priority }
        }
    }

    private interface IngestApiService {
        @get:GET("ingests")
        val ingestServerList: Single<IngestServers>
    }
}
