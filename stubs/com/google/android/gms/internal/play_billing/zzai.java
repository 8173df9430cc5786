// Stand-in for an internal part of Play Billing (which no registry serves): its immutable list,
// under the name the code calls. Only kinds that nothing builds use it.
package com.google.android.gms.internal.play_billing;

import java.util.Collections;
import java.util.List;

public final class zzai {
    private zzai() {
    }

    /** The empty list. */
    public static <E> List<E> zzk() {
        return Collections.emptyList();
    }
}
