/*
 * Defines the contract for a single download: calls that control it, subscription to its events,
 * queries for its progress and outcome, and license handling. Content, error and state can be null
 * when the operation has none of them to report.
 */
package com.amazon.video.sdk.download

import com.amazon.video.sdk.player.error.PlaybackError

interface DownloadOperation {
    fun start()
    fun pause()
    fun resume()
    fun cancel()
    /**
     * Each listener is registered under one event class, and the generic bound means a listener
     * can only receive events of that class.
     */
    fun <E : DownloadOperationEvent> on(eventClass: Class<E>, listener: DownloadOperationEventListener<E>)
    fun <E : DownloadOperationEvent> once(eventClass: Class<E>, listener: DownloadOperationEventListener<E>)
    fun <E : DownloadOperationEvent> off(eventClass: Class<E>, listener: DownloadOperationEventListener<E>)
    fun getIdentifier(): String
    fun getPercentComplete(): Double
    fun getFileSize(): Long
    fun getRuntimeMs(): Long
    fun getDownloadedContent(): DownloadedContent?
    fun getError(): PlaybackError?
    fun getState(): DownloadOperationState?
    fun syncLicense()
    fun refreshLicense()
    fun releaseLicense()
    fun canRefreshLicense(): Boolean
    fun hasPlayableLicense(): Boolean
}
