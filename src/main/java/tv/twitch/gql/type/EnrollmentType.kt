/*
 * Maps the single-value GraphQL enum EnrollmentType; only "STORIES" resolves to a schema value,
 * and every other string becomes UNKNOWN__.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

enum class EnrollmentType(
  val rawValue: String,
) {
  STORIES("STORIES"),
  UNKNOWN__("UNKNOWN__");

  companion object {
    val type: EnumType = EnumType("EnrollmentType", listOf("STORIES"))

    fun safeValueOf(rawValue: String): EnrollmentType = values().find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
