/*
 * Models a GraphQL query that looks up a user by id or by login and returns that user's profile
 * panels. Both variables are Apollo Optional values, so each can be left out of the request
 * entirely. ProfilePanelsQuery_VariablesAdapter writes them, and
 * ProfilePanelsQuery_ResponseAdapter builds the Data, User, Panel and OnDefaultPanel tree from the
 * reply. Every class compares and hashes by all of its fields.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import java.io.IOException

import tv.twitch.gql.adapter.ProfilePanelsQuery_ResponseAdapter
import tv.twitch.gql.adapter.ProfilePanelsQuery_VariablesAdapter
import tv.twitch.gql.selections.ProfilePanelsQuerySelections
import tv.twitch.gql.type.PanelType

/**
 * Optional.Absent omits a variable from the request, while Optional.Present(null) sends an
 * explicit null; equals compares the wrappers, so those two cases are not equal.
 */
public class ProfilePanelsQuery(
  public val id: Optional<String?> = Optional.Absent,
  public val login: Optional<String?> = Optional.Absent,
) : Query<ProfilePanelsQuery.Data> {
  override fun id(): String = "6c6465179c27438699128c75d6e17aba8b170dc8fe35e71bce25253680a17e68"

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = "ProfilePanelsQuery"

  @Throws(IOException::class)
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    // The adapter reads id and login from this object and writes only those that are present.
    ProfilePanelsQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = ProfilePanelsQuery_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = tv.twitch.gql.type.Query.type
  ).selections(
    selections = ProfilePanelsQuerySelections.__root
  ).build()

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ProfilePanelsQuery) return false

    if (id != other.id) return false
    if (login != other.login) return false

    return true
  }

  /**
   * Absent and Present values hash through the Optional wrapper, so the result follows its
   * hashCode, not only the inner string.
   */
  override fun hashCode(): Int {
    var result = id.hashCode()
    result = 31 * result + login.hashCode()
    return result
  }

  override fun toString(): String {
    return "ProfilePanelsQuery(id=$id, login=$login)"
  }

  /**
   * user is nullable because user(id:, login:) may return null, for instance when neither argument
   * matches a user.
   */
  public class Data(
    public val user: User?,
  ) : Query.Data {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Data) return false

      if (user != other.user) return false

      return true
    }

    override fun hashCode(): Int = user?.hashCode() ?: 0

    override fun toString(): String = "Data(user=$user)"
  }

  /**
   * The list itself is never null, but each element may be null, as the document's panels field
   * allows.
   */
  public class User(
    public val panels: List<Panel?>,
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is User) return false

      if (panels != other.panels) return false

      return true
    }

    override fun hashCode(): Int = panels.hashCode()

    override fun toString(): String = "User(panels=$panels)"
  }

  /**
   * onDefaultPanel is filled only for panels whose runtime type matches the inline fragment on
   * DefaultPanel; for any other panel type it is null, while __typename, id and type are always
   * present.
   */
  public class Panel(
    public val __typename: String,
    public val id: String,
    public val type: PanelType,
    public val onDefaultPanel: OnDefaultPanel?,
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Panel) return false

      if (__typename != other.__typename) return false
      if (id != other.id) return false
      if (type != other.type) return false
      if (onDefaultPanel != other.onDefaultPanel) return false

      return true
    }

    override fun hashCode(): Int {
      var result = __typename.hashCode()
      result = 31 * result + id.hashCode()
      result = 31 * result + type.hashCode()
      result = 31 * result + (onDefaultPanel?.hashCode() ?: 0)
      return result
    }

    override fun toString(): String {
      return "Panel(__typename=$__typename, id=$id, type=$type, onDefaultPanel=$onDefaultPanel)"
    }
  }

  /**
   * All four fields are nullable, so a default panel may lack any of its text, image or link.
   */
  public class OnDefaultPanel(
    public val description: String?,
    public val imageURL: String?,
    public val linkURL: String?,
    public val title: String?,
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is OnDefaultPanel) return false

      if (description != other.description) return false
      if (imageURL != other.imageURL) return false
      if (linkURL != other.linkURL) return false
      if (title != other.title) return false

      return true
    }

    override fun hashCode(): Int {
      var result = description?.hashCode() ?: 0
      result = 31 * result + (imageURL?.hashCode() ?: 0)
      result = 31 * result + (linkURL?.hashCode() ?: 0)
      result = 31 * result + (title?.hashCode() ?: 0)
      return result
    }

    override fun toString(): String {
      return "OnDefaultPanel(description=$description, imageURL=$imageURL, linkURL=$linkURL, title=$title)"
    }
  }

  public companion object {
    /**
     * Both variables are declared nullable here (ID and String), matching the Optional properties,
     * so the query may be sent with either argument, both or neither.
     */
    public val OPERATION_DOCUMENT: String
      get() = "query ProfilePanelsQuery(\$id: ID, \$login: String) { user(id: \$id, login: \$login) { panels { __typename id type ... on DefaultPanel { description imageURL linkURL title } } } }"
  }
}
