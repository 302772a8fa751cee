/*
 * Carries one log record (timestamp, level, code and optional message), with value equality over
 * all four fields.
 */
package io.norvomex.sdk.logger

class LogEvent(
	private var logMillis: Long,
	var logLevel: Int,
	val logCode: Long,
	val extraMessage: String?
) {
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is LogEvent) return false

		// The timestamp is compared too, so two otherwise identical events logged a millisecond
		// apart are unequal.
		if (logMillis != other.logMillis) return false
		if (logLevel != other.logLevel) return false
		if (logCode != other.logCode) return false
		if (extraMessage != other.extraMessage) return false

		return true
	}

	override fun hashCode(): Int {
		var result = logMillis.hashCode()
		result = 31 * result + logLevel
		result = 31 * result + logCode.hashCode()
		// A null message contributes 0 to the hash.
		result = 31 * result + (extraMessage?.hashCode() ?: 0)
		return result
	}

	override fun toString(): String {
		return "LogEvent(logMillis=$logMillis, logLevel=$logLevel, logCode=$logCode, extraMessage=$extraMessage)"
	}
}
