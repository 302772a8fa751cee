// Stand-in for the native SDK's Java surface (its native library can't be had): called members only.
package tv.twitch;

public class PassThroughJniThreadValidator implements IJniThreadValidator {
    public static final PassThroughJniThreadValidator INSTANCE = new PassThroughJniThreadValidator();

    @Override
    public <T> T callJniCallable(IJniCallable<T> callable) {
        return callable.call();
    }
}
