/*
 * Binds one DaisyUserShowBean per DaisyOnlineEnum value into a RecyclerView through
 * UserGridAdapter, lays it out in a plain activity, and reads each cell's status text and price.
 * Each row's uid and online value come from its enum value, so the enum's declared order decides
 * which row shows which state.
 */
package app.list.adapter.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valdevia.chat.bean.bean.dhome.DaisyUserShowBean;
import com.valdevia.chat.bean.bean.enums.common.DaisyOnlineEnum;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/** A recommended user's cell shows the state the backend reports: online, busy or offline. */
@RunWith(RobolectricTestRunner.class)
public class UserGridAdapterTest {

    @Test
    public void eachCellShowsItsUsersOnlineState() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Items items = new Items();
        for (DaisyOnlineEnum state : DaisyOnlineEnum.values()) {
            DaisyUserShowBean user = new DaisyUserShowBean();
            // Each state's value added to 20001 keeps the uids apart.
            user.setUid(20001L + state.getValue());
            user.setNickName("User " + state);
            user.setChargePerMin(60);
            user.setOnline(state.getValue());
            items.add(user);
        }
        MultiTypeAdapter adapter = new MultiTypeAdapter(items);
        adapter.register(DaisyUserShowBean.class, new UserGridAdapter(activity, 15));
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        list.measure(0, 0);
        // 6000 px is tall enough for every row to get a view holder; an unlaid row would return
        // null below.
        list.layout(0, 0, 1080, 6000);
        // Runs pending main-looper work so binding is done before the holders are read.
        shadowOf(Looper.getMainLooper()).idle();

        String[] shown = new String[3];
        // Reads only the first three rows: the asserts expect the enum to list online, busy and
        // offline in that order.
        for (int i = 0; i < 3; i++) {
            UserGridAdapter.GridHolder holder = (UserGridAdapter.GridHolder) list.findViewHolderForAdapterPosition(i);
            shown[i] = holder.onlineView.statusText.getText() + " " + holder.price.getText();
        }
        // Each cell pairs the status label with the price, here 60 from setChargePerMin.
        assertEquals("Online 60", shown[0]);
        assertEquals("Busy 60", shown[1]);
        assertEquals("Offline 60", shown[2]);
    }
}
