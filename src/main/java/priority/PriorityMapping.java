// Stand-in for a library internal that only DispatchHandler's unreached kinds name: just the members they touch; none of it runs.
package priority;

import delivery.SendPriority;

public final class PriorityMapping {
    /**
     * Throws on every call, whatever the value.
     */
    public static SendPriority fromInt(int value) {
        throw new UnsupportedOperationException("not in the stand-in");
    }
}
