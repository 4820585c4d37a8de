// Stand-in for AndroidX's receiver of a registered broadcast: hands each intent to its registrar.
package compat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.broadcast.BroadcastRegistrar;

public final class ReceiverAdapter extends BroadcastReceiver {
    public final BroadcastRegistrar registrar;
    public final int kind;

    public ReceiverAdapter(BroadcastRegistrar registrar, int kind) {
        this.registrar = registrar;
        this.kind = kind;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        registrar.onReceive(intent);
    }
}
