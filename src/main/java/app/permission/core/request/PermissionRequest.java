/*
 * Wraps a PermissionX PermissionBuilder so that callers see this package's ExplainScope and
 * ForwardScope instead of PermissionX's types. onExplainReason and onForwardToSettings register
 * hooks and return this for chaining. Register them before calling request, which starts the
 * request.
 */
package app.permission.core.request;

import com.permissionx.guolindev.request.PermissionBuilder;

import java.util.List;

/**
 * One permission request (PermissionX's PermissionBuilder): the reason to explain, the way to the
 * settings for permissions denied for good, and the result.
 */
public final class PermissionRequest {

    public interface ExplainReasonCallback {
        void onExplainReason(ExplainScope scope, List<String> deniedList);
    }

    public interface ForwardToSettingsCallback {
        void onForwardToSettings(ForwardScope scope, List<String> deniedList);
    }

    public interface RequestCallback {
        void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList);
    }

    private final PermissionBuilder builder;

    public PermissionRequest(PermissionBuilder builder) {
        this.builder = builder;
    }

    public PermissionRequest onExplainReason(ExplainReasonCallback callback) {
        // Each callback wraps PermissionX's scope in a new ExplainScope and passes the denied list
        // on as given.
        builder.onExplainRequestReason((scope, deniedList) -> callback.onExplainReason(new ExplainScope(scope), deniedList));
        return this;
    }

    public PermissionRequest onForwardToSettings(ForwardToSettingsCallback callback) {
        builder.onForwardToSettings((scope, deniedList) -> callback.onForwardToSettings(new ForwardScope(scope), deniedList));
        return this;
    }

    public void request(RequestCallback callback) {
        // The method reference adapts RequestCallback to PermissionX's callback, which takes the
        // same three parameters.
        builder.request(callback::onResult);
    }
}
