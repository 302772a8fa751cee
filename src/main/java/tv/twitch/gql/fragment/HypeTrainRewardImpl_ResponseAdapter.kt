/*
 * Converts between JSON and the hype train reward model, with one adapter object per model class.
 * HypeTrainReward.fromJson reads __typename, id and type, then uses __typename to decide which
 * inline fragment to read from the same object, passing control to OnHypeTrainEmoteReward or
 * OnHypeTrainBadgeReward. Those two adapters hand their nested object to Emote or Badge. The
 * toJson methods follow the same path, writing names and values into the writer's current object.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.possibleTypes
import tv.twitch.gql.type.HypeTrainRewardType
import tv.twitch.gql.type.adapter.HypeTrainRewardType_ResponseAdapter

object HypeTrainRewardImpl_ResponseAdapter {
    object HypeTrainReward : Adapter<tv.twitch.gql.fragment.HypeTrainReward> {
        /**
         * Only the shared fields are listed here; emote and badge are read later by the fragment
         * adapters after a rewind. selectName returns a position in this list, so the list order
         * must match the when branches.
         */
        private val RESPONSE_NAMES: List<String> = listOf("__typename", "id", "type")
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.HypeTrainReward {
            var __typename: String? = null
			var id: String? = null
			var type: HypeTrainRewardType? = null
			var onHypeTrainEmoteReward: tv.twitch.gql.fragment.HypeTrainReward.OnHypeTrainEmoteReward? = null
			var onHypeTrainBadgeReward: tv.twitch.gql.fragment.HypeTrainReward.OnHypeTrainBadgeReward? = null

            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                    1 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
                	2 -> type = HypeTrainRewardType_ResponseAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }

			// __typename is checked here, before the fragment tests, because possibleTypes needs
			// it. id and type are only checked later, by the non-null assertions.
			if(__typename == null){
                throw IllegalStateException("__typename was not found")
			}

			// Inline fragments re-read the same object after rewinding the reader
			if (possibleTypes("HypeTrainEmoteReward").evaluate(customScalarAdapters.adapterContext.variables(), __typename, customScalarAdapters.adapterContext, null)) {
				reader.rewind()
				onHypeTrainEmoteReward = OnHypeTrainEmoteReward.fromJson(reader, customScalarAdapters)
			}

			// This test is separate from the emote test and runs even when the emote fragment
			// matched; each matching fragment gets its own rewind.
			if (possibleTypes("HypeTrainBadgeReward").evaluate(customScalarAdapters.adapterContext.variables(), __typename, customScalarAdapters.adapterContext, null)) {
				reader.rewind()
				onHypeTrainBadgeReward = OnHypeTrainBadgeReward.fromJson(reader, customScalarAdapters)
			}

            // A missing id or type throws a NullPointerException here from the assertion, while
            // __typename is already known to be non-null.
            return tv.twitch.gql.fragment.HypeTrainReward(__typename!!, id!!, type!!, onHypeTrainEmoteReward, onHypeTrainBadgeReward)
        }

        /**
         * Writes field names straight into the writer's current object without opening one, so the
         * caller must already have begun the object.
         */
        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: tv.twitch.gql.fragment.HypeTrainReward) {
            
			writer.name("__typename")
			StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

			writer.name("id")
			StringAdapter.toJson(writer, customScalarAdapters, value.id)

			writer.name("type")
			HypeTrainRewardType_ResponseAdapter.toJson(writer, customScalarAdapters, value.type)

			// A null fragment writes nothing, so only the fields of the matching reward kind
			// appear; the fragment adapters add their keys to this same object.
			if(value.onHypeTrainEmoteReward != null) OnHypeTrainEmoteReward.toJson(writer, customScalarAdapters, value.onHypeTrainEmoteReward)

			if(value.onHypeTrainBadgeReward != null) OnHypeTrainBadgeReward.toJson(writer, customScalarAdapters, value.onHypeTrainBadgeReward)

        }
    }

    object OnHypeTrainEmoteReward : Adapter<tv.twitch.gql.fragment.HypeTrainReward.OnHypeTrainEmoteReward> {
        private val RESPONSE_NAMES: List<String> = listOf("emote")
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.HypeTrainReward.OnHypeTrainEmoteReward {
            var emote: tv.twitch.gql.fragment.HypeTrainReward.Emote? = null

            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    // obj() wraps the Emote adapter so the nested JSON object is entered and left
                    // around it. nullable() turns a JSON null into a null emote instead of calling
                    // Emote.fromJson.
                    0 -> emote = Emote.obj().nullable().fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }

            return tv.twitch.gql.fragment.HypeTrainReward.OnHypeTrainEmoteReward(emote)
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: tv.twitch.gql.fragment.HypeTrainReward.OnHypeTrainEmoteReward) {
            
			writer.name("emote")
			// A null emote is written as a JSON null under the key, so the emote key is present
			// whenever this adapter runs.
			Emote.obj().nullable().toJson(writer, customScalarAdapters, value.emote)

        }
    }

	object Emote: Adapter<tv.twitch.gql.fragment.HypeTrainReward.Emote> {
		private val RESPONSE_NAMES: List<String> = listOf("id", "token")
		override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.HypeTrainReward.Emote {
			var id: String? = null
			var token: String? = null

			while (true) {
				when (reader.selectName(RESPONSE_NAMES)) {
					// Both emote fields are optional, so absent or null values stay null and no
					// assertion runs at the end.
					0 -> id = NullableStringAdapter.fromJson(reader, customScalarAdapters)
					1 -> token = NullableStringAdapter.fromJson(reader, customScalarAdapters)
					else -> break
				}
			}

			return tv.twitch.gql.fragment.HypeTrainReward.Emote(id, token)
		}
		override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: tv.twitch.gql.fragment.HypeTrainReward.Emote) {
			
				writer.name("id")
				NullableStringAdapter.toJson(writer, customScalarAdapters, value.id)

				writer.name("token")
				NullableStringAdapter.toJson(writer, customScalarAdapters, value.token)

		}
	}

    object OnHypeTrainBadgeReward : Adapter<tv.twitch.gql.fragment.HypeTrainReward.OnHypeTrainBadgeReward> {
        private val RESPONSE_NAMES: List<String> = listOf("badge")
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.HypeTrainReward.OnHypeTrainBadgeReward {
            var badge: tv.twitch.gql.fragment.HypeTrainReward.Badge? = null

            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    // This uses the same wrapping as the emote case, so a JSON null or an absent
                    // key leaves badge null.
                    0 -> badge = Badge.obj().nullable().fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }

            return tv.twitch.gql.fragment.HypeTrainReward.OnHypeTrainBadgeReward(badge)
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: tv.twitch.gql.fragment.HypeTrainReward.OnHypeTrainBadgeReward) {
            
			writer.name("badge")
			Badge.obj().nullable().toJson(writer, customScalarAdapters, value.badge)

        }
    }

	object Badge: Adapter<tv.twitch.gql.fragment.HypeTrainReward.Badge> {
		private val RESPONSE_NAMES: List<String> = listOf("id", "setID", "imageURL")
		override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.HypeTrainReward.Badge {
			var id: String? = null
			var setID: String? = null
			var imageURL: String? = null

			while (true) {
				when (reader.selectName(RESPONSE_NAMES)) {
					0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
                    1 -> setID = StringAdapter.fromJson(reader, customScalarAdapters)
					2 -> imageURL = StringAdapter.fromJson(reader, customScalarAdapters)
					else -> break
				}
			}

			// Unlike Emote, all three badge fields are required; a badge object missing any of
			// them throws a NullPointerException here.
			return tv.twitch.gql.fragment.HypeTrainReward.Badge(id!!, setID!!, imageURL!!)
		}
		/**
		 * Writes the three keys in the order they are read, each through StringAdapter because
		 * none of them can be null.
		 */
		override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: tv.twitch.gql.fragment.HypeTrainReward.Badge) {
			
				writer.name("id")
				StringAdapter.toJson(writer, customScalarAdapters, value.id)

                writer.name("setID")
				StringAdapter.toJson(writer, customScalarAdapters, value.setID)

				writer.name("imageURL")
				StringAdapter.toJson(writer, customScalarAdapters, value.imageURL)

		}
	}
}
