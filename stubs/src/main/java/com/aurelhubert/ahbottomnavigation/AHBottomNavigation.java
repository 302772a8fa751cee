// Stand-in for the bottom navigation bar of com.aurelhubert:ahbottomnavigation (not served here): a row of tabs (icon, title and badge each) that reports taps to its listener and shows the current tab in the accent color.
package com.aurelhubert.ahbottomnavigation;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aurelhubert.ahbottomnavigation.notification.AHNotification;

import java.util.ArrayList;
import java.util.List;

public class AHBottomNavigation extends LinearLayout {
    public enum TitleState {
        SHOW_WHEN_ACTIVE,
        ALWAYS_SHOW,
        ALWAYS_HIDE
    }

    public interface OnTabSelectedListener {
        boolean onTabSelected(int position, boolean wasSelected);
    }

    private final List<AHBottomNavigationItem> items = new ArrayList<>();
    private final List<AHNotification> notifications = new ArrayList<>();
    private TitleState titleState = TitleState.SHOW_WHEN_ACTIVE;
    private OnTabSelectedListener tabSelectedListener;
    private int currentItem = 0;
    private int accentColor = 0xFF9147FF;
    private int inactiveColor = 0xFF747474;
    private float activeTextSize;
    private float inactiveTextSize;

    public AHBottomNavigation(Context context) {
        this(context, null);
    }

    public AHBottomNavigation(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        activeTextSize = inactiveTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics());
    }

    public void setTitleState(TitleState titleState) {
        this.titleState = titleState;
        createItems();
    }

    public void setTitleTextSize(float activeSize, float inactiveSize) {
        activeTextSize = activeSize;
        inactiveTextSize = inactiveSize;
        createItems();
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        tabSelectedListener = listener;
    }

    public void addItem(AHBottomNavigationItem item) {
        items.add(item);
        notifications.add(null);
        createItems();
    }

    public void removeAllItems() {
        items.clear();
        notifications.clear();
        currentItem = 0;
        createItems();
    }

    public int getItemsCount() {
        return items.size();
    }

    public void setNotification(AHNotification notification, int position) {
        if (position < 0 || position >= notifications.size()) {
            return;
        }
        notifications.set(position, notification);
        createItems();
    }

    public void setNotification(String text, int position) {
        setNotification(AHNotification.justText(text), position);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int position) {
        setCurrentItem(position, true);
    }

    /**
     * Selects a tab; with useCallback, the listener hears of it as of a tap.
     */
    public void setCurrentItem(int position, boolean useCallback) {
        if (position < 0 || position >= items.size()) {
            return;
        }
        boolean wasSelected = position == currentItem;
        currentItem = position;
        createItems();
        if (useCallback && tabSelectedListener != null) {
            tabSelectedListener.onTabSelected(position, wasSelected);
        }
    }

    public void setDefaultBackgroundColor(int color) {
        setBackgroundColor(color);
    }

    public void setAccentColor(int color) {
        accentColor = color;
        createItems();
    }

    public void setInactiveColor(int color) {
        inactiveColor = color;
        createItems();
    }

    /**
     * Every change rebuilds all tab views at once, with no animation, unlike the library, which
     * animates the tabs whose selection changes.
     */
    private void createItems() {
        removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            final int position = i;
            AHBottomNavigationItem item = items.get(i);
            boolean isCurrent = i == currentItem;
            int color = isCurrent ? accentColor : inactiveColor;

            FrameLayout tab = new FrameLayout(getContext());
            TextView title = new TextView(getContext());
            title.setGravity(Gravity.CENTER);
            title.setTextColor(color);
            title.setTextSize(TypedValue.COMPLEX_UNIT_PX, isCurrent ? activeTextSize : inactiveTextSize);
            boolean showTitle = titleState == TitleState.ALWAYS_SHOW || (titleState == TitleState.SHOW_WHEN_ACTIVE && isCurrent);
            title.setText(showTitle ? item.getTitle(getContext()) : null);
            title.setContentDescription(item.getTitle(getContext()));
            Drawable icon = item.getDrawable(getContext());
            if (icon != null) {
                icon = icon.mutate();
                icon.setTint(color);
                title.setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
            }
            tab.addView(title, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

            AHNotification notification = notifications.get(i);
            if (notification != null && !notification.isEmpty()) {
                TextView badge = new TextView(getContext());
                badge.setText(notification.getText());
                badge.setTextColor(notification.getTextColor());
                badge.setBackgroundColor(notification.getBackgroundColor());
                tab.addView(badge, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
            }

            tab.setOnClickListener(view -> {
                boolean wasSelected = position == currentItem;
                if (tabSelectedListener == null || tabSelectedListener.onTabSelected(position, wasSelected)) {
                    currentItem = position;
                    createItems();
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
    }
}
