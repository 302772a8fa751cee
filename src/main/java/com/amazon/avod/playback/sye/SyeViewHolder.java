package com.amazon.avod.playback.sye;

import android.view.View;

import javax.annotation.Nullable;
import javax.annotation.concurrent.ThreadSafe;

/**
 * Holds the views a Sye player draws into (the video, its captions, and the parent both sit in)
 * once they are made; none until then.
 */
@ThreadSafe
public class SyeViewHolder {
    @Nullable
    private volatile View mParent;
    @Nullable
    private volatile View mVideoView;
    @Nullable
    private volatile View mSubtitleView;

    public void setViews(@Nullable final View parent, @Nullable final View videoView, @Nullable final View subtitleView) {
        mParent = parent;
        mVideoView = videoView;
        mSubtitleView = subtitleView;
    }

    @Nullable
    public View getParent() {
        return mParent;
    }

    @Nullable
    public View getVideoView() {
        return mVideoView;
    }

    @Nullable
    public View getSubtitleView() {
        return mSubtitleView;
    }
}
