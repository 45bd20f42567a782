/*
 * Holds a Boolean LiveData that ProfileFragment posts to after user info reloads, prompting a
 * balance redraw.
 */
package app.profile;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class ProfileViewModel extends ViewModel {
    public final MutableLiveData<Boolean> balanceLiveData = new MutableLiveData<>();

    public MutableLiveData<Boolean> getBalanceLiveData() {
        return balanceLiveData;
    }
}
