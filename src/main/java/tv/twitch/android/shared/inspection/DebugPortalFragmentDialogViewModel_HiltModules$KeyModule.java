/*
 * provide always returns true, and the private constructor means the class is only used through
 * this static method.
 */
package tv.twitch.android.shared.inspection;

public final class DebugPortalFragmentDialogViewModel_HiltModules$KeyModule {
    private DebugPortalFragmentDialogViewModel_HiltModules$KeyModule() {
    }

    public static boolean provide() {
        return true;
    }
}
