/*
 * Holds one status LiveData that the conversation list posts IM event codes to and observes to
 * reload; the getter recreates it if the public field was set to null.
 */
package app.conversation;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class EmoticonViewModel extends ViewModel {
    public MutableLiveData<Integer> statusLiveData = new MutableLiveData<>();

    public MutableLiveData<Integer> getStatusLiveData() {
        if (statusLiveData == null) {
            statusLiveData = new MutableLiveData<>();
        }

        return statusLiveData;
    }
}
