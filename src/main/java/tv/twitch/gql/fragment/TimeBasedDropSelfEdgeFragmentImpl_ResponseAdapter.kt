/*
 * Reads and writes TimeBasedDropSelfEdgeFragment as JSON in two layers. The outer adapter handles
 * only the "self" key and passes the nested value to the Self adapter, wrapped with obj() so the
 * nested object's braces are consumed and emitted. The Self adapter matches four names by
 * position, requires the minutes and both flags, and allows dropInstanceID to be absent or null.
 * Writing mirrors reading key for key, so output from toJson can be read back by fromJson.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

object TimeBasedDropSelfEdgeFragmentImpl_ResponseAdapter {
object TimeBasedDropSelfEdgeFragment : Adapter<tv.twitch.gql.fragment.TimeBasedDropSelfEdgeFragment> {
  /**
   * The single entry makes selectName return 0 for "self"; any other result ends the read loop.
   */
  private val RESPONSE_NAMES: List<String> = listOf(
    "self"
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.TimeBasedDropSelfEdgeFragment {
    var self: tv.twitch.gql.fragment.TimeBasedDropSelfEdgeFragment.Self? = null

    loop@while (true) {
      when (reader.selectName(RESPONSE_NAMES)){
        // obj() wraps the Self adapter so it begins and ends the nested JSON object itself, since
        // Self.fromJson reads only name/value pairs.
        0 -> self = Self.obj().fromJson(reader, customScalarAdapters)
        else -> break@loop
      }
    }

    // A missing "self" key leaves the local null, and the !! then throws, so the field is
    // required.
    return tv.twitch.gql.fragment.TimeBasedDropSelfEdgeFragment(
      self = self!!
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: tv.twitch.gql.fragment.TimeBasedDropSelfEdgeFragment) {
    writer.name("self")
    // The same obj() wrapper writes the opening and closing of the nested object around Self's
    // pairs.
    Self.obj().toJson(writer, customScalarAdapters, value.self)
  }
}

object Self : Adapter<tv.twitch.gql.fragment.TimeBasedDropSelfEdgeFragment.Self> {
  /**
   * Positions 0 to 3 here match the when branches below; changing the order of one without the
   * other would swap values between fields.
   */
  private val RESPONSE_NAMES: List<String> = listOf(
    "currentMinutesWatched",
    "hasPreconditionsMet",
    "isClaimed",
    "dropInstanceID"
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.TimeBasedDropSelfEdgeFragment.Self {
    var currentMinutesWatched: Int? = null
    var hasPreconditionsMet: Boolean? = null
    var isClaimed: Boolean? = null
    var dropInstanceID: String? = null

    loop@while (true) {
      when (reader.selectName(RESPONSE_NAMES)){
        0 -> currentMinutesWatched = IntAdapter.fromJson(reader, customScalarAdapters)
        1 -> hasPreconditionsMet = BooleanAdapter.fromJson(reader, customScalarAdapters)
        2 -> isClaimed = BooleanAdapter.fromJson(reader, customScalarAdapters)
        // NullableStringAdapter accepts a JSON null, unlike the required fields' adapters.
        3 -> dropInstanceID = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        else -> break@loop
      }
    }

    // Only the first three fields are asserted with !!; dropInstanceID passes through, so an
    // absent or null id becomes null instead of failing.
    return tv.twitch.gql.fragment.TimeBasedDropSelfEdgeFragment.Self(
      currentMinutesWatched = currentMinutesWatched!!,
      hasPreconditionsMet = hasPreconditionsMet!!,
      isClaimed = isClaimed!!,
      dropInstanceID = dropInstanceID
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: tv.twitch.gql.fragment.TimeBasedDropSelfEdgeFragment.Self) {
    writer.name("currentMinutesWatched")
    IntAdapter.toJson(writer, customScalarAdapters, value.currentMinutesWatched)
    writer.name("hasPreconditionsMet")
    BooleanAdapter.toJson(writer, customScalarAdapters, value.hasPreconditionsMet)
    writer.name("isClaimed")
    BooleanAdapter.toJson(writer, customScalarAdapters, value.isClaimed)
    writer.name("dropInstanceID")
    // NullableStringAdapter writes a JSON null when the id is null, so the key is always present
    // in the output.
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.dropInstanceID)
  }
}
}
