/*
 * Mirrors PermissionX's own init(...).permissions(...) chain, but returns
 * app.permission.core.request.PermissionRequest, whose callbacks take this package's scope types.
 * app.permission.PermissionHelper does the same under the names with and request.
 */
package app.permission.core;

import androidx.fragment.app.FragmentActivity;

import com.permissionx.guolindev.PermissionX;

import app.permission.core.request.PermissionRequest;

/**
 * Asks for runtime permissions through PermissionX: init(activity).permissions(...) gives the request.
 */
public final class PermissionHelper {

    private final FragmentActivity activity;

    private PermissionHelper(FragmentActivity activity) {
        this.activity = activity;
    }

    public static PermissionHelper init(FragmentActivity activity) {
        return new PermissionHelper(activity);
    }

    public PermissionRequest permissions(String... permissions) {
        return new PermissionRequest(PermissionX.init(activity).permissions(permissions));
    }
}
