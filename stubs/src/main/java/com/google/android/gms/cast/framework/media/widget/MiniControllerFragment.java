// Stand-in for the cast framework (play-services-cast-framework, not served): a device's casting is not rebuilt.
package com.google.android.gms.cast.framework.media.widget;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.media.CastMediaOptions;

/**
 * The cast mini controller: a row of three control buttons. No session ever starts here, so the
 * buttons control nothing unless the app sets their listeners. A tap on the row opens the expanded
 * controller that the app's cast options name.
 */
public class MiniControllerFragment extends Fragment {
    private static final int BUTTON_COUNT = 3;
    private final ImageView[] buttons = new ImageView[BUTTON_COUNT];

    @NonNull
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout row = new LinearLayout(inflater.getContext());
        for (int i = 0; i < BUTTON_COUNT; i++) {
            buttons[i] = new ImageView(inflater.getContext());
            row.addView(buttons[i]);
        }
        row.setOnClickListener(view -> {
            CastMediaOptions options = CastContext.getSharedInstance(requireContext()).getCastOptions().getCastMediaOptions();
            if (options != null && options.getExpandedControllerActivityClassName() != null) {
                startActivity(new Intent().setClassName(requireContext(), options.getExpandedControllerActivityClassName()));
            }
        });
        return row;
    }

    public ImageView getButtonImageViewAt(int index) {
        return buttons[index];
    }
}
