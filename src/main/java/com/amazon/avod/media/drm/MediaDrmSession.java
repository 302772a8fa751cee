/*
 * Wraps one Android MediaDrm instance to create offline license challenges, apply license
 * responses, restore stored licenses into sessions for playback or rights queries, and release
 * stored licenses. All MediaDrm work runs under a single mutex. The MediaDrm is created lazily for
 * one DRM scheme and rebuilt when a caller asks for a different scheme. At most two MediaDrm
 * sessions are tracked, one per SessionType, each paired with the Base64 keySetId it currently
 * holds; closing a session clears both entries. A counter driven by disableDrmClientCalls and
 * enableDrmClientCalls marks playback in progress and blocks licensing calls unless multi-session
 * is enabled. Failures that suggest the media server died unload the MediaDrm, so the next call
 * rebuilds it.
 */
package com.amazon.avod.media.drm;

import android.annotation.TargetApi;
import android.media.DeniedByServerException;
import android.media.MediaCrypto;
import android.media.MediaCryptoException;
import android.media.MediaDrm;
import android.media.MediaDrmResetException;
import android.media.NotProvisionedException;
import android.media.ResourceBusyException;
import android.media.UnsupportedSchemeException;

import com.amazon.avod.drm.widevine.WidevineHeader;
import com.amazon.avod.media.framework.MediaSystemSharedDependencies;
import com.amazon.avod.media.framework.error.DrmLicensingException;
import com.amazon.avod.media.framework.error.LicenseError;
import com.amazon.avod.media.playback.MediaDefaultConfiguration;
import com.amazon.avod.media.playback.pipeline.ConditionalLoggingTimer;
import com.amazon.avod.playback.drm.DrmScheme;
import com.amazon.avod.playback.drm.DrmSecurityLevel;
import com.amazon.avod.util.Base64;
import com.amazon.avod.util.DLog;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableList;

import java.io.IOException;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.ThreadSafe;

@TargetApi(19)
@ThreadSafe
public class MediaDrmSession implements DrmSession {

    /**
     * getSessionType chooses CACHE only when multi-session is enabled and the call is not for
     * active playback; IMMEDIATE is used in every other case, and always for crypto sessions and
     * license removal.
     */
    private enum SessionType {
        IMMEDIATE,
        CACHE
    }

    /**
     * Scheme the loaded MediaDrm was built for; null whenever no MediaDrm is loaded. It is set in
     * instantiateMediaDrm and cleared in unloadMediaDrm.
     */
    private DrmScheme mCurrentDrmScheme;
    /**
     * Null until instantiateMediaDrm succeeds, and again after unloadMediaDrm; every session
     * operation depends on it being non-null.
     */
    private MediaDrm mMediaDrm;
    /**
     * UUID picked from the configured list for the loaded scheme; it is reused to build
     * MediaCrypto so the crypto object matches the MediaDrm instance.
     */
    private UUID mSchemeUUID;
    /**
     * Guards mMediaDrm, both maps, the scheme fields and mActiveDrmSessionCount.
     */
    private final Object mMutex = new Object();
    private final ConditionalLoggingTimer mTimer = ConditionalLoggingTimer.create();
    /**
     * Open session id per SessionType; a null value and a missing key both mean no open session,
     * and openSession fills the slot only when it is empty.
     */
    private final EnumMap<SessionType, byte[]> mSessionIdMap = new EnumMap<>(SessionType.class);
    /**
     * Base64 keySetId currently held by the session of the same type, set after provideKeyResponse
     * or restoreKeys; it lets callers skip restoring the same keys twice.
     */
    private final EnumMap<SessionType, String> mKeySetIdMap = new EnumMap<>(SessionType.class);
    /**
     * Stays UNKNOWN until the first MediaDrm is built; unloadMediaDrm does not reset it, so it
     * reports the last scheme that was loaded.
     */
    private DrmSecurityLevel mDrmSecurityLevel = DrmSecurityLevel.UNKNOWN;
    /**
     * Number of disableDrmClientCalls calls not yet matched by enableDrmClientCalls;
     * enableDrmClientCalls keeps it from going below zero.
     */
    private int mActiveDrmSessionCount = 0;
    private final MediaDefaultConfiguration mMediaConfig;
    private final List<DrmScheme> mSupportedDrmSchemes;
    private final MediaDrmConfig mMediaDrmConfig;
    private final MediaSystemSharedDependencies mMediaSystemSharedDependencies;
    /**
     * These flags are read once from MediaDrmConfig in the constructor, so later config changes do
     * not reach this instance.
     */
    private final boolean mIsMultiSessionEnabled;
    private final boolean mIsMediaDrmChallengeReplayEnabled;
    private final boolean mMediaDrmReturnNullRightsForIAE;
    private final boolean mForceWidevine;

    /**
     * Uses the shared singletons; the other constructor lets dependencies be passed in directly.
     */
    public MediaDrmSession(boolean forceWidevine) {
        this(MediaDefaultConfiguration.getInstance(), MediaDrmConfig.getInstance(), MediaSystemSharedDependencies.getInstance(), forceWidevine);
    }

    MediaDrmSession(@Nonnull MediaDefaultConfiguration mediaConfig, @Nonnull MediaDrmConfig mediaDrmConfig, @Nonnull MediaSystemSharedDependencies mediaSystemSharedDependencies, boolean forceWidevine) {
        this.mMediaConfig = Preconditions.checkNotNull(mediaConfig, "mediaConfig");
        // Must run after mMediaConfig is assigned because populateSupportedDrmSchemes reads it;
        // moving this earlier would cause a NullPointerException.
        this.mSupportedDrmSchemes = populateSupportedDrmSchemes();
        this.mMediaDrmConfig = Preconditions.checkNotNull(mediaDrmConfig, "mediaDrmConfig");
        this.mMediaSystemSharedDependencies = Preconditions.checkNotNull(mediaSystemSharedDependencies, "mediaSystemSharedDependencies");
        this.mIsMultiSessionEnabled = this.mMediaDrmConfig.isMediaDrmMultiSessionEnabled();
        this.mIsMediaDrmChallengeReplayEnabled = this.mMediaDrmConfig.isMediaDrmChallengeReplayEnabled();
        this.mMediaDrmReturnNullRightsForIAE = this.mMediaDrmConfig.getMediaDrmReturnNullRightsForIAE();
        this.mForceWidevine = forceWidevine;
    }

