// Stand-in for the Play Core review manager holder.
package com.google.android.gms.internal.measurement;

public final class j5_2 {
    public final Object q;

    public j5_2(Object q) {
        this.q = q;
    }
}
