/*
 * Converts the JSON response of ShoutoutHighlightStatusQuery to Kotlin values and back. Data reads
 * user, User reads id and self, and Self splits into follower, canFollow and banStatus, each
 * nested object handled by its own adapter. The two timestamps, followedAt and createdAt, go
 * through the adapter registered for the Time scalar in customScalarAdapters, so the registry
 * passed in decides how they are read and written. Required fields are checked with !! after each
 * loop, so a missing required key throws NullPointerException once its object has been read.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.ShoutoutHighlightStatusQuery
import tv.twitch.gql.type.Time

object ShoutoutHighlightStatusQuery_ResponseAdapter {
  object Data : Adapter<ShoutoutHighlightStatusQuery.Data> {
    private val RESPONSE_NAMES: List<String> = listOf("user")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ShoutoutHighlightStatusQuery.Data {
      var _user: ShoutoutHighlightStatusQuery.User? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // A JSON null user yields Data(user = null), and the User adapter is not called.
          0 -> _user = User.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return ShoutoutHighlightStatusQuery.Data(
        user = _user
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ShoutoutHighlightStatusQuery.Data) {
      writer.name("user")
      User.obj().nullable().toJson(writer, customScalarAdapters, value.user)
    }
  }

  object User : Adapter<ShoutoutHighlightStatusQuery.User> {
    /**
     * selectName returns 0 for "id" and 1 for "self", so the branch numbers below depend on this
     * order.
     */
    private val RESPONSE_NAMES: List<String> = listOf("id", "self")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ShoutoutHighlightStatusQuery.User {
      var _id: String? = null
      var _self: ShoutoutHighlightStatusQuery.Self? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // id uses the non-null StringAdapter and is checked with !! below, so a user object
          // without "id" fails.
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _self = Self.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return ShoutoutHighlightStatusQuery.User(
        id = _id!!,
        self = _self
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ShoutoutHighlightStatusQuery.User) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("self")
      Self.obj().nullable().toJson(writer, customScalarAdapters, value.self)
    }
  }

  object Self : Adapter<ShoutoutHighlightStatusQuery.Self> {
    /**
     * The indexes 0, 1 and 2 for follower, canFollow and banStatus are matched by the when
     * branches in fromJson.
     */
    private val RESPONSE_NAMES: List<String> = listOf("follower", "canFollow", "banStatus")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ShoutoutHighlightStatusQuery.Self {
      var _follower: ShoutoutHighlightStatusQuery.Follower? = null
      var _canFollow: Boolean? = null
      var _banStatus: ShoutoutHighlightStatusQuery.BanStatus? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _follower = Follower.obj().nullable().fromJson(reader, customScalarAdapters)
          // canFollow is the only required field of Self. It is read with the non-null
          // BooleanAdapter, and the !! below rejects its absence.
          1 -> _canFollow = BooleanAdapter.fromJson(reader, customScalarAdapters)
          2 -> _banStatus = BanStatus.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // For example, {"canFollow": true, "follower": null} ends the loop after two keys and yields
      // follower = null, canFollow = true, banStatus = null, while {"follower": null} alone throws
      // at canFollow.
      return ShoutoutHighlightStatusQuery.Self(
        follower = _follower,
        canFollow = _canFollow!!,
        banStatus = _banStatus
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ShoutoutHighlightStatusQuery.Self) {
      writer.name("follower")
      Follower.obj().nullable().toJson(writer, customScalarAdapters, value.follower)
      writer.name("canFollow")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.canFollow)
      writer.name("banStatus")
      BanStatus.obj().nullable().toJson(writer, customScalarAdapters, value.banStatus)
    }
  }

  object Follower : Adapter<ShoutoutHighlightStatusQuery.Follower> {
    private val RESPONSE_NAMES: List<String> = listOf("followedAt")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ShoutoutHighlightStatusQuery.Follower {
      var _followedAt: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // The adapter is looked up in the registry on every call, typed as String, and wrapped
          // in .nullable(), so followedAt may be null or absent.
          0 -> _followedAt = customScalarAdapters.responseAdapterFor<String>(Time.type).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return ShoutoutHighlightStatusQuery.Follower(
        followedAt = _followedAt
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ShoutoutHighlightStatusQuery.Follower) {
      writer.name("followedAt")
      // Writing uses the same registry lookup, so the scalar mapping is symmetric with fromJson.
      customScalarAdapters.responseAdapterFor<String>(Time.type).nullable().toJson(writer, customScalarAdapters, value.followedAt)
    }
  }

  object BanStatus : Adapter<ShoutoutHighlightStatusQuery.BanStatus> {
    private val RESPONSE_NAMES: List<String> = listOf("createdAt")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ShoutoutHighlightStatusQuery.BanStatus {
      var _createdAt: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Here the Time adapter is not wrapped in .nullable(), so createdAt has to be present
          // and non-null for a ban status object.
          0 -> _createdAt = customScalarAdapters.responseAdapterFor<String>(Time.type).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // A banStatus object without createdAt throws NullPointerException, while a null banStatus
      // never reaches this adapter because Self reads it through .nullable().
      return ShoutoutHighlightStatusQuery.BanStatus(
        createdAt = _createdAt!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ShoutoutHighlightStatusQuery.BanStatus) {
      writer.name("createdAt")
      customScalarAdapters.responseAdapterFor<String>(Time.type).toJson(writer, customScalarAdapters, value.createdAt)
    }
  }
}
