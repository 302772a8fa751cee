/*
 * Carries what one PlayReady license call needs: title id, license params, session context and an
 * optional response listener. It can only be made through Builder. GetDrmLicenseResources reads it
 * field by field.
 */
package com.amazon.avod.prs;

import static com.google.common.base.Preconditions.checkNotNull;

import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Parameters of one request for a PlayReady license to the playback resources service.
 */
public class PlayReadyLicenseRequest {
    private final String mTitleId;
    private final ResourceParams mResourceParams;
    private final Map<String, String> mSessionContext;
    /**
     * May be null; GetDrmLicenseResources checks for null before each callback.
     */
    private final PlaybackResourcesResponseListener mResponseListener;

    /**
     * The null checks here run when Builder.build() is called. A missing title, params or session
     * context therefore throws NullPointerException at build time, not when the setter is called.
     */
    private PlayReadyLicenseRequest(@Nonnull final String titleId, @Nonnull final ResourceParams resourceParams,
            @Nonnull final Map<String, String> sessionContext,
            @Nullable final PlaybackResourcesResponseListener responseListener) {
        mTitleId = checkNotNull(titleId, "titleId");
        mResourceParams = checkNotNull(resourceParams, "resourceParams");
        mSessionContext = checkNotNull(sessionContext, "sessionContext");
        mResponseListener = responseListener;
    }

    @Nonnull
    public String getTitleId() {
        return mTitleId;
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

    /**
     * Unset fields fail in build(), except the response listener, which may stay null.
     */
    public static class Builder {
        private String mTitleId;
        private ResourceParams mResourceParams;
        private Map<String, String> mSessionContext;
        private PlaybackResourcesResponseListener mResponseListener;

        /**
         * The setters store values without checking. Calling one twice keeps the last value.
         */
        public Builder titleId(final String titleId) {
            mTitleId = titleId;
            return this;
        }

        public Builder params(final ResourceParams params) {
            mResourceParams = params;
            return this;
        }

        public Builder sessionContext(final Map<String, String> sessionContext) {
            mSessionContext = sessionContext;
            return this;
        }

        public Builder responseListener(final PlaybackResourcesResponseListener responseListener) {
            mResponseListener = responseListener;
            return this;
        }

        /**
         * Each call makes a new request from the builder's current fields, so one builder can
         * produce several requests.
         */
        public PlayReadyLicenseRequest build() {
            return new PlayReadyLicenseRequest(mTitleId, mResourceParams, mSessionContext, mResponseListener);
        }
    }
}
