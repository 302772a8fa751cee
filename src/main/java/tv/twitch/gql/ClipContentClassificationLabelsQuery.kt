/*
 * Describes a GraphQL query that fetches a clip's content classification labels and its label
 * policy properties by slug. The variables adapter writes clipSlugId as the $clipSlugId variable.
 * The response adapter builds the Data tree, and rootField() exposes the same selections to the
 * normalized cache. Label and policy objects arrive wrapped with their __typename and a fragment
 * class, so their actual fields are read from the two fragment types rather than from this class.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

import tv.twitch.gql.adapter.ClipContentClassificationLabelsQuery_ResponseAdapter.Data as ClipContentClassificationLabelsQueryResponseAdapterData
import tv.twitch.gql.adapter.ClipContentClassificationLabelsQuery_VariablesAdapter
import tv.twitch.gql.fragment.ContentClassificationLabelFragment
import tv.twitch.gql.fragment.ContentClassificationLabelPolicyPropertiesFragment
import tv.twitch.gql.selections.ClipContentClassificationLabelsQuerySelections

/**
 * clipSlugId is sent as the ID-typed $clipSlugId variable and used as the slug argument of clip,
 * so it must hold the clip's slug.
 */
data class ClipContentClassificationLabelsQuery(
    val clipSlugId: String,
) : Query<ClipContentClassificationLabelsQuery.Data> {
    override fun id(): String = "644b11c13cab83a59100869eac63e48239d31daa7c9d47efd736560e0a9aefb2"

    override fun document(): String = OPERATION_DOCUMENT

    override fun name(): String = "ClipContentClassificationLabelsQuery"

    override fun serializeVariables(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
    ) = ClipContentClassificationLabelsQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)

    override fun adapter(): Adapter<Data> = ClipContentClassificationLabelsQueryResponseAdapterData.obj()

    override fun rootField(): CompiledField =
        CompiledField.Builder("data", tv.twitch.gql.type.Query.type)
            .selections(ClipContentClassificationLabelsQuerySelections.__root)
            .build()

    /**
     * clip is nullable, so null here means the server sent no clip object for the given slug.
     */
    data class Data(
        val clip: Clip?,
    ) : Query.Data

    /**
     * Both fields are nullable. A null label list is a different state from an empty one, and
     * policy properties can be missing while labels are present.
     */
    data class Clip(
        val contentClassificationLabels: List<ContentClassificationLabel>?,
        val contentClassificationLabelPolicyProperties: ContentClassificationLabelPolicyProperties?,
    )

    /**
     * __typename is selected next to the fragment spread in the document, so the response adapter
     * can read the concrete type before filling the fragment object that holds the label's fields.
     */
    data class ContentClassificationLabel(
        val __typename: String,
        val contentClassificationLabelFragment: ContentClassificationLabelFragment,
    )

    data class ContentClassificationLabelPolicyProperties(
        val __typename: String,
        val contentClassificationLabelPolicyPropertiesFragment: ContentClassificationLabelPolicyPropertiesFragment,
    )

    companion object {
        /**
         * The text is split into concatenated pieces only to keep lines short. The fragment
         * definitions that follow the operation must stay in this one string, because the
         * operation spreads them by name and the server needs both.
         */
        @Suppress("ktlint:standard:max-line-length")
        val OPERATION_DOCUMENT: String
            get() =
                (
                    "query ClipContentClassificationLabelsQuery(\$clipSlugId: ID!) { clip(slug: \$clipSlugId) { " +
                        "contentClassificationLabels { __typename ...ContentClassificationLabelFragment } " +
                        "contentClassificationLabelPolicyProperties { __typename ...ContentClassificationLabelPolicyPropertiesFragment } } } " +
                        " fragment ContentClassificationLabelFragment on ContentClassificationLabel { id localizedName description isEnabled offsetSeconds isLocked lockedUntil isSelectable } " +
                        " fragment ContentClassificationLabelPolicyPropertiesFragment on ContentClassificationLabelPolicyProperties { " +
                        "signPostProperties { signPost contentClassificationLabels } " +
                        "contentGateProperties { contentGate contentClassificationLabels } }"
                )
    }
}
