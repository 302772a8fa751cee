package com.amazon.video.sdk.player

import android.view.Surface
import android.view.ViewGroup
import com.google.common.base.Objects
import java.lang.ref.WeakReference

/**
 * equals, hashCode and toString are written by hand and read parentView through its getter.
 */
internal class RenderingConfigData @JvmOverloads constructor(
        override val surfaceHandlingMode: SurfaceHandlingMode,
        originalParentView: ViewGroup? = null,
        override val playbackSurface: Surface? = null,
        override val systemUiFlags: Int = RenderingConfig.SYSTEM_UI_FLAGS_NO_OVERRIDE,
        override val enableVideoTrackRecreation: Boolean = false
) : RenderingConfig {
    // Use weak reference to avoid memory leaks through the parent view.
    private val parentViewWeakReference: WeakReference<ViewGroup?> = WeakReference(originalParentView)

    val originalParentView: ViewGroup?
        get() = parentViewWeakReference.get()

    /**
     * Note that null can be returned here even though there was previously a valid reference.
     * The original view may have been freed during garbage collection.
     */
    override val parentView: ViewGroup?
        get() = parentViewWeakReference.get()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the exact same class, so another RenderingConfig with the same values is never
        // equal.
        if (javaClass != other?.javaClass) return false

        other as RenderingConfigData

        if (surfaceHandlingMode != other.surfaceHandlingMode) return false
        if (parentView != other.parentView) return false
        if (playbackSurface != other.playbackSurface) return false
        if (systemUiFlags != other.systemUiFlags) return false
        if (enableVideoTrackRecreation != other.enableVideoTrackRecreation) return false

        return true
    }

    override fun hashCode(): Int {
        // Covers the same five values as equals, so equal configs always hash alike.
        return Objects.hashCode(surfaceHandlingMode, parentView, playbackSurface, systemUiFlags, enableVideoTrackRecreation)
    }

    override fun toString(): String {
        return "RenderingConfigData(surfaceHandlingMode=$surfaceHandlingMode, parentView=$parentView, " +
                "playbackSurface=$playbackSurface, systemUiFlags=$systemUiFlags, " +
                "enableVideoTrackRecreation=$enableVideoTrackRecreation)"
    }
}
