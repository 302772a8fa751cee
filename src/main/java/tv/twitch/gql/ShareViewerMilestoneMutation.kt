/*
 * Declares a GraphQL mutation that shares a viewer milestone and returns either the shared
 * milestone or an error code. serializeVariables writes the input through the variables adapter,
 * and adapter() parses the reply into Data and then ShareViewerMilestone. Milestone holds its
 * __typename plus a ViewerMilestoneFragment, so the fragment's fields are read through that nested
 * object rather than directly on Milestone.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.adapter.ShareViewerMilestoneMutation_ResponseAdapter
import tv.twitch.gql.adapter.ShareViewerMilestoneMutation_VariablesAdapter
import tv.twitch.gql.fragment.ViewerMilestoneFragment
import tv.twitch.gql.selections.ShareViewerMilestoneMutationSelections
import tv.twitch.gql.type.ShareViewerMilestoneErrorCode
import tv.twitch.gql.type.ShareViewerMilestoneInput

data class ShareViewerMilestoneMutation(
    val input: ShareViewerMilestoneInput,
) : Mutation<ShareViewerMilestoneMutation.Data> {
    override fun id(): String = "54ae94ea5e6470d2c1ed9ffc3b6a9241baa87db2cb289f871b920674402ab89f"

    override fun document(): String = OPERATION_DOCUMENT

    override fun name(): String = "ShareViewerMilestoneMutation"

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        ShareViewerMilestoneMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)
    }

    override fun adapter(): Adapter<Data> = ShareViewerMilestoneMutation_ResponseAdapter.Data.obj()

    override fun rootField(): CompiledField = CompiledField.Builder("data", tv.twitch.gql.type.Mutation.type).selections(ShareViewerMilestoneMutationSelections.__root).build()

    data class Data(
        val shareViewerMilestone: ShareViewerMilestone?,
    ) : Mutation.Data

    /**
     * Both milestone and error are nullable, so a caller checks each one rather than assuming that
     * exactly one is set.
     */
    data class ShareViewerMilestone(
        val milestone: Milestone?,
        val error: Error?,
    )

    data class Milestone(
        val __typename: String,
        val viewerMilestoneFragment: ViewerMilestoneFragment,
    )

    /**
     * Unlike the fields around it, code is non-null, so any Error present here always carries a
     * ShareViewerMilestoneErrorCode value.
     */
    data class Error(
        val code: ShareViewerMilestoneErrorCode,
    )

    companion object {
        /**
         * The fragment definition is appended after the operation because the document spreads
         * ViewerMilestoneFragment; dropping it would leave that spread undefined in the text sent
         * to the server.
         */
        val OPERATION_DOCUMENT: String
            get() = "mutation ShareViewerMilestoneMutation(\$input: ShareViewerMilestoneInput!) { shareViewerMilestone(input: \$input) { milestone { __typename ...ViewerMilestoneFragment } error { code } } }  fragment ViewerMilestoneFragment on ViewerMilestone { id category value achievementTimestamp shareStatus }"
    }
}
