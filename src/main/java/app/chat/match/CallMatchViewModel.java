/*
 * Keeps the LiveData for match and cancel results in a ViewModel so they outlive configuration
 * changes. It forwards start and cancel requests to its CallMatchRepository, which posts into
 * these same objects.
 */
package app.chat.match;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.valdevia.chat.bean.bean.match.DaisyCallMatchVo;

public class CallMatchViewModel extends ViewModel {
    public MutableLiveData<DaisyCallMatchVo> matchResult = new MutableLiveData<DaisyCallMatchVo>();
    public final CallMatchRepository repository = new CallMatchRepository();
    public MutableLiveData<Boolean> cancelResult = new MutableLiveData<Boolean>();
    public MutableLiveData<Integer> errorCode = new MutableLiveData<Integer>();
    public MutableLiveData<Boolean> matchFailure = new MutableLiveData<Boolean>();

    /**
     * The fields start non-null. A getter recreates its field only if that public field was set to
     * null, and it always returns the field itself.
     */
    public MutableLiveData<DaisyCallMatchVo> getMatchResult() {
        if (this.matchResult == null) {
            this.matchResult = new MutableLiveData<DaisyCallMatchVo>();
        }
        return this.matchResult;
    }

    public MutableLiveData<Boolean> getCancelResult() {
        if (this.cancelResult == null) {
            this.cancelResult = new MutableLiveData<Boolean>();
        }
        return this.cancelResult;
    }

    public MutableLiveData<Boolean> getMatchFailure() {
        if (this.matchFailure == null) {
            this.matchFailure = new MutableLiveData<Boolean>();
        }
        return this.matchFailure;
    }

    public MutableLiveData<Integer> getErrorCode() {
        if (this.errorCode == null) {
            this.errorCode = new MutableLiveData<Integer>();
        }
        return this.errorCode;
    }

    public void startMatch(int callType) {
        // Each call starts a new request; results from earlier calls still post into the same
        // matchResult and matchFailure.
        this.repository.startMatchCall(callType, this.matchResult, this.matchFailure);
    }

    public void cancelCall(long callId) {
        // callId is boxed to Long to match the repository's parameter.
        this.repository.cancelCall2(this.cancelResult, this.errorCode, callId);
    }
}
