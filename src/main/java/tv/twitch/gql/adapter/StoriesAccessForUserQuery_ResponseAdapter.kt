/*
 * Parses and writes the response data of StoriesAccessForUserQuery. Data reads the top-level
 * object and hands each of its two keys to a nested adapter, StoriesViewAccess or
 * StoriesCreationAccess. Each nested adapter is wrapped in obj(), which handles the braces, and in
 * nullable(), which handles JSON null. Each nested adapter reads one eligibilities list whose
 * elements go through the matching eligibility type adapter. toJson walks the same path with the
 * same key order.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.StoriesAccessForUserQuery
import tv.twitch.gql.type.StoriesCreationEligibility
import tv.twitch.gql.type.StoriesViewEligibility
import tv.twitch.gql.type.adapter.StoriesCreationEligibility_ResponseAdapter
import tv.twitch.gql.type.adapter.StoriesViewEligibility_ResponseAdapter

object StoriesAccessForUserQuery_ResponseAdapter {
  object Data : Adapter<StoriesAccessForUserQuery.Data> {
    /**
     * selectName returns an index into this list, so the order must match the when branches below:
     * 0 is view access and 1 is creation access.
     */
    private val RESPONSE_NAMES: List<String> = listOf("storiesViewAccess", "storiesCreationAccess")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): StoriesAccessForUserQuery.Data {
      var _storiesViewAccess: StoriesAccessForUserQuery.StoriesViewAccess? = null
      var _storiesCreationAccess: StoriesAccessForUserQuery.StoriesCreationAccess? = null

      // selectName skips keys not in RESPONSE_NAMES, and any other result ends the loop. A key
      // that never appears leaves its variable null, and a repeated key overwrites the earlier
      // value.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj() consumes the nested object's braces, and nullable() turns a JSON null into a
          // null field instead of calling the inner adapter.
          0 -> _storiesViewAccess = StoriesViewAccess.obj().nullable().fromJson(reader, customScalarAdapters)
          1 -> _storiesCreationAccess = StoriesCreationAccess.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return StoriesAccessForUserQuery.Data(
        storiesViewAccess = _storiesViewAccess,
        storiesCreationAccess = _storiesCreationAccess
      )
    }

    /**
     * Both keys are always written, and a null value becomes JSON null. The enclosing object must
     * already be opened by the caller, because no beginObject is called here.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: StoriesAccessForUserQuery.Data) {
      writer.name("storiesViewAccess")
      StoriesViewAccess.obj().nullable().toJson(writer, customScalarAdapters, value.storiesViewAccess)
      writer.name("storiesCreationAccess")
      StoriesCreationAccess.obj().nullable().toJson(writer, customScalarAdapters, value.storiesCreationAccess)
    }
  }

  object StoriesViewAccess : Adapter<StoriesAccessForUserQuery.StoriesViewAccess> {
    private val RESPONSE_NAMES: List<String> = listOf("eligibilities")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): StoriesAccessForUserQuery.StoriesViewAccess {
      var _eligibilities: List<StoriesViewEligibility>? = null

      // The loop has the same shape as in Data but reads a single key. For example,
      // {"eligibilities": null} gives a null list, while {"eligibilities": []} gives an empty
      // list.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // list() reads a JSON array element by element through the eligibility adapter. The
          // outer nullable() lets the whole list be null, but the elements are read without
          // nullable().
          0 -> _eligibilities = StoriesViewEligibility_ResponseAdapter.list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return StoriesAccessForUserQuery.StoriesViewAccess(
        eligibilities = _eligibilities
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: StoriesAccessForUserQuery.StoriesViewAccess) {
      writer.name("eligibilities")
      StoriesViewEligibility_ResponseAdapter.list().nullable().toJson(writer, customScalarAdapters, value.eligibilities)
    }
  }

  object StoriesCreationAccess : Adapter<StoriesAccessForUserQuery.StoriesCreationAccess> {
    private val RESPONSE_NAMES: List<String> = listOf("eligibilities")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): StoriesAccessForUserQuery.StoriesCreationAccess {
      var _eligibilities: List<StoriesCreationEligibility>? = null

      // This loop mirrors StoriesViewAccess, but its list elements go through the creation
      // eligibility adapter.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _eligibilities = StoriesCreationEligibility_ResponseAdapter.list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return StoriesAccessForUserQuery.StoriesCreationAccess(
        eligibilities = _eligibilities
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: StoriesAccessForUserQuery.StoriesCreationAccess) {
      writer.name("eligibilities")
      // The list is written as a JSON array, or as JSON null when eligibilities is null.
      StoriesCreationEligibility_ResponseAdapter.list().nullable().toJson(writer, customScalarAdapters, value.eligibilities)
    }
  }
}
