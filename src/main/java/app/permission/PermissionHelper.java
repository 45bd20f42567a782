/*
 * Starts a runtime permission request through PermissionX. with keeps the activity, and request
 * hands the permissions to PermissionX.init and wraps the resulting builder in this package's
 * PermissionRequest. Each call to request makes a new builder.
 */
package app.permission;

import androidx.fragment.app.FragmentActivity;

import com.permissionx.guolindev.PermissionX;

import app.permission.request.PermissionRequest;

/**
 * A readable entry to PermissionX: {@code with(activity).request(permissions...)} is
 * {@code PermissionX.init(activity).permissions(permissions...)}.
 */
public final class PermissionHelper {

    private final FragmentActivity activity;

    private PermissionHelper(FragmentActivity activity) {
        this.activity = activity;
    }

    public static PermissionHelper with(FragmentActivity activity) {
        return new PermissionHelper(activity);
    }

    public PermissionRequest request(String... permissions) {
        return new PermissionRequest(PermissionX.init(activity).permissions(permissions));
    }
}
