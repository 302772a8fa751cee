// Stand-in for the attestation SDK's time units.
package org.h.s

import java.util.concurrent.TimeUnit

object TimeUnits {
	val awaitUnit: TimeUnit = TimeUnit.MILLISECONDS
}