    /**
     * Checks each DrmScheme in enum order and adds it at most once, as soon as any of its
     * configured UUIDs is supported on the device. For example, a scheme with two supported UUIDs
     * is added on the first match and the break skips the second. On MediaDrmResetException the
     * schemes found so far are kept and returned as a partial list.
     */
    @Nonnull
    private List<DrmScheme> populateSupportedDrmSchemes() {
        ImmutableList.Builder<DrmScheme> builder = ImmutableList.builder();
        try {
            for (DrmScheme drmScheme : DrmScheme.values()) {
                for (UUID uuid : this.mMediaConfig.getCryptoSchemes(drmScheme)) {
                    if (MediaDrm.isCryptoSchemeSupported(uuid)) {
                        builder.add(drmScheme);
                        DLog.logf("Adding %s to supported Drm scheme list", drmScheme);
                        break;
                    }
                }
            }
        } catch (MediaDrmResetException e) {
            DLog.warnf("Populating supported drm scheme list failed with: %s", e);
            // At construction no MediaDrm is loaded yet, so the unload inside this handler only
            // logs.
            handleMediaDrmResetException(e);
        }
        return builder.build();
    }

    /**
     * Nothing to set up; the MediaDrm is created lazily by licensing calls or preLoadMediaDrm.
     */
    @Override
    public void initialize() {
    }

    /**
     * Builds the MediaDrm early for the configured scheme when config allows it and none exists.
     * Failures are only logged, so startup continues and a later licensing call retries the
     * instantiation.
     */
    public void preLoadMediaDrm() {
        if (this.mMediaDrmConfig.shouldPreLoadMediaDrmOnStartup() && this.mMediaDrm == null) {
            DrmScheme drmScheme = getCurrentDrmScheme();
            try {
                instantiateMediaDrm(drmScheme);
            } catch (UnsupportedSchemeException e) {
                DLog.warnf("Pre-loading MediaDrm with scheme %s failed with: %s", drmScheme, e);
            } catch (MediaDrmResetException e2) {
                DLog.warnf("Pre-loading MediaDrm with scheme %s failed with: %s", drmScheme, e2);
                handleMediaDrmResetException(e2);
            }
        }
    }

    @Override
    @Nonnull
    public List<DrmScheme> getSupportedDrmSchemes() {
        return this.mSupportedDrmSchemes;
    }

    /**
     * Returns false without closing anything while any playback holds client calls disabled.
     * Otherwise it closes only the IMMEDIATE session; the MediaDrm and any CACHE session stay
     * loaded.
     */
    @Override
    public boolean shutdownSession() {
        synchronized (this.mMutex) {
            if (this.mActiveDrmSessionCount != 0) {
                return false;
            }
            closeDrmSession(SessionType.IMMEDIATE);
        }
        return true;
    }

    @Override
    public boolean isMultiSessionDrmSupported() {
        return this.mIsMultiSessionEnabled;
    }

    /**
     * Before any MediaDrm is loaded mCurrentDrmScheme is null, so this returns false until a
     * PlayReady MediaDrm has been built.
     */
    @Override
    public boolean supportsChallengeReplay() {
        return this.mIsMediaDrmChallengeReplayEnabled && this.mCurrentDrmScheme == DrmScheme.PLAYREADY && !this.mMediaSystemSharedDependencies.isSDKPlayer();
    }

    /**
     * The session id bytes are turned into text with the platform default charset, only for
     * logging.
     */
    private void logMediaDrmOperation(@Nonnull String operation, @Nonnull byte[] sessionId, @Nonnull SessionType sessionType) {
        DLog.logf("MediaDrm Operation: %s | SessionId: %s | SessionType: %s | Scheme: %s", operation, new String(sessionId), sessionType, this.mCurrentDrmScheme);
    }

    /**
     * Order of steps: busy check, pick the session type, close that session, load or reload
     * MediaDrm and open a fresh session, decode the Base64 init data, then request an offline key.
     * The challenge bytes are returned and the session stays open, so processLicenseResponse can
     * apply the answer to the same session. Every failure closes the session and becomes a
     * DrmLicensingException with GENERATE_CHALLENGE_FAILURE; provisioning, reset and state
     * failures run their handlers first.
     */
    @Override
    @Nonnull
    public byte[] generateLicenseChallenge(@Nonnull String initData, @Nonnull DrmScheme drmScheme, boolean isActivePlayback) throws DrmLicensingException {
        byte[] requestData;
        Preconditions.checkNotNull(initData, "header");
        Preconditions.checkNotNull(drmScheme, "drmScheme");
        synchronized (this.mMutex) {
            throwIfDrmFrameworkBusy();
            SessionType sessionType = getSessionType(isActivePlayback);
            try {
                // Closing first gives every challenge a new session, dropping any keySetId
                // restored or obtained earlier in this slot so it cannot mix with the new request.
                closeDrmSession(sessionType);
                ensureMediaDrmLoadedWithScheme(drmScheme, sessionType);
                byte[] encryptionInitBytes = Base64.decode(initData);
                byte[] sessionId = this.mSessionIdMap.get(sessionType);
                // Key type 2 requests an offline license
                requestData = this.mMediaDrm.getKeyRequest(sessionId, encryptionInitBytes, null, 2, null).getData();
                // An empty challenge is taken as a sign the media server died; the whole MediaDrm
                // is unloaded so the next call builds a new one.
                if (requestData.length == 0) {
                    DLog.warnf("We think the MediaServer has died because the generated challenge was empty, unloading MediaDrm.");
                    unloadMediaDrm();
                    throw new DrmLicensingException(LicenseError.GENERATE_CHALLENGE_FAILURE, "MediaDrm generated empty license challenge, perhaps mediaserver died", null, this.mCurrentDrmScheme);
                }
                logMediaDrmOperation(String.format("Generated license challenge, length: %s", Integer.valueOf(requestData.length)), sessionId, sessionType);
            } catch (IOException e) {
                closeDrmSession(sessionType);
                throw new DrmLicensingException(LicenseError.GENERATE_CHALLENGE_FAILURE, "IOException: Failed to decode initialization data from Base64", e, this.mCurrentDrmScheme);
            } catch (IllegalArgumentException e2) {
                closeDrmSession(sessionType);
                throw new DrmLicensingException(LicenseError.GENERATE_CHALLENGE_FAILURE, "IllegalArgumentException: Failed to decode keySetId from Base64", e2, this.mCurrentDrmScheme);
            } catch (UnsupportedSchemeException e3) {
                closeDrmSession(sessionType);
                throw new DrmLicensingException(LicenseError.GENERATE_CHALLENGE_FAILURE, "UnsupportedSchemeException: Failed to instantiate MediaDrm object", e3, this.mCurrentDrmScheme);
            } catch (NotProvisionedException e4) {
                closeDrmSession(sessionType);
                // The current MediaDrm is passed to WidevineFieldProvisioner before the exception
                // is raised, and the message asks the caller to retry.
                handleNotProvisionedException();
                throw new DrmLicensingException(LicenseError.GENERATE_CHALLENGE_FAILURE, "NotProvisionedException: Provisioning complete, try again", e4, this.mCurrentDrmScheme);
            } catch (MediaDrmResetException e5) {
                closeDrmSession(sessionType);
                handleMediaDrmResetException(e5);
                throw new DrmLicensingException(LicenseError.GENERATE_CHALLENGE_FAILURE, "MediaDrm threw unexpected MediaDrmResetException generating license challenge", e5, this.mCurrentDrmScheme);
            } catch (IllegalStateException e6) {
                closeDrmSession(sessionType);
                handleIllegalStateException(e6);
                throw new DrmLicensingException(LicenseError.GENERATE_CHALLENGE_FAILURE, "MediaDrm threw unexpected IllegalStateException generating license challenge", e6, this.mCurrentDrmScheme);
            } catch (ResourceBusyException e7) {
                closeDrmSession(sessionType);
                throw new DrmLicensingException(LicenseError.GENERATE_CHALLENGE_FAILURE, "ResourceBusyException: Failed to open MediaDrm session", e7, this.mCurrentDrmScheme);
            }
        }
        return requestData;
    }

