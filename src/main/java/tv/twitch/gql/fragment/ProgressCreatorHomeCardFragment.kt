/*
 * Holds one progress card read from a GraphQL response: a type, two required numbers, an optional
 * delta, an optional time range and an optional error code. Equality, hashing and toString are
 * written out field by field instead of coming from a data class.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Executable

import tv.twitch.gql.type.CreatorHomeErrorCode

class ProgressCreatorHomeCardFragment(
  val type: String,
  val previousValue: Double,
  val currentValue: Double,
  val delta: Double?,
  val startAt: String?,
  val endAt: String?,
  val error: Error?
) : Executable.Data {
  class Error(
    val code: CreatorHomeErrorCode
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Error) return false
      return code == other.code
    }

    override fun hashCode(): Int = code.hashCode()

    override fun toString(): String = "Error(code=$code)"
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ProgressCreatorHomeCardFragment) return false
    if (type != other.type) return false
    // Doubles are compared with compareTo, so NaN equals NaN and 0.0 differs from -0.0. This
    // matches how Double.hashCode treats those values.
    if (previousValue.compareTo(other.previousValue) != 0) return false
    if (currentValue.compareTo(other.currentValue) != 0) return false
    // Casting to Any? compares the boxed values with equals, which follows the same rules as
    // compareTo and also covers null.
    if ((delta as Any?) != other.delta) return false
    if (startAt != other.startAt) return false
    if (endAt != other.endAt) return false
    if (error != other.error) return false
    return true
  }

  override fun hashCode(): Int {
    var result = type.hashCode()
    result = 31 * result + previousValue.hashCode()
    result = 31 * result + currentValue.hashCode()
    // hashCode on a nullable receiver gives 0 for a null delta, the same result as the explicit ?:
    // 0 used for the fields below.
    result = 31 * result + delta.hashCode()
    result = 31 * result + (startAt?.hashCode() ?: 0)
    result = 31 * result + (endAt?.hashCode() ?: 0)
    result = 31 * result + (error?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String =
      "ProgressCreatorHomeCardFragment(type=$type, previousValue=$previousValue, currentValue=$currentValue, delta=$delta, startAt=$startAt, endAt=$endAt, error=$error)"
}
