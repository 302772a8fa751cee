/*
 * Converts the batch story lookup response between JSON and Kotlin objects. Data reads an optional
 * "batchStoriesByID" object whose "result" is a required array, and each entry pairs an optional
 * error code with an optional story. A story is buffered with obj(true) so its adapter can read
 * __typename and rewind for the story fragment adapter, while the outer levels read straight
 * through. Each fromJson gathers fields in locals inside a selectName loop and builds the model
 * afterwards.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.BatchStoriesByIdQuery
import tv.twitch.gql.fragment.StoryFragment
import tv.twitch.gql.fragment.StoryFragmentImpl_ResponseAdapter
import tv.twitch.gql.type.BatchStoriesByIdErrorCode
import tv.twitch.gql.type.adapter.BatchStoriesByIdErrorCode_ResponseAdapter

object BatchStoriesByIdQuery_ResponseAdapter {
  object Data : Adapter<BatchStoriesByIdQuery.Data> {
    val RESPONSE_NAMES: List<String> = listOf("batchStoriesByID")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): BatchStoriesByIdQuery.Data {
      var _batchStoriesByID: BatchStoriesByIdQuery.BatchStoriesByID? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _batchStoriesByID = BatchStoriesByID.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return BatchStoriesByIdQuery.Data(
        batchStoriesByID = _batchStoriesByID
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: BatchStoriesByIdQuery.Data,
    ) {
      writer.name("batchStoriesByID")
      BatchStoriesByID.obj().nullable().toJson(writer, customScalarAdapters, value.batchStoriesByID)
    }
  }

  object BatchStoriesByID : Adapter<BatchStoriesByIdQuery.BatchStoriesByID> {
    val RESPONSE_NAMES: List<String> = listOf("result")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): BatchStoriesByIdQuery.BatchStoriesByID {
      var _result: List<BatchStoriesByIdQuery.Result>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // There is no nullable() here, so "result" must be a JSON array of objects. The elements
          // use plain obj() because Result does not rewind.
          0 -> _result = Result.obj().list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // `!!` throws if "result" never appears, so the list is always present, and it is empty for
      // [].
      return BatchStoriesByIdQuery.BatchStoriesByID(
        result = _result!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: BatchStoriesByIdQuery.BatchStoriesByID,
    ) {
      writer.name("result")
      Result.obj().list().toJson(writer, customScalarAdapters, value.result)
    }
  }

  object Result : Adapter<BatchStoriesByIdQuery.Result> {
    /**
     * Index 0 is "code" and index 1 is "story", matching the when branches below.
     */
    val RESPONSE_NAMES: List<String> = listOf("code", "story")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): BatchStoriesByIdQuery.Result {
      var _code: BatchStoriesByIdErrorCode? = null
      var _story: BatchStoriesByIdQuery.Story? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // nullable() turns a JSON null code into null without calling the enum adapter.
          0 -> _code = BatchStoriesByIdErrorCode_ResponseAdapter.nullable().fromJson(reader, customScalarAdapters)
          // obj(true) buffers the story object so Story.fromJson can rewind inside it.
          1 -> _story = Story.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Both fields may be null, so {"code":null,"story":null} still builds a Result with neither.
      return BatchStoriesByIdQuery.Result(
        code = _code,
        story = _story
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: BatchStoriesByIdQuery.Result,
    ) {
      writer.name("code")
      BatchStoriesByIdErrorCode_ResponseAdapter.nullable().toJson(writer, customScalarAdapters, value.code)

      writer.name("story")
      Story.obj(true).nullable().toJson(writer, customScalarAdapters, value.story)
    }
  }

  object Story : Adapter<BatchStoriesByIdQuery.Story> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): BatchStoriesByIdQuery.Story {
      // The `!!` below throws NullPointerException if the story object lacks "__typename".
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Goes back to the first key of the buffered story so the fragment adapter reads all its
      // fields, __typename included.
      reader.rewind()
      // No obj() here, because the story object is already open and the caller's obj(true) closes
      // it.
      val _storyFragment = StoryFragmentImpl_ResponseAdapter.StoryFragment.fromJson(reader, customScalarAdapters)

      return BatchStoriesByIdQuery.Story(
        __typename = ___typename!!,
        storyFragment = _storyFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: BatchStoriesByIdQuery.Story,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // The fragment's fields are written into the same object, right after __typename.
      StoryFragmentImpl_ResponseAdapter.StoryFragment.toJson(writer, customScalarAdapters, value.storyFragment)
    }
  }
}
