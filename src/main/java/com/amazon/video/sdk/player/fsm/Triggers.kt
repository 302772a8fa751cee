package com.amazon.video.sdk.player.fsm

import com.amazon.avod.core.CachedPresentationCallback
import com.amazon.avod.fsm.Trigger
import com.amazon.video.sdk.player.ContentConfig
import com.amazon.video.sdk.player.RenderingConfig

/**
 * Defines the triggers dispatched to the player state machine.
 *
 * Each specialized trigger includes actual data specific to the player (e.g: content + config for a
 * "load" trigger) which transitions will need to consume.
 */
class Triggers {

    /**
     * getType maps each trigger class to exactly one of these values.
     */
    enum class Type {
        LOAD,
        PLAY,
        PAUSE,
        SEEK,
        UNLOAD,
        IDLE,
        DESTROY,
        ERROR,
    }

    /**
     * Every trigger is an inner class, so it can only be created through a Triggers instance, e.g.
     * triggers.Play().
     */
    inner class Load(
        val content: ContentConfig,
        val renderingConfig: RenderingConfig,
        val isFollowedByPlaybackStart: Boolean = false,
        val callback: CachedPresentationCallback? = null
    ) : Trigger<Type> {
        override fun getType(): Type = Type.LOAD
    }
    /**
     * onSeekEnd defaults to false, so only callers that pass true mark the trigger as ending a
     * seek.
     */
    inner class Play(val onSeekEnd: Boolean = false) : Trigger<Type> {
        override fun getType(): Type = Type.PLAY
    }
    inner class Pause(val onSeekEnd: Boolean = false) : Trigger<Type> {
        override fun getType(): Type = Type.PAUSE
    }
    inner class Seek(val position: Long) : Trigger<Type> {
        override fun getType(): Type = Type.SEEK
    }
    inner class Unload(val newContent: ContentConfig?, val isDestroyed: Boolean) : Trigger<Type> {
        override fun getType(): Type = Type.UNLOAD
    }
    inner class Idle() : Trigger<Type> {
        override fun getType(): Type = Type.IDLE
    }
    inner class Destroy() : Trigger<Type> {
        override fun getType(): Type = Type.DESTROY
    }
    inner class Error() : Trigger<Type> {
        override fun getType(): Type = Type.ERROR
    }
}
