/*
 * Converts the schema's content gate type strings to enum constants, using UNKNOWN__ as the
 * fallback for strings it does not recognize.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

enum class ContentClassificationLabelContentGateType(val rawValue: String) {
  CONTENT_GATE_TYPE_AGE_AND_REGION("CONTENT_GATE_TYPE_AGE_AND_REGION"),
  CONTENT_GATE_TYPE_REGION("CONTENT_GATE_TYPE_REGION"),
  CONTENT_GATE_NOT_REQUIRED("CONTENT_GATE_NOT_REQUIRED"),

  UNKNOWN__("UNKNOWN__");

  companion object {
    /**
     * The descriptor lists the three schema values. UNKNOWN__ is not in that list.
     */
    val type = EnumType("ContentClassificationLabelContentGateType",
        listOf("CONTENT_GATE_TYPE_AGE_AND_REGION", "CONTENT_GATE_TYPE_REGION",
        "CONTENT_GATE_NOT_REQUIRED"))

    /**
     * Compares against each rawValue in order, so "CONTENT_GATE_TYPE_REGION" gives
     * CONTENT_GATE_TYPE_REGION and "REGION" gives UNKNOWN__.
     */
    fun safeValueOf(rawValue: String): tv.twitch.gql.type.ContentClassificationLabelContentGateType =
        values().find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
