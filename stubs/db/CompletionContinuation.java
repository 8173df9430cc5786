// Stand-in for a library internal under the name the app's merged task classes use in kinds that
// nothing builds: only the members those kinds touch, none of which runs here.
package db;

public class CompletionContinuation implements com.google.android.gms.tasks.Continuation<Object, Object> {
    public CompletionContinuation(int kind, Object source) {
    }

    @Override
    public Object then(com.google.android.gms.tasks.Task<Object> task) {
        throw new UnsupportedOperationException("not in the stand-in");
    }
}
