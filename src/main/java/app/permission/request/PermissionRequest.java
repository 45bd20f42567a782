/*
 * Offers the same PermissionX flow as app.permission.core.request.PermissionRequest under other
 * names, with its scope wrappers nested here. setRationale and setDenied wrap each PermissionX
 * scope in RationaleScope or DeniedScope before calling back, and both return this. setGranted
 * sends the request, so it is called last.
 */
package app.permission.request;

import com.permissionx.guolindev.callback.RequestCallback;
import com.permissionx.guolindev.request.ExplainScope;
import com.permissionx.guolindev.request.ForwardScope;
import com.permissionx.guolindev.request.PermissionBuilder;

import java.util.List;

/**
 * One PermissionX request under readable names: the rationale is PermissionX's explain-reason
 * step, the denied step its forward-to-settings step, and setGranted sends the request with its
 * result callback.
 */
public final class PermissionRequest {

    private final PermissionBuilder builder;

    public PermissionRequest(PermissionBuilder builder) {
        this.builder = builder;
    }

    public PermissionRequest setRationale(RationaleCallback callback) {
        builder.onExplainRequestReason((scope, permissions) -> callback.onRationale(new RationaleScope(scope), permissions));
        return this;
    }

    public PermissionRequest setDenied(DeniedCallback callback) {
        builder.onForwardToSettings((scope, permissions) -> callback.onDenied(new DeniedScope(scope), permissions));
        return this;
    }

    public void setGranted(RequestCallback callback) {
        // The callback goes straight to PermissionX, so callers of setGranted depend on
        // PermissionX's RequestCallback type.
        builder.request(callback);
    }

    public interface RationaleCallback {
        void onRationale(RationaleScope scope, List<String> permissions);
    }

    public interface DeniedCallback {
        void onDenied(DeniedScope scope, List<String> permissions);
    }

    /**
     * The constructor is package-private, so in the shown code only this class creates one, once
     * per rationale callback.
     */
    public static final class RationaleScope {
        private final ExplainScope scope;

        RationaleScope(ExplainScope scope) {
            this.scope = scope;
        }

        /**
         * Shows PermissionX's reason dialog; the positive button asks for the permissions again.
         */
        public void showRationale(List<String> permissions, String message, String positive, String negative) {
            scope.showRequestReasonDialog(permissions, message, positive, negative);
        }
    }

    public static final class DeniedScope {
        private final ForwardScope scope;

        DeniedScope(ForwardScope scope) {
            this.scope = scope;
        }

        /**
         * Shows PermissionX's dialog that leads to the app's settings; this form takes no
         * negative-button text.
         */
        public void showDenied(List<String> permissions, String message, String positive) {
            scope.showForwardToSettingsDialog(permissions, message, positive);
        }
    }
}
