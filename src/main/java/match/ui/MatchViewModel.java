/*
 * Holds the three LiveData channels for the match screen and hands loading to MatchRepository,
 * which posts into matchInfo and code. Nothing here writes refresh; the fragment uses it as a
 * reload trigger.
 */
package match.ui;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.valdevia.chat.bean.bean.match.DaisyInitMatchVo;

public class MatchViewModel extends ViewModel {

    public MatchRepository repository = new MatchRepository();
    public MutableLiveData<DaisyInitMatchVo> matchInfo = new MutableLiveData<>();
    public MutableLiveData<Integer> code = new MutableLiveData<>();
    public MutableLiveData<Integer> refresh = new MutableLiveData<>();

    /**
     * Getters replace a null field with a new LiveData, but loadMatchInfo reads the fields
     * directly and gets no such replacement.
     */
    public MutableLiveData<DaisyInitMatchVo> getMatchInfo() {
        if (matchInfo == null) {
            matchInfo = new MutableLiveData<>();
        }
        return matchInfo;
    }

    public MutableLiveData<Integer> getRefresh() {
        if (refresh == null) {
            refresh = new MutableLiveData<>();
        }
        return refresh;
    }

    public MutableLiveData<Integer> getCode() {
        if (code == null) {
            code = new MutableLiveData<>();
        }
        return code;
    }
    public void loadMatchInfo() {
        repository.fetchMatchInfo(matchInfo, code);
    }
}
