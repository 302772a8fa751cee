// Stand-in for the attestation SDK's process callbacks.
package org.h.s

class ProcessCallbacks
