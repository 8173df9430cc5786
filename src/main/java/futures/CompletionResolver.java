// Stand-in for a library internal that the merged dispatcher classes name only in kinds nothing builds: just the members those kinds touch; none of it runs.
package futures;

public class CompletionResolver {
    /**
     * All fields start unset: done is false and the references are null.
     */
    public boolean done;
    public Pending pending;
    public Object source;
    public Object completer;

    public static class Pending {
        /**
         * Null until assigned, so pending alone does not give a future.
         */
        public Settable future;
    }

    public interface Settable {
        boolean cancel(boolean mayInterrupt);

        boolean setException(Throwable error);

        boolean set(Object value);
    }
}
