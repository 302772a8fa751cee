/*
 * Builds the SDK's features from one shared config. getFeature checks the requested feature
 * against the supported list, then calls a factory lambda that checks the config type and
 * constructs the implementation. The local content manager and the download feature are created
 * once, on first access under the instance lock, and then reused. Each player request builds a new
 * player that is handed the shared local content manager. initialize runs the application
 * initializer with a version read lazily from a bundled asset, and reset resets DRM and the
 * renderer in the media system.
 */
package com.amazon.video.sdk

import com.amazon.avod.media.MediaSystem
import com.amazon.avod.util.DLog
import com.amazon.video.sdk.content.LocalContentManager
import com.amazon.video.sdk.content.LocalContentManagerConfig
import com.amazon.video.sdk.content.LocalContentManagerImpl
import com.amazon.video.sdk.download.DownloadFeature
import com.amazon.video.sdk.download.DownloadFeatureConfig
import com.amazon.video.sdk.download.DownloadFeatureImpl
import com.amazon.video.sdk.player.Player
import com.amazon.video.sdk.player.PlayerConfig
import com.amazon.video.sdk.player.PlayerImpl
import com.google.common.base.Stopwatch
import com.google.common.io.CharStreams
import com.google.common.io.Closeables
import java.io.IOException
import java.io.InputStreamReader
import java.nio.charset.Charset
import java.util.concurrent.TimeUnit
import javax.annotation.Nonnull

internal class PlayerSdkImpl
(

        @param:Nonnull
        @get:Nonnull
        override val sdkConfig: PlayerSdkConfig
) : PlayerSdk {

    private val RELEASE_NUMBER_FILE = "release_number"

    private val UNKNOWN_PLAYER_SDK_VERSION_ID = "unknown"

    private val UTF_8_CHARSET = Charset.forName("UTF8")

    // Reading localContentManagerFeature here creates the local content manager if it doesn't
    // exist yet, so every player gets the same cached instance.
    private val playerFeatureFunction: (Any?) -> Feature = { config ->

        if (config !is PlayerConfig) {
            throw IllegalArgumentException("$config is wrong type for Player feature")
        }
        PlayerImpl(sdkConfig, config, localContentManagerFeature)
    }
    private val localContentFeatureFunction: (Any?) -> Feature = { config ->

        if (config !is LocalContentManagerConfig) {
            throw IllegalArgumentException("$config is wrong type for LocalContentManager feature")
        }
        MediaSystem.getInstance().getClientCacheConfig().setMaxCacheSizeInKb(config.allocationBytes / 1024)
        LocalContentManagerImpl(sdkConfig, config, MediaSystem.getInstance().getVideoCacheManager())
    }
    private val downloadFeatureFunction: (Any?) -> Feature = { config ->

        if (config !is DownloadFeatureConfig) {
            throw IllegalArgumentException("$config is wrong type for Download feature")
        }
        DownloadFeatureImpl(config, sdkConfig.context)
    }

    private lateinit var currentDownloadFeature: DownloadFeature

    // Runs the application initializer with the asset version and logs how long it took. It
    // returns this so the call can be chained after construction.
    fun initialize(): PlayerSdk {
        val timer = Stopwatch.createStarted()
        PlayerApplicationInitializer.init(sdkConfig,version)
        timer.stop()
        DLog.logf("PlayerApplicationInitializer.init() version %s call completed in Ms : %s",version,timer.elapsed(TimeUnit.MILLISECONDS))
        return this
    }

    override val version: String
        get() = playerSdkVersionId


    // Read lazily from the bundled release number asset; stays "unknown" if it can't be read
    @Nonnull
    private var playerSdkVersionId: String = UNKNOWN_PLAYER_SDK_VERSION_ID
        get() {
            // The unknown sentinel also marks a value not yet read, so a failed read is tried
            // again on the next access instead of being kept.
            if (UNKNOWN_PLAYER_SDK_VERSION_ID == field) {
                val am = this.sdkConfig.context.assets
                var reader: InputStreamReader? = null
                try {
                    reader = InputStreamReader(am.open(RELEASE_NUMBER_FILE), UTF_8_CHARSET)
                    // The whole asset text becomes the version as it is, with no trimming of a
                    // trailing newline.
                    field = CharStreams.toString(reader)
                } catch (ioe: IOException) {
                    DLog.errorf("Failed to read the version id from assets: %s", ioe)
                } finally {
                    // The reader is still null here if opening the asset threw, and closeQuietly
                    // accepts that.
                    Closeables.closeQuietly(reader)
                }
            }
            return field
        }

    private lateinit var currentLocalContentManagerFeature: LocalContentManager

    // getFeature uses this list as its gate, so a feature left out of it gets NotImplementedError
    // even if the map has a factory for it.
    override val features: List<PlayerSdkFeature>
        get() = listOf<PlayerSdkFeature>(PlayerSdkFeature.Player, PlayerSdkFeature.LocalContentManager, PlayerSdkFeature.Download)

    override val localContentManagerFeature: LocalContentManager
        // Synchronized so that concurrent first calls create only one manager; later calls return
        // the cached instance.
        @Synchronized get() {
            DLog.logf("PlayerSDK.getLocalContentManagerFeature()")
            if (!::currentLocalContentManagerFeature.isInitialized) {
                currentLocalContentManagerFeature = getFeature(PlayerSdkFeature.LocalContentManager, sdkConfig.localContentManagerConfig) as LocalContentManager
            }
            return currentLocalContentManagerFeature
        }

    override val downloadFeature: DownloadFeature
        // Uses the same lock and lazy creation as the local content manager getter.
        @Synchronized get() {
            DLog.logf("PlayerSDK.getDownloadFeature()")
            if (!::currentDownloadFeature.isInitialized) {
                currentDownloadFeature = getFeature(PlayerSdkFeature.Download, this.sdkConfig.downloadFeatureConfig) as DownloadFeature
            }
            return currentDownloadFeature
        }

    /**
     * {@inheritDoc}
     */
    @Synchronized
    override fun getPlayerFeature(@Nonnull config: PlayerConfig): Player {
        DLog.logf("PlayerSDK.getPlayerFeature(%s)", config)
        // The cast holds because the Player factory only ever returns PlayerImpl.
        return getFeature(PlayerSdkFeature.Player, config) as PlayerImpl
    }

    /**
     * Resets DRM & the renderer in AVOD modules
     */
    override fun reset() {
        DLog.logf("PlayerSDK.reset()")
        MediaSystem.getInstance().resetDrm()
        MediaSystem.getInstance().resetRenderer()
    }

    fun getFeature(feature: PlayerSdkFeature, config: Any?): Feature {

        if (!features.contains(feature)) {
            throw NotImplementedError("$feature is not implemented")
        }
        // getValue throws NoSuchElementException for a listed feature with no factory. The lambda
        // throws IllegalArgumentException when the config is the wrong type, and null counts as
        // the wrong type.
        return featureCallableFunctionMap.getValue(feature)(config)
    }

    // Declared after the lambdas it refers to, so they are already initialized when property
    // initializers build this map during construction.
    private val featureCallableFunctionMap: Map<PlayerSdkFeature, (Any?) -> Feature> = mapOf(
            PlayerSdkFeature.Player to playerFeatureFunction,
            PlayerSdkFeature.LocalContentManager to localContentFeatureFunction,
            PlayerSdkFeature.Download to downloadFeatureFunction
    )

}
