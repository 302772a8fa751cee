/*
 * Declares a GraphQL query with no variables for the current user's residence. Apollo sends it by
 * document() or id() and turns the JSON response into Data through the response adapter, and
 * rootField gives it the same selection tree. currentUser and residence can each be null, so a
 * caller reaches countryCode only after two null checks, and postalCode can still be null after
 * that.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.Adapters
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.adapter.UserResidenceQuery_ResponseAdapter
import tv.twitch.gql.selections.UserResidenceQuerySelections

class UserResidenceQuery : Query<UserResidenceQuery.Data> {
    override fun id(): String = "08bbb6b53aa66f968ddfc3c4f210ca58cd8e199536d9764dfc88294d831d0ac4"

    override fun document(): String = OPERATION_DOCUMENT

    override fun name(): String = "UserResidenceQuery"

    /**
     * Left empty because the operation declares no variables, so there is nothing to write.
     */
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    }

    override fun adapter(): Adapter<Data> = Adapters.obj(UserResidenceQuery_ResponseAdapter.Data)

    override fun rootField(): CompiledField = CompiledField.Builder(
        name = "data",
        type = tv.twitch.gql.type.Query.type
    ).selections(UserResidenceQuerySelections.__root)
     .build()

    /**
     * Equality depends only on the runtime class because instances hold no state, so any two
     * UserResidenceQuery objects are equal, and hashCode below is also class-based so that equal
     * instances hash alike.
     */
    override fun equals(other: Any?): Boolean = other != null && other.javaClass == this.javaClass

    override fun hashCode(): Int = this.javaClass.kotlin.hashCode()

    data class CurrentUser(
        val residence: Residence?
    )

    data class Data(
        val currentUser: CurrentUser?
    ) : Query.Data

    data class Residence(
        val countryCode: String,
        val postalCode: String?
    )

    companion object {
        val OPERATION_DOCUMENT: String
            get() = "query UserResidenceQuery { currentUser { residence { countryCode postalCode } } }"
    }
}
