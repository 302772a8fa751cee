// Stand-in for the attestation SDK's own endpoint description.
package org.h.s

import io.norvomex.sdk.config.Method

class InternalPath(val type: Method, val endpoints: Array<String>)
