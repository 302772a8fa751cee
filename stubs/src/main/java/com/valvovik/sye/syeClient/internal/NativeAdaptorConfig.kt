// Stand-in for the live player library's native adaptor config, bound to a player config handle.
package com.valvovik.sye.syeClient.internal

class NativeAdaptorConfig(val handle: Long)
