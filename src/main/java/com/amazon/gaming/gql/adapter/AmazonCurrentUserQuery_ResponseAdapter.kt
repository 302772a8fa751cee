/*
 * Converts between JSON and AmazonCurrentUserQuery's Data and CurrentUser results. Data reads an
 * optional currentUser and hands it to CurrentUser, which reads __typename, rewinds the reader and
 * reads the same object a second time through the fragment adapter. Writing mirrors this:
 * __typename first, then the fragment's fields into the same object.
 */
package com.amazon.gaming.gql.adapter

import com.amazon.gaming.gql.AmazonCurrentUserQuery
import com.amazon.gaming.gql.fragment.AmazonCurrentUserFragmentImpl_ResponseAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object AmazonCurrentUserQuery_ResponseAdapter {
    object Data : Adapter<AmazonCurrentUserQuery.Data> {
        val RESPONSE_NAMES: List<String> = listOf("currentUser")
        override fun fromJson(
            reader: JsonReader,
            customScalarAdapters: CustomScalarAdapters,
        ): AmazonCurrentUserQuery.Data {
            var currentUser: AmazonCurrentUserQuery.CurrentUser? = null

            // Reads fields until selectName gives anything other than the index of a listed name,
            // which ends the loop.
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    // obj(true) buffers the nested object, which is what lets CurrentUser.fromJson
                    // rewind and read it again; nullable() turns a JSON null into a null
                    // currentUser.
                    0 -> currentUser = CurrentUser.obj(true).nullable()
                        .fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }

            return AmazonCurrentUserQuery.Data(
                currentUser = currentUser,
            )
        }

        override fun toJson(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            value: AmazonCurrentUserQuery.Data,
        ) {
            writer.name("currentUser")
            CurrentUser.obj(true).nullable().toJson(
                writer,
                customScalarAdapters,
                value.currentUser,
            )
        }
    }

    object CurrentUser : Adapter<AmazonCurrentUserQuery.CurrentUser> {
        override fun fromJson(
            reader: JsonReader,
            customScalarAdapters: CustomScalarAdapters,
        ): AmazonCurrentUserQuery.CurrentUser {
            var __typename: String? = null

            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }

            // Read the same object again for the fragment fields
            reader.rewind()
            // Without the rewind the fragment adapter would start after __typename and miss the
            // fields already passed.
            val amazonCurrentUserFragment =
                AmazonCurrentUserFragmentImpl_ResponseAdapter.AmazonCurrentUserFragment.fromJson(reader, customScalarAdapters)

            // __typename!! throws a NullPointerException when the response object has no
            // __typename field.
            return AmazonCurrentUserQuery.CurrentUser(
                __typename = __typename!!,
                amazonCurrentUserFragment = amazonCurrentUserFragment,
            )
        }

        override fun toJson(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            value: AmazonCurrentUserQuery.CurrentUser,
        ) {
            writer.name("__typename")
            StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
            // No name is written before this call: the fragment adapter adds its fields to the
            // object already opened by obj(true), next to __typename.
            AmazonCurrentUserFragmentImpl_ResponseAdapter.AmazonCurrentUserFragment.toJson(
                writer,
                customScalarAdapters,
                value.amazonCurrentUserFragment,
            )
        }

        val RESPONSE_NAMES: List<String> = listOf("__typename")
    }
}
