package io.norvomex.sdk.config

/** Scheme of a protected endpoint. */
enum class Protocol {
	HTTP,
	HTTPS;

	fun formatted(): String = name.lowercase()
}
