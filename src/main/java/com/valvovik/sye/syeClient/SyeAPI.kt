/*
 * Holds the process-wide SDK state behind a companion object. setup loads the native library,
 * collects device, font and codec data, initializes the native layer and registers lifecycle
 * tracking, and only then marks the SDK initialized. Most public entry points call
 * assertInitialized first, throwing CodecException before setup has completed, and then forward to
 * NativeSyeAPI. createPlayer links each new player to its activity through the player association,
 * which LifecycleCallbacks reads to pause, resume and tear players down. The synchronized members
 * share the companion object's monitor, so setup, createPlayer, fetchChannels and the thumbnail
 * and video-limitation calls do not run concurrently.
 */
package com.valvovik.sye.syeClient

import android.app.Activity
import android.app.Application
import android.content.Context
import android.media.AudioManager
import android.text.TextPaint

import androidx.annotation.Keep

import app.decoder.state.CodecUtil
import app.decoder.tasks.SyePlayerImpl
import app.decoder.tasks.fonts.FontProbe
import app.decoder.tasks.fonts.samples.FontSamples
import app.decoder.tasks.device.DeviceInfo
import app.player.sdk.core.logging.Logger2
import app.decoder.exceptions.CodecException
import app.decoder.tasks.video.VideoCodecSupports
import app.decoder.tasks.video.codecs.AvcCodecLookup
import app.decoder.tasks.video.codecs.CodecLookups
import app.decoder.tasks.video.codecs.HevcCodecLookup

import com.valvovik.sye.syeClient.channels.IFetchChannelsRequest
import com.valvovik.sye.syeClient.internal.JNISyeSystem
import com.valvovik.sye.syeClient.internal.NativeSyeAPI
import com.valvovik.sye.syeClient.playerListeners.IErrorListener
import com.valvovik.sye.syeClient.timeshift.ISyeThumbnailPreferences
import com.valvovik.sye.syeClient.video.ISyeVideoLimitations
import com.valvovik.sye.syeClient.video.SyeVideoCodecSupport

import java.net.CookieHandler
import java.net.CookieManager
import java.net.CookiePolicy
import java.util.Collections
import java.util.WeakHashMap

class SyeAPI {

