/*
 * Converts between JSON and the LinkTwitchAccountMutation result types: Data holds an optional
 * linkTwitchAccount, which holds an optional currentUser and an optional error. Each fromJson
 * collects known fields by their index in RESPONSE_NAMES into local variables and builds the
 * result once the loop ends; each toJson writes the same fields in list order. CurrentUser reads
 * its object twice, first for __typename and then, after a rewind, through the same fragment
 * adapter the AmazonCurrentUserQuery adapter uses. Error maps code through the enum adapter for
 * LinkTwitchAccountErrorCode.
 */
package com.amazon.gaming.gql.adapter

import com.amazon.gaming.gql.LinkTwitchAccountMutation
import com.amazon.gaming.gql.fragment.AmazonCurrentUserFragmentImpl_ResponseAdapter
import com.amazon.gaming.gql.type.LinkTwitchAccountErrorCode
import com.amazon.gaming.gql.type.adapter.LinkTwitchAccountErrorCode_ResponseAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object LinkTwitchAccountMutation_ResponseAdapter {
    object Data : Adapter<LinkTwitchAccountMutation.Data> {
        val RESPONSE_NAMES: List<String> = listOf("linkTwitchAccount")
        override fun fromJson(
            reader: JsonReader,
            customScalarAdapters: CustomScalarAdapters,
        ): LinkTwitchAccountMutation.Data {
            // Stays null when the field is missing or its JSON value is null; Data accepts either.
            var linkTwitchAccount: LinkTwitchAccountMutation.LinkTwitchAccount? = null

            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> linkTwitchAccount = LinkTwitchAccount.obj().nullable()
                        .fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }

            return LinkTwitchAccountMutation.Data(
                linkTwitchAccount = linkTwitchAccount,
            )
        }

        override fun toJson(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            value: LinkTwitchAccountMutation.Data,
        ) {
            writer.name("linkTwitchAccount")
            LinkTwitchAccount.obj().nullable().toJson(
                writer,
                customScalarAdapters,
                value.linkTwitchAccount,
            )
        }
    }

    object LinkTwitchAccount : Adapter<LinkTwitchAccountMutation.LinkTwitchAccount> {
        val RESPONSE_NAMES: List<String> = listOf("currentUser", "error")
        override fun fromJson(
            reader: JsonReader,
            customScalarAdapters: CustomScalarAdapters,
        ): LinkTwitchAccountMutation.LinkTwitchAccount {
            var currentUser: LinkTwitchAccountMutation.CurrentUser? = null
            var error: LinkTwitchAccountMutation.Error? = null

            // Fields may arrive in any order because the index returned by selectName picks the
            // branch; for {"error": {...}, "currentUser": null} branch 1 runs first and then
            // branch 0.
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    // obj(true) buffers the object so CurrentUser can rewind into it; Error uses
                    // plain obj() because it reads its fields in a single pass.
                    0 -> currentUser = CurrentUser.obj(true).nullable()
                        .fromJson(reader, customScalarAdapters)
                    1 -> error = Error.obj().nullable()
                        .fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }

            return LinkTwitchAccountMutation.LinkTwitchAccount(
                currentUser = currentUser,
                error = error,
            )
        }

        /**
         * Both fields are always written, as explicit JSON nulls when absent, because nullable()
         * writes null for a null value.
         */
        override fun toJson(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            value: LinkTwitchAccountMutation.LinkTwitchAccount,
        ) {
            writer.name("currentUser")
            CurrentUser.obj(true).nullable().toJson(
                writer,
                customScalarAdapters,
                value.currentUser,
            )
            writer.name("error")
            Error.obj().nullable().toJson(
                writer,
                customScalarAdapters,
                value.error,
            )
        }
    }

    object CurrentUser : Adapter<LinkTwitchAccountMutation.CurrentUser> {
        override fun fromJson(
            reader: JsonReader,
            customScalarAdapters: CustomScalarAdapters,
        ): LinkTwitchAccountMutation.CurrentUser {
            var __typename: String? = null

            // Only __typename is taken here; the remaining fields are read by the fragment adapter
            // after the rewind.
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }

            // Read the same object again for the fragment fields
            reader.rewind()
            // The rewind moves the buffered reader back to the object's start, so the fragment
            // adapter sees every field, __typename included.
            val amazonCurrentUserFragment =
                AmazonCurrentUserFragmentImpl_ResponseAdapter.AmazonCurrentUserFragment.fromJson(reader, customScalarAdapters)

            // __typename!! throws a NullPointerException if the object carried no __typename.
            return LinkTwitchAccountMutation.CurrentUser(
                __typename = __typename!!,
                amazonCurrentUserFragment = amazonCurrentUserFragment,
            )
        }

        override fun toJson(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            value: LinkTwitchAccountMutation.CurrentUser,
        ) {
            writer.name("__typename")
            StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
            // Writes the fragment's fields into the same open object after __typename, with no
            // name of its own.
            AmazonCurrentUserFragmentImpl_ResponseAdapter.AmazonCurrentUserFragment.toJson(
                writer,
                customScalarAdapters,
                value.amazonCurrentUserFragment,
            )
        }

        val RESPONSE_NAMES: List<String> = listOf("__typename")
    }

    object Error : Adapter<LinkTwitchAccountMutation.Error> {
        override fun fromJson(
            reader: JsonReader,
            customScalarAdapters: CustomScalarAdapters,
        ): LinkTwitchAccountMutation.Error {
            // Nullable only while reading; the Error type itself needs a value.
            var code: LinkTwitchAccountErrorCode? = null

            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    // The enum adapter turns the code string into a LinkTwitchAccountErrorCode.
                    0 -> code = LinkTwitchAccountErrorCode_ResponseAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }

            // code!! throws a NullPointerException when an error object lacks code, so an error
            // without a code fails the whole parse instead of producing an Error with no code.
            return LinkTwitchAccountMutation.Error(
                code = code!!,
            )
        }

        override fun toJson(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            value: LinkTwitchAccountMutation.Error,
        ) {
            writer.name("code")
            LinkTwitchAccountErrorCode_ResponseAdapter.toJson(writer, customScalarAdapters, value.code)
        }

        val RESPONSE_NAMES: List<String> = listOf("code")
    }
}
