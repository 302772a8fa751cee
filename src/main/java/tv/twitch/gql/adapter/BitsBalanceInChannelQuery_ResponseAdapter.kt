/*
 * Converts the JSON response of BitsBalanceInChannelQuery to and from its Kotlin model classes
 * using Apollo adapters. Parsing starts at Data, which hands the currentUser and user objects to
 * their own adapters. The user path goes down through self and bitsBadge to the current and next
 * badge images. Each fromJson collects fields into local nullable variables inside a selectName
 * loop and builds the model once the loop ends, and each toJson writes the same keys back in a
 * fixed order. Required fields are asserted with !! when the model is built, so a response missing
 * any of them fails at that point.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.DoubleAdapter
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.BitsBalanceInChannelQuery

object BitsBalanceInChannelQuery_ResponseAdapter {
  object Data : Adapter<BitsBalanceInChannelQuery.Data> {
    /**
     * selectName returns the position of a name in this list, so this order must match the when
     * branches below: 0 is currentUser and 1 is user.
     */
    val RESPONSE_NAMES: List<String> = listOf("currentUser", "user")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): BitsBalanceInChannelQuery.Data {
      var _currentUser: BitsBalanceInChannelQuery.CurrentUser? = null
      var _user: BitsBalanceInChannelQuery.User? = null

      // The loop runs until selectName returns a value that has no branch, which ends it through
      // break; only then is the model built.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj() reads the nested JSON object and nullable() turns a JSON null into a Kotlin
          // null. A null or absent currentUser therefore leaves Data.currentUser null instead of
          // failing.
          0 -> _currentUser = CurrentUser.obj().nullable().fromJson(reader, customScalarAdapters)
          1 -> _user = User.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return BitsBalanceInChannelQuery.Data(
        currentUser = _currentUser,
        user = _user
      )
    }

    /**
     * No beginObject is called here, so the enclosing JSON object must already be open, as obj()
     * does for the nested adapters. Both keys are written even when their values are null.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: BitsBalanceInChannelQuery.Data,
    ) {
      writer.name("currentUser")
      CurrentUser.obj().nullable().toJson(writer, customScalarAdapters, value.currentUser)

      writer.name("user")
      User.obj().nullable().toJson(writer, customScalarAdapters, value.user)
    }
  }

  object CurrentUser : Adapter<BitsBalanceInChannelQuery.CurrentUser> {
    val RESPONSE_NAMES: List<String> = listOf("bitsBalance")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): BitsBalanceInChannelQuery.CurrentUser {
      var _bitsBalance: Int? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // NullableIntAdapter keeps a JSON null as null, and a missing key leaves the initial
          // null, so bitsBalance never fails the parse.
          0 -> _bitsBalance = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return BitsBalanceInChannelQuery.CurrentUser(
        bitsBalance = _bitsBalance
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: BitsBalanceInChannelQuery.CurrentUser,
    ) {
      writer.name("bitsBalance")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.bitsBalance)
    }
  }

  /**
   * Only self is read here. A null self ends the path to the badge, and the model then has no
   * bitsBadge data at all.
   */
  object User : Adapter<BitsBalanceInChannelQuery.User> {
    val RESPONSE_NAMES: List<String> = listOf("self")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): BitsBalanceInChannelQuery.User {
      var _self: BitsBalanceInChannelQuery.Self? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _self = Self.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return BitsBalanceInChannelQuery.User(
        self = _self
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: BitsBalanceInChannelQuery.User,
    ) {
      writer.name("self")
      Self.obj().nullable().toJson(writer, customScalarAdapters, value.self)
    }
  }

  /**
   * bitsBadge is optional at this level, so a self object without a badge still parses.
   */
  object Self : Adapter<BitsBalanceInChannelQuery.Self> {
    val RESPONSE_NAMES: List<String> = listOf("bitsBadge")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): BitsBalanceInChannelQuery.Self {
      var _bitsBadge: BitsBalanceInChannelQuery.BitsBadge? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _bitsBadge = BitsBadge.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return BitsBalanceInChannelQuery.Self(
        bitsBadge = _bitsBadge
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: BitsBalanceInChannelQuery.Self,
    ) {
      writer.name("bitsBadge")
      BitsBadge.obj().nullable().toJson(writer, customScalarAdapters, value.bitsBadge)
    }
  }

  /**
   * Parses the badge progress block. current, next and nextBits may be null, while progress and
   * totalBits are required.
   */
  object BitsBadge : Adapter<BitsBalanceInChannelQuery.BitsBadge> {
    /**
     * The five names map to indices 0 to 4. For example, a "progress" key gives 3 and is read with
     * DoubleAdapter.
     */
    val RESPONSE_NAMES: List<String> = listOf("current", "next", "nextBits", "progress", "totalBits")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): BitsBalanceInChannelQuery.BitsBadge {
      var _current: BitsBalanceInChannelQuery.Current? = null
      var _next: BitsBalanceInChannelQuery.Next? = null
      var _nextBits: Int? = null
      var _progress: Double? = null
      var _totalBits: Int? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _current = Current.obj().nullable().fromJson(reader, customScalarAdapters)
          1 -> _next = Next.obj().nullable().fromJson(reader, customScalarAdapters)
          2 -> _nextBits = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          // progress is read with a non-null adapter, unlike nextBits above. If the key never
          // appears, _progress stays null and the !! below throws.
          3 -> _progress = DoubleAdapter.fromJson(reader, customScalarAdapters)
          4 -> _totalBits = IntAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // If progress or totalBits never appeared in the object, the !! throws NullPointerException.
      // The exception passes out through Self, User and Data, and the whole response fails to
      // parse.
      return BitsBalanceInChannelQuery.BitsBadge(
        current = _current,
        next = _next,
        nextBits = _nextBits,
        progress = _progress!!,
        totalBits = _totalBits!!
      )
    }

    /**
     * Writes all five keys in RESPONSE_NAMES order. Null current, next or nextBits are emitted as
     * JSON null rather than skipped.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: BitsBalanceInChannelQuery.BitsBadge,
    ) {
      writer.name("current")
      Current.obj().nullable().toJson(writer, customScalarAdapters, value.current)

      writer.name("next")
      Next.obj().nullable().toJson(writer, customScalarAdapters, value.next)

      writer.name("nextBits")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.nextBits)

      writer.name("progress")
      DoubleAdapter.toJson(writer, customScalarAdapters, value.progress)

      writer.name("totalBits")
      IntAdapter.toJson(writer, customScalarAdapters, value.totalBits)
    }
  }

  /**
   * Current and Next share the same single required imageURL field and differ only in the model
   * type they build.
   */
  object Current : Adapter<BitsBalanceInChannelQuery.Current> {
    val RESPONSE_NAMES: List<String> = listOf("imageURL")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): BitsBalanceInChannelQuery.Current {
      var _imageURL: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _imageURL = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // imageURL is required, so a current object without it throws NullPointerException here. The
      // current object itself may still be null in BitsBadge.
      return BitsBalanceInChannelQuery.Current(
        imageURL = _imageURL!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: BitsBalanceInChannelQuery.Current,
    ) {
      writer.name("imageURL")
      StringAdapter.toJson(writer, customScalarAdapters, value.imageURL)
    }
  }

  object Next : Adapter<BitsBalanceInChannelQuery.Next> {
    val RESPONSE_NAMES: List<String> = listOf("imageURL")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): BitsBalanceInChannelQuery.Next {
      var _imageURL: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _imageURL = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Same rule as Current: a next object without imageURL fails the parse, while a null next is
      // allowed.
      return BitsBalanceInChannelQuery.Next(
        imageURL = _imageURL!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: BitsBalanceInChannelQuery.Next,
    ) {
      writer.name("imageURL")
      StringAdapter.toJson(writer, customScalarAdapters, value.imageURL)
    }
  }
}
