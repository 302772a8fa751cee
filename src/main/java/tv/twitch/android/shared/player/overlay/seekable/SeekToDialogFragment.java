/*
 * Lets the user pick a seek target as hours, minutes and seconds on three number pickers capped at
 * a maximum time, then reports the total in seconds to a listener. showSeekToDialog splits the
 * maximum and current second counts into three-part arrays, passes them with the listener to
 * setArguments, and shows the fragment through the router. onCreateView reads those arrays, so
 * setArguments must run before the view is created. updateCaps keeps the minute and second caps
 * tied to whether the higher pickers sit on their maximum. The dialog closes on submit and
 * whenever the fragment pauses.
 */
package tv.twitch.android.shared.player.overlay.seekable;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import tv.twitch.android.core.fragments.TwitchDialogFragment;
import tv.twitch.android.shared.player.overlay.R;
import tv.twitch.android.core.strings.DateUtil;
import tv.twitch.android.routing.routers.IFragmentRouter;

public class SeekToDialogFragment extends TwitchDialogFragment implements DialogInterface.OnShowListener {

    private Listener mListener;
    /**
     * Starting time read as index 0 for hours, 1 for minutes and 2 for seconds; it is dereferenced
     * in onCreateView, so it must be set through setArguments first.
     */
    private long[] mCurHms;
    /**
     * Upper bound in the same layout: index 0 caps the hour picker, while indices 1 and 2 apply
     * only when the higher pickers sit on their caps.
     */
    private long[] mMaxHms;

    private NumberPicker mHourText;
    private NumberPicker mMinuteText;
    private NumberPicker mSecondText;
    private TextView mSubmitText;
    private TextView mSkipToTime;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Registers this fragment as the show listener, so onShow colors and sizes the dialog once
        // it appears.
        dialog.setOnShowListener(this);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.seek_to_dialog_fragment, container, false);
        mHourText = rootView.findViewById(R.id.hour_input);
        mMinuteText = rootView.findViewById(R.id.minute_input);
        mSecondText = rootView.findViewById(R.id.second_input);
        mSubmitText = rootView.findViewById(R.id.submit_button);
        mSkipToTime = rootView.findViewById(R.id.skip_to_time);

        mHourText.setMinValue(0);
        mMinuteText.setMinValue(0);
        mSecondText.setMinValue(0);

        mHourText.setMaxValue((int) mMaxHms[0]);
        mHourText.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateCaps();
            }
        });
        // Provisional cap: 59 when at least one hour is reachable, otherwise the maximum's minute
        // part. For a maximum of 0:05:30 the hour cap is 0, so the minute cap is 5.
        mMinuteText.setMaxValue(mHourText.getMaxValue() > 0 ? 59 : (int) mMaxHms[1]);
        mMinuteText.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Seconds stop at the max's seconds part only when the hour and the minute both
                // sit on their caps.
                updateCaps();
            }
        });
        // Also provisional; updateCaps below recomputes both caps from the chosen values.
        mSecondText.setMaxValue(mMinuteText.getMaxValue() > 0 ? 59 : (int) mMaxHms[2]);

        // Values are set while the caps are still the loose provisional ones, so a starting minute
        // is not judged against a tighter cap before the hour value is known.
        mHourText.setValue((int) mCurHms[0]);
        mMinuteText.setValue((int) mCurHms[1]);
        mSecondText.setValue((int) mCurHms[2]);
        // Tightens the caps to fit the starting values. With a maximum of 1:05:30 and a start of
        // 1:03:00, the minute cap drops from 59 to 5, and seconds stay at 59 because minute 3 is
        // below 5.
        updateCaps();

        mSubmitText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // Total in seconds: 1:02:03 gives 3600 + 120 + 3 = 3723.
                    mListener.onSeekToPositionRequested(mHourText.getValue() * 3600 + mMinuteText.getValue() * 60 + mSecondText.getValue());
                }
                // Dismisses even when no listener is set.
                dismiss();
            }
        });

        return rootView;
    }

    /**
     * The minute cap is the maximum's minute part only on the last hour, otherwise 59. The second
     * cap is the maximum's second part only when hour and minute both sit on their caps. With a
     * maximum of 2:10:45, hour 2 and minute 10 give caps of 10 and 45, while hour 1 gives 59 and
     * 59.
     */
    private void updateCaps() {
        boolean lastHour = mHourText.getValue() == mHourText.getMaxValue();
        mMinuteText.setMaxValue(lastHour ? (int) mMaxHms[1] : 59);
        // Must follow the line above, so the minute comparison uses the cap it just set.
        boolean lastMinute = lastHour && mMinuteText.getValue() == mMinuteText.getMaxValue();
        mSecondText.setMaxValue(lastMinute ? (int) mMaxHms[2] : 59);
    }

    @Override
    public int show(FragmentTransaction transaction, String tag) {
        // Every show goes through the parent's no-title style.
        return super.show(transaction, tag, STYLE_NO_TITLE);
    }

    @Override
    public void onShow(DialogInterface dialog) {
        Context activity = getActivity();
        // Skips styling when the fragment has no activity, because the resource lookups below need
        // one.
        if (activity == null) {
            return;
        }
        int textColor = getResources().getColor(tv.twitch.android.core.resources.R.color.number_picker_background);
        mSkipToTime.setTextColor(textColor);
        mSecondText.setBackgroundColor(textColor);
        mMinuteText.setBackgroundColor(textColor);
        mHourText.setBackgroundColor(textColor);
        mSubmitText.setTextColor(textColor);

        // Fixed width and margin come from dimension resources, while the height wraps the
        // content.
        resizeDialog(activity.getResources().getDimensionPixelSize(tv.twitch.android.core.resources.R.dimen.seek_to_modal_width), ViewGroup.LayoutParams.WRAP_CONTENT,
                activity.getResources().getDimensionPixelSize(tv.twitch.android.core.resources.R.dimen.seek_to_modal_margin));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Any pause closes the dialog, and the picked values are dropped.
        dismiss();
    }

    public interface Listener {
        /**
         * seekPosition is in seconds, computed as hours * 3600 + minutes * 60 + seconds.
         */
        void onSeekToPositionRequested(int seekPosition);
    }

    /**
     * Keeps the arrays as passed in plain fields, not in a Bundle.
     */
    public void setArguments(Listener listener, long[] maxHms, long[] curHms) {
        mListener = listener;
        mMaxHms = maxHms;
        mCurHms = curHms;
    }

    /**
     * maxTime and currentTime are in seconds and become three-part arrays before the fragment is
     * built and handed to the router under a fixed tag.
     */
    public static void showSeekToDialog(IFragmentRouter twitchFragmentRouter, FragmentActivity activity, Listener listener, int maxTime, int currentTime) {
        long[] maxHms = DateUtil.convertSecondsToHMSArray(maxTime);
        long[] curHms = DateUtil.convertSecondsToHMSArray(currentTime);
        SeekToDialogFragment seekToDialogFragment = new SeekToDialogFragment();
        seekToDialogFragment.setArguments(listener, maxHms, curHms);
        twitchFragmentRouter.removeAndShowFragment(activity, seekToDialogFragment, "SeekToDialogTag");
    }
}