    @Keep
    companion object {
        private val TAG = "SyeAPI"
        internal val logger = Logger2.getInstance()

        /**
         * Becomes true only as the last step of a setup call that runs to completion. An exception
         * partway through setup leaves it false.
         */
        var initialized = false
            private set
        private var sdkVersion: String = "undefined"
        private lateinit var deviceInfo: DeviceInfo
        /**
         * Assigned in setup, and reading it earlier throws UninitializedPropertyAccessException
         * rather than CodecException. It is publicly settable, so replacing it changes which
         * players LifecycleCallbacks sees.
         */
        lateinit var syePlayerAssociation: SyePlayerAssociation
        lateinit var audioManager: AudioManager
            private set

        interface SyePlayerAssociation {
            fun addPlayer(activity: Activity, player: ISyePlayer)
            fun removePlayer(activity: Activity, player: ISyePlayer)
            fun getPlayers(activity: Activity): Collection<ISyePlayer>
        }

        class PlayerAssociationImpl: SyePlayerAssociation {
            /**
             * Weak keys let an entry disappear once its activity is no longer strongly reachable
             * elsewhere. Each activity maps to a HashSet, so adding the same player twice keeps
             * one entry.
             */
            private val playersByActivity = WeakHashMap<Activity, MutableCollection<ISyePlayer>>()

            @Synchronized
            override fun addPlayer(activity: Activity, player: ISyePlayer) {
                val players = playersByActivity[activity] ?: HashSet<ISyePlayer>().apply { playersByActivity[activity] = this }
                players.add(player)
            }

            @Synchronized
            override fun removePlayer(activity: Activity, player: ISyePlayer) {
                playersByActivity[activity]?.remove(player)
            }

            @Synchronized
            override fun getPlayers(activity: Activity): Collection<ISyePlayer> {
                // Returns a read-only view of the stored set, or an empty list when the activity
                // has no entry.
                return Collections.unmodifiableCollection(playersByActivity[activity] ?: emptyList())
            }
        }

        @Synchronized
        @JvmStatic
        fun createPlayer(syeSystem: SyeSystem, config: SyePlayerConfig, activity: Activity, errorListener: IErrorListener): ISyePlayer {
            assertInitialized()

            val syePlayer = SyePlayerImpl(syeSystem, config, errorListener, activity)
            // The player gets a PlayerActivityListener among its event listeners and is added to
            // the association, which is how LifecycleCallbacks later finds it for this activity.
            val activityListener = PlayerActivityListener(activity, syePlayer)
            syePlayer.eventListeners.listeners.add(activityListener)
            syePlayerAssociation.addPlayer(activity, syePlayer)
            return syePlayer
        }

        @Synchronized
        @JvmStatic
        fun fetchChannels(request: IFetchChannelsRequest) {
            assertInitialized()
            // The request's system is wrapped for the native call, and ChannelsCallback converts
            // the native JSON reply before it reaches the request.
            val nativeRequest = JNISyeSystem(request.syeSystem)
            NativeSyeAPI.fetchChannels(nativeRequest, ChannelsCallback(request))
        }

        internal val bazingaBuildTag: String
            get() {
                assertInitialized()
                return NativeSyeAPI.loadBuildTag()
            }

        internal val bazingaGitVersion: String
            get() {
                assertInitialized()
                return NativeSyeAPI.loadGitVersion()
            }

        internal val osVersionInt: Int
            get() = getDeviceInfo().osVersion

        internal fun getDeviceInfo(): DeviceInfo {
            assertInitialized()
            return deviceInfo
        }

        @JvmStatic
        fun getProtocolVersion(): Int {
            assertInitialized()
            return NativeSyeAPI.loadProtocolVersion()
        }

        @JvmStatic
        fun getSDKVersion(): String {
            assertInitialized()
            return sdkVersion
        }

        @JvmStatic
        fun getSyncTimeMicros(): Long {
            // Unlike the other getters, it does not call assertInitialized and goes straight to
            // the native clock.
            return NativeSyeAPI.getLocalTimeMicros()
        }

        @Synchronized
        @JvmStatic
        fun getThumbnailPreferences(): ISyeThumbnailPreferences {
            assertInitialized()
            return NativeSyeAPI.getThumbnailPreferences()
        }


        @JvmStatic
        @Synchronized
        fun setThumbnailPreferences(syeThumbnailPreferences: ISyeThumbnailPreferences)
        {
            assertInitialized()
            NativeSyeAPI.setThumbnailPreferences(syeThumbnailPreferences)
        }

        @JvmStatic
        @Synchronized
        fun setVideoLimitations(syeVideoLimitations: ISyeVideoLimitations) {
            assertInitialized()
            NativeSyeAPI.setVideoLimitations(syeVideoLimitations)
        }

        @JvmStatic
        @Synchronized
        fun setup(appContext: Context, syeAPIConfig: SyeAPIConfig) {
            // A second call only logs an error and returns, so a later config or context is
            // ignored.
            if (initialized) {
                logger.error(TAG, "SyeAPI already initialized")
                return
            }

            // The native library must be loaded before any NativeSyeAPI call below.
            System.loadLibrary("syendk")
            sdkVersion = "2.1.15"

            deviceInfo = DeviceInfo(appContext)

            // Installs a JVM-wide default cookie handler with an in-memory store and the
            // original-server policy, so cookies are accepted only from the host that set them.
            val cookieManager = CookieManager(null, CookiePolicy.ACCEPT_ORIGINAL_SERVER)
            CookieHandler.setDefault(cookieManager)

            val model = deviceInfo.model
            val product = deviceInfo.product
            val brand = deviceInfo.brand
            val manufacturer = deviceInfo.manufacturer
            val sdkVersion = this.sdkVersion
            val initCallbacks = InitCallbacks()

            // Measure the sample texts once and cache the result
            val fontMeasurer = FontProbe.measurer
            // FontProbe keeps the joined measurements, so only a null or empty cache triggers
            // measuring all nine samples. They are measured with one anti-aliased, subpixel,
            // 64-pixel paint and joined with commas, giving m1,m2,...,m9.
            var fontInfo = FontProbe.cachedFontInfo
            if (fontInfo == null || fontInfo.isEmpty()) {
                val textPaint = TextPaint()
                textPaint.isAntiAlias = true
                textPaint.isSubpixelText = true
                textPaint.textSize = 64f
                fontInfo = fontMeasurer.measure(textPaint, FontSamples.sample1) +
                        "," + fontMeasurer.measure(textPaint, FontSamples.sample2) +
                        "," + fontMeasurer.measure(textPaint, FontSamples.sample3) +
                        "," + fontMeasurer.measure(textPaint, FontSamples.sample4) +
                        "," + fontMeasurer.measure(textPaint, FontSamples.sample5) +
                        "," + fontMeasurer.measure(textPaint, FontSamples.sample6) +
                        "," + fontMeasurer.measure(textPaint, FontSamples.sample7) +
                        "," + fontMeasurer.measure(textPaint, FontSamples.sample8) +
                        "," + fontMeasurer.measure(textPaint, FontSamples.sample9)
                FontProbe.cachedFontInfo = fontInfo
            }

            NativeSyeAPI.initialize(model, product, brand, manufacturer, sdkVersion, initCallbacks, fontInfo)

            val videoCaps = VideoCodecSupports.instance
            val videoCodecSupports = mutableListOf<SyeVideoCodecSupport>()
            val codecLookups = CodecLookups()

            // AVC support is always reported. HEVC is added only when CodecUtil reports an HEVC
            // decoder, so the native layer receives one or two entries.
            videoCodecSupports.add(videoCaps.create("video/avc", CodecUtil.listProfileLevels("video/avc"), AvcCodecLookup(codecLookups)))
            if (CodecUtil.hasHevcDecoder()) {
                videoCodecSupports.add(videoCaps.create("video/hevc", CodecUtil.listProfileLevels("video/hevc"), HevcCodecLookup(codecLookups)))
            }
            for (videoCodecSupport in videoCodecSupports) {
                val codec = videoCodecSupport.codec
                val prof = videoCodecSupport.profile
                val level = videoCodecSupport.level
            }
            NativeSyeAPI.setVideoCapabilities(videoCodecSupports.toTypedArray<SyeVideoCodecSupport>())

            audioManager = appContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager

            // A fresh association is created before lifecycle callbacks are registered. The cast
            // below requires an Application context; any other Context throws ClassCastException
            // and leaves initialized false.
            syePlayerAssociation = PlayerAssociationImpl()

            (appContext as Application).registerActivityLifecycleCallbacks(LifecycleCallbacks())

            initialized = true
        }

        private fun assertInitialized() {
            if (!initialized) {
                // CodecException is the error callers see for any guarded entry point used before
                // setup.
                throw CodecException("SyeAPI was not initialized!")
            }
        }

    }
}
