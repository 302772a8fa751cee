/*
 * Meets the download operation contract with no download behind it. Actions do nothing, queries
 * return zero, empty, false or null, and the reported state is always Error.
 */
package com.amazon.video.sdk.download

import com.amazon.video.sdk.player.error.PlaybackError

class NoOpDownloadOperationImpl : DownloadOperation {
    override fun syncLicense() {}

    override fun canRefreshLicense(): Boolean = false

    override fun refreshLicense() {}

    override fun hasPlayableLicense(): Boolean = false

    override fun releaseLicense() {}

    override fun cancel() {}

    /**
     * Registration calls (on, off, once) discard the callback, so no event ever reaches it.
     */
    override fun <E : DownloadOperationEvent> on(event: Class<E>, callback: DownloadOperationEventListener<E>) {}

    override fun <E : DownloadOperationEvent> off(event: Class<E>, callback: DownloadOperationEventListener<E>) {}

    override fun <E : DownloadOperationEvent> once(event: Class<E>, callback: DownloadOperationEventListener<E>) {}

    /**
     * Every instance returns the same empty identifier, so instances cannot be told apart by it.
     */
    override fun getIdentifier(): String = ""

    override fun getDownloadedContent(): DownloadedContent? = null

    override fun getFileSize(): Long = 0

    override fun getRuntimeMs(): Long = 0

    override fun getPercentComplete(): Double = 0.0

    /**
     * The state is always Error, yet getError returns null, so no PlaybackError accompanies it.
     */
    override fun getState(): DownloadOperationState = DownloadOperationState.Error

    override fun getError(): PlaybackError? = null

    override fun start() {}

    override fun pause() {}

    override fun resume() {}
}