    /**
     * Treats any IllegalStateException from MediaDrm as a possible media server death and unloads
     * the whole MediaDrm, which closes both sessions and clears both keySetIds.
     */
    private void handleIllegalStateException(IllegalStateException ise) {
        DLog.warnf("We think the MediaServer might have died because MediaDrm threw ISE %s, unloading MediaDrm.", ise);
        unloadMediaDrm();
    }

    /**
     * Applies a license response to the session of the chosen type; ensureMediaDrmLoadedWithScheme
     * opens a new session only if none is open, so the session left by generateLicenseChallenge is
     * reused. The resulting keySetId is Base64 encoded, recorded for that session type and
     * returned so the caller can store it for later restores. Failures close the session and raise
     * PROCESS_RESPONSE_FAILURE.
     */
    @Override
    @Nonnull
    public String processLicenseResponse(@Nonnull String licenseResponse, @Nonnull DrmScheme drmScheme, boolean isActivePlayback) throws DrmLicensingException {
        byte[] responseByteData;
        Preconditions.checkNotNull(licenseResponse, "licenseResponse");
        Preconditions.checkNotNull(drmScheme, "drmScheme");
        synchronized (this.mMutex) {
            throwIfDrmFrameworkBusy();
            SessionType sessionType = getSessionType(isActivePlayback);
            try {
                ensureMediaDrmLoadedWithScheme(drmScheme, sessionType);
                // Widevine responses arrive Base64 encoded and are decoded; other schemes pass the
                // string's bytes in the platform default charset.
                if (drmScheme == DrmScheme.WIDEVINE) {
                    responseByteData = Base64.decode(licenseResponse);
                } else {
                    responseByteData = licenseResponse.getBytes();
                }
                byte[] sessionId = this.mSessionIdMap.get(sessionType);
                byte[] keySetIdBytes = this.mMediaDrm.provideKeyResponse(sessionId, responseByteData);
                // A null or empty keySetId means no offline license was stored; the session is
                // closed so the next challenge starts clean.
                if (keySetIdBytes == null || keySetIdBytes.length == 0) {
                    closeDrmSession(sessionType);
                    throw new DrmLicensingException(LicenseError.PROCESS_RESPONSE_FAILURE, "MediaDrm returned null or empty keySetId on processing license response!");
                }
                String keySetId = Base64.encodeBytes(keySetIdBytes);
                logMediaDrmOperation(String.format("Processed license response, got back keySetId: %s", keySetId), sessionId, sessionType);
                // Recording it lets a later openDrmCryptoSession or getRights with the same
                // keySetId on this session type skip restoreKeys.
                this.mKeySetIdMap.put(sessionType, keySetId);
                return keySetId;
            } catch (UnsupportedSchemeException e) {
                closeDrmSession(sessionType);
                throw new DrmLicensingException(LicenseError.PROCESS_RESPONSE_FAILURE, "UnsupportedSchemeException: Failed to instantiate MediaDrm object", e, this.mCurrentDrmScheme);
            } catch (NotProvisionedException e2) {
                closeDrmSession(sessionType);
                handleNotProvisionedException();
                throw new DrmLicensingException(LicenseError.PROCESS_RESPONSE_FAILURE, "NotProvisionedException: Provisioning complete, try again", e2, this.mCurrentDrmScheme);
            } catch (DeniedByServerException e3) {
                closeDrmSession(sessionType);
                throw new DrmLicensingException(LicenseError.PROCESS_RESPONSE_FAILURE, "DeniedByServerException: Failed to process MediaDrm key response", e3, this.mCurrentDrmScheme);
            } catch (MediaDrmResetException e4) {
                closeDrmSession(sessionType);
                handleMediaDrmResetException(e4);
                throw new DrmLicensingException(LicenseError.PROCESS_RESPONSE_FAILURE, "MediaDrm threw unexpected MediaDrmResetException processing license response", e4, this.mCurrentDrmScheme);
            } catch (IllegalStateException e5) {
                closeDrmSession(sessionType);
                handleIllegalStateException(e5);
                throw new DrmLicensingException(LicenseError.PROCESS_RESPONSE_FAILURE, "MediaDrm threw unexpected IllegalStateException processing license response", e5, this.mCurrentDrmScheme);
            } catch (IOException e6) {
                closeDrmSession(sessionType);
                throw new DrmLicensingException(LicenseError.PROCESS_RESPONSE_FAILURE, "IOException: Failed to decode license response from Base64", e6, this.mCurrentDrmScheme);
            } catch (ResourceBusyException e7) {
                closeDrmSession(sessionType);
                throw new DrmLicensingException(LicenseError.PROCESS_RESPONSE_FAILURE, "ResourceBusyException: Failed to open MediaDrm session", e7, this.mCurrentDrmScheme);
            }
        }
    }

