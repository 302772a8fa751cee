// Stand-in for the cast framework (play-services-cast-framework, not served): a device's casting is not rebuilt.
package com.google.android.gms.cast.framework.media;

/**
 * The media notification's small icon and the activity it opens.
 */
public class NotificationOptions {
    private final int smallIconDrawableResId;
    private final String targetActivityClassName;

    private NotificationOptions(int smallIconDrawableResId, String targetActivityClassName) {
        this.smallIconDrawableResId = smallIconDrawableResId;
        this.targetActivityClassName = targetActivityClassName;
    }

    public static class Builder {
        private int smallIconDrawableResId;
        private String targetActivityClassName;

        public Builder setSmallIconDrawableResId(int resId) {
            smallIconDrawableResId = resId;
            return this;
        }

        public Builder setTargetActivityClassName(String className) {
            targetActivityClassName = className;
            return this;
        }

        public NotificationOptions build() {
            return new NotificationOptions(smallIconDrawableResId, targetActivityClassName);
        }
    }
}
