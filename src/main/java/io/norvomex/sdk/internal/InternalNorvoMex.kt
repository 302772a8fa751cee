/*
 * Holds a lifecycle observer that, on each stop callback, makes sure a shared ProcessRegistry
 * exists and then walks its registered processes.
 */
package io.norvomex.sdk.internal

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.Dispatchers
import org.h.s.ProcessCallbacks
import org.h.s.ProcessRegistry

class InternalNorvoMex {

	internal class ProcessObserver : DefaultLifecycleObserver {
		override fun onStop(owner: LifecycleOwner) {
			// The registry is created lazily on the first stop, using the IO dispatcher.
			if (ProcessRegistry.instance == null) {
				ProcessRegistry.instance = ProcessRegistry(Dispatchers.IO, ProcessCallbacks())
			}
			val pr = ProcessRegistry.instance!!

			for (process in pr.processes.values) {
				process.job
			}
		}
	}
}
