/*
 * Carries the inputs for one PRS v2 call, assembled through the nested Builder: title id, video
 * material type, consumption type, resource parameters, session context, an optional response
 * listener and a validation flag. The constructor rejects null for every input except the listener
 * and renders the resource parameters to JSON once. That JSON string, not the parameters object,
 * is what toString, equals and hashCode use. Request providers read the getters to build the HTTP
 * call, and GetPlaybackResourcesV2 uses the listener to report its outcome.
 */
package com.amazon.avod.prs;

import static com.google.common.base.Preconditions.checkNotNull;

import com.amazon.atvplaybackdevice.types.VideoMaterialType;
import com.amazon.avod.media.playback.support.ConsumptionType;
import com.amazon.avod.util.DLog;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;

import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class PRSV2ResourceRequest {

    private final String mTitleId;
    private final VideoMaterialType mVideoMaterialType;
    private final ConsumptionType mConsumptionType;
    private final ResourceParams mResourceParams;
    private final Map<String, String> mSessionContext;
    private final PlaybackResourcesResponseListener mResponseListener;
    private final boolean mForValidation;
    /**
     * Not final because it is assigned in both the try and the catch of the constructor, which a
     * final field would not allow.
     */
    private String mResourceParamsJson;

    private PRSV2ResourceRequest(final @Nonnull String titleId,
                                 final @Nonnull VideoMaterialType videoMaterialType,
                                 final @Nonnull ConsumptionType consumptionType,
                                 final @Nonnull ResourceParams resourceParams,
                                 final @Nonnull Map<String, String> sessionContext,
                                 final @Nullable PlaybackResourcesResponseListener responseListener,
                                 final boolean forValidation) {
        this.mTitleId = checkNotNull(titleId, "titleId");
        this.mVideoMaterialType = checkNotNull(videoMaterialType, "videoMaterialType");
        this.mConsumptionType = checkNotNull(consumptionType, "consumptionType");
        this.mResourceParams = checkNotNull(resourceParams, "resourceParams");
        this.mSessionContext = checkNotNull(sessionContext, "sessionContext");
        // The listener may be null; callers check it before notifying.
        this.mResponseListener = responseListener;
        this.mForValidation = forValidation;
        // Equality and hashing compare the parameters through this string. If serialization fails
        // the error is logged and the parameters' toString is used instead, so the request is
        // still built and comparisons fall back to that text.
        try {
            this.mResourceParamsJson = ResourceParamsUtils.formatParamsToJsonString(mResourceParams);
        } catch (JsonProcessingException ex) {
            DLog.exceptionf(ex, "Can not format resourceParams to Json");
            this.mResourceParamsJson = this.mResourceParams.toString();
        }
    }

    @Nonnull
    public String getTitleId() {
        return mTitleId;
    }

    @Nonnull
    public VideoMaterialType getVideoMaterialType() {
        return mVideoMaterialType;
    }

    @Nonnull
    public ConsumptionType getConsumptionType() {
        return mConsumptionType;
    }

    @Nonnull
    public ResourceParams getResourceParams() {
        return mResourceParams;
    }

    @Nonnull
    public Map<String, String> getSessionContext() {
        return mSessionContext;
    }

    @Nullable
    public PlaybackResourcesResponseListener getResponseListener() {
        return mResponseListener;
    }

    public boolean isForValidation() {
        return mForValidation;
    }

    @Nonnull
    @Override
    public String toString() {
        // The response listener is left out of the text, and the parameters appear as their cached
        // JSON.
        return MoreObjects.toStringHelper(this)
                .add("titleId", mTitleId)
                .add("videoMaterialType", mVideoMaterialType)
                .add("consumptionType", mConsumptionType)
                .add("resourceParamsJson", mResourceParamsJson)
                .add("sessionContext", mSessionContext)
                .add("isForValidation", mForValidation)
                .toString();
    }

    @Override
    public int hashCode() {
        // Hashes the same six fields that equals compares, keeping the two consistent; the
        // listener is excluded from both, so requests differing only in listener are equal.
        return Objects.hashCode(mTitleId,
                                mVideoMaterialType,
                                mConsumptionType,
                                mResourceParamsJson,
                                mSessionContext,
                                mForValidation);
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PRSV2ResourceRequest)) {
            return false;
        }
        final PRSV2ResourceRequest that = (PRSV2ResourceRequest) o;

        if (!mTitleId.equals(that.mTitleId)) {
            return false;
        }
        if (!mVideoMaterialType.equals(that.mVideoMaterialType)) {
            return false;
        }
        if (!mConsumptionType.equals(that.mConsumptionType)) {
            return false;
        }
        // Two requests whose parameter objects differ but serialize to the same JSON count as
        // equal here.
        if (!mResourceParamsJson.equals(that.mResourceParamsJson)) {
            return false;
        }

        if (mForValidation != that.mForValidation) {
            return false;
        }

        return mSessionContext.equals(that.mSessionContext);
    }

    /**
     * Mutable holder with no checks of its own; each setter stores its argument and returns the
     * builder for chaining, and nothing is validated until build.
     */
    public static class Builder {

        private String mTitleId;
        private VideoMaterialType mVideoMaterialType;
        private ConsumptionType mConsumptionType;
        private ResourceParams mResourceParams;
        private Map<String, String> mSessionContext;
        private PlaybackResourcesResponseListener mResponseListener;
        private boolean mForValidation;

        public Builder titleId(final String titleId) {
            this.mTitleId = titleId;
            return this;
        }

        public Builder videoMaterialType(final VideoMaterialType videoMaterialType) {
            this.mVideoMaterialType = videoMaterialType;
            return this;
        }

        public Builder consumptionType(final ConsumptionType consumptionType) {
            this.mConsumptionType = consumptionType;
            return this;
        }

        public Builder params(final ResourceParams params) {
            this.mResourceParams = params;
            return this;
        }

        public Builder sessionContext(final Map<String, String> sessionContext) {
            this.mSessionContext = sessionContext;
            return this;
        }

        public Builder responseListener(final PlaybackResourcesResponseListener responseListener) {
            this.mResponseListener = responseListener;
            return this;
        }

        /**
         * Defaults to false when never called, so an unset flag means a caching request.
         */
        public Builder forValidation(final boolean forValidation) {
            this.mForValidation = forValidation;
            return this;
        }

        /**
         * Leaving title id, material type, consumption type, params or session context unset makes
         * the constructor throw NullPointerException; the listener may stay unset. Each call makes
         * a new request from the current field values, so one builder can produce several.
         */
        public PRSV2ResourceRequest build() {
            return new PRSV2ResourceRequest(
                    this.mTitleId,
                    this.mVideoMaterialType,
                    this.mConsumptionType,
                    this.mResourceParams,
                    this.mSessionContext,
                    this.mResponseListener,
                    this.mForValidation);
        }
    }
}
