/*
 * Converts a category's JSON to and from CclCategoryFragment in two passes over one object. The
 * first pass reads __typename and two booleans. After a rewind, the GameModelFragment adapter
 * reads the same object again for its own fields. toJson writes the three fields and then lets
 * that adapter append its fields to the same object.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

public object CclCategoryFragmentImpl_ResponseAdapter {
    public object CclCategoryFragment : Adapter<tv.twitch.gql.fragment.CclCategoryFragment> {
        /**
         * Only this fragment's own fields are listed; the game model's fields are read by the
         * second pass, not here.
         */
        private val RESPONSE_NAMES: List<String> = listOf("__typename", "isMature",
            "isRestrictedForCurrentUserAndRegion")

        public override fun fromJson(reader: JsonReader,
                customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.CclCategoryFragment {
            var __typename: String? = null
            var isMature: Boolean? = null
            var isRestrictedForCurrentUserAndRegion: Boolean? = null
            // A repeated name overwrites the earlier value, and any result outside 0 to 2 ends the
            // first pass.
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 ->
                        __typename =
                            StringAdapter.fromJson(reader, customScalarAdapters)
                    1 ->
                        isMature =
                            BooleanAdapter.fromJson(reader, customScalarAdapters)
                    2 ->
                        isRestrictedForCurrentUserAndRegion =
                            BooleanAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            // Read the same object again for the fragment's own fields
            reader.rewind()
            // The rewind needs a reader that can restart the current object, such as a buffered
            // one. gameModelFragment is parsed from the same fields seen above.
            val gameModelFragment = GameModelFragmentImpl_ResponseAdapter.GameModelFragment.fromJson(reader,
                    customScalarAdapters)

            // The three scalar fields are required and throw a NullPointerException through !!
            // when missing; the game model is used as its adapter built it.
            return tv.twitch.gql.fragment.CclCategoryFragment(
                    __typename = __typename!!,
                    isMature = isMature!!,
                    isRestrictedForCurrentUserAndRegion = isRestrictedForCurrentUserAndRegion!!,
                    gameModelFragment = gameModelFragment
            )
        }

        public override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
                value: tv.twitch.gql.fragment.CclCategoryFragment) {
            writer.name("__typename")
            StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
            writer.name("isMature")
            BooleanAdapter.toJson(writer, customScalarAdapters, value.isMature)
            writer.name("isRestrictedForCurrentUserAndRegion")
            BooleanAdapter.toJson(writer, customScalarAdapters,
                    value.isRestrictedForCurrentUserAndRegion)
            GameModelFragmentImpl_ResponseAdapter.GameModelFragment.toJson(writer, customScalarAdapters,
                    value.gameModelFragment)
        }
    }
}
