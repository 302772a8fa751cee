/*
 * Reads the current user's id and product consent, where the consent field resolves either to an
 * error with a code or to a consent object holding a list of entries. __typename on that field
 * decides which of the two inline fragments applies. Selection lists are declared inner-first. The
 * numeric suffix on __productConsent1 keeps it apart from __productConsent, which is the inner
 * entry list.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.GraphQLBoolean
import tv.twitch.gql.type.GraphQLID
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.ProductConsent
import tv.twitch.gql.type.ProductConsentErrorCode
import tv.twitch.gql.type.ProductConsentType
import tv.twitch.gql.type.User

object ProductConsentQuerySelections {
  /**
   * This list is applied only when productConsent's __typename is ProductConsentError.
   */
  private val __onProductConsentError: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "code",
      type = ProductConsentErrorCode.type.notNull()
    )
    .build()
  )

  /**
   * All four entry fields are non-null, so each entry always carries a version, type, url and
   * notification flag.
   */
  private val __productConsent: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "version",
      type = GraphQLString.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "consentType",
      type = ProductConsentType.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "url",
      type = GraphQLString.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "shouldShowNotification",
      type = GraphQLBoolean.type.notNull()
    )
    .build()
  )

  /**
   * The entry list and each entry in it are non-null, so a matched UserConsent always yields a
   * list, though the list may be empty.
   */
  private val __onUserConsent: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "productConsent",
      type = ProductConsent.type.notNull().list().notNull()
    )
    .selections(__productConsent)
    .build()
  )

  /**
   * One fragment matches a ProductConsentError __typename and the other matches UserConsent; any
   * other type reads only __typename.
   */
  private val __productConsent1: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    )
    .build(),
    CompiledFragment.Builder(
      typeCondition = "ProductConsentError",
      possibleTypes = listOf("ProductConsentError")
    )
    .selections(__onProductConsentError)
    .build(),
    CompiledFragment.Builder(
      typeCondition = "UserConsent",
      possibleTypes = listOf("UserConsent")
    )
    .selections(__onUserConsent)
    .build()
  )

  private val __user: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "productConsent",
      type = ProductConsent.type
    )
    .selections(__productConsent1)
    .build()
  )

  /**
   * user takes no arguments, so no variable chooses which user is read.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "user",
      type = User.type
    )
    .selections(__user)
    .build()
  )
}
