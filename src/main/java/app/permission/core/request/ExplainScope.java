package app.permission.core.request;

import java.util.List;

/**
 * Where a permission request explains why it needs the permissions denied (PermissionX's ExplainScope).
 */
public final class ExplainScope {

    private final com.permissionx.guolindev.request.ExplainScope scope;

    ExplainScope(com.permissionx.guolindev.request.ExplainScope scope) {
        this.scope = scope;
    }

    /** Shows the reason; the positive button asks again for the permissions. */
    public void showReasonDialog(List<String> permissions, String message, String positiveText, String negativeText) {
        scope.showRequestReasonDialog(permissions, message, positiveText, negativeText);
    }
}
