/*
 * Describes an item that has been downloaded. It exposes its own event subscription, keyed by
 * DownloadedContentEvent class, along with identity, size, runtime, audio languages and the same
 * license calls as a download operation, plus delete.
 */
package com.amazon.video.sdk.download

import com.amazon.video.sdk.player.error.PlaybackError
import com.amazon.video.sdk.stream.AudioStream

interface DownloadedContent {
    fun <E : DownloadedContentEvent> on(eventClass: Class<E>, listener: DownloadedContentEventListener<E>)
    fun <E : DownloadedContentEvent> once(eventClass: Class<E>, listener: DownloadedContentEventListener<E>)
    fun <E : DownloadedContentEvent> off(eventClass: Class<E>, listener: DownloadedContentEventListener<E>)
    fun getIdentifier(): String
    fun getError(): PlaybackError?
    fun getRuntimeMs(): Long
    fun getFileSize(): Long
    fun getState(): DownloadedContentState?
    fun getDownloadedLanguagesNames(): List<String>
    fun getDownloadedLanguages(): List<AudioStream>
    /**
     * Unlike the error and state getters, this never returns null.
     */
    fun getLicenseInformation(): DownloadLicenseInformation
    fun canRefreshLicense(): Boolean
    fun hasPlayableLicense(): Boolean
    fun refreshLicense()
    fun syncLicense()
    fun releaseLicense()
    fun delete()
}
