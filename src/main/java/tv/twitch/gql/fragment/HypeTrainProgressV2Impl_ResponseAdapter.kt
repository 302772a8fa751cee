/*
 * Reads and writes the HypeTrainProgressV2 fragment as GraphQL JSON. The outer adapter collects
 * six fields, sending level to the nested Level adapter and allTimeHighState to the enum type's
 * own response adapter. Level takes __typename, rewinds the buffered object, and passes it to the
 * HypeTrainLevel fragment adapter, so both values come from one JSON object. toJson writes the
 * same names in the same order, merging Level's type name and fragment fields into one object.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

import tv.twitch.gql.type.HypeTrainAllTimeHighState
import tv.twitch.gql.type.adapter.HypeTrainAllTimeHighState_ResponseAdapter

object HypeTrainProgressV2Impl_ResponseAdapter {
    object HypeTrainProgressV2 : Adapter<tv.twitch.gql.fragment.HypeTrainProgressV2> {
        /**
         * Branches 0 to 5 in fromJson depend on this exact order, because selectName returns
         * positions in this list.
         */
        private val RESPONSE_NAMES = listOf("level", "goal", "progression", "total", "remainingSeconds", "allTimeHighState")
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.HypeTrainProgressV2 {
            var level: tv.twitch.gql.fragment.HypeTrainProgressV2.Level? = null
            var goal: Int? = null
            var progression: Int? = null
            var total: Int? = null
            var remainingSeconds: Int? = null
            var allTimeHighState: HypeTrainAllTimeHighState? = null
            // Each listed name fills its slot regardless of arrival order. Any other selectName
            // result stops the loop, leaving unseen fields null.
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    // The buffered obj(true) wrapper handles the nested object's braces and makes
                    // rewind() inside Level.fromJson possible.
                    0 -> level = HypeTrainProgressV2Impl_ResponseAdapter.Level.obj(true).fromJson(reader, customScalarAdapters)
                    1 -> goal = IntAdapter.fromJson(reader, customScalarAdapters)
                    2 -> progression = IntAdapter.fromJson(reader, customScalarAdapters)
                    3 -> total = IntAdapter.fromJson(reader, customScalarAdapters)
                    4 -> remainingSeconds = IntAdapter.fromJson(reader, customScalarAdapters)
                    // This field is decoded by HypeTrainAllTimeHighState_ResponseAdapter rather
                    // than a built-in scalar adapter.
                    5 -> allTimeHighState = HypeTrainAllTimeHighState_ResponseAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            // The positional arguments follow the constructor order: level, goal, progression,
            // total, remainingSeconds, allTimeHighState. A field missing from the response makes
            // its !! throw NullPointerException.
            return tv.twitch.gql.fragment.HypeTrainProgressV2(
                    level!!, goal!!, progression!!, total!!, remainingSeconds!!, allTimeHighState!!)
        }

        /**
         * Writes name and value pairs only, with no beginObject or endObject of its own.
         */
        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: tv.twitch.gql.fragment.HypeTrainProgressV2) {
            writer.name("level")
            HypeTrainProgressV2Impl_ResponseAdapter.Level.obj(true).toJson(writer, customScalarAdapters, value.level)
            writer.name("goal")
            IntAdapter.toJson(writer, customScalarAdapters, value.goal)
            writer.name("progression")
            IntAdapter.toJson(writer, customScalarAdapters, value.progression)
            writer.name("total")
            IntAdapter.toJson(writer, customScalarAdapters, value.total)
            writer.name("remainingSeconds")
            IntAdapter.toJson(writer, customScalarAdapters, value.remainingSeconds)
            writer.name("allTimeHighState")
            HypeTrainAllTimeHighState_ResponseAdapter.toJson(writer, customScalarAdapters, value.allTimeHighState)
        }
    }

    object Level : Adapter<tv.twitch.gql.fragment.HypeTrainProgressV2.Level> {
        private val RESPONSE_NAMES = listOf("__typename")
        /**
         * Reads in two passes over the same buffered object: first __typename alone, then the
         * fragment fields after rewind().
         */
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.HypeTrainProgressV2.Level {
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
            // Construction fails on __typename!! when the object lacked __typename, even if the
            // fragment read completed.
            return tv.twitch.gql.fragment.HypeTrainProgressV2.Level(
                    __typename = __typename!!,
                    hypeTrainLevel = hypeTrainLevel
            )
        }

        /**
         * The nested object is already open from the obj(true) wrapper. __typename is written
         * first, and the fragment adapter then adds its fields to that same object.
         */
        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: tv.twitch.gql.fragment.HypeTrainProgressV2.Level) {
            writer.name("__typename")
            StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
            HypeTrainLevelImpl_ResponseAdapter.HypeTrainLevel.toJson(writer, customScalarAdapters, value.hypeTrainLevel)
        }
    }
}
