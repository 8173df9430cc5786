// Stand-in for a library internal that the merged dispatcher classes name only in kinds nothing builds: just the members those kinds touch; none of it runs.
package components;

import inject.ValueProvider;

public class SingleUseProvider {
    /**
     * Shared across instances and null until assigned. delegate and pendingHandler also start
     * null.
     */
    public static ValueProvider EMPTY_DELEGATE;
    public ValueProvider delegate;
    public Handler pendingHandler;

    public interface Handler {
        void handle(ValueProvider provider);
    }
}