    /**
     * Always works on the IMMEDIATE session and makes no busy check. It requires a non-empty
     * offline keySetId, restores those keys unless the session already holds them, then builds a
     * MediaCrypto from the scheme UUID and session id. It also picks two key ids: one for
     * decryption and one for telling sessions apart. Failures close the session and raise
     * OPEN_SESSION_FAILURE.
     */
    @Override
    @Nonnull
    public DrmCryptoSession openDrmCryptoSession(@Nonnull byte[] encryptionInitData, @Nullable byte[] keyId, @Nullable byte[] clearSchemeKeyId, @Nullable String offlineKeySetId, @Nonnull DrmScheme drmScheme) throws DrmLicensingException {
        MediaCryptoSession mediaCryptoSession;
        Preconditions.checkNotNull(encryptionInitData, "encryptionInitData");
        Preconditions.checkNotNull(drmScheme, "drmScheme");
        SessionType sessionType = SessionType.IMMEDIATE;
        // Checked before the mutex is taken; a null or empty keySetId cannot be restored, so
        // MediaCrypto would have no keys.
        if (Strings.isNullOrEmpty(offlineKeySetId)) {
            closeDrmSession(sessionType);
            throw new DrmLicensingException(LicenseError.OPEN_SESSION_FAILURE, "Cannot instantiate MediaCrypto with a null or empty keySetId!");
        }
        synchronized (this.mMutex) {
            try {
                ensureMediaDrmLoadedWithScheme(drmScheme, sessionType);
                // The session already holds this license, so restoring it again is skipped.
                if (offlineKeySetId.equals(this.mKeySetIdMap.get(sessionType))) {
                    logMediaDrmOperation(String.format("KeySetId: %s already restored", offlineKeySetId), this.mSessionIdMap.get(sessionType), sessionType);
                } else {
                    // A different license is held; the session is closed and reopened because
                    // restoreKeySetId requires a session with no keySetId restored.
                    if (this.mKeySetIdMap.get(sessionType) != null) {
                        closeDrmSession(sessionType);
                        openSession(sessionType);
                    }
                    restoreKeySetId(offlineKeySetId, sessionType);
                }
                byte[] sessionId = this.mSessionIdMap.get(sessionType);
                this.mTimer.start();
                MediaCrypto mediaCrypto = new MediaCrypto(this.mSchemeUUID, sessionId);
                this.mTimer.stop(String.format("new MediaCrypto %s", this.mCurrentDrmScheme));
                logMediaDrmOperation("Instantiated new MediaCrypto", sessionId, sessionType);
                byte[] keyIdForDecryption;
                byte[] keyIdForUniqueness;
                if (drmScheme == DrmScheme.WIDEVINE) {
                    // With multi-key decryption enabled and an explicit keyId, decryption uses
                    // keyId and uniqueness uses clearSchemeKeyId, which may be null. Otherwise
                    // both use the first key id parsed from the Widevine header.
                    if (this.mMediaConfig.isWidevineMultiKeyDecryptionEnabled() && keyId != null) {
                        keyIdForDecryption = keyId;
                        keyIdForUniqueness = clearSchemeKeyId;
                    } else {
                        byte[] widevineKeyId = getWidevineKeyId(encryptionInitData);
                        keyIdForDecryption = widevineKeyId;
                        keyIdForUniqueness = widevineKeyId;
                    }
                } else if (drmScheme == DrmScheme.PLAYREADY) {
                    // PlayReady reads the key id from the KID element of the init data header, so
                    // both roles share one value.
                    byte[] playReadyKeyId = getPlayReadyKeyId(encryptionInitData);
                    keyIdForDecryption = playReadyKeyId;
                    keyIdForUniqueness = playReadyKeyId;
                } else {
                    // Any scheme other than Widevine or PlayReady closes the session and fails
                    // with AIV_DRM_SCHEME_NOT_SUPPORTED.
                    closeDrmSession(sessionType);
                    throw new DrmLicensingException(LicenseError.AIV_DRM_SCHEME_NOT_SUPPORTED, String.format("Unsupported Drm Scheme: %s!", drmScheme));
                }
                mediaCryptoSession = new MediaCryptoSession(keyIdForDecryption, keyIdForUniqueness, mediaCrypto, this.mMediaDrmConfig.shouldGenerateCryptoInfoForClearSamples());
            } catch (IOException e) {
                closeDrmSession(sessionType);
                throw new DrmLicensingException(LicenseError.OPEN_SESSION_FAILURE, "IOException: Failed to decode offline keySetId or decryption KeyId", e, this.mCurrentDrmScheme);
            } catch (IllegalArgumentException e2) {
                closeDrmSession(sessionType);
                throw new DrmLicensingException(LicenseError.OPEN_SESSION_FAILURE, "IllegalArgumentException: Failed to decode keySetId from Base64", e2, this.mCurrentDrmScheme);
            } catch (UnsupportedSchemeException e3) {
                closeDrmSession(sessionType);
                throw new DrmLicensingException(LicenseError.OPEN_SESSION_FAILURE, "UnsupportedSchemeException: Failed to instantiate MediaDrm object", e3, this.mCurrentDrmScheme);
            } catch (NotProvisionedException e4) {
                closeDrmSession(sessionType);
                handleNotProvisionedException();
                throw new DrmLicensingException(LicenseError.OPEN_SESSION_FAILURE, "NotProvisionedException: Provisioning complete, try again", e4, this.mCurrentDrmScheme);
            } catch (MediaDrmResetException e5) {
                closeDrmSession(sessionType);
                handleMediaDrmResetException(e5);
                throw new DrmLicensingException(LicenseError.OPEN_SESSION_FAILURE, "MediaDrm threw unexpected MediaDrmResetException", e5, this.mCurrentDrmScheme);
            } catch (IllegalStateException e6) {
                closeDrmSession(sessionType);
                handleIllegalStateException(e6);
                throw new DrmLicensingException(LicenseError.OPEN_SESSION_FAILURE, "MediaDrm threw unexpected IllegalStateException", e6, this.mCurrentDrmScheme);
            } catch (MediaCryptoException e7) {
                closeDrmSession(sessionType);
                throw new DrmLicensingException(LicenseError.OPEN_SESSION_FAILURE, "MediaCryptoException: Failed to open MediaDrm session", e7, this.mCurrentDrmScheme);
            } catch (ResourceBusyException e8) {
                closeDrmSession(sessionType);
                throw new DrmLicensingException(LicenseError.OPEN_SESSION_FAILURE, "ResourceBusyException: Failed to open MediaDrm session", e8, this.mCurrentDrmScheme);
            }
        }
        return mediaCryptoSession;
    }

    /**
     * Releases the native MediaDrm when this object is garbage collected, under the same mutex as
     * every other MediaDrm call.
     */
    @Override
    protected void finalize() {
        synchronized (this.mMutex) {
            unloadMediaDrm();
        }
    }

