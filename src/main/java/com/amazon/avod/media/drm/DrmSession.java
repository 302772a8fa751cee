package com.amazon.avod.media.drm;

import com.amazon.avod.media.framework.error.DrmLicensingException;
import com.amazon.avod.media.playback.support.DrmFramework;
import com.amazon.avod.playback.drm.DrmScheme;

import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * A DRM framework that licenses content on the device: it builds license challenges, stores the
 * licenses the server answers with, reads and removes their rights, and opens the crypto session
 * that decrypts a licensed title.
 */
public interface DrmSession extends DrmFramework {
    void initialize();

    @Nonnull
    List<DrmScheme> getSupportedDrmSchemes();

    /**
     * @return false where a playback still uses the session, which then stays open.
     */
    boolean shutdownSession();

    boolean isMultiSessionDrmSupported();

    boolean supportsChallengeReplay();

    @Nonnull
    byte[] generateLicenseChallenge(@Nonnull String initData, @Nonnull DrmScheme drmScheme,
            boolean isActivePlayback) throws DrmLicensingException;

    /**
     * @return the offline key set id of the stored license.
     */
    String processLicenseResponse(@Nonnull String licenseResponse, @Nonnull DrmScheme drmScheme,
            boolean isActivePlayback) throws DrmLicensingException;

    @Nonnull
    DrmCryptoSession openDrmCryptoSession(@Nonnull byte[] encryptionInitData, @Nullable byte[] keyId,
            @Nullable byte[] clearSchemeKeyId, @Nullable String offlineKeySetId,
            @Nonnull DrmScheme drmScheme) throws DrmLicensingException;

    Map<String, Object> getRights(@Nonnull String uri, @Nullable String offlineKeySetId,
            @Nonnull DrmScheme drmScheme, boolean isActivePlayback) throws DrmLicensingException;

    void removeRights(@Nonnull String keyIdUri, @Nullable String offlineKeySetId,
            @Nonnull DrmScheme drmScheme) throws DrmLicensingException;

    void removeAllRights(@Nonnull Set<String> offlineKeyIdSet) throws DrmLicensingException;

    /**
     * Called as a playback starts: until it ends, licensing calls are refused where one session
     * serves both.
     */
    void disableDrmClientCalls();

    void enableDrmClientCalls();

    boolean areDrmClientCallsEnabled();
}
