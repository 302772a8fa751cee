package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.adapter.PersonalSectionsQuery_ResponseAdapter
import tv.twitch.gql.adapter.PersonalSectionsQuery_VariablesAdapter
import tv.twitch.gql.selections.PersonalSectionsQuerySelections
import tv.twitch.gql.type.PersonalSectionInput
import tv.twitch.gql.type.PersonalSectionType

class PersonalSectionsQuery(
  val input: PersonalSectionInput
) : Query<PersonalSectionsQuery.Data> {
  /**
   * Opaque identifier Apollo reports for this operation. It is paired with OPERATION_DOCUMENT, so
   * regenerate both together if the query text changes.
   */
  override fun id(): String = "d639f4c41fe5a63869aad56a3e9326ddc3c60578b75c733833a307cf7bf53816"

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = "PersonalSections"

  /**
   * Writes this query's input as the $input variable the document declares as non-null.
   */
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters):
      Unit {
    PersonalSectionsQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = PersonalSectionsQuery_ResponseAdapter.Data.obj()

  /**
   * Describes the expected response shape under "data", built from the generated selection tree
   * rather than from the document string.
   */
  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = tv.twitch.gql.type.Query.type
  )
      .selections(PersonalSectionsQuerySelections.__root)
      .build()

  /**
   * Equality and hashing depend only on input, so two queries with equal inputs are
   * interchangeable.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is PersonalSectionsQuery) return false

    if (input != other.input) return false

    return true
  }

  override fun hashCode(): Int {
    return input.hashCode()
  }

  override fun toString(): String = "PersonalSectionsQuery(input=$input)"

  class Data(
    val personalSections: List<PersonalSection>?
  ) : Query.Data {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Data) return false

      if (personalSections != other.personalSections) return false

      return true
    }

    override fun hashCode(): Int {
      return personalSections?.hashCode() ?: 0
    }

    override fun toString(): String = "Data(personalSections=$personalSections)"
  }

  /**
   * title is required by the schema, but items may be null, which is distinct from an empty list.
   */
  class PersonalSection(
    val type: PersonalSectionType,
    val title: Title,
    val items: List<Item>?
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is PersonalSection) return false

      if (type != other.type) return false
      if (title != other.title) return false
      if (items != other.items) return false

      return true
    }

    override fun hashCode(): Int {
      // Standard 31-multiplier combination. Int overflow simply wraps, and a null items list
      // contributes 0.
      var result = type.hashCode()
      result = 31 * result + title.hashCode()
      result = 31 * result + (items?.hashCode() ?: 0)
      return result
    }

    override fun toString(): String = "PersonalSection(type=$type, title=$title, items=$items)"
  }

  class Title(
    val localizedFallback: String
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Title) return false

      if (localizedFallback != other.localizedFallback) return false

      return true
    }

    override fun hashCode(): Int {
      var result = localizedFallback.hashCode()
      return result
    }

    override fun toString(): String = "Title(localizedFallback=$localizedFallback)"
  }

  /**
   * __typename is always present. onPersonalSectionChannel is filled only when the item's concrete
   * type is PersonalSectionChannel, matching the "... on" fragment, and is null for any other
   * type.
   */
  class Item(
    val __typename: String,
    val onPersonalSectionChannel: OnPersonalSectionChannel?
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Item) return false

      if (__typename != other.__typename) return false
      if (onPersonalSectionChannel != other.onPersonalSectionChannel) return false

      return true
    }

    override fun hashCode(): Int {
      var result = __typename.hashCode()
      result = 31 * result + (onPersonalSectionChannel?.hashCode() ?: 0)
      return result
    }

    override fun toString(): String =
        "Item(__typename=$__typename, onPersonalSectionChannel=$onPersonalSectionChannel)"
  }

  class OnPersonalSectionChannel(
    val user: User?,
    val content: Content?
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is OnPersonalSectionChannel) return false

      if (user != other.user) return false
      if (content != other.content) return false

      return true
    }

    override fun hashCode(): Int {
      var result = user?.hashCode() ?: 0
      result = 31 * result + (content?.hashCode() ?: 0)
      return result
    }

    override fun toString(): String = "OnPersonalSectionChannel(user=$user, content=$content)"
  }

  /**
   * profileImageURL may be null even though id, login and displayName are always present.
   */
  class User(
    val id: String,
    val login: String,
    val displayName: String,
    val profileImageURL: String?
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is User) return false

      if (id != other.id) return false
      if (login != other.login) return false
      if (displayName != other.displayName) return false
      if (profileImageURL != other.profileImageURL) return false

      return true
    }

    override fun hashCode(): Int {
      var result = id.hashCode()
      result = 31 * result + login.hashCode()
      result = 31 * result + displayName.hashCode()
      result = 31 * result + (profileImageURL?.hashCode() ?: 0)
      return result
    }

    override fun toString(): String =
        "User(id=$id, login=$login, displayName=$displayName, profileImageURL=$profileImageURL)"
  }

  /**
   * onStream is non-null only when the content's __typename is Stream. Other content types still
   * decode, but carry no stream fields.
   */
  class Content(
    val __typename: String,
    val onStream: OnStream?
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Content) return false

      if (__typename != other.__typename) return false
      if (onStream != other.onStream) return false

      return true
    }

    override fun hashCode(): Int {
      var result = __typename.hashCode()
      result = 31 * result + (onStream?.hashCode() ?: 0)
      return result
    }

    override fun toString(): String = "Content(__typename=$__typename, onStream=$onStream)"
  }

  class OnStream(
    val id: String,
    val viewersCount: Int?,
    val game: Game?
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is OnStream) return false

      if (id != other.id) return false
      if (viewersCount != other.viewersCount) return false
      if (game != other.game) return false

      return true
    }

    override fun hashCode(): Int {
      var result = id.hashCode()
      // The nullable Int is used directly, so a null count and a count of 0 hash alike. equals
      // still tells them apart.
      result = 31 * result + (viewersCount ?: 0)
      result = 31 * result + (game?.hashCode() ?: 0)
      return result
    }

    override fun toString(): String = "OnStream(id=$id, viewersCount=$viewersCount, game=$game)"
  }

  class Game(
    val displayName: String
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Game) return false

      if (displayName != other.displayName) return false

      return true
    }

    override fun hashCode(): Int {
      var result = displayName.hashCode()
      return result
    }

    override fun toString(): String = "Game(displayName=$displayName)"
  }

  companion object {
    /**
     * The \$ escapes stop Kotlin from treating $input as a string template, so the literal GraphQL
     * variable reaches the server. profileImageURL is requested at width 70.
     */
    val OPERATION_DOCUMENT: String =
        "query PersonalSections(\$input: PersonalSectionInput!) { personalSections(input: \$input) { type title { localizedFallback } items { __typename ... on PersonalSectionChannel { user { id login displayName profileImageURL(width: 70) } content { __typename ... on Stream { id viewersCount game { displayName } } } } } } }"
  }
}
