package io.norvomex.sdk.config

/** HTTP method a protected endpoint is called with. */
enum class Method {
	GET,
	POST
}
