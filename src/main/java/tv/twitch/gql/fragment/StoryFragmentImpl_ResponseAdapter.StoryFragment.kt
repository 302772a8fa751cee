package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.type.StoryAnchorType
import tv.twitch.gql.type.StorySourceType
import tv.twitch.gql.type.StoryTargetAudience
import tv.twitch.gql.type.StoryVisibilityStatus
import tv.twitch.gql.type.Time
import tv.twitch.gql.type.adapter.StoryAnchorType_ResponseAdapter
import tv.twitch.gql.type.adapter.StorySourceType_ResponseAdapter
import tv.twitch.gql.type.adapter.StoryTargetAudience_ResponseAdapter
import tv.twitch.gql.type.adapter.StoryVisibilityStatus_ResponseAdapter

/**
 * Adapter for a whole StoryFragment. Six fields are required and four are optional.
 */
object `StoryFragmentImpl_ResponseAdapter$StoryFragment` : Adapter<StoryFragment> {
  private val RESPONSE_NAMES: List<String> = listOf("id", "creator", "segmentType", "anchorType",
      "createdAt", "expiredAt", "content", "visibilityStatus", "views", "sourceType")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): StoryFragment {
    var id: String? = null
    var creator: StoryFragment.Creator? = null
    var segmentType: StoryTargetAudience? = null
    var anchorType: StoryAnchorType? = null
    var createdAt: String? = null
    var expiredAt: String? = null
    var content: StoryFragment.Content? = null
    var visibilityStatus: StoryVisibilityStatus? = null
    var views: Int? = null
    var sourceType: StorySourceType? = null
    while(true) {
      // Names are matched by their index in RESPONSE_NAMES. Reordering that list means renumbering
      // these branches.
      when(reader.selectName(RESPONSE_NAMES)) {
        0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
        // obj(true) buffers the creator object, which Creator's rewind depends on.
        1 -> creator = `StoryFragmentImpl_ResponseAdapter$Creator`.obj(true).fromJson(reader, customScalarAdapters)
        2 -> segmentType = StoryTargetAudience_ResponseAdapter.fromJson(reader, customScalarAdapters)
        3 -> anchorType = StoryAnchorType_ResponseAdapter.fromJson(reader, customScalarAdapters)
        // The Time scalar is read through whatever adapter is registered in customScalarAdapters.
        // It must produce a String to match the declared type.
        4 -> createdAt = customScalarAdapters.responseAdapterFor<String>(Time.type).fromJson(reader, customScalarAdapters)
        5 -> expiredAt = customScalarAdapters.responseAdapterFor<String>(Time.type).fromJson(reader, customScalarAdapters)
        // content may be null. When present, it is buffered so that Content can rewind it.
        6 -> content = `StoryFragmentImpl_ResponseAdapter$Content`.obj(true).nullable().fromJson(reader, customScalarAdapters)
        7 -> visibilityStatus = StoryVisibilityStatus_ResponseAdapter.nullable().fromJson(reader, customScalarAdapters)
        8 -> views = NullableIntAdapter.fromJson(reader, customScalarAdapters)
        9 -> sourceType = StorySourceType_ResponseAdapter.nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // id, creator, segmentType, anchorType, createdAt and expiredAt throw if absent or null. The
    // other four stay null when absent.
    return StoryFragment(
      id = id!!,
      creator = creator!!,
      segmentType = segmentType!!,
      anchorType = anchorType!!,
      createdAt = createdAt!!,
      expiredAt = expiredAt!!,
      content = content,
      visibilityStatus = visibilityStatus,
      views = views,
      sourceType = sourceType
    )
  }

  /**
   * Every field is written, nullable ones included, so null optionals come out as explicit JSON
   * nulls.
   */
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: StoryFragment) {
    writer.name("id")
    StringAdapter.toJson(writer, customScalarAdapters, value.id)
    writer.name("creator")
    `StoryFragmentImpl_ResponseAdapter$Creator`.obj(true).toJson(writer, customScalarAdapters, value.creator)
    writer.name("segmentType")
    StoryTargetAudience_ResponseAdapter.toJson(writer, customScalarAdapters, value.segmentType)
    writer.name("anchorType")
    StoryAnchorType_ResponseAdapter.toJson(writer, customScalarAdapters, value.anchorType)
    writer.name("createdAt")
    // Must use the same Time adapter as fromJson so the written value round-trips.
    customScalarAdapters.responseAdapterFor<String>(Time.type).toJson(writer, customScalarAdapters, value.createdAt)
    writer.name("expiredAt")
    customScalarAdapters.responseAdapterFor<String>(Time.type).toJson(writer, customScalarAdapters, value.expiredAt)
    writer.name("content")
    `StoryFragmentImpl_ResponseAdapter$Content`.obj(true).nullable().toJson(writer, customScalarAdapters, value.content)
    writer.name("visibilityStatus")
    StoryVisibilityStatus_ResponseAdapter.nullable().toJson(writer, customScalarAdapters, value.visibilityStatus)
    writer.name("views")
    NullableIntAdapter.toJson(writer, customScalarAdapters, value.views)
    writer.name("sourceType")
    StorySourceType_ResponseAdapter.nullable().toJson(writer, customScalarAdapters, value.sourceType)
  }
}
