// Stand-in for the live player library's native setup callbacks.
package com.valvovik.sye.syeClient

class InitCallbacks
