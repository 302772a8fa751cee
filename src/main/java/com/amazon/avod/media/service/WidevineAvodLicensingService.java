package com.amazon.avod.media.service;

import com.amazon.avod.drm.widevine.WidevineLicensingService;
import com.amazon.avod.media.playback.QOSCommunicationService;
import com.amazon.avod.media.playback.support.PlaybackSupportEvaluator;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;
import javax.inject.Inject;

/**
 * The Widevine licensing service of the media system: licenses come from the playback resources
 * service, asked with the device's playback support.
 */
public class WidevineAvodLicensingService implements WidevineLicensingService {
    @Inject
    public WidevineAvodLicensingService(@Nonnull final PlaybackSupportEvaluator supportEvaluator,
            @Nonnull final QOSCommunicationService qosCommunicationService) {
        Preconditions.checkNotNull(supportEvaluator, "supportEvaluator");
        Preconditions.checkNotNull(qosCommunicationService, "qosCommunicationService");
    }
}
