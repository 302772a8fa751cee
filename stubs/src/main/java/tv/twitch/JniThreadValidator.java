// Stand-in for the native SDK's Java surface (its native library can't be had): called members only.
package tv.twitch;

/** Runs SDK calls, refusing them from a thread the checker rejects. */
public class JniThreadValidator implements IJniThreadValidator {
    private final IJniThreadChecker checker;

    public JniThreadValidator(IJniThreadChecker checker) {
        this.checker = checker;
    }

    @Override
    public <T> T callJniCallable(IJniCallable<T> callable) {
        if (!checker.isValidThread()) {
            throw new IllegalStateException("SDK called from thread " + Thread.currentThread().getName());
        }
        return callable.call();
    }
}
