/*
 * Callback through which c0 hands on each received broadcast's parsed result and purchase list.
 */
package g.a.a.a;

import com.android.billingclient.api.Purchase;

import java.util.List;

public interface i_2 {
    void v(f_2 result, List<Purchase> purchases);
}
