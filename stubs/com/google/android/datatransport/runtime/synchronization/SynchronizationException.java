// Stand-in for a Firebase datatransport internal, which no registry serves. Only kinds of the app's merged dispatcher
// classes that nothing builds name it: the members they touch, none of which runs here.
package com.google.android.datatransport.runtime.synchronization;

public class SynchronizationException extends RuntimeException {
    public SynchronizationException(String message, Throwable cause) {
        super(message, cause);
    }
}
