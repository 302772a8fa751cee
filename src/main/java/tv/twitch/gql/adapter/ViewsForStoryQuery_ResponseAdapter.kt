/*
 * Reads and writes the response of ViewsForStoryQuery. Data holds an optional batchStoriesByID,
 * which holds a required list of Result entries, and each entry has an optional error code and an
 * optional Story made of an id and a view count. Control passes down from Data through
 * BatchStoriesByID and Result to Story, and each adapter reads only its own keys with a selectName
 * loop. No fragments are involved, so the reader is never rewound, and the adapters keep no state
 * between calls.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.ViewsForStoryQuery
import tv.twitch.gql.type.BatchStoriesByIdErrorCode
import tv.twitch.gql.type.adapter.BatchStoriesByIdErrorCode_ResponseAdapter

object ViewsForStoryQuery_ResponseAdapter {
  object Data : Adapter<ViewsForStoryQuery.Data> {
    private val RESPONSE_NAMES: List<String> = listOf("batchStoriesByID")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ViewsForStoryQuery.Data {
      var _batchStoriesByID: ViewsForStoryQuery.BatchStoriesByID? = null

      // A missing "batchStoriesByID" key leaves the field null. The loop exits on the first
      // selectName result other than 0.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _batchStoriesByID = BatchStoriesByID.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return ViewsForStoryQuery.Data(
        batchStoriesByID = _batchStoriesByID
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ViewsForStoryQuery.Data) {
      writer.name("batchStoriesByID")
      BatchStoriesByID.obj().nullable().toJson(writer, customScalarAdapters, value.batchStoriesByID)
    }
  }

  object BatchStoriesByID : Adapter<ViewsForStoryQuery.BatchStoriesByID> {
    private val RESPONSE_NAMES: List<String> = listOf("result")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ViewsForStoryQuery.BatchStoriesByID {
      var _result: List<ViewsForStoryQuery.Result>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Unlike the other fields, result is read with list() but without nullable(). The !!
          // below also throws if the "result" key never appeared, so every BatchStoriesByID
          // carries a list.
          0 -> _result = Result.obj().list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return ViewsForStoryQuery.BatchStoriesByID(
        result = _result!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ViewsForStoryQuery.BatchStoriesByID) {
      writer.name("result")
      Result.obj().list().toJson(writer, customScalarAdapters, value.result)
    }
  }

  object Result : Adapter<ViewsForStoryQuery.Result> {
    private val RESPONSE_NAMES: List<String> = listOf("code", "story")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ViewsForStoryQuery.Result {
      var _code: BatchStoriesByIdErrorCode? = null
      var _story: ViewsForStoryQuery.Story? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // code goes through the enum adapter wrapped in nullable(), so a JSON null gives a null
          // code. A Result can carry a code, a story, or neither.
          0 -> _code = BatchStoriesByIdErrorCode_ResponseAdapter.nullable().fromJson(reader, customScalarAdapters)
          1 -> _story = Story.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return ViewsForStoryQuery.Result(
        code = _code,
        story = _story
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ViewsForStoryQuery.Result) {
      writer.name("code")
      // Writing mirrors reading: code comes first, then story, and each is written as null when
      // absent.
      BatchStoriesByIdErrorCode_ResponseAdapter.nullable().toJson(writer, customScalarAdapters, value.code)
      writer.name("story")
      Story.obj().nullable().toJson(writer, customScalarAdapters, value.story)
    }
  }

  object Story : Adapter<ViewsForStoryQuery.Story> {
    private val RESPONSE_NAMES: List<String> = listOf("id", "views")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ViewsForStoryQuery.Story {
      var _id: String? = null
      var _views: Int? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          // views uses NullableIntAdapter, so a null count is kept as null rather than failing. id
          // is required and enforced by the !! below.
          1 -> _views = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return ViewsForStoryQuery.Story(
        id = _id!!,
        views = _views
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ViewsForStoryQuery.Story) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("views")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.views)
    }
  }
}
