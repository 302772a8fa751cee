/*
 * Describes a GraphQL query with no variables that fetches the ids of the users blocked by the
 * current user. Because it carries no state, any two instances compare equal and share one hash
 * code, and serializeVariables writes nothing. The response is parsed into Data, then a nullable
 * CurrentUser, then a non-null list of BlockedUser entries that hold only an id.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.adapter.GetBlockedUsersQuery_ResponseAdapter
import tv.twitch.gql.selections.GetBlockedUsersQuerySelections

class GetBlockedUsersQuery : Query<GetBlockedUsersQuery.Data> {
  /**
   * With no properties to compare, any GetBlockedUsersQuery equals any other, which keeps equals
   * consistent with the class-based hashCode.
   */
  public override fun equals(other: Any?): Boolean = other != null && other is
      GetBlockedUsersQuery

  /**
   * Every instance returns the hash of the class object, so equal queries always hash alike.
   */
  public override fun hashCode(): Int = 
    GetBlockedUsersQuery::class.hashCode()

  public override fun id(): String =
      "2c0bfdd6a3c395bb54b27fccce82683b2fcb91527bc7397c28e7de182560fd2d"

  public override fun document(): String = OPERATION_DOCUMENT

  /**
   * The name matches the operation name in OPERATION_DOCUMENT, "GetBlockedUsers", not the Kotlin
   * class name.
   */
  public override fun name(): String = "GetBlockedUsers"

  /**
   * Left empty because the document declares no variables.
   */
  public override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters): Unit {
  }

  public override fun adapter(): Adapter<GetBlockedUsersQuery.Data> =
      GetBlockedUsersQuery_ResponseAdapter.Data.obj()

  public override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = tv.twitch.gql.type.Query.type
  ).selections(GetBlockedUsersQuerySelections.__root).build()

  /**
   * currentUser is nullable, so a response without it parses to Data with null and no block list.
   */
  public class Data(
    public val currentUser: CurrentUser?,
  ) : Query.Data {
    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Data) return false
      if (currentUser != other.currentUser) return false
      return true
    }

    public override fun hashCode(): Int = currentUser?.hashCode() ?: 0

    public override fun toString(): String = "Data(currentUser=$currentUser)"
  }

  /**
   * The list and its entries are non-null types, so a present current user always yields a list,
   * which may be empty.
   */
  public class CurrentUser(
    public val blockedUsers: List<BlockedUser>,
  ) {
    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is CurrentUser) return false
      if (blockedUsers != other.blockedUsers) return false
      return true
    }

    public override fun hashCode(): Int = blockedUsers.hashCode()

    public override fun toString(): String = "CurrentUser(blockedUsers=$blockedUsers)"
  }

  public class BlockedUser(
    public val id: String,
  ) {
    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is BlockedUser) return false
      if (id != other.id) return false
      return true
    }

    public override fun hashCode(): Int = id.hashCode()

    public override fun toString(): String = "BlockedUser(id=$id)"
  }

  public companion object {
    /**
     * Selects only id on each blocked user, so anything further about those users needs another
     * query.
     */
    public val OPERATION_DOCUMENT: String =
        
          "query GetBlockedUsers { currentUser { blockedUsers { id } } }"
  }
}
