package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.GuestStarSessionQuery
import tv.twitch.gql.fragment.`GuestStarUserFragmentImpl_ResponseAdapter$GuestStarUserFragment`

@Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER", "LocalVariableName",
    "RemoveExplicitTypeArguments", "NestedLambdaShadowedImplicitParameter", "PropertyName",
    "RemoveRedundantQualifierName", "UNUSED_VARIABLE")
/**
 * Holds __typename together with the user fragment's fields. Both live in one JSON object rather
 * than under a nested key.
 */
object `GuestStarSessionQuery_ResponseAdapter$CurrentUser` : Adapter<GuestStarSessionQuery.CurrentUser> {
    private val RESPONSE_NAMES = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GuestStarSessionQuery.CurrentUser {
      var _typename: String? = null
      // This pass keeps only __typename. Every other key is skipped here and read by the fragment
      // after the rewind.
      while(true) {
        when(reader.selectName(RESPONSE_NAMES)) {
          0 -> _typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // The fragment reads its fields from the same object, so start over from its beginning
      reader.rewind()
      // rewind() works only because Data reads this object with obj(true), which buffers it in
      // memory first.
      val guestStarUserFragment = `GuestStarUserFragmentImpl_ResponseAdapter$GuestStarUserFragment`.fromJson(reader, customScalarAdapters)
      return GuestStarSessionQuery.CurrentUser(
        __typename = _typename!!,
      guestStarUserFragment = guestStarUserFragment)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GuestStarSessionQuery.CurrentUser) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // No name is written first, so the fragment's fields go straight into this same object next
      // to __typename.
      `GuestStarUserFragmentImpl_ResponseAdapter$GuestStarUserFragment`.toJson(writer, customScalarAdapters, value.guestStarUserFragment)
    }
}
