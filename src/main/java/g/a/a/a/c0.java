/*
 * Broadcast receiver that parses each received intent into a result and a Play Billing purchase
 * list and passes both to its i_2 listener. Field b records registration: method c registers only
 * while b is false and then sets it, and method b unregisters only while b is true and then clears
 * it. Repeated calls of c therefore add no second registration.
 */
package g.a.a.a;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.android.billingclient.api.Purchase;
import com.google.android.gms.internal.play_billing.zza;

import java.util.List;

public final class c0 extends BroadcastReceiver {
    public boolean b = false;
    public final b0 c;
    public final i_2 a;

    public c0(b0 manager, i_2 listener) {
        this.c = manager;
        this.a = listener;
    }

    /**
     * The third argument is not used; this constructor only forwards the first two.
     */
    public c0(b0 manager, i_2 listener, a0 marker) {
        this(manager, listener);
    }

    // Gives the manager access to the purchase listener of a receiver.
    public static i_2 a(c0 receiver) {
        return receiver.a;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        f_2 result = zza.zzb(intent, "BillingBroadcastManager");
        List<Purchase> purchases = zza.zza(intent.getExtras());
        
        a.v(result, purchases);
    }

    public final void b(Context context) {
        if (!this.b) {
            zza.zzb("BillingBroadcastManager", "Receiver is not registered.");
        } else {
            context.unregisterReceiver(b0.a(c));
            b = false;
        }
    }

    public final void c(Context context, IntentFilter intentFilter) {
        if (!this.b) {
            context.registerReceiver(b0.a(c), intentFilter);
            b = true;
        }
    }
}
