package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.GuestStarSelfConnectionQuery
import tv.twitch.gql.fragment.GuestStarSelfEdgeFragment
import tv.twitch.gql.fragment.`GuestStarSelfEdgeFragmentImpl_ResponseAdapter$GuestStarSelfEdgeFragment`

/**
 * Response adapter for [GuestStarSelfConnectionQuery.Self].
 */
object `GuestStarSelfConnectionQuery_ResponseAdapter$Self` : Adapter<GuestStarSelfConnectionQuery.Self> {
  /**
   * Only __typename is read directly; every other field belongs to the fragment and is read after
   * the rewind.
   */
  private val RESPONSE_NAMES = listOf("__typename")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GuestStarSelfConnectionQuery.Self {
    var __typename:String? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> __typename = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // the fragment is read from the same object, so start over
    reader.rewind()
    // The fragment adapter reads the whole object again from its start. rewind() only works
    // because the caller wraps this adapter as buffered.
    val _guestStarSelfEdgeFragment: GuestStarSelfEdgeFragment = `GuestStarSelfEdgeFragmentImpl_ResponseAdapter$GuestStarSelfEdgeFragment`.fromJson(reader, customScalarAdapters)
    // If the object had no __typename, !! throws here.
    return GuestStarSelfConnectionQuery.Self(
      __typename = __typename!!,
      guestStarSelfEdgeFragment = _guestStarSelfEdgeFragment
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: GuestStarSelfConnectionQuery.Self
  ) {
    writer.name("__typename")
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    // No name is written for the fragment. Its fields go directly into the same object after
    // __typename.
    `GuestStarSelfEdgeFragmentImpl_ResponseAdapter$GuestStarSelfEdgeFragment`.toJson(writer, customScalarAdapters, value.guestStarSelfEdgeFragment)
  }
}