    /**
     * If a MediaDrm for another scheme is loaded, it is unloaded first, which closes both sessions
     * and clears both keySetIds. A MediaDrm is then built if none exists, and a session of the
     * given type is opened if none is open. Example: a Widevine MediaDrm with a CACHE session,
     * asked for PLAYREADY and IMMEDIATE, becomes a new PlayReady MediaDrm with only an IMMEDIATE
     * session.
     */
    private void ensureMediaDrmLoadedWithScheme(@Nonnull DrmScheme drmScheme, @Nonnull SessionType sessionType) throws UnsupportedSchemeException, NotProvisionedException, ResourceBusyException, IllegalStateException, DrmLicensingException {
        Preconditions.checkNotNull(drmScheme, "drmScheme");
        Preconditions.checkNotNull(sessionType, "sessionType");
        DrmScheme currentDrmScheme = this.mCurrentDrmScheme;
        if (currentDrmScheme != null && currentDrmScheme != drmScheme) {
            unloadMediaDrm();
        }
        if (this.mMediaDrm == null) {
            instantiateMediaDrm(drmScheme);
        }
        openSession(sessionType);
    }

    /**
     * Uses the first configured UUID the device supports. If none is supported it throws before
     * touching any field, so an already loaded state is left as it was.
     */
    private void instantiateMediaDrm(@Nonnull DrmScheme drmScheme) throws UnsupportedSchemeException {
        UUID schemeUUID = null;
        for (UUID uuid : this.mMediaConfig.getCryptoSchemes(drmScheme)) {
            if (MediaDrm.isCryptoSchemeSupported(uuid)) {
                schemeUUID = uuid;
                break;
            }
        }
        if (schemeUUID == null) {
            throw new UnsupportedSchemeException("No supported scheme found for MediaDrm!");
        }
        this.mSchemeUUID = schemeUUID;
        this.mTimer.start();
        this.mMediaDrm = new MediaDrm(this.mSchemeUUID);
        this.mCurrentDrmScheme = drmScheme;
        this.mTimer.stop(String.format("New MediaDrm %s", drmScheme));
        // Widevine reports its level through the securityLevel property; every other scheme is
        // assigned SL_2000 without asking the device.
        if (this.mCurrentDrmScheme == DrmScheme.WIDEVINE) {
            String securityLevel = this.mMediaDrm.getPropertyString("securityLevel");
            DLog.logf("MediaDrm Widevine Security Level: %s", securityLevel);
            this.mDrmSecurityLevel = DrmSecurityLevel.fromSecurityLevelString(securityLevel);
        } else {
            this.mDrmSecurityLevel = DrmSecurityLevel.SL_2000;
            DLog.logf("MediaDrm assumed PlayReady Security Level: %s", this.mDrmSecurityLevel);
        }
        DLog.logf("Instantiated new MediaDrm, Scheme: %s SchemeUUID: %s", this.mCurrentDrmScheme, this.mSchemeUUID);
        // Clears any session ids still recorded so that openSession creates fresh sessions on this
        // instance; after unloadMediaDrm the maps are already empty and these calls do nothing.
        closeDrmSession(SessionType.IMMEDIATE);
        closeDrmSession(SessionType.CACHE);
    }

    /**
     * Opens a session only when the slot is empty, so repeated calls reuse the open session. It
     * expects mMediaDrm to be loaded; NotProvisionedException and ResourceBusyException come from
     * MediaDrm.openSession.
     */
    private void openSession(@Nonnull SessionType sessionType) throws NotProvisionedException, ResourceBusyException, DrmLicensingException {
        if (this.mSessionIdMap.get(sessionType) == null) {
            this.mTimer.start();
            this.mSessionIdMap.put(sessionType, this.mMediaDrm.openSession());
            this.mTimer.stop(String.format("MediaDrm.openSession() %s", this.mCurrentDrmScheme));
            logMediaDrmOperation("Opened session", this.mSessionIdMap.get(sessionType), sessionType);
            // Checks the id just stored; a zero-length id unloads MediaDrm and throws.
            verifyValidSession(this.mSessionIdMap.get(sessionType));
        }
    }

    /**
     * Example: with multi-session disabled every call gets IMMEDIATE; with it enabled,
     * isActivePlayback false gives CACHE and true gives IMMEDIATE.
     */
    @Nonnull
    private SessionType getSessionType(boolean isActivePlayback) {
        return (!this.mIsMultiSessionEnabled || isActivePlayback) ? SessionType.IMMEDIATE : SessionType.CACHE;
    }

    /**
     * A null id passes; only a zero-length id is taken as a sign the media server died.
     */
    private void verifyValidSession(@Nullable byte[] sessionId) throws DrmLicensingException {
        if (sessionId != null && sessionId.length == 0) {
            DLog.warnf("Newly opened MediaDrm session is invalid! MediaServer probably died, unloading MediaDrm.");
            unloadMediaDrm();
            throw new DrmLicensingException(LicenseError.OPEN_SESSION_FAILURE, "Newly opened MediaDrm session is invalid! MediaServer probably died, unloading MediaDrm.");
        }
    }

    /**
     * Does nothing when no MediaDrm is loaded. The finally block clears the UUID, instance, scheme
     * and both maps even if release throws IllegalStateException, so the next call always builds a
     * new MediaDrm instead of reusing a broken one.
     */
    private void unloadMediaDrm() {
        if (this.mMediaDrm != null) {
            if (this.mSessionIdMap.get(SessionType.IMMEDIATE) != null) {
                closeDrmSession(SessionType.IMMEDIATE);
            }
            if (this.mSessionIdMap.get(SessionType.CACHE) != null) {
                closeDrmSession(SessionType.CACHE);
            }
            try {
                this.mTimer.start();
                this.mMediaDrm.release();
                this.mTimer.stop("MediaDrm.release()");
            } catch (IllegalStateException ise) {
                DLog.warnf("MediaDrm threw unexpected IllegalStateException calling release(): %s", ise.getMessage());
            } finally {
                this.mSchemeUUID = null;
                this.mMediaDrm = null;
                this.mCurrentDrmScheme = null;
                this.mSessionIdMap.clear();
                this.mKeySetIdMap.clear();
            }
        }
    }

