package app.res;

import com.solradex.chat.daisy.R;

/** @noinspection all*/
public final class DaisyStringRes {
  public static final int permissionRationaleTitle = R.string.match_permission_rationale;

  public static final int permissionDeniedTitle = R.string.match_permission_denied;

  public static final int permissionConfirm = R.string.match_permission_confirm;

  public static final int permissionCancel = R.string.match_permission_cancel;

  public static final int matchUnavailable = R.string.match_unavailable;

  public static final int loadFailed = R.string.match_load_failed;

  public static final int cancel_call_failed = R.string.cancel_call_failed;
}
