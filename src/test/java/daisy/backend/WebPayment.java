/*
 * Creates an order for a product through the payment center API on channel "payssion", then POSTs
 * to the page URL that the order returns. Any answer other than 200 fails the purchase with an
 * IOException.
 */
package daisy.backend;

import com.dalrania.chat.base.utils.DaisyRetrofitUtil;
import com.valdevia.chat.bean.api.DaisyPaymentCenterApi;
import com.valdevia.chat.bean.bean.dparams.DaisyOrderParams;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/** Tests' purchase: an order for the signed-in user, paid on the backend's web payment page. */
public final class WebPayment {

    public static void pay(String productId) throws IOException {
        DaisyOrderParams params = new DaisyOrderParams();
        params.setProductId(productId);
        params.setChannelId("payssion");
        // The order's data carries the payment page URL, and blockingFirst waits for it on this
        // thread.
        String page = DaisyRetrofitUtil.getInstance().create(DaisyPaymentCenterApi.class)
                .createProductOrder(params).blockingFirst().getData().getPageUrl();
        HttpURLConnection connection = (HttpURLConnection) new URL(page).openConnection();
        connection.setRequestMethod("POST");
        // getResponseCode sends the POST, with no body, and reads the status.
        if (connection.getResponseCode() != 200) {
            throw new IOException("payment page answered " + connection.getResponseCode());
        }
    }
}
