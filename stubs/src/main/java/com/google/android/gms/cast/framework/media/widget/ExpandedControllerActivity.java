// Stand-in for the cast framework (play-services-cast-framework, not served): a device's casting is not rebuilt.
package com.google.android.gms.cast.framework.media.widget;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The cast framework's full-screen controller of the media being cast. No session ever starts
 * here, so it controls nothing.
 */
public class ExpandedControllerActivity extends AppCompatActivity {
}
