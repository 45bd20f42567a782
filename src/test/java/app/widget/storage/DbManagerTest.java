/*
 * Exercises the static DbManager store under Robolectric: a single user slot, a list of payment
 * orders looked up by order id with a reported flag, and a list of receipt params. Each test
 * writes through DbManager and reads back through its getters, so the asserts pin down what each
 * write call does to the stored rows.
 */
package app.widget.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.valdevia.chat.bean.bean.dparams.DaisyReceiptParams;
import com.valdevia.chat.bean.bean.duser.DaisyUserInfo;
import com.valdevia.chat.bean.bean.paymsg.GooglePaymentOrder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DbManagerTest {

    @Test
    public void theUserIsReplacedNotAdded() {
        // The second save takes the place of the first rather than adding a row, so getUserInfo
        // returns uid 2 and "Bob".
        DbManager.saveUserInfo(user(1L, "Ann"));
        DbManager.saveUserInfo(user(2L, "Bob"));

        DaisyUserInfo stored = DbManager.getUserInfo();
        assertEquals(Long.valueOf(2L), stored.getUid());
        assertEquals("Bob", stored.getNickName());
    }

    @Test
    public void ordersAreStoredFoundUpdatedAndRemoved() {
        GooglePaymentOrder order = new GooglePaymentOrder();
        order.setOrderId("STATUS.1-GPA.1");
        order.setContent("{}");
        // The billing flow stores a new order and updates a reported one through removeOrder, and
        // drops an old reported one through saveOrder.
        DbManager.removeOrder(order);
        GooglePaymentOrder found = DbManager.findOrderById("STATUS.1-GPA.1");
        found.setReported(1);
        DbManager.removeOrder(found);

        // Only one order is stored after both removeOrder calls, so the second call updated the
        // row for STATUS.1-GPA.1 rather than adding a new one.
        assertEquals(1, DbManager.getOrders().size());
        assertEquals(1, DbManager.findOrderById("STATUS.1-GPA.1").getReported());
        assertNull(DbManager.findOrderById("STATUS.1-GPA.2"));

        // Handing the reported order to saveOrder removes it, which leaves the order list empty.
        DbManager.saveOrder(DbManager.findOrderById("STATUS.1-GPA.1"));
        assertTrue(DbManager.getOrders().isEmpty());
    }

    @Test
    public void receiptsWaitUntilSubmitted() {
        DaisyReceiptParams receipt = new DaisyReceiptParams();
        receipt.setReceipt("{\"orderId\":\"GPA.1\"}");
        receipt.setSign("sig");
        // The receipt is queued here and stays queued until saveReceiptParams is given the stored
        // entry.
        DbManager.updateReceiptParams(receipt);

        DaisyReceiptParams stored = DbManager.getReceiptParams().get(0);
        assertEquals("sig", stored.getSign());

        DbManager.saveReceiptParams(stored);
        assertTrue(DbManager.getReceiptParams().isEmpty());
    }

    private static DaisyUserInfo user(long uid, String name) {
        DaisyUserInfo user = new DaisyUserInfo();
        user.setUid(uid);
        user.setNickName(name);
        return user;
    }
}
