/*
 * Converts the user-predictions query response between JSON and nested model objects along the
 * path data, user, channel, self, recentPredictions. Each adapter reads its one key with
 * selectName and passes the value to the adapter one level down through obj() and nullable(), so a
 * null or missing level leaves that field null. RecentPrediction reads __typename, then rewinds
 * the reader so the prediction fragment adapter can read the same element from its start. That
 * rewind relies on Self parsing the list elements through obj(true), which buffers each one.
 * toJson follows the same path in the same order.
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
import tv.twitch.gql.GetUserPredictionsForChannelQuery
import tv.twitch.gql.fragment.CommunityPointsPredictionFragment
import tv.twitch.gql.fragment.CommunityPointsPredictionFragmentImpl_ResponseAdapter

object GetUserPredictionsForChannelQuery_ResponseAdapter {
  object Data : Adapter<GetUserPredictionsForChannelQuery.Data> {
    val RESPONSE_NAMES: List<String> = listOf("user")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetUserPredictionsForChannelQuery.Data {
      var _user: GetUserPredictionsForChannelQuery.User? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // The loop exits on any selectName result other than 0, so a response without user
          // leaves _user null and Data is still built.
          0 -> _user = User.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return GetUserPredictionsForChannelQuery.Data(
        user = _user
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: GetUserPredictionsForChannelQuery.Data,
    ) {
      writer.name("user")
      // The user key is always written, and a null user becomes JSON null; obj() supplies the
      // braces around the nested object, since the User adapter writes only names and values.
      User.obj().nullable().toJson(writer, customScalarAdapters, value.user)
    }
  }

  object User : Adapter<GetUserPredictionsForChannelQuery.User> {
    val RESPONSE_NAMES: List<String> = listOf("channel")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetUserPredictionsForChannelQuery.User {
      var _channel: GetUserPredictionsForChannelQuery.Channel? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _channel = Channel.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return GetUserPredictionsForChannelQuery.User(
        channel = _channel
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: GetUserPredictionsForChannelQuery.User,
    ) {
      writer.name("channel")
      Channel.obj().nullable().toJson(writer, customScalarAdapters, value.channel)
    }
  }

  object Channel : Adapter<GetUserPredictionsForChannelQuery.Channel> {
    val RESPONSE_NAMES: List<String> = listOf("self")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetUserPredictionsForChannelQuery.Channel {
      var _self: GetUserPredictionsForChannelQuery.Self? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _self = Self.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return GetUserPredictionsForChannelQuery.Channel(
        self = _self
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: GetUserPredictionsForChannelQuery.Channel,
    ) {
      writer.name("self")
      Self.obj().nullable().toJson(writer, customScalarAdapters, value.self)
    }
  }

  object Self : Adapter<GetUserPredictionsForChannelQuery.Self> {
    val RESPONSE_NAMES: List<String> = listOf("recentPredictions")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetUserPredictionsForChannelQuery.Self {
      var _recentPredictions: List<GetUserPredictionsForChannelQuery.RecentPrediction>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj(true) buffers each list element, and the rewind in RecentPrediction.fromJson
          // relies on that buffering. A null list stays null, while each element of a non-null
          // list is parsed as a non-null object.
          0 -> _recentPredictions = RecentPrediction.obj(true).list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return GetUserPredictionsForChannelQuery.Self(
        recentPredictions = _recentPredictions
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: GetUserPredictionsForChannelQuery.Self,
    ) {
      writer.name("recentPredictions")
      RecentPrediction.obj(true).list().nullable().toJson(writer, customScalarAdapters, value.recentPredictions)
    }
  }

  object RecentPrediction : Adapter<GetUserPredictionsForChannelQuery.RecentPrediction> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetUserPredictionsForChannelQuery.RecentPrediction {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Returns the reader to the start of this buffered element so the fragment adapter below
      // reads the whole object again. Dropping this call, or moving it after the fragment read,
      // leaves the fragment adapter starting where the first loop stopped.
      reader.rewind()
      val _communityPointsPredictionFragment = CommunityPointsPredictionFragmentImpl_ResponseAdapter.CommunityPointsPredictionFragment.fromJson(reader, customScalarAdapters)

      // __typename is required: if the first pass never saw it, !! throws NullPointerException,
      // after the fragment has already been parsed.
      return GetUserPredictionsForChannelQuery.RecentPrediction(
        __typename = ___typename!!,
        communityPointsPredictionFragment = _communityPointsPredictionFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: GetUserPredictionsForChannelQuery.RecentPrediction,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // The fragment's fields are written into the same object after __typename, with no key of
      // their own.
      CommunityPointsPredictionFragmentImpl_ResponseAdapter.CommunityPointsPredictionFragment.toJson(writer, customScalarAdapters, value.communityPointsPredictionFragment)
    }
  }
}
