// Stand-in for the attestation SDK's "not ready" error.
package org.h.s

import io.norvomex.sdk.NotReadyException

class ShieldNotReadyException : NotReadyException()
