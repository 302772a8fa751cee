package com.amazon.avod.content.smoothstream.quality

/**
 * Told when the quality caps of high frame rate streams change, to read them again.
 */
fun interface QualityCappingUpdateListener {
    fun update()
}
