// Stand-in for a library internal that the merged dispatcher classes name only in kinds nothing builds: just the members those kinds touch; none of it runs.
package consumers;

import java.util.List;

public class ListConsumer {
    public static void accept(ListConsumer consumer, List<String> values) {
        // Always throws UnsupportedOperationException; no call completes normally.
        throw new UnsupportedOperationException("not in the stand-in");
    }
}
