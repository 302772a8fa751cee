/*
 * Reads and writes the JSON for AutohostChannelFragment. fromJson collects the four fields by name
 * into nullable locals and builds the data class, and toJson writes them back in a fixed order.
 * The id, login and displayName fields are required, while profileImageURL may be null or missing.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

public object AutohostChannelFragmentImpl_ResponseAdapter {
    public object AutohostChannelFragment : Adapter<tv.twitch.gql.fragment.AutohostChannelFragment> {
        /**
         * List positions match the when branches 0 to 3 in fromJson; reordering one without the
         * other would put values in the wrong fields.
         */
        private val RESPONSE_NAMES: List<String> = listOf("id", "login", "displayName",
            "profileImageURL")

        public override fun fromJson(reader: JsonReader,
                customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.AutohostChannelFragment {
            var id: String? = null
            var login: String? = null
            var displayName: String? = null
            var profileImageURL: String? = null
            // Names can come in any order, and a repeated name keeps its last value. Any result
            // outside 0 to 3 ends the loop.
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 ->
                        id =
                            StringAdapter.fromJson(reader,
                                customScalarAdapters)
                    1 ->
                        login =
                            StringAdapter.fromJson(reader,
                                customScalarAdapters)
                    2 ->
                        displayName =
                            StringAdapter.fromJson(reader,
                                customScalarAdapters)
                    3 ->
                        profileImageURL =
                            NullableStringAdapter.fromJson(reader,
                                customScalarAdapters)
                    else -> break
                }
            }
            // The !! on the three required fields throws a NullPointerException when the response
            // lacked any of them.
            return tv.twitch.gql.fragment.AutohostChannelFragment(
                    id = id!!,
                    login = login!!,
                    displayName = displayName!!,
                    profileImageURL = profileImageURL
            )
        }

        public override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
                value: tv.twitch.gql.fragment.AutohostChannelFragment) {
            writer.name("id")
            StringAdapter.toJson(writer, customScalarAdapters, value.id)
            writer.name("login")
            StringAdapter.toJson(writer, customScalarAdapters, value.login)
            writer.name("displayName")
            StringAdapter.toJson(writer, customScalarAdapters, value.displayName)
            writer.name("profileImageURL")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.profileImageURL)
        }
    }
}
