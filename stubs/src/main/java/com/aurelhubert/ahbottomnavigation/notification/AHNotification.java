// Stand-in for a tab's badge of the bottom navigation library (com.aurelhubert:ahbottomnavigation, not served here): its text and colors.
package com.aurelhubert.ahbottomnavigation.notification;

public class AHNotification {
    private String text;
    private int textColor;
    private int backgroundColor;

    public String getText() {
        return text;
    }

    public int getTextColor() {
        return textColor;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public boolean isEmpty() {
        return text == null || text.isEmpty();
    }

    public static AHNotification justText(String text) {
        return new Builder().setText(text).build();
    }

    public static class Builder {
        private final AHNotification notification = new AHNotification();

        public Builder setText(String text) {
            notification.text = text;
            return this;
        }

        public Builder setTextColor(int textColor) {
            notification.textColor = textColor;
            return this;
        }

        public Builder setBackgroundColor(int backgroundColor) {
            notification.backgroundColor = backgroundColor;
            return this;
        }

        /**
         * Returns the builder's single instance, so later setters still change it, whereas the
         * library's build makes a new notification each time.
         */
        public AHNotification build() {
            return notification;
        }
    }
}
