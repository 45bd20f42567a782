/*
 * Non-cancelable tip shown from the VIP center; its recharge button closes it and opens the
 * diamond center, and its close icon only closes it.
 */
package g.r.a.a.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import com.solradex.chat.daisy.R;
import com.solradex.chat.daisy.activity.account.DaisyDiamondCenterAct;
import com.solradex.chat.daisy.activity.account.DaisyVipCenterAct;

public class PurchaseVipTipsDialog extends Dialog {
    /**
     * Takes the VIP center activity type, so it can only be opened from that screen.
     */
    public PurchaseVipTipsDialog(DaisyVipCenterAct context) {
        super(context, R.style.Dialog_Daisy);
    }

    private void onRechargeClicked(View view) {
        // Dismisses first so the tip is gone when the diamond center opens.
        dismiss();
        DaisyDiamondCenterAct.start();
    }

    private void onCloseClicked(View view) {
        dismiss();
    }

    public static void open(DaisyVipCenterAct context) {
        PurchaseVipTipsDialog dialog = new PurchaseVipTipsDialog(context);
        dialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.daisy_lyt_dialog_purchase_vip_tips);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        findViewById(R.id.btn_recharge_diamond).setOnClickListener(this::onRechargeClicked);
        findViewById(R.id.iv_close).setOnClickListener(this::onCloseClicked);
    }
}
