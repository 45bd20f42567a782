/*
 * Shows the per-minute price and availability of matching, keeps them current, and opens the
 * matching screen once camera and microphone are granted. initView creates the view model and
 * observes its three LiveData: error codes become toasts, loaded info goes to bindMatchInfo, and
 * each refresh signal calls loadMatchInfo. lazyLoad starts the first load and listens on a global
 * event bus, and the periodic timer posts the same refresh signal. Starting a match depends on
 * matchInfo, which stays null until the first load succeeds.
 */
package match.ui;

import android.Manifest;
import android.view.View;
import android.widget.TextView;

import app.ui.dialog.DiamondRechargeDialog;
import app.session.AppUtils;
import app.ui.base.TimedFragment;
import app.res.DaisyStringRes;
import app.res.LayoutIds;
import app.res.ViewIds;

import com.valdevia.chat.bean.bean.dcall.DaisyCallTypeEnum;
import com.valdevia.chat.bean.bean.enums.match.DaisyMatchStatusEnum;
import com.valdevia.chat.bean.bean.match.DaisyInitMatchVo;
import com.norvera.chat.video.activity.match.DaisyMatchHistoryAct;
import com.norvera.chat.video.activity.match.DaisyMatchingAct;
import com.jeremyliao.liveeventbus.LiveEventBus;

import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.request.ExplainScope;
import com.permissionx.guolindev.request.ForwardScope;
import com.permissionx.guolindev.request.PermissionBuilder;

import java.util.List;

public class MatchFragment extends TimedFragment {

    public TextView priceText;
    public TextView statusText;
    public View startButton;
    public MatchViewModel viewModel;

    public DaisyInitMatchVo matchInfo;
    public View priceContainer;

    /**
     * PermissionX calls this before asking again for permissions the user denied, showing the
     * reason with confirm and cancel choices.
     */
    private void showRationale(ExplainScope rationale, List permissions) {
        rationale.showRequestReasonDialog(permissions, getString(DaisyStringRes.permissionRationaleTitle), getString(DaisyStringRes.permissionConfirm)
                , getString(DaisyStringRes.permissionCancel));

    }

    /**
     * Called for permissions the user has blocked from being asked again, offering to open the
     * system settings.
     */
    private void showForbidden(ForwardScope forbidden, List permissions) {
        forbidden.showForwardToSettingsDialog(permissions, getString(DaisyStringRes.permissionDeniedTitle),
                getString(DaisyStringRes.permissionConfirm));
    }

    /**
     * The match starts only when allGranted, so it cannot start without both camera and
     * microphone; a denial says so, and the start button asks again. FREE status starts a free
     * match, and every other status starts a paid one.
     */
    private void onPermissionResult(boolean allGranted, List grantedPermissions, List deniedPermissions) {
        if (allGranted) {
            DaisyMatchingAct.start((matchInfo.getStatus() == DaisyMatchStatusEnum.FREE.getValue() ? DaisyCallTypeEnum.MATCH_FREE
                    : DaisyCallTypeEnum.MATCH_PAID).getValue());
        } else {
            AppUtils.showToastRes(DaisyStringRes.permissionDeniedTitle);
        }
    }

    /**
     * The event payload is ignored, and onMatchStateChanged ignores the 999 as well; LiveData
     * notifies on every set even for an equal value, though posts made before the main thread runs
     * merge into one.
     */
    private void onRefreshRequested(Object value) {
        // 触发重新加载匹配信息
        viewModel.getRefresh().postValue(999);
    }

    private void onMatchInfoLoaded(DaisyInitMatchVo info) {
        bindMatchInfo(info);
    }

    private void onMatchStateChanged(Integer code) {
        viewModel.loadMatchInfo();
    }

    private void onStartButtonClick(View v) {
        tryStartMatch();
    }

    /**
     * Both permissions are requested together, and onPermissionResult requires all of them to be
     * granted.
     */
    public final void requestPermissionsAndStart() {
        PermissionBuilder request = PermissionX.init(this)
                .permissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        request.onExplainRequestReason(this::showRationale);
        request.onForwardToSettings(this::showForbidden);
        request.request(this::onPermissionResult);
    }

    public final void bindMatchInfo(DaisyInitMatchVo info) {
        matchInfo = info;
        priceText.setText(String.valueOf(info.getChargePerMin()));
        // Only SUPPORTED hides the status line; any other status shows it with the unavailable
        // text, and the price container is visible in both branches.
        if (info.getStatus() == DaisyMatchStatusEnum.SUPPORTED.getValue()) {
            statusText.setVisibility(View.INVISIBLE);
            priceContainer.setVisibility(View.VISIBLE);
        } else {
            statusText.setVisibility(View.VISIBLE);
            priceContainer.setVisibility(View.VISIBLE);
            statusText.setText(DaisyStringRes.matchUnavailable);
        }
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.matchFragment;
    }

    @Override
    public void lazyLoad() {
        // Uses the viewModel that initView creates, so initView must have run before this.
        super.lazyLoad();
        viewModel.loadMatchInfo();
        // Observed with this fragment as owner, so the subscription follows its lifecycle.
        LiveEventBus.get("daisy_refresh_homepage_match").observe(this, this::onRefreshRequested);
    }

    @Override
    public void initView(View view) {
        priceText = view.findViewById(ViewIds.priceText);
        statusText = view.findViewById(ViewIds.statusText);
        priceContainer = view.findViewById(ViewIds.priceContainer);
        startButton = view.findViewById(ViewIds.startButton);

        viewModel = getViewModel(MatchViewModel.class);
        // The code LiveData carries string resource ids, which are shown directly as toasts.
        viewModel.getCode().observe(this, AppUtils::showToastRes);
        viewModel.getMatchInfo().observe(this, this::onMatchInfoLoaded);
        viewModel.getRefresh().observe(this, this::onMatchStateChanged);

        startButton.setOnClickListener(this::onStartButtonClick);
        view.findViewById(ViewIds.historyButton).setOnClickListener(v -> DaisyMatchHistoryAct.start());

    }

    @Override
    public int getRefreshInterval() {
        // A null matchInfo or a FREE status gives 10; any other loaded status gives 30.
        return matchInfo != null && matchInfo.getStatus() != DaisyMatchStatusEnum.FREE.getValue() ? 30 : 10;
    }

    @Override
    public void onRefreshIntervalElapsed() {
        // Goes through the same refresh LiveData as the bus event, so the timer and the event
        // share one reload path.
        viewModel.getRefresh().postValue(999);
    }

    public final void tryStartMatch() {
        // A tap before the first successful load does nothing.
        if (matchInfo == null) {
            return;
        }
        // UNSUPPORTED opens the recharge dialog with the unavailable message instead of asking for
        // permissions.
        if (matchInfo.getStatus() == DaisyMatchStatusEnum.UNSUPPORTED.getValue()) {
            DiamondRechargeDialog.showIfAlive(getActivity(), DaisyStringRes.matchUnavailable, null);
        } else {
            requestPermissionsAndStart();
        }
    }
}
