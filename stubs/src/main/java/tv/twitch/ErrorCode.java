// Stand-in for the native SDK's Java surface (its native library can't be had): called members only.
package tv.twitch;

/** A result code of an SDK call; only TTV_EC_SUCCESS succeeds. */
public class ErrorCode {
    private final String name;
    private final int value;

    protected ErrorCode(String name, int value) {
        this.name = name;
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public String getName() {
        return name;
    }

    public boolean succeeded() {
        return value == 0;
    }

    public boolean failed() {
        return !succeeded();
    }

    @Override
    public String toString() {
        return name;
    }
}
