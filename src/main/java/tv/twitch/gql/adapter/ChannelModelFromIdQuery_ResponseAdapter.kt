/*
 * Converts the JSON response of the channel-by-id query into ChannelModelFromIdQuery.Data and
 * back. Data handles the top-level "user" key and hands that object to User, which reads
 * "__typename" and then rewinds so the shared channel fragment adapter can read the rest of the
 * same object. Writing mirrors this: User emits "__typename" and then the fragment's fields into
 * one object.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.ChannelModelFromIdQuery
import tv.twitch.gql.fragment.ChannelModelFragmentImpl_ResponseAdapter

object ChannelModelFromIdQuery_ResponseAdapter {
    object Data : Adapter<ChannelModelFromIdQuery.Data> {
        private val RESPONSE_NAMES = listOf<String>("user")

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ChannelModelFromIdQuery.Data {
            var user: ChannelModelFromIdQuery.User? = null
            // Keys are matched against RESPONSE_NAMES, and the loop ends once selectName returns
            // anything other than 0, so "user" keeps its value of null if it never appears.
            loop@ while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    // obj(true) buffers the user object, which is what allows User.fromJson to
                    // call rewind on the reader.
                    0 ->
                        user = User.obj(true).nullable().fromJson(reader, customScalarAdapters)
                    else ->
                        break@loop
                }
            }
            return ChannelModelFromIdQuery.Data(
                    user = user
            )
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: ChannelModelFromIdQuery.Data) {
            writer.name("user")
            // The "user" key is always written, even when value.user is null.
            User.obj(true).nullable().toJson(writer, customScalarAdapters, value.user)
        }
    }

    object User : Adapter<ChannelModelFromIdQuery.User> {
        private val RESPONSE_NAMES = listOf<String>("__typename")

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ChannelModelFromIdQuery.User {
            var __typename: String? = null
            // This first pass looks only for "__typename"; the fragment reads the object's other
            // fields after the rewind below.
            loop@ while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 ->
                        __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                    else ->
                        break@loop
                }
            }

            // The fragment fields live in the same object, so read it again from the start
            reader.rewind()
            val channelModelFragment = ChannelModelFragmentImpl_ResponseAdapter.ChannelModelFragment.fromJson(reader, customScalarAdapters)
            // The !! throws if the object had no "__typename" key, so a user object without one
            // fails to parse.
            return ChannelModelFromIdQuery.User(
                    __typename = __typename!!,
                    channelModelFragment = channelModelFragment
            )
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: ChannelModelFromIdQuery.User) {
            writer.name("__typename")
            StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
            // No name is written before this call, so the fragment's fields go into the same
            // object as "__typename" rather than into a nested one.
            ChannelModelFragmentImpl_ResponseAdapter.ChannelModelFragment.toJson(writer, customScalarAdapters, value.channelModelFragment)
        }
    }
}
