/*
 * Reads and writes the AutohostRecommendationsQuery response. Data holds an optional currentUser,
 * which holds an optional list of hostRecommendations. Each recommendation reads only __typename
 * itself, then rewinds and lets AutohostChannelFragmentImpl_ResponseAdapter parse the same object
 * into an AutohostChannelFragment. The obj(true) on the list buffers each element so that the
 * rewind is possible.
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
import tv.twitch.gql.AutohostRecommendationsQuery
import tv.twitch.gql.fragment.AutohostChannelFragment
import tv.twitch.gql.fragment.AutohostChannelFragmentImpl_ResponseAdapter

object AutohostRecommendationsQuery_ResponseAdapter {
  object Data : Adapter<AutohostRecommendationsQuery.Data> {
    val RESPONSE_NAMES: List<String> = listOf("currentUser")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AutohostRecommendationsQuery.Data {
      var _currentUser: AutohostRecommendationsQuery.CurrentUser? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _currentUser = CurrentUser.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return AutohostRecommendationsQuery.Data(
        currentUser = _currentUser
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: AutohostRecommendationsQuery.Data,
    ) {
      writer.name("currentUser")
      CurrentUser.obj().nullable().toJson(writer, customScalarAdapters, value.currentUser)
    }
  }

  object CurrentUser : Adapter<AutohostRecommendationsQuery.CurrentUser> {
    val RESPONSE_NAMES: List<String> = listOf("hostRecommendations")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AutohostRecommendationsQuery.CurrentUser {
      var _hostRecommendations: List<AutohostRecommendationsQuery.HostRecommendation>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // A null list becomes null, while each element must be an object, since the element
          // adapter has no nullable().
          0 -> _hostRecommendations = HostRecommendation.obj(true).list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return AutohostRecommendationsQuery.CurrentUser(
        hostRecommendations = _hostRecommendations
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: AutohostRecommendationsQuery.CurrentUser,
    ) {
      writer.name("hostRecommendations")
      HostRecommendation.obj(true).list().nullable().toJson(writer, customScalarAdapters, value.hostRecommendations)
    }
  }

  object HostRecommendation : Adapter<AutohostRecommendationsQuery.HostRecommendation> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AutohostRecommendationsQuery.HostRecommendation {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // This first pass keeps only __typename; the fragment adapter reads the other fields
          // after the rewind.
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Returns the reader to the start of the buffered object, so the fragment sees all of its
      // keys, __typename included.
      reader.rewind()
      val _autohostChannelFragment = AutohostChannelFragmentImpl_ResponseAdapter.AutohostChannelFragment.fromJson(reader, customScalarAdapters)

      // __typename is required via !!, so an element without it fails with NullPointerException.
      return AutohostRecommendationsQuery.HostRecommendation(
        __typename = ___typename!!,
        autohostChannelFragment = _autohostChannelFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: AutohostRecommendationsQuery.HostRecommendation,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // The fragment's fields go into the same JSON object right after __typename, with no key of
      // their own.
      AutohostChannelFragmentImpl_ResponseAdapter.AutohostChannelFragment.toJson(writer, customScalarAdapters, value.autohostChannelFragment)
    }
  }
}
