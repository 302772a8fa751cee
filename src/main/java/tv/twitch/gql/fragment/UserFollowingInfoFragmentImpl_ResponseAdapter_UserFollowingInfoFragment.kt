package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object `UserFollowingInfoFragmentImpl_ResponseAdapter$UserFollowingInfoFragment` :
    Adapter<UserFollowingInfoFragment> {
  private val RESPONSE_NAMES = listOf("self")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      UserFollowingInfoFragment {
    var self: UserFollowingInfoFragment.Self? = null

    // Any index other than 0 ends the loop, so only the self field is read.
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> self =
            `UserFollowingInfoFragmentImpl_ResponseAdapter$Self`.obj().nullable().fromJson(reader,
            customScalarAdapters)
        else -> break
      }
    }
    // A missing self field gives a fragment with self = null, not an error.
    return UserFollowingInfoFragment(
      self = self
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: UserFollowingInfoFragment
  ) {
    writer.name("self")
    `UserFollowingInfoFragmentImpl_ResponseAdapter$Self`.obj().nullable().toJson(writer,
        customScalarAdapters, value.self)
  }
}