    /**
     * The Base64 text between the KID tags is decoded; the offset of 5 skips the length of the
     * opening tag. If the closing tag is missing, indexOf returns -1 and substring throws. The
     * decoded id must have at least 8 bytes for the swaps.
     */
    @Nonnull
    private static byte[] getPlayReadyKeyId(@Nonnull byte[] encryptionInitData) throws IOException, IllegalArgumentException {
        // Take every other byte of the header to read its text
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < encryptionInitData.length; i += 2) {
            builder.append((char) encryptionInitData[i]);
        }
        String header = builder.toString();
        byte[] keyId = Base64.decode(header.substring(header.indexOf("<KID>") + 5, header.indexOf("</KID>")));
        // Reorder the GUID's first three fields from little-endian to big-endian
        swap(keyId, 0, 3);
        swap(keyId, 1, 2);
        swap(keyId, 4, 5);
        swap(keyId, 6, 7);
        return keyId;
    }

    /**
     * Swaps two entries of the array in place; both indexes must be inside the array.
     */
    private static void swap(byte[] bytes, int first, int second) {
        byte temp = bytes[first];
        bytes[first] = bytes[second];
        bytes[second] = temp;
    }

    /**
     * Parses the init data as a Widevine CENC header protocol buffer and returns only the first
     * key id; a parse failure surfaces as IOException.
     */
    @Nonnull
    private static byte[] getWidevineKeyId(@Nonnull byte[] encryptionInitData) throws IOException {
        return WidevineHeader.WidevineCencHeader.parseFrom(encryptionInitData).getKeyId(0).toByteArray();
    }

    /**
     * Needs an open session of this type that holds no keySetId yet; otherwise checkState throws
     * IllegalStateException. The Base64 id is decoded, restored into the session and recorded so
     * the same id is not restored again.
     */
    private void restoreKeySetId(@Nonnull String keySetIdAsBase64, @Nonnull SessionType sessionType) throws IOException {
        Preconditions.checkNotNull(keySetIdAsBase64, "keySetIdAsBase64");
        byte[] sessionId = this.mSessionIdMap.get(sessionType);
        Preconditions.checkState(this.mKeySetIdMap.get(sessionType) == null,
                String.format("Attempted to restore keySetId: %s on SessionId: %s, SessionType: %s that already has keySetId: %s restored in it!",
                        keySetIdAsBase64, new String(sessionId), sessionType, this.mKeySetIdMap.get(sessionType)));
        byte[] keySetIdBytes = Base64.decode(keySetIdAsBase64);
        logMediaDrmOperation(String.format("Attempting to restore keySetId: %s", keySetIdAsBase64), sessionId, sessionType);
        this.mTimer.start();
        this.mMediaDrm.restoreKeys(sessionId, keySetIdBytes);
        this.mTimer.stop(String.format("MediaDrm.restoreKeys %s", this.mCurrentDrmScheme));
        logMediaDrmOperation(String.format("Restored keySetId: %s", keySetIdAsBase64), sessionId, sessionType);
        this.mKeySetIdMap.put(sessionType, keySetIdAsBase64);
    }

    /**
     * Returns null when no keySetId is given or when MediaDrm reports an IllegalStateException.
     * Otherwise it restores the license into a session of the chosen type, queries its key status
     * and returns a copy of that map. Calls not for active playback close the session afterward;
     * active playback keeps it open with the keys restored, so openDrmCryptoSession can reuse
     * them.
     */
    @Override
    @Nullable
    public Map<String, Object> getRights(@Nonnull String uri, @Nullable String offlineKeySetId, @Nonnull DrmScheme drmScheme, boolean isActivePlayback) throws DrmLicensingException {
        Preconditions.checkNotNull(uri, "uri");
        Preconditions.checkNotNull(drmScheme, "drmScheme");
        if (Strings.isNullOrEmpty(offlineKeySetId)) {
            DLog.logf("MediaDrm no license available in the %s license store, keySetId is null, returning null rights.", this.mCurrentDrmScheme);
            return null;
        }
        Map<String, Object> rights;
        synchronized (this.mMutex) {
            throwIfDrmFrameworkBusy();
            SessionType sessionType = getSessionType(isActivePlayback);
            // Matters mainly with multi-session enabled, since otherwise throwIfDrmFrameworkBusy
            // already threw for any count above zero; it keeps cache work off the license that
            // playback currently holds.
            if (this.mActiveDrmSessionCount > 0 && offlineKeySetId.equals(this.mKeySetIdMap.get(SessionType.IMMEDIATE))) {
                throw new DrmLicensingException(LicenseError.AIV_DRM_FRAMEWORK_BUSY, "Playback for this title is currently in progress, skipping cache licensing operation.");
            }
            try {
                ensureMediaDrmLoadedWithScheme(drmScheme, sessionType);
                byte[] sessionId = this.mSessionIdMap.get(sessionType);
                if (offlineKeySetId.equals(this.mKeySetIdMap.get(sessionType))) {
                    logMediaDrmOperation(String.format("KeySetId: %s already restored", offlineKeySetId), sessionId, sessionType);
                } else {
                    // A session holding another license is closed and reopened, because
                    // restoreKeySetId refuses a session that already holds a keySetId.
                    if (this.mKeySetIdMap.get(sessionType) != null) {
                        closeDrmSession(sessionType);
                        openSession(sessionType);
                    }
                    restoreKeySetId(offlineKeySetId, sessionType);
                }
                this.mTimer.start();
                Map<String, String> keyStatus = this.mMediaDrm.queryKeyStatus(sessionId);
                this.mTimer.stop(String.format("MediaDrm.queryKeyStatus Scheme: %s SessionId: %s SessionType: %s KeySetId: %s", this.mCurrentDrmScheme, new String(sessionId), sessionType, offlineKeySetId));
                // A null status map is treated as a query failure and the session is closed.
                if (keyStatus == null) {
                    closeDrmSession(sessionType);
                    throw new DrmLicensingException(LicenseError.QUERY_RIGHTS_FAILURE, "MediaDrm returned null on querying key status for the current session.");
                }
                // Copies the status into a new map typed for Object values, so callers get a map
                // separate from the one MediaDrm returned.
                rights = new HashMap<>(keyStatus.size());
                rights.putAll(keyStatus);
                // Cache queries do not keep a session open between calls.
                if (!isActivePlayback) {
                    closeDrmSession(sessionType);
                }
            } catch (UnsupportedSchemeException e) {
                closeDrmSession(sessionType);
                throw new DrmLicensingException(LicenseError.QUERY_RIGHTS_FAILURE, "UnsupportedSchemeException: Failed to instantiate MediaDrm object", e, this.mCurrentDrmScheme);
            } catch (NotProvisionedException e2) {
                closeDrmSession(sessionType);
                handleNotProvisionedException();
                throw new DrmLicensingException(LicenseError.QUERY_RIGHTS_FAILURE, "NotProvisionedException: Provisioning complete, try again", e2, this.mCurrentDrmScheme);
            } catch (MediaDrmResetException e3) {
                closeDrmSession(sessionType);
                handleMediaDrmResetException(e3);
                throw new DrmLicensingException(LicenseError.QUERY_RIGHTS_FAILURE, "MediaDrm threw unexpected MediaDrmResetException querying key status", e3, this.mCurrentDrmScheme);
            } catch (IllegalStateException e4) {
                // Unlike the other methods, an IllegalStateException here returns null and leaves
                // the MediaDrm loaded.
                closeDrmSession(sessionType);
                DLog.warnf("IllegalStateException: %s when querying key status from MediaDrm, returning null", e4);
                return null;
            } catch (IOException e5) {
                closeDrmSession(sessionType);
                throw new DrmLicensingException(LicenseError.QUERY_RIGHTS_FAILURE, "IOException: Failed to decode MediaDrm keySetId data from Base64", e5, this.mCurrentDrmScheme);
            } catch (IllegalArgumentException e6) {
                closeDrmSession(sessionType);
                // Whether an IllegalArgumentException yields null or an exception is fixed by the
                // MediaDrmReturnNullRightsForIAE config flag read at construction.
                if (!this.mMediaDrmReturnNullRightsForIAE) {
                    throw new DrmLicensingException(LicenseError.QUERY_RIGHTS_FAILURE, "IllegalArgumentException: Failed to decode keySetId from Base64", e6, this.mCurrentDrmScheme);
                }
                DLog.warnf("IllegalArgumentException: %s when querying key status from MediaDrm, returning null", e6);
                return null;
            } catch (ResourceBusyException e7) {
                closeDrmSession(sessionType);
                throw new DrmLicensingException(LicenseError.QUERY_RIGHTS_FAILURE, "ResourceBusyException: Failed to open MediaDrm session", e7, this.mCurrentDrmScheme);
            }
        }
        return rights;
    }

    /**
     * Releases one stored offline license by passing its decoded keySetId as the scope of a
     * release key request. It returns without doing anything when the keySetId is null or empty,
     * or when the URI is one of the PlayReady wildcard URIs. The IMMEDIATE session is opened only
     * to make sure MediaDrm is loaded, and the finally block closes it whether the release
     * succeeds or fails.
     */
    @Override
    public void removeRights(@Nonnull String keyIdUri, @Nullable String offlineKeySetId, @Nonnull DrmScheme drmScheme) throws DrmLicensingException {
        Preconditions.checkNotNull(keyIdUri, "keyIdUri");
        Preconditions.checkNotNull(drmScheme, "drmScheme");
        if (Strings.isNullOrEmpty(offlineKeySetId)) {
            DLog.logf("Cannot remove rights through MediaDrm without a keySetId, returning.");
        } else if (keyIdUri.equals("playready://AllLicenses.playready") || keyIdUri.equals("playready://AllExpiredLicenses.playready")) {
            DLog.warnf("MediaDrm doesn't support bulk deleting all/expired licenses though wildcards, returning.");
        } else {
            synchronized (this.mMutex) {
                throwIfDrmFrameworkBusy();
                SessionType sessionType = SessionType.IMMEDIATE;
                try {
                    // Loads MediaDrm for the given scheme, which unloads a MediaDrm loaded for
                    // another scheme.
                    ensureMediaDrmLoadedWithScheme(drmScheme, sessionType);
                    byte[] offlineKeySetIdBytes = Base64.decode(offlineKeySetId);
                    logMediaDrmOperation(String.format("Removing stored license for keySetId: %s", offlineKeySetId), this.mSessionIdMap.get(sessionType), sessionType);
                    this.mTimer.start();
                    // Key type 3 releases the stored offline license
                    this.mMediaDrm.getKeyRequest(offlineKeySetIdBytes, null, null, 3, null);
                    this.mTimer.stop(String.format("MediaDrm removeRights %s", this.mCurrentDrmScheme));
                } catch (NotProvisionedException e) {
                    handleNotProvisionedException();
                    throw new DrmLicensingException(LicenseError.LICENSE_DELETE_FAILURE, "NotProvisionedException: Provisioning complete, try again", e, this.mCurrentDrmScheme);
                } catch (UnsupportedSchemeException e2) {
                    throw new DrmLicensingException(LicenseError.LICENSE_DELETE_FAILURE, "UnsupportedSchemeException: Failed to instantiate MediaDrm object", e2, this.mCurrentDrmScheme);
                } catch (IOException e3) {
                    throw new DrmLicensingException(LicenseError.LICENSE_DELETE_FAILURE, "IOException: Failed to decode the Base64 keySetId", e3, this.mCurrentDrmScheme);
                } catch (IllegalArgumentException e4) {
                    throw new DrmLicensingException(LicenseError.LICENSE_DELETE_FAILURE, "IllegalArgumentException: Failed to decode keySetId from Base64", e4, this.mCurrentDrmScheme);
                } catch (MediaDrmResetException e5) {
                    handleMediaDrmResetException(e5);
                    throw new DrmLicensingException(LicenseError.LICENSE_DELETE_FAILURE, "MediaDrm threw unexpected MediaDrmResetException", e5, this.mCurrentDrmScheme);
                } catch (IllegalStateException e6) {
                    handleIllegalStateException(e6);
                    throw new DrmLicensingException(LicenseError.LICENSE_DELETE_FAILURE, "IllegalStateException: Failed to execute getKeyRequest", e6, this.mCurrentDrmScheme);
                } catch (ResourceBusyException e7) {
                    throw new DrmLicensingException(LicenseError.LICENSE_DELETE_FAILURE, "ResourceBusyException: Failed to open MediaDrm session", e7, this.mCurrentDrmScheme);
                } finally {
                    closeDrmSession(sessionType);
                }
            }
        }
    }

    /**
     * Releases every non-empty keySetId in the set using the scheme from getCurrentDrmScheme, not
     * a scheme per license. Null or empty entries are skipped. The first failure stops the loop,
     * and licenses released before it stay released.
     */
    @Override
    public void removeAllRights(@Nonnull Set<String> offlineKeyIdSet) throws DrmLicensingException {
        Preconditions.checkNotNull(offlineKeyIdSet, "offlineKeyIdSet");
        if (offlineKeyIdSet.isEmpty()) {
            DLog.logf("Mediadrm removeAllRights passed an empty offline KeySetId Set, returning.");
            return;
        }
        synchronized (this.mMutex) {
            throwIfDrmFrameworkBusy();
            SessionType sessionType = SessionType.IMMEDIATE;
            try {
                DrmScheme drmScheme = getCurrentDrmScheme();
                for (String offlineKeySetId : offlineKeyIdSet) {
                    if (!Strings.isNullOrEmpty(offlineKeySetId)) {
                        // Reopens the IMMEDIATE session on each pass because the line after the
                        // release closes it again.
                        ensureMediaDrmLoadedWithScheme(drmScheme, sessionType);
                        byte[] offlineKeySetIdBytes = Base64.decode(offlineKeySetId);
                        logMediaDrmOperation(String.format("Removing stored license for keySetId: %s", offlineKeySetId), this.mSessionIdMap.get(sessionType), sessionType);
                        this.mMediaDrm.getKeyRequest(offlineKeySetIdBytes, null, null, 3, null);
                        closeDrmSession(sessionType);
                    }
                }
                // The count logged is the size of the whole set, including skipped empty entries.
                DLog.logf("MediaDrm removed %d licenses from the license store.", Integer.valueOf(offlineKeyIdSet.size()));
            } catch (NotProvisionedException e) {
                handleNotProvisionedException();
                throw new DrmLicensingException(LicenseError.LICENSE_DELETE_FAILURE, "NotProvisionedException: Provisioning complete, try again", e, this.mCurrentDrmScheme);
            } catch (UnsupportedSchemeException e2) {
                throw new DrmLicensingException(LicenseError.LICENSE_DELETE_FAILURE, "UnsupportedSchemeException: Failed to instantiate MediaDrm object", e2, this.mCurrentDrmScheme);
            } catch (IOException e3) {
                throw new DrmLicensingException(LicenseError.LICENSE_DELETE_FAILURE, "IOException: Failed to decode the Base64 keySetId", e3, this.mCurrentDrmScheme);
            } catch (IllegalArgumentException e4) {
                throw new DrmLicensingException(LicenseError.LICENSE_DELETE_FAILURE, "IllegalArgumentException: Failed to decode keySetId from Base64", e4, this.mCurrentDrmScheme);
            } catch (MediaDrmResetException e5) {
                handleMediaDrmResetException(e5);
                throw new DrmLicensingException(LicenseError.LICENSE_DELETE_FAILURE, "MediaDrm threw unexpected MediaDrmResetException", e5, this.mCurrentDrmScheme);
            } catch (IllegalStateException e6) {
                handleIllegalStateException(e6);
                throw new DrmLicensingException(LicenseError.LICENSE_DELETE_FAILURE, "IllegalStateException: Failed to execute getKeyRequest", e6, this.mCurrentDrmScheme);
            } catch (ResourceBusyException e7) {
                throw new DrmLicensingException(LicenseError.LICENSE_DELETE_FAILURE, "ResourceBusyException: Failed to open MediaDrm session", e7, this.mCurrentDrmScheme);
            } finally {
                closeDrmSession(sessionType);
            }
        }
    }

    /**
     * Each call must be matched by one enableDrmClientCalls; while the count is above zero,
     * licensing calls throw unless multi-session is enabled, and shutdownSession returns false.
     */
    @Override
    public void disableDrmClientCalls() {
        synchronized (this.mMutex) {
            this.mActiveDrmSessionCount++;
        }
    }

    /**
     * Lowers the count but never below zero. Once it reaches zero the IMMEDIATE session is closed,
     * releasing the keys playback restored; an extra call at zero closes that session again.
     */
    @Override
    public void enableDrmClientCalls() {
        synchronized (this.mMutex) {
            if (this.mActiveDrmSessionCount > 0) {
                this.mActiveDrmSessionCount--;
            }
            if (this.mActiveDrmSessionCount == 0) {
                closeDrmSession(SessionType.IMMEDIATE);
            }
        }
    }

    /**
     * With multi-session enabled this is always true; otherwise it is true only when no playback
     * holds client calls disabled, matching the check in throwIfDrmFrameworkBusy.
     */
    @Override
    public boolean areDrmClientCallsEnabled() {
        boolean z = true;
        if (this.mIsMultiSessionEnabled) {
            return true;
        }
        synchronized (this.mMutex) {
            if (this.mActiveDrmSessionCount != 0) {
                z = false;
            }
        }
        return z;
    }

    /**
     * Reports the configured choice, not the scheme of the loaded MediaDrm: forceWidevine or the
     * Widevine config flag gives WIDEVINE, anything else gives PLAYREADY.
     */
    @Override
    @Nonnull
    public DrmScheme getCurrentDrmScheme() {
        return (this.mForceWidevine || this.mMediaConfig.isWidevineEnabled()) ? DrmScheme.WIDEVINE : DrmScheme.PLAYREADY;
    }

    /**
     * Does nothing when no MediaDrm is loaded or no session of this type is open. The finally
     * block clears the session id and keySetId even if closeSession throws IllegalStateException,
     * so openSession can open a new session in this slot.
     */
    private void closeDrmSession(@Nonnull SessionType sessionType) {
        if (this.mMediaDrm != null) {
            byte[] sessionId = this.mSessionIdMap.get(sessionType);
            if (sessionId != null) {
                try {
                    this.mTimer.start();
                    this.mMediaDrm.closeSession(sessionId);
                    this.mTimer.stop(String.format("MediaDrm.closeSession() %s", this.mCurrentDrmScheme));
                    logMediaDrmOperation("Closed session", sessionId, sessionType);
                } catch (IllegalStateException ise) {
                    logMediaDrmOperation(String.format("Close session threw: %s", ise), sessionId, sessionType);
                } finally {
                    this.mSessionIdMap.put(sessionType, null);
                    this.mKeySetIdMap.put(sessionType, null);
                }
            }
        }
    }

    /**
     * Value set by the last instantiateMediaDrm, or UNKNOWN if none has run.
     */
    @Override
    @Nonnull
    public DrmSecurityLevel getDrmSecurityLevel() {
        return this.mDrmSecurityLevel;
    }

    /**
     * Blocks licensing calls only when multi-session is disabled and at least one playback holds
     * client calls disabled.
     */
    private void throwIfDrmFrameworkBusy() throws DrmLicensingException {
        if (!this.mIsMultiSessionEnabled && this.mActiveDrmSessionCount > 0) {
            throw new DrmLicensingException(LicenseError.AIV_DRM_FRAMEWORK_BUSY, String.format("Playback is currently in progress and multi session is disabled, so the %s DRM framework plugin cannot be used", this.mCurrentDrmScheme));
        }
    }

    /**
     * Delegates to WidevineFieldProvisioner with the current MediaDrm; any DrmLicensingException
     * it raises propagates in place of the caller's own exception.
     */
    private void handleNotProvisionedException() throws DrmLicensingException {
        WidevineFieldProvisioner.handleNotProvisionedException(this.mMediaDrm);
    }

    /**
     * A reset means the media server died, so the MediaDrm and both sessions are dropped and the
     * next call builds a new instance.
     */
    private void handleMediaDrmResetException(MediaDrmResetException e) {
        DLog.warnf("MediaServer died: %s! Unloading MediaDrm.", e);
        unloadMediaDrm();
    }
}
