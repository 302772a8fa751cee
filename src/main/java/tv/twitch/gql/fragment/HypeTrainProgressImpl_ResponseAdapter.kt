/*
 * Converts the HypeTrainProgress fragment between GraphQL JSON and its Kotlin object. The outer
 * adapter reads five fields in whatever order the response lists them and hands the nested level
 * object to the Level adapter. Level reads __typename, rewinds, and then lets the HypeTrainLevel
 * fragment adapter read the same object, so one JSON object yields both a type name and a fragment
 * value. Writing mirrors this: Level's field and the fragment's fields go into a single JSON
 * object.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

object HypeTrainProgressImpl_ResponseAdapter {
    object HypeTrainProgress : Adapter<tv.twitch.gql.fragment.HypeTrainProgress> {
        /**
         * selectName returns an index into this list, so the branch numbers 0 to 4 in fromJson
         * must follow this order.
         */
        private val RESPONSE_NAMES = listOf("level", "goal", "progression", "total", "remainingSeconds")
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.HypeTrainProgress {
            var level: tv.twitch.gql.fragment.HypeTrainProgress.Level? = null
            var goal: Int? = null
            var progression: Int? = null
            var total: Int? = null
            var remainingSeconds: Int? = null
            // Fields may arrive in any order, and each listed name fills its own slot. Any other
            // selectName result ends the loop. If a name appeared twice, the later value would
            // overwrite the earlier one.
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    // obj(true) wraps Level in a buffered object adapter that opens and closes the
                    // nested object. The buffering is what lets Level.fromJson call rewind() on
                    // it.
                    0 -> level = HypeTrainProgressImpl_ResponseAdapter.Level.obj(true).fromJson(reader, customScalarAdapters)
                    1 -> goal = IntAdapter.fromJson(reader, customScalarAdapters)
                    2 -> progression = IntAdapter.fromJson(reader, customScalarAdapters)
                    3 -> total = IntAdapter.fromJson(reader, customScalarAdapters)
                    4 -> remainingSeconds = IntAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            // All five fields are required. If any was absent, its !! throws NullPointerException
            // and no partial object is built.
            return tv.twitch.gql.fragment.HypeTrainProgress(
                    level!!, goal!!, progression!!, total!!, remainingSeconds!!)
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: tv.twitch.gql.fragment.HypeTrainProgress) {
            writer.name("level")
            HypeTrainProgressImpl_ResponseAdapter.Level.obj(true).toJson(writer, customScalarAdapters, value.level)
            writer.name("goal")
            IntAdapter.toJson(writer, customScalarAdapters, value.goal)
            writer.name("progression")
            IntAdapter.toJson(writer, customScalarAdapters, value.progression)
            writer.name("total")
            IntAdapter.toJson(writer, customScalarAdapters, value.total)
            writer.name("remainingSeconds")
            IntAdapter.toJson(writer, customScalarAdapters, value.remainingSeconds)
        }
    }

    object Level : Adapter<tv.twitch.gql.fragment.HypeTrainProgress.Level> {
        private val RESPONSE_NAMES = listOf("__typename")
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.HypeTrainProgress.Level {
            var __typename: String? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            // Read the same object again for the HypeTrainLevel fragment fields
            reader.rewind()
            val hypeTrainLevel = HypeTrainLevelImpl_ResponseAdapter.HypeTrainLevel.fromJson(reader, customScalarAdapters)
            // __typename!! still throws when the object had no __typename, even if the fragment
            // read succeeded.
            return tv.twitch.gql.fragment.HypeTrainProgress.Level(
                    __typename = __typename!!,
                    hypeTrainLevel = hypeTrainLevel
            )
        }

        /**
         * There is no beginObject here because the obj(true) wrapper opens the object. The
         * fragment adapter then appends its own fields to that same object after __typename.
         */
        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: tv.twitch.gql.fragment.HypeTrainProgress.Level) {
            writer.name("__typename")
            StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
            HypeTrainLevelImpl_ResponseAdapter.HypeTrainLevel.toJson(writer, customScalarAdapters, value.hypeTrainLevel)
        }
    }
}
