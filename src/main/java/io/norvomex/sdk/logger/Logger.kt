/*
 * Process-wide log gate: init sets the handler and the threshold, and log forwards an event only
 * when a handler is set.
 */
package io.norvomex.sdk.logger

object Logger {

	/**
	 * When the handler is not set, nothing is logged.
	 */
	private var handler: LoggerHandler? = null
	private var level: Int = 16

	@JvmStatic
	fun init(logHandlerInstance: LoggerHandler?, logLevel: Int) {
		handler = logHandlerInstance
		level = logLevel
	}

	@JvmStatic
	fun log(logLevel: Int, logCode: Long, extraMessage: String? = null) {
		// A higher configured level lets more through: with level 8, calls at 4 or 8 pass and 16
		// is dropped.
		if (level >= logLevel) {
			handler?.log(LogEvent(System.currentTimeMillis(), logLevel, logCode, extraMessage))
		}
	}
}
