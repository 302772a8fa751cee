// Stand-in for the attestation SDK's registry of running background processes.
package org.h.s

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job

class ProcessRegistry(val dispatcher: CoroutineDispatcher, val callbacks: ProcessCallbacks) {

	class Process(val job: Job)

	val processes: MutableMap<String, Process> = HashMap()

	companion object {
		var instance: ProcessRegistry? = null
	}
}
