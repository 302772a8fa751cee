/*
 * Shows a small anchored popup of whisper thread actions: block or unblock, hide with
 * confirmation, mute or unmute notifications, and report. The constructor only stores the
 * activity. setArguments records the current muted and blocked flags and the listener, then init
 * inflates the layout, labels the toggles to match those flags and wires each item to report a
 * Result and dismiss. inflate then applies the colour and elevation. showUsingAnchorWithArguments
 * runs this setup and then, on the UI thread, works out offsets from the screen size and anchor
 * position before calling showAsDropDown.
 */
package tv.twitch.android.feature.social.settings;

import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.view.Display;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import tv.twitch.android.app.core.Utility;
import tv.twitch.android.core.strings.R;

public class WhisperSettingsPopupWindow extends PopupWindow {

    /**
     * Value handed to the Listener. The toggle items report the Un- variant when the matching flag
     * was set at setArguments time.
     */
    public enum Result {
        Cancel,
        IgnoreUser,
        UnIgnoreUser,
        ArchiveThread,
        MuteThread,
        UnMuteThread,
        ReportThread
    }

    public interface Listener {
        void onResult(Result result);
    }

    private TextView mIgnoreText;
    private TextView mArchiveText;
    private TextView mMuteText;
    private TextView mReportText;
    private FragmentActivity mFragmentActivity;
    /**
     * Set only by setArguments. These flags choose both the label text and which Result a click
     * reports, and they are not updated after a click.
     */
    private boolean mIsBlocked;
    private boolean mIsMuted;
    private Listener mListener;

    public WhisperSettingsPopupWindow(FragmentActivity activity) {
        mFragmentActivity = activity;
    }

    /**
     * Must run before the window is shown, because the content view is only set inside init.
     * Calling it again inflates and installs a new view.
     */
    public void setArguments(boolean isMuted, boolean isBlocked, Listener listener) {
        mListener = listener;
        mIsBlocked = isBlocked;
        mIsMuted = isMuted;
        init();
    }

    private void init() {
        View popupView = View.inflate(mFragmentActivity, tv.twitch.android.feature.social.R.layout.whisper_settings_dialog_fragment, null);
        mIgnoreText = popupView.findViewById(tv.twitch.android.feature.social.R.id.ignore_text);
        mArchiveText = popupView.findViewById(tv.twitch.android.feature.social.R.id.archive_text);
        mMuteText = popupView.findViewById(tv.twitch.android.feature.social.R.id.mute_text);
        mReportText = popupView.findViewById(tv.twitch.android.feature.social.R.id.report_text);

        if (mIsBlocked) {
            mIgnoreText.setText(R.string.chat_unblock);
        } else {
            mIgnoreText.setText(R.string.chat_block);
        }
        // A null listener still dismisses the popup but reports nothing. A null activity returns
        // before dismissing.
        mIgnoreText.setOnClickListener(view -> {
            if (mFragmentActivity == null) {
                return;
            }
            if (mListener != null) {
                mListener.onResult(mIsBlocked ? Result.UnIgnoreUser : Result.IgnoreUser);
            }
            dismiss();
        });

        mArchiveText.setOnClickListener(view -> {
            if(mFragmentActivity == null) {
                return;
            }
            // The popup is dismissed as soon as the dialog appears. ArchiveThread is reported only
            // from the positive button, so choosing no or cancelling reports nothing.
            new AlertDialog.Builder(mFragmentActivity)
                    .setCancelable(true)
                    .setMessage(R.string.whispers_hide_confirmation)
                    .setPositiveButton(mFragmentActivity.getString(R.string.yes_prompt), (dialog, which) -> {
                        if (mListener != null) {
                            mListener.onResult(Result.ArchiveThread);
                        }
                    })
                    .setNegativeButton(mFragmentActivity.getString(R.string.no_prompt), null).show();
            dismiss();
        });

        // When notifications are already muted, the item offers to enable them, and its click
        // reports UnMuteThread.
        if (mIsMuted) {
            mMuteText.setText(R.string.enable_notifications);
        } else {
            mMuteText.setText(R.string.disable_notifications);
        }
        mMuteText.setOnClickListener(view -> {
            if (mListener != null) {
                mListener.onResult(mIsMuted ? Result.UnMuteThread : Result.MuteThread);
            }
            dismiss();
        });

        mReportText.setOnClickListener(view -> {
            if (mListener != null) {
                mListener.onResult(Result.ReportThread);
            }
            dismiss();
        });

        setContentView(popupView);

        setOutsideTouchable(true);
        // WRAP_CONTENT lets the window take the inflated layout's own size.
        setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        setFocusable(true);

        // Runs after setContentView because it recolours the content view returned by
        // getContentView.
        inflate();

    }

    private void inflate() {
        View popupView = getContentView();
        // Without an activity or resources, the black window background and the default elevation
        // stay.
        if(mFragmentActivity == null || mFragmentActivity.getResources() == null){
            return;
        }
        popupView.setBackgroundColor(ContextCompat.getColor(mFragmentActivity, tv.twitch.android.core.resources.R.color.background_alt));
        setElevation(mFragmentActivity.getResources().getDimension(tv.twitch.android.core.resources.R.dimen.action_bar_elevation));
    }

    /**
     * rightAligned picks between lining the popup up near the anchor's right edge and offsetting
     * it 5 dp in from the anchor's left edge.
     */
    public static void showUsingAnchorWithArguments(final View v,
                                                    final FragmentActivity activity,
                                                    final boolean isMuted,
                                                    final boolean isBlocked,
                                                    boolean rightAligned,
                                                    final Listener listener) {
        // With no activity, nothing is built or shown.
        if (activity == null) {
            return;
        }
        final WhisperSettingsPopupWindow whisperSettingsPopupWindow = new WhisperSettingsPopupWindow(activity);
        whisperSettingsPopupWindow.setArguments(isMuted, isBlocked, listener);
        activity.runOnUiThread(() -> {
            int adjustY = 0;
            try {
                // Determine if it should be above
                Display display = activity.getWindowManager().getDefaultDisplay();
                Point point = new Point();
                display.getSize(point);
                int[] targetCoordinates = new int[2];
                v.getLocationOnScreen(targetCoordinates);
                // The popup is taken to be 172 dp tall. If the anchor's top plus that height
                // passes the display height, the popup is raised by that full height. Example:
                // display height 2000 px, anchor top 1700, popupHeight 516 px; 1700 + 516 > 2000,
                // so adjustY is -516.
                int popupHeight = (int)Utility.dpToPixels(172.0f);
                if(targetCoordinates[1] + popupHeight > point.y) {
                    adjustY = -popupHeight;
                }
            } catch(Exception e) {
                e.printStackTrace();
            }

            if(rightAligned) {
                int adjustX = 0;
                View contentView = whisperSettingsPopupWindow.getContentView();
                if(contentView != null) {
                    // A measure spec of 0 means UNSPECIFIED, so this yields the layout's natural
                    // width before the popup is shown. Example: anchor 300 px, content 400 px, 5
                    // dp = 15 px; adjustX = 300 - 400 - 15 = -115, which puts the popup's right
                    // edge 15 px inside the anchor's right edge.
                    contentView.measure(0, 0);
                    adjustX = v.getWidth() - contentView.getMeasuredWidth() - (int) Utility.dpToPixels(5);
                }
                whisperSettingsPopupWindow.showAsDropDown(v, adjustX, adjustY);
            } else {
                whisperSettingsPopupWindow.showAsDropDown(v, (int)Utility.dpToPixels(5), adjustY);
            }
        });
    }
}
