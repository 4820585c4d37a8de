// Stand-in for the mobile ads SDK's flags that choose a background executor: both off here.
package com.google.android.gms.internal.ads;

public final class cg {
    public static final cg a = new cg(false);
    public static final cg b = new cg(false);
    public final Object value;

    public cg(Object value) {
        this.value = value;
    }

    public Object k() {
        return value;
    }
}
