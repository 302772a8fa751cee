/*
 * Reads and writes the JSON for AutohostSettingsFragment: three booleans and an
 * AutohostSettingsStrategy value, with the strategy delegated to its own adapter. fromJson gathers
 * the fields in any order into nullable locals and requires all four before building the result.
 * toJson writes them in the list's order.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.AutohostSettingsStrategy
import tv.twitch.gql.type.adapter.AutohostSettingsStrategy_ResponseAdapter

public object AutohostSettingsFragmentImpl_ResponseAdapter {
    public object AutohostSettingsFragment : Adapter<tv.twitch.gql.fragment.AutohostSettingsFragment> {
        /**
         * Positions here are the indices selectName returns and must match the when branches 0 to
         * 3.
         */
        private val RESPONSE_NAMES: List<String> = listOf("enabled", "teamHost",
            "deprioritizeVodcast", "strategy")

        public override fun fromJson(reader: JsonReader,
                customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.AutohostSettingsFragment {
            var enabled: Boolean? = null
            var teamHost: Boolean? = null
            var deprioritizeVodcast: Boolean? = null
            var strategy: AutohostSettingsStrategy? = null
            // Each pass consumes one name and its value. A repeated name overwrites the earlier
            // value, and any result outside 0 to 3 ends the loop.
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 ->
                        enabled =
                            BooleanAdapter.fromJson(reader, customScalarAdapters)
                    1 ->
                        teamHost =
                            BooleanAdapter.fromJson(reader, customScalarAdapters)
                    2 ->
                        deprioritizeVodcast =
                            BooleanAdapter.fromJson(reader, customScalarAdapters)
                    3 ->
                        strategy =
                            AutohostSettingsStrategy_ResponseAdapter.fromJson(reader,
                                customScalarAdapters)
                    else -> break
                }
            }
            // Every field is required. If strategy never appeared, for example, strategy!! throws
            // a NullPointerException instead of building a partial object.
            return tv.twitch.gql.fragment.AutohostSettingsFragment(
                    enabled = enabled!!,
                    teamHost = teamHost!!,
                    deprioritizeVodcast = deprioritizeVodcast!!,
                    strategy = strategy!!
            )
        }

        public override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
                value: tv.twitch.gql.fragment.AutohostSettingsFragment) {
            // Only names and values are written; the caller opens and closes the JSON object
            // around them.
            writer.name("enabled")
            BooleanAdapter.toJson(writer, customScalarAdapters, value.enabled)
            writer.name("teamHost")
            BooleanAdapter.toJson(writer, customScalarAdapters, value.teamHost)
            writer.name("deprioritizeVodcast")
            BooleanAdapter.toJson(writer, customScalarAdapters, value.deprioritizeVodcast)
            writer.name("strategy")
            AutohostSettingsStrategy_ResponseAdapter.toJson(writer, customScalarAdapters,
                    value.strategy)
        }
    }
}
