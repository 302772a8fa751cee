/*
 * Converts ChatMessageContentFragment between JSON and objects for Apollo. The outer adapter reads
 * the two keys in whatever order they arrive and hands each list element to ContentFragment. That
 * adapter reads __typename, rewinds the buffered element and passes the same JSON object to the
 * particle adapter. Writing mirrors this, so __typename and the particle's fields end up in one
 * flat object.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object ChatMessageContentFragmentImpl_ResponseAdapter {
    object ChatMessageContentFragment : Adapter<tv.twitch.gql.fragment.ChatMessageContentFragment> {
        /**
         * selectName returns an index into this list, so the order here must match the branches 0
         * and 1 below.
         */
        private val RESPONSE_NAMES = listOf("text","contentFragments")

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.ChatMessageContentFragment {
            var text: String? = null
            var contentFragments: List<tv.twitch.gql.fragment.ChatMessageContentFragment.ContentFragment>? = null
            while (true) {
                // Any result other than 0 or 1, including the end of the object, ends the loop.
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> text = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
                    // The true flag buffers each element, which the rewind in ContentFragment
                    // depends on.
                    1 -> contentFragments = Adapters._list(Adapters._obj(ContentFragment, true)).fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            // Both keys are required: if either was absent, !! throws NullPointerException here.
            return tv.twitch.gql.fragment.ChatMessageContentFragment(
                text = text!!,
                contentFragments = contentFragments!!
            )
        }

        /**
         * Only field names and values are written; opening and closing the object is left to the
         * caller.
         */
        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: tv.twitch.gql.fragment.ChatMessageContentFragment) {
            writer.name("text")
            Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.text)
            writer.name("contentFragments")
            Adapters._list(Adapters._obj(ContentFragment, true)).toJson(writer, customScalarAdapters, value.contentFragments)
        }
    }

    object ContentFragment : Adapter<tv.twitch.gql.fragment.ChatMessageContentFragment.ContentFragment> {
        private val RESPONSE_NAMES = listOf("__typename")

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.ChatMessageContentFragment.ContentFragment {
            var __typename:String? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> __typename = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            // Read the same object again for the particle fields
            reader.rewind()
            // The particle adapter sees the whole object again, __typename included.
            val chatMessageParticle = ChatMessageParticleImpl_ResponseAdapter.ChatMessageParticle.fromJson(reader, customScalarAdapters)
            return tv.twitch.gql.fragment.ChatMessageContentFragment.ContentFragment(
                __typename = __typename!!,
                chatMessageParticle = chatMessageParticle
            )
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: tv.twitch.gql.fragment.ChatMessageContentFragment.ContentFragment) {
            writer.name("__typename")
            Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
            // No new object is opened, so the particle's fields land beside __typename in the same
            // object.
            ChatMessageParticleImpl_ResponseAdapter.ChatMessageParticle.toJson(writer, customScalarAdapters, value.chatMessageParticle)
        }
    }
}
