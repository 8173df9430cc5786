// Stand-in for a library internal that the merged dispatcher classes name only in kinds nothing builds: just the members those kinds touch; none of it runs.
package app.listeners;

import android.app.Activity;
import android.content.DialogInterface;
import kotlin.jvm.internal.Ref;

public class BigUpdateClickListener implements DialogInterface.OnClickListener {
    public BigUpdateClickListener(Ref.ObjectRef<?> dialog, Activity activity) {
        throw new UnsupportedOperationException("not in the stand-in");
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        throw new UnsupportedOperationException("not in the stand-in");
    }
}
