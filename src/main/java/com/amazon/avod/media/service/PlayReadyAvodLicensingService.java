package com.amazon.avod.media.service;

import com.amazon.avod.drm.playready.PlayReadyLicensingService;
import com.amazon.avod.media.playback.QOSCommunicationService;
import com.amazon.avod.media.playback.support.PlaybackSupportEvaluator;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;
import javax.inject.Inject;

/**
 * The PlayReady licensing service of the media system: licenses come from the playback resources
 * service, asked with the device's playback support.
 */
public class PlayReadyAvodLicensingService implements PlayReadyLicensingService {
    @Inject
    public PlayReadyAvodLicensingService(@Nonnull final PlaybackSupportEvaluator supportEvaluator,
            @Nonnull final QOSCommunicationService qosCommunicationService) {
        Preconditions.checkNotNull(supportEvaluator, "supportEvaluator");
        Preconditions.checkNotNull(qosCommunicationService, "qosCommunicationService");
    }
}
