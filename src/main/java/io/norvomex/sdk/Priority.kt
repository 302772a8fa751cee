package io.norvomex.sdk

/** Scheduling priority the SDK core runs its work at. */
enum class Priority {
	LOW,
	NORMAL,
	HIGH
}
