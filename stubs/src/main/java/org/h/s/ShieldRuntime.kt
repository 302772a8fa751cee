// Stand-in for the attestation SDK's runtime: runs dispatched work on one background thread.
package org.h.s

import java.util.concurrent.Executors

object ShieldRuntime {

	@Volatile
	var ready: Boolean = false

	private val executor = Executors.newSingleThreadExecutor { runnable ->
		Thread(runnable, "ShieldRuntime").apply { isDaemon = true }
	}

	fun dispatch(block: () -> Unit) {
		executor.execute(block)
	}
}
