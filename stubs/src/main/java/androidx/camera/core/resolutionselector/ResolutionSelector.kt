// Stand-in for CameraX's resolution selection (androidx.camera:camera-core, not served here): the
// selector and its strategies are kept as given; no camera picks a size from them here.
package androidx.camera.core.resolutionselector

import android.util.Size

class ResolutionStrategy(val boundSize: Size?, val fallbackRule: Int) {
    companion object {
        const val FALLBACK_RULE_CLOSEST_HIGHER_THEN_LOWER = 1
    }
}

class AspectRatioStrategy(val preferredAspectRatio: Int, val fallbackRule: Int) {
    companion object {
        const val RATIO_4_3 = 0
        const val RATIO_16_9 = 1
        const val FALLBACK_RULE_AUTO = 1

        @JvmField
        val RATIO_16_9_FALLBACK_AUTO_STRATEGY = AspectRatioStrategy(RATIO_16_9, FALLBACK_RULE_AUTO)

        @JvmField
        val RATIO_4_3_FALLBACK_AUTO_STRATEGY = AspectRatioStrategy(RATIO_4_3, FALLBACK_RULE_AUTO)
    }
}

class ResolutionSelector private constructor(
    val resolutionStrategy: ResolutionStrategy?,
    val aspectRatioStrategy: AspectRatioStrategy,
) {
    class Builder {
        private var resolutionStrategy: ResolutionStrategy? = null
        private var aspectRatioStrategy = AspectRatioStrategy.RATIO_4_3_FALLBACK_AUTO_STRATEGY

        fun setResolutionStrategy(strategy: ResolutionStrategy) = apply { resolutionStrategy = strategy }

        fun setAspectRatioStrategy(strategy: AspectRatioStrategy) = apply { aspectRatioStrategy = strategy }

        fun build() = ResolutionSelector(resolutionStrategy, aspectRatioStrategy)
    }
}
