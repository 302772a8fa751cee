/*
 * Converts the viewer progress card fragment between JSON and
 * ViewerProgressCreatorHomeCardFragment. The top adapter reads the scalar fields directly, reads a
 * nullable list of users through User and reads an optional error through Error. Each user is read
 * from a buffered object, so after taking __typename the adapter can rewind and parse
 * InsightsUserFragment, but only when the type condition for User holds.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.DoubleAdapter
import com.apollographql.apollo3.api.NullableDoubleAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.possibleTypes
import tv.twitch.gql.type.adapter.UpdateUserErrorCode_ResponseAdapter

public object ViewerProgressCreatorHomeCardFragmentImpl_ResponseAdapter {
  public object ViewerProgressCreatorHomeCardFragment : Adapter<tv.twitch.gql.fragment.ViewerProgressCreatorHomeCardFragment> {
    private val RESPONSE_NAMES: List<String> = listOf("type", "previousValue", "currentValue", "delta", "users", "startAt", "endAt", "error")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.ViewerProgressCreatorHomeCardFragment {
      var _type: String? = null
      var _previousValue: Double? = null
      var _currentValue: Double? = null
      var _delta: Double? = null
      var _users: List<tv.twitch.gql.fragment.ViewerProgressCreatorHomeCardFragment.User>? = null
      var _startAt: String? = null
      var _endAt: String? = null
      var _error: tv.twitch.gql.fragment.ViewerProgressCreatorHomeCardFragment.Error? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _type = StringAdapter.fromJson(reader, customScalarAdapters)
          // previousValue and currentValue use the non-null DoubleAdapter and are forced with !!
          // below, while delta uses the nullable adapter and may stay null.
          1 -> _previousValue = DoubleAdapter.fromJson(reader, customScalarAdapters)
          2 -> _currentValue = DoubleAdapter.fromJson(reader, customScalarAdapters)
          3 -> _delta = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
          // obj(true) buffers each user object so that User.fromJson can rewind it. nullable()
          // comes after list(), so the whole list may be null.
          4 -> _users = User.obj(true).list().nullable().fromJson(reader, customScalarAdapters)
          5 -> _startAt = StringAdapter.fromJson(reader, customScalarAdapters)
          6 -> _endAt = StringAdapter.fromJson(reader, customScalarAdapters)
          7 -> _error = Error.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // type, previousValue, currentValue, startAt and endAt are required; a JSON object missing
      // any of them makes the matching !! throw.
      return tv.twitch.gql.fragment.ViewerProgressCreatorHomeCardFragment(
        type = _type!!,
        previousValue = _previousValue!!,
        currentValue = _currentValue!!,
        delta = _delta,
        users = _users,
        startAt = _startAt!!,
        endAt = _endAt!!,
        error = _error
      )
    }

    /**
     * Writes the eight fields in list order; a null delta, users list or error is written as JSON
     * null.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.ViewerProgressCreatorHomeCardFragment,
    ) {
      writer.name("type")
      StringAdapter.toJson(writer, customScalarAdapters, value.type)
      writer.name("previousValue")
      DoubleAdapter.toJson(writer, customScalarAdapters, value.previousValue)
      writer.name("currentValue")
      DoubleAdapter.toJson(writer, customScalarAdapters, value.currentValue)
      writer.name("delta")
      NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.delta)
      writer.name("users")
      User.obj(true).list().nullable().toJson(writer, customScalarAdapters, value.users)
      writer.name("startAt")
      StringAdapter.toJson(writer, customScalarAdapters, value.startAt)
      writer.name("endAt")
      StringAdapter.toJson(writer, customScalarAdapters, value.endAt)
      writer.name("error")
      Error.obj().nullable().toJson(writer, customScalarAdapters, value.error)
    }
  }

  /**
   * Reads a user in two steps over one buffered object: __typename first, and then, optionally,
   * the insights fragment.
   */
  public object User : Adapter<tv.twitch.gql.fragment.ViewerProgressCreatorHomeCardFragment.User> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.ViewerProgressCreatorHomeCardFragment.User {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Starts as null and stays null when the type check below fails, so callers must handle a
      // user without insights data.
      var _insightsUserFragment: tv.twitch.gql.fragment.InsightsUserFragment? = null
      // Checks the __typename just read against the possible type User, using the current
      // variables. For example, "User" passes and the fragment is parsed, while any other name
      // skips it.
      if (possibleTypes("User").evaluate(customScalarAdapters.adapterContext.variables(), ___typename, customScalarAdapters.adapterContext, null)) {
        // Resets to the start of the buffered object, because the loop above has already moved
        // past its fields.
        reader.rewind()
        _insightsUserFragment = InsightsUserFragmentImpl_ResponseAdapter.InsightsUserFragment.fromJson(reader, customScalarAdapters)
      }

      return tv.twitch.gql.fragment.ViewerProgressCreatorHomeCardFragment.User(
        __typename = ___typename!!,
        insightsUserFragment = _insightsUserFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.ViewerProgressCreatorHomeCardFragment.User,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // The fragment's fields are written into the same object after __typename, and only when
      // present, matching the conditional read in fromJson.
      if (value.insightsUserFragment != null) {
        InsightsUserFragmentImpl_ResponseAdapter.InsightsUserFragment.toJson(writer, customScalarAdapters, value.insightsUserFragment)
      }
    }
  }

  /**
   * Reads an error object whose code is a required UpdateUserErrorCode; a missing code throws at
   * the !! below.
   */
  public object Error : Adapter<tv.twitch.gql.fragment.ViewerProgressCreatorHomeCardFragment.Error> {
    private val RESPONSE_NAMES: List<String> = listOf("code")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.ViewerProgressCreatorHomeCardFragment.Error {
      var _code: tv.twitch.gql.type.UpdateUserErrorCode? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _code = UpdateUserErrorCode_ResponseAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return tv.twitch.gql.fragment.ViewerProgressCreatorHomeCardFragment.Error(
        code = _code!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.ViewerProgressCreatorHomeCardFragment.Error,
    ) {
      writer.name("code")
      UpdateUserErrorCode_ResponseAdapter.toJson(writer, customScalarAdapters, value.code)
    }
  }
}
