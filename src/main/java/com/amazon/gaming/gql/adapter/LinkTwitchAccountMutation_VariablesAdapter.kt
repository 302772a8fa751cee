/*
 * Writes the mutation's only variable, the OAuth token, as a JSON name and string value, and
 * refuses to read variables back.
 */
package com.amazon.gaming.gql.adapter

import com.amazon.gaming.gql.LinkTwitchAccountMutation
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object LinkTwitchAccountMutation_VariablesAdapter : Adapter<LinkTwitchAccountMutation> {
    /**
     * Variables only go outward, so any attempt to parse them throws IllegalStateException.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): LinkTwitchAccountMutation =
        throw IllegalStateException("Input type used in output position")

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: LinkTwitchAccountMutation) {
        // This name must match $oAuthToken in OPERATION_DOCUMENT and the CompiledVariable in the
        // selections.
        writer.name("oAuthToken")
        StringAdapter.toJson(writer, customScalarAdapters, value.oAuthToken)
    }
}
