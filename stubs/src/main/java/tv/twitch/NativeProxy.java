// Stand-in for the native SDK's Java surface (its native library can't be had): called members only.
package tv.twitch;

/** A Java object paired with a native one, made on first use. */
public abstract class NativeProxy {
    protected final IJniThreadValidator mJniThreadValidator;
    private long nativeObjectPointer;

    protected NativeProxy(IJniThreadValidator jniThreadValidator) {
        this.mJniThreadValidator = jniThreadValidator;
    }

    protected abstract long createNativeInstance();

    protected abstract void disposeNativeInstance(long nativePointer);

    public long getNativeObjectPointer() {
        if (nativeObjectPointer == 0) {
            nativeObjectPointer = createNativeInstance();
        }
        return nativeObjectPointer;
    }

    public void dispose() {
        if (nativeObjectPointer != 0) {
            disposeNativeInstance(nativeObjectPointer);
            nativeObjectPointer = 0;
        }
    }
}
