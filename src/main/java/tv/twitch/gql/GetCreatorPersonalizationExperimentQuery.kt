/*
 * Defines a GraphQL query asking whether a user is eligible for an experiment cluster and which
 * group the user falls into, for the Apollo Kotlin client. Both IDs go out through the variables
 * adapter, and the reply is read into Data by the response adapter. rootField exposes the same
 * selections for the normalized cache.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.adapter.GetCreatorPersonalizationExperimentQuery_ResponseAdapter
import tv.twitch.gql.adapter.GetCreatorPersonalizationExperimentQuery_VariablesAdapter
import tv.twitch.gql.selections.GetCreatorPersonalizationExperimentQuerySelections

/**
 * clusterID and userID fill the non-null $clusterID and $userID variables; equality of two queries
 * depends on both values.
 */
data class GetCreatorPersonalizationExperimentQuery(
    val clusterID: String,
    val userID: String
) : Query<GetCreatorPersonalizationExperimentQuery.Data> {
    override fun id(): String {
        return "b6301903bf1a54443ac39365c906c024d2a648e2070a1ee77cf546c9045e2523"
    }

    override fun document(): String {
        return OPERATION_DOCUMENT
    }

    override fun name(): String = "GetCreatorPersonalizationExperimentQuery"

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        GetCreatorPersonalizationExperimentQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
    }

    override fun adapter(): Adapter<Data> = GetCreatorPersonalizationExperimentQuery_ResponseAdapter.Data.obj()

    override fun rootField(): CompiledField {
        return CompiledField.Builder(
            name = "data",
            type = tv.twitch.gql.type.Query.type
        )
            .selections(selections = GetCreatorPersonalizationExperimentQuerySelections.__root)
            .build()
    }

    /**
     * experimentCluster is nullable, so a missing result comes back as null and not as an
     * exception.
     */
    data class Data(
        val experimentCluster: ExperimentCluster?
    ) : Query.Data

    /**
     * isEligible and id are always present in a parsed result, while experimentGroup may be null,
     * for instance when the server assigns no group.
     */
    data class ExperimentCluster(
        val isEligible: Boolean,
        val id: String,
        val experimentGroup: String?
    )

    companion object {
        val OPERATION_DOCUMENT: String
            get() = "query GetCreatorPersonalizationExperimentQuery(\$clusterID: ID!, \$userID: ID!) { experimentCluster(input: { clusterID: \$clusterID userID: \$userID } ) { isEligible id experimentGroup } }"
    }
}
