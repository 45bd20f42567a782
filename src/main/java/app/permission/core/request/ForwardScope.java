package app.permission.core.request;

import java.util.List;

/**
 * Where a permission request sends the user to the app's settings for permissions denied for good
 * (PermissionX's ForwardScope).
 */
public final class ForwardScope {

    private final com.permissionx.guolindev.request.ForwardScope scope;

    ForwardScope(com.permissionx.guolindev.request.ForwardScope scope) {
        this.scope = scope;
    }

    /** Shows the message; the positive button opens the app's settings. */
    public void showSettingsDialog(List<String> permissions, String message, String positiveText) {
        scope.showForwardToSettingsDialog(permissions, message, positiveText);
    }
}
