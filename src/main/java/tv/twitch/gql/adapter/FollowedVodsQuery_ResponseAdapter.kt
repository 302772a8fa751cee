/*
 * Decodes and encodes the JSON response of FollowedVodsQuery, following currentUser to
 * followedVideos, where the video connection is read as a fragment. FollowedVideos reads its
 * object twice: first for __typename, then, after a rewind, through
 * VideoConnectionFragmentImpl_ResponseAdapter for the fragment's own fields. That second pass
 * depends on CurrentUser wrapping FollowedVideos with Adapters._obj(..., true), which buffers the
 * object so the reader can go back to its start. toJson writes __typename and then the fragment's
 * fields into one object.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.FollowedVodsQuery
import tv.twitch.gql.fragment.VideoConnectionFragmentImpl_ResponseAdapter

@Suppress(
  "RedundantExplicitType",
  "LocalVariableName",
  "RedundantVisibilityModifier",
  "PrivatePropertyName",
  "unused"
)
object FollowedVodsQuery_ResponseAdapter {
  /**
   * Builds [FollowedVodsQuery.Data] objects from [Json] input.
   */
  object Data : Adapter<FollowedVodsQuery.Data> {
    private val RESPONSE_NAMES: List<String> = listOf(
      "currentUser"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FollowedVodsQuery.Data {
      // Stays null if currentUser is missing or JSON null, and the nested adapters are then not
      // called.
      var _currentUser: FollowedVodsQuery.CurrentUser? = null

      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _currentUser = Adapters._nullable(Adapters._obj(CurrentUser)).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return FollowedVodsQuery.Data(
        currentUser = _currentUser
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: FollowedVodsQuery.Data) {
      writer.name("currentUser")
      Adapters._nullable(Adapters._obj(CurrentUser)).toJson(writer, customScalarAdapters, value.currentUser)
    }
  }

  /**
   * Builds [FollowedVodsQuery.CurrentUser] objects from [Json] input.
   */
  object CurrentUser : Adapter<FollowedVodsQuery.CurrentUser> {
    private val RESPONSE_NAMES: List<String> = listOf(
      "followedVideos"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FollowedVodsQuery.CurrentUser {
      var _followedVideos: FollowedVodsQuery.FollowedVideos? = null

      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // The true flag makes _obj buffer the whole followedVideos object before
          // FollowedVideos.fromJson runs, so that the rewind in that method can return to its
          // start. Both fromJson and toJson pass the same flag.
          0 -> _followedVideos = Adapters._nullable(Adapters._obj(FollowedVideos, true)).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return FollowedVodsQuery.CurrentUser(
        followedVideos = _followedVideos
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: FollowedVodsQuery.CurrentUser) {
      writer.name("followedVideos")
      Adapters._nullable(Adapters._obj(FollowedVideos, true)).toJson(writer, customScalarAdapters, value.followedVideos)
    }
  }

  /**
   * Builds [FollowedVodsQuery.FollowedVideos] objects from [Json] input.
   */
  object FollowedVideos : Adapter<FollowedVodsQuery.FollowedVideos> {
    private val RESPONSE_NAMES: List<String> = listOf(
      "__typename"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FollowedVodsQuery.FollowedVideos {
      var __typename: String? = null

      // Only __typename is picked out in this pass; other keys are left for the fragment adapter
      // after the rewind.
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Goes back to the start of the buffered object, so the fragment adapter sees every field,
      // including those the loop above passed over.
      reader.rewind()
      val videoConnectionFragment = VideoConnectionFragmentImpl_ResponseAdapter.VideoConnectionFragment.fromJson(reader, customScalarAdapters)

      return FollowedVodsQuery.FollowedVideos(
        __typename = __typename!!,
        videoConnectionFragment = videoConnectionFragment
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: FollowedVodsQuery.FollowedVideos) {
      writer.name("__typename")
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // No name is written before the fragment call, so the fragment's fields go into the same
      // JSON object as __typename rather than a nested one.
      VideoConnectionFragmentImpl_ResponseAdapter.VideoConnectionFragment.toJson(writer, customScalarAdapters, value.videoConnectionFragment)
    }
  }
}
