// Stand-in for a Firebase Messaging internal, which no registry serves. Only kinds of the app's merged dispatcher
// classes that nothing builds name it: the members they touch, none of which runs here.
package com.google.firebase.messaging;

import android.content.Intent;
import com.google.android.gms.tasks.TaskCompletionSource;

public class e0_2 {
    public Intent a;
    public TaskCompletionSource<Object> b;
}
