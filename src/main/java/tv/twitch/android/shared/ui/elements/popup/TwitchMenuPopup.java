package tv.twitch.android.shared.ui.elements.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import tv.twitch.android.util.Logger;

/**
 * TwitchMenuPopup - Provides an easy way to add click listeners and delegates for a popup menu
 * that has multiple menu item views.
 */
public class TwitchMenuPopup extends PopupWindow {

    /**
     * onPrepareMenuItem runs for every registered item just before each show. onMenuItemClicked
     * runs on a tap, before any dismissal.
     */
    public interface Listener {
        void onPrepareMenuItem(int menuItemId, View view);
        void onMenuItemClicked(int menuItemId);
    }

    /**
     * When true, a click on any registered item dismisses the popup after the listener has run.
     */
    private boolean mDismissOnSelection = true;

    private Point mOffset = null;
    private Context mContext;
    private Listener mListener;
    private View mPopupView;

    /**
     * Maps item resource id to its view in the most recently inflated layout. Stays null until
     * configure receives a non-null id array.
     */
    private HashMap<Integer, View> mMenuItemViews;

    @Inject
    public TwitchMenuPopup(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * Shorthand for WRAP_CONTENT width and height
     * @param inflater A Layout Inflater
     * @param layoutResId The id of the layout file to inflate for the menu
     * @param menuItemIds An array of the ids of each view that requires a click listener
     */
    public void configure(LayoutInflater inflater, int layoutResId, int[] menuItemIds) {
        // Delegates with WRAP_CONTENT as the width. Height is always WRAP_CONTENT.
        configure(inflater, layoutResId, menuItemIds, LayoutParams.WRAP_CONTENT);
    }

    /**
     * Configures the layout width, height, behavior, view, and click listeners for the menu
     * @param inflater A Layout Inflater
     * @param layoutResId The id of the layout file to inflate for the menu
     * @param menuItemIds An array of the ids of each view that requires a click listener
     */
    public void configure(LayoutInflater inflater, int layoutResId, int[] menuItemIds, int width) {

        // inflate menu item views
        mPopupView = inflater.inflate(layoutResId, null);

        // With a null id array the map keeps whatever entries an earlier configure stored.
        if(menuItemIds != null) {
            // create map if it hasn't been created yet, otherwise clear it
            if (mMenuItemViews == null) {
                mMenuItemViews = new HashMap<>();
            } else {
                // remove existing click listeners
                for (View view : mMenuItemViews.values()) {
                    // Detaches the previous views from this popup so they no longer trigger
                    // callbacks.
                    view.setOnClickListener(null);
                }
                mMenuItemViews.clear();
            }

            // add click listeners to each menu view
            for (final int itemResId : menuItemIds) {
                View view = mPopupView.findViewById(itemResId);
                // An id absent from the layout is logged and skipped, so getViewForMenuItem
                // returns null for it and it gets no prepare callback.
                if (view == null) {
                    Logger.e("Failed to find menu item with resource id: " + itemResId);
                    continue;
                }
                // A duplicate id overwrites the same map entry, so prepare is called once per
                // distinct id.
                mMenuItemViews.put(itemResId, view);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Routes through onMenuItemClicked so the dismiss rule applies to every
                        // item.
                        onMenuItemClicked(itemResId);
                    }
                });
            }
        }

        // set popup view
        setContentView(mPopupView);
        setWidth(width);
        setHeight(LayoutParams.WRAP_CONTENT);
        // The transparent background shows only the inflated layout. With focusable and
        // outside-touchable set, an outside touch or back press dismisses the popup.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setFocusable(true);
        setOutsideTouchable(true);

        setAnimationStyle(android.R.style.Animation_Dialog);
    }

    public void setListener(Listener listener) {
        this.mListener = listener;
    }

    public View getViewForMenuItem(int menuItemId) {
        // Returns null before configure and for ids not found in the layout.
        return mMenuItemViews != null ? mMenuItemViews.get(menuItemId) : null;
    }

    private void onMenuItemClicked(int menuItemId) {
        if (mListener != null) {
            mListener.onMenuItemClicked(menuItemId);
        }
        // Dismisses after the listener call, so the listener still sees the popup showing.
        if (mDismissOnSelection) {
            dismiss();
        }
    }

    /**
     * Runs before every show so listeners can refresh item views each time. Does nothing without a
     * listener or a map.
     */
    private void prepareMenuItems() {
        if (mMenuItemViews == null || mListener == null) {
            return;
        }
        for (Map.Entry<Integer, View> entry : mMenuItemViews.entrySet()) {
            mListener.onPrepareMenuItem(entry.getKey(), entry.getValue());
        }
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        prepareMenuItems();
        super.showAtLocation(parent, gravity, x, y);
    }

    @Override
    public void showAsDropDown(View anchor) {
        prepareMenuItems();
        super.showAsDropDown(anchor);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        prepareMenuItems();
        super.showAsDropDown(anchor, xoff, yoff, gravity);
    }
}
