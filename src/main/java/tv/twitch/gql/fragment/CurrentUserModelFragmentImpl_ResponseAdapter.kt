/*
 * Converts the current-user fragment between JSON and its model through Apollo adapters. The outer
 * adapter reads `__typename` and `accountHealth` by name, then rewinds the reader and hands the
 * same JSON object to the user-model adapter, so the fragment's own fields and the embedded user
 * model come from one object. Writing mirrors this: the two named fields are written first, then
 * the user-model adapter writes its fields into that same open object without a name of its own.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

public object CurrentUserModelFragmentImpl_ResponseAdapter {
  public object AccountHealth : Adapter<tv.twitch.gql.fragment.CurrentUserModelFragment.AccountHealth> {
    private val RESPONSE_NAMES: List<String> = listOf(
      "isVerifiedEmail"
    )

    /**
     * Keeps consuming names while they match `RESPONSE_NAMES`; the first index that falls outside
     * the list ends the loop.
     */
    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.CurrentUserModelFragment.AccountHealth {
      var _isVerifiedEmail: Boolean? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _isVerifiedEmail = Adapters.BooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // A response that lacks `isVerifiedEmail` leaves the variable null, so the `!!` throws a
      // NullPointerException rather than building a partial object.
      val isVerifiedEmail: Boolean = _isVerifiedEmail!!
      return tv.twitch.gql.fragment.CurrentUserModelFragment.AccountHealth(
        isVerifiedEmail = isVerifiedEmail
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: tv.twitch.gql.fragment.CurrentUserModelFragment.AccountHealth
    ) {
      writer.name("isVerifiedEmail")
      Adapters.BooleanAdapter.toJson(writer, customScalarAdapters, value.isVerifiedEmail)
    }
  }

  public object CurrentUserModelFragment : Adapter<tv.twitch.gql.fragment.CurrentUserModelFragment> {
    private val RESPONSE_NAMES: List<String> = listOf(
      "__typename",
      "accountHealth"
    )

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.CurrentUserModelFragment {
      var ___typename: String? = null
      var _accountHealth: tv.twitch.gql.fragment.CurrentUserModelFragment.AccountHealth? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
          // The nested object is wrapped as nullable, so a JSON null here yields a null
          // `accountHealth` instead of failing.
          1 -> _accountHealth = AccountHealth.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // The user model fields are read from the same object again
      reader.rewind()
      // This read depends on the rewind above; without it the user-model adapter would start after
      // the fields already consumed and miss any it shares with this object.
      val userModelFragment: UserModelFragment =
          UserModelFragmentImpl_ResponseAdapter.UserModelFragment.fromJson(reader, customScalarAdapters)

      // `__typename` is required, so the `!!` throws when it was absent, while `accountHealth` may
      // stay null.
      return tv.twitch.gql.fragment.CurrentUserModelFragment(
        __typename = ___typename!!,
        accountHealth = _accountHealth,
        userModelFragment = userModelFragment
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: tv.twitch.gql.fragment.CurrentUserModelFragment
    ) {
      writer.name("__typename")
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      writer.name("accountHealth")
      AccountHealth.obj().nullable().toJson(writer, customScalarAdapters,
          value.accountHealth)

      // No `writer.name` precedes this call, so the user-model fields land flat in the same object
      // as `accountHealth`, matching how `fromJson` rereads that one object.
      UserModelFragmentImpl_ResponseAdapter.UserModelFragment.toJson(writer, customScalarAdapters,
          value.userModelFragment)
    }
  }
}
