package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.StreamSummaryStreamStatsQuery
import tv.twitch.gql.type.Time

/**
 * Reads and writes the members of one archive video. The surrounding obj() call opens and closes
 * the JSON object, so this adapter only sees the members.
 */
object ArchiveVideo : Adapter<StreamSummaryStreamStatsQuery.ArchiveVideo> {
    /**
     * This order matters. selectName returns a position in this list, and each when branch below
     * is keyed to that position, so inserting or reordering a name means renumbering the branches.
     */
    private val RESPONSE_NAMES = listOf("id", "createdAt", "publishedAt", "recordedAt", "title", "viewCount", "lengthSeconds", "previewThumbnailURLMedium",
            "previewThumbnailURLLarge", "game", "owner", "topClips")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): StreamSummaryStreamStatsQuery.ArchiveVideo {
        var id: String? = null
        var createdAt: String? = null
        var publishedAt: String? = null
        var recordedAt: String? = null
        var title: String? = null
        var viewCount: Int? = null
        var lengthSeconds: Int? = null
        var previewThumbnailUrlMedium: String? = null
        var previewThumbnailUrlLarge: String? = null
        var game: StreamSummaryStreamStatsQuery.Game? = null
        var owner: StreamSummaryStreamStatsQuery.Owner? = null
        var topClips: StreamSummaryStreamStatsQuery.TopClips? = null
        // Fields may arrive in any order, and a repeated key overwrites the earlier value. The
        // loop ends when selectName yields an index outside 0..11.
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
                // The three Time fields are kept as raw strings. The adapter registered for Time
                // is looked up again on every read.
                1 -> createdAt = customScalarAdapters.responseAdapterFor<String>(Time.type).nullable().fromJson(reader, customScalarAdapters)
                2 -> publishedAt = customScalarAdapters.responseAdapterFor<String>(Time.type).nullable().fromJson(reader, customScalarAdapters)
                3 -> recordedAt = customScalarAdapters.responseAdapterFor<String>(Time.type).nullable().fromJson(reader, customScalarAdapters)
                4 -> title = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                5 -> viewCount = NullableIntAdapter.fromJson(reader, customScalarAdapters)
                6 -> lengthSeconds = NullableIntAdapter.fromJson(reader, customScalarAdapters)
                7 -> previewThumbnailUrlMedium = StringAdapter.fromJson(reader, customScalarAdapters)
                8 -> previewThumbnailUrlLarge = StringAdapter.fromJson(reader, customScalarAdapters)
                9 -> game = StreamSummaryStreamStatsQuery_ResponseAdapter.Game.obj().nullable().fromJson(reader, customScalarAdapters)
                10 -> owner = StreamSummaryStreamStatsQuery_ResponseAdapter.Owner.obj().nullable().fromJson(reader, customScalarAdapters)
                11 -> topClips = StreamSummaryStreamStatsQuery_ResponseAdapter.TopClips.obj().nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // Only id and the two thumbnail URLs are required. If any of them was absent, !! throws
        // NullPointerException; every other field stays null when missing.
        return StreamSummaryStreamStatsQuery.ArchiveVideo(id!!, createdAt, publishedAt, recordedAt, title, viewCount, lengthSeconds, previewThumbnailUrlMedium!!,
                previewThumbnailUrlLarge!!, game, owner, topClips)
    }

    /**
     * Names are written in RESPONSE_NAMES order. Optional fields that are null are written as an
     * explicit JSON null rather than omitted.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: StreamSummaryStreamStatsQuery.ArchiveVideo) {
        writer.name("id")
        StringAdapter.toJson(writer, customScalarAdapters, value.id)
        writer.name("createdAt")
        customScalarAdapters.responseAdapterFor<String>(Time.type).nullable().toJson(writer, customScalarAdapters, value.createdAt)
        writer.name("publishedAt")
        customScalarAdapters.responseAdapterFor<String>(Time.type).nullable().toJson(writer, customScalarAdapters, value.publishedAt)
        writer.name("recordedAt")
        customScalarAdapters.responseAdapterFor<String>(Time.type).nullable().toJson(writer, customScalarAdapters, value.recordedAt)
        writer.name("title")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.title)
        writer.name("viewCount")
        NullableIntAdapter.toJson(writer, customScalarAdapters, value.viewCount)
        writer.name("lengthSeconds")
        NullableIntAdapter.toJson(writer, customScalarAdapters, value.lengthSeconds)
        writer.name("previewThumbnailURLMedium")
        StringAdapter.toJson(writer, customScalarAdapters, value.previewThumbnailURLMedium)
        writer.name("previewThumbnailURLLarge")
        StringAdapter.toJson(writer, customScalarAdapters, value.previewThumbnailURLLarge)
        writer.name("game")
        StreamSummaryStreamStatsQuery_ResponseAdapter.Game.obj().nullable().toJson(writer, customScalarAdapters, value.game)
        writer.name("owner")
        StreamSummaryStreamStatsQuery_ResponseAdapter.Owner.obj().nullable().toJson(writer, customScalarAdapters, value.owner)
        writer.name("topClips")
        StreamSummaryStreamStatsQuery_ResponseAdapter.TopClips.obj().nullable().toJson(writer, customScalarAdapters, value.topClips)
    }
}
