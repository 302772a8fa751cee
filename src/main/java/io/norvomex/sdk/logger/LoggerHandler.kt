package io.norvomex.sdk.logger

/** Receives the events that [Logger] lets through. */
fun interface LoggerHandler {
	fun log(logEvent: LogEvent)
}
