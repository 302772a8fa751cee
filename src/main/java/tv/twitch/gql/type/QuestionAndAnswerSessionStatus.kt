/*
 * Maps session status strings to STARTED or ENDED, with UNKNOWN__ as the fallback.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

enum class QuestionAndAnswerSessionStatus(
	val rawValue: String
) {
	STARTED("STARTED"),
	ENDED("ENDED"),
	UNKNOWN__("UNKNOWN__");

	companion object {
		val type = EnumType("QuestionAndAnswerSessionStatus", listOf("STARTED", "ENDED"))
		/**
		 * Returns UNKNOWN__ for any string except "STARTED" or "ENDED".
		 */
		fun safeValueOf(rawValue: String): QuestionAndAnswerSessionStatus = values().firstOrNull { it.rawValue == rawValue } ?: UNKNOWN__
	}
}
