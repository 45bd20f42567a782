/*
 * A view model scoped to one activity and exposed through a static field. init must run before
 * instance is read, since instance stays null until then. Calling init from another activity
 * replaces it. Observers of checkInResult and videoNotifyInfo receive whatever values other code
 * posts.
 */
package app.viewmodel;

import android.app.Application;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.valdevia.chat.bean.bean.common.CheckInResult;
import com.valdevia.chat.bean.bean.dcall.DaisyVideoNotifyInfo;

public class ChatViewModel extends ViewModel {

    public static void init(AppCompatActivity activity) {
        Application app = activity.getApplication();
        ViewModelProvider.AndroidViewModelFactory factory
                = ViewModelProvider.AndroidViewModelFactory.getInstance(app);
        // The provider returns the same object for the same activity on later calls, including
        // after configuration changes.
        instance = new ViewModelProvider(activity, factory).get(ChatViewModel.class);
    }

    public static ChatViewModel instance;

    public final MutableLiveData<CheckInResult> checkInResult = new MutableLiveData<>();

    public MutableLiveData<CheckInResult> getCheckInResult() {
        return checkInResult;
    }

    public MutableLiveData<DaisyVideoNotifyInfo> videoNotifyInfo = new MutableLiveData<>();

    public MutableLiveData<DaisyVideoNotifyInfo> getVideoNotifyInfo() {
        return videoNotifyInfo;
    }

}
