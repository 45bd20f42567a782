/*
 * Checks that KeyValueStore keeps the auth token in step with AppSession, and that its number
 * readers default to zero.
 */
package app.widget.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.valdevia.chat.bean.bean.duser.DaisyAuthToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.common.GsonHelper;
import app.session.AppSession;

@RunWith(RobolectricTestRunner.class)
public class KeyValueStoreTest {

    @Test
    public void theAuthTokenIsSavedReadBackAndCleared() {
        // The token is parsed from JSON with GsonHelper, so accessToken is the only field that is
        // set.
        KeyValueStore.saveAuthToken(GsonHelper.getInstance().fromJson("{\"accessToken\":\"abc\"}", DaisyAuthToken.class));

        assertEquals("abc", KeyValueStore.getAuthToken().getAccessToken());
        // Saving also pushes the access token into AppSession, and clearing resets it there to an
        // empty string rather than null.
        assertEquals("abc", AppSession.getInstance().getAccessToken());

        KeyValueStore.clearAuthToken();

        assertNull(KeyValueStore.getAuthToken());
        assertEquals("", AppSession.getInstance().getAccessToken());
    }

    @Test
    public void numbersReadZeroUntilWritten() {
        // A key that was never written reads as 0.
        assertEquals(0, KeyValueStore.readInt("count"));
        KeyValueStore.writeInt("count", 7);
        KeyValueStore.writeLong("time", 1234567890123L);
        assertEquals(7, KeyValueStore.readInt("count"));
        assertEquals(1234567890123L, KeyValueStore.readLong("time"));
    }
}
