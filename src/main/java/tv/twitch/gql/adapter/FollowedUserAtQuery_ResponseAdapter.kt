/*
 * Decodes and encodes the JSON response of FollowedUserAtQuery as a chain of nested objects, user
 * to self to follower to followedAt, with one adapter object per level. Each fromJson reads the
 * field named in its RESPONSE_NAMES and passes that value to the next level's adapter through
 * Adapters._nullable and Adapters._obj. It builds its data class once the loop ends, and toJson
 * walks the same chain in the same order. A null at any level stops the chain there: a null self
 * yields User(self = null), and Follower is never built. The only leaf value is the Time custom
 * scalar, which is held as a String.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.FollowedUserAtQuery
import tv.twitch.gql.type.Time

@Suppress(
  "RedundantExplicitType",
  "LocalVariableName",
  "RedundantVisibilityModifier",
  "PrivatePropertyName",
  "unused"
)
object FollowedUserAtQuery_ResponseAdapter {
  /**
   * Builds [FollowedUserAtQuery.Data] objects from [Json] input.
   */
  object Data : Adapter<FollowedUserAtQuery.Data> {
    /**
     * The position of each name here is the index selectName returns for it, so name 0 matches
     * branch 0 in fromJson. Adding a field means adding both a name and a branch at the same
     * position.
     */
    private val RESPONSE_NAMES: List<String> = listOf(
      "user"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FollowedUserAtQuery.Data {
      // Stays null when the key is absent, so Data(user = null) results both from an explicit null
      // and from a missing user key.
      var _user: FollowedUserAtQuery.User? = null

      // Any result from selectName other than 0 ends the loop. The enclosing _obj wrapper, not
      // this method, opens and closes the JSON object.
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _user = Adapters._nullable(Adapters._obj(User)).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return FollowedUserAtQuery.Data(
        user = _user
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: FollowedUserAtQuery.Data) {
      // The name is written even when value.user is null, so the output always has a user key,
      // holding null in that case.
      writer.name("user")
      Adapters._nullable(Adapters._obj(User)).toJson(writer, customScalarAdapters, value.user)
    }
  }

  /**
   * Builds [FollowedUserAtQuery.User] objects from [Json] input.
   */
  object User : Adapter<FollowedUserAtQuery.User> {
    private val RESPONSE_NAMES: List<String> = listOf(
      "self"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FollowedUserAtQuery.User {
      // Left null both when self is missing and when it is JSON null, and in either case the Self
      // adapter is never entered.
      var _self: FollowedUserAtQuery.Self? = null

      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _self = Adapters._nullable(Adapters._obj(Self)).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return FollowedUserAtQuery.User(
        self = _self
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: FollowedUserAtQuery.User) {
      writer.name("self")
      Adapters._nullable(Adapters._obj(Self)).toJson(writer, customScalarAdapters, value.self)
    }
  }

  /**
   * Builds [FollowedUserAtQuery.Self] objects from [Json] input.
   */
  object Self : Adapter<FollowedUserAtQuery.Self> {
    private val RESPONSE_NAMES: List<String> = listOf(
      "follower"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FollowedUserAtQuery.Self {
      var _follower: FollowedUserAtQuery.Follower? = null

      // Same single-field loop as in Data and User: branch 0 must stay in step with the position
      // of follower in RESPONSE_NAMES.
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _follower = Adapters._nullable(Adapters._obj(Follower)).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return FollowedUserAtQuery.Self(
        follower = _follower
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: FollowedUserAtQuery.Self) {
      writer.name("follower")
      Adapters._nullable(Adapters._obj(Follower)).toJson(writer, customScalarAdapters, value.follower)
    }
  }

  /**
   * Builds [FollowedUserAtQuery.Follower] objects from [Json] input.
   */
  object Follower : Adapter<FollowedUserAtQuery.Follower> {
    private val RESPONSE_NAMES: List<String> = listOf(
      "followedAt"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FollowedUserAtQuery.Follower {
      var _followedAt: String? = null

      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Time is converted by whatever adapter customScalarAdapters holds for Time.type, and
          // the result is taken as a String.
          0 -> _followedAt = Adapters._nullable(customScalarAdapters.responseAdapterFor<String>(Time.type)).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return FollowedUserAtQuery.Follower(
        followedAt = _followedAt
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: FollowedUserAtQuery.Follower) {
      writer.name("followedAt")
      // Encoding uses the same registered Time adapter as decoding, so a value read by fromJson is
      // written back in the same form.
      Adapters._nullable(customScalarAdapters.responseAdapterFor<String>(Time.type)).toJson(writer, customScalarAdapters, value.followedAt)
    }
  }
}
