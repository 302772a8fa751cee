/*
 * Reads a DRM license response from the JSON stream and rebuilds it as a PlaybackResourcesV2
 * tagged with the constructor's title id. Each license present in the response is copied into the
 * builder, and an absent one is left unset. A response-level error is stored in the per-resource
 * error map under a single license resource. The wrapper always carries resources, with the map
 * possibly empty, and never carries only an error.
 */
package com.amazon.avod.playbackresourcev2;

import com.amazon.atvplaybackdevice.types.Resource;
import com.amazon.avod.json.JacksonCache;
import com.amazon.avod.util.json.JacksonJsonStreamParser;
import com.amazon.avod.util.json.JsonContractException;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.google.common.annotations.VisibleForTesting;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableMap;

import java.io.IOException;

import javax.annotation.Nonnull;

/**
 * Given a stream of JSON representing a PRSv2 response, parse it into a PlaybackResourcesV2 for a
 * specific {@code titleId}.
 */
public class DrmLicenseResourceParser implements JacksonJsonStreamParser<PlaybackResourcesV2Wrapper> {

    private final String mTitleId;
    private final DrmLicenseResourcesResponse.Parser mDrmLicenseResourcesResponseParser;

    public DrmLicenseResourceParser(@Nonnull final String titleId) {
        this(titleId, new DrmLicenseResourcesResponse.Parser(JacksonCache.OBJECT_MAPPER));
    }

    @VisibleForTesting
    DrmLicenseResourceParser(@Nonnull final String titleId,
                        @Nonnull final DrmLicenseResourcesResponse.Parser drmLicenseResourcesResponseParser) {
        // The title id is rejected up front when null, so every parse call can tag its result
        // without checking.
        mTitleId = Preconditions.checkNotNull(titleId);
        mDrmLicenseResourcesResponseParser = Preconditions.checkNotNull(drmLicenseResourcesResponseParser,
                "drmLicenseResourcesResponseParser");
    }

    /**
     * @return A PlaybackResourcesV2Wrapper whose resources may carry a PRSv2 error for the license resource.
     */
    @Override
    @Nonnull
    public PlaybackResourcesV2Wrapper parse(@Nonnull JsonParser parser)
            throws IOException, JsonParseException, JsonContractException {

        DrmLicenseResourcesResponse drmLicenseResourcesResponse = mDrmLicenseResourcesResponseParser.parse(parser);

        PlaybackResourcesV2.Builder builder = new PlaybackResourcesV2.Builder();
        builder.withTitleId(mTitleId);

        // Guava's transform is used only for its side effect: the builder method runs only when
        // the license is present, and the returned Optional is discarded.
        drmLicenseResourcesResponse.getPlayReadyLicense().transform(builder::withPlayReadyLicense);
        drmLicenseResourcesResponse.getWidevineLicense().transform(builder::withWidevineLicense);

        ImmutableMap.Builder errorsByResourceBuilder = new ImmutableMap.Builder<>();
        Optional<Prsv2Error> drmLicenseResourcesResponseError = drmLicenseResourcesResponse.getError();

        if (drmLicenseResourcesResponseError.isPresent()) {
            // The error goes under PlayReadyLicense whenever a PlayReady license is present.
            // Otherwise it goes under Widevine2License, even when no Widevine license was parsed
            // either.
            Resource licenseResource =
                    drmLicenseResourcesResponse.getPlayReadyLicense().isPresent() ?
                            Resource.PlayReadyLicense : Resource.Widevine2License;
            errorsByResourceBuilder.put(licenseResource,
                    Prsv2Error.transformToPRSException(drmLicenseResourcesResponseError.get()));
        }

        // The map is always set, so a response without an error gives an empty map rather than
        // none.
        builder.withErrorsByResource(errorsByResourceBuilder.build());

        return new PlaybackResourcesV2Wrapper(builder.build());
    }
}
