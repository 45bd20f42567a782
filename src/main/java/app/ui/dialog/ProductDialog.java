/*
 * Non-cancelable dialog offering the first VIP product in the session. show() builds and shows it.
 * onCreate inflates the layout, binds the views, fills in the message and the agreement links,
 * then loads the price and wires the buttons. Confirm dismisses the dialog and hands the product
 * to the ProductCallback, while close only dismisses it.
 */
package app.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.valdevia.chat.bean.bean.paymsg.DaisyProductInfo;

import app.daisy.common.ColorIds;
import app.daisy.common.DaisyRouter;
import app.daisy.common.LayoutIds2;
import app.daisy.common.StringIds2;
import app.daisy.common.StyleIds;
import app.daisy.common.ViewIds;
import app.common.AppConfig;
import app.session.AppSession;
import app.session.AppUtils;

public class ProductDialog extends Dialog {

    public ProductCallback callback;
    public String message;
    public ImageView closeButton;
    public TextView confirmButton;
    public TextView descriptionView;
    public TextView messageView;
    public TextView priceView;
    public DaisyProductInfo product = null;
    /**
     * Shared by all instances. onCreate runs once per instance, so this becomes true on that
     * instance's first show, and dismiss clears it.
     */
    public static boolean isShowing = false;

    /**
     * callback is read only at click time, which is why show() may set it after dialog.show(); it
     * must be non-null by the time of the click.
     */
    private void onConfirmClicked(View view) {
        dismiss();
        callback.onProductSelected(product);
    }

    private void onCloseClicked(View view) {
        dismiss();
    }

    public ProductDialog(@NonNull Context context, String message) {
        super(context, StyleIds.ProductDialog);
        this.message = message;
    }

    public static void show(Activity activity, String message, ProductCallback callback) {
        ProductDialog dialog = new ProductDialog(activity, message);
        dialog.show();
        dialog.setCallback(callback);
    }

    /**
     * Takes index 0 of getVipMembers, so that list must not be empty. It uses the local price
     * string when that is non-empty, and otherwise the currency symbol followed by the formatted
     * current price.
     */
    public final void loadPrice() {
        this.product = AppSession.getInstance().getProductInfo().getVipMembers().get(0);
        String text = this.product.getLocalPrice();
        if (TextUtils.isEmpty(text)) {
            text = AppUtils.currencySymbol(this.product.getCurrency()) + AppUtils.formatPrice(this.product.getCurrentPrice());
        }
        this.priceView.setText(text);
        this.confirmButton.setOnClickListener(this::onConfirmClicked);
    }

    /**
     * The second span's start is counted back from the end: with string lengths 14, 5 and 14, the
     * spans cover 0–14 and 19–33. The exclusive flags keep the first span from growing over the
     * text appended after it, and LinkMovementMethod is what makes the spans respond to taps.
     */
    public final void setupAgreementText() {
        String userAgreement = getContext().getString(StringIds2.user_agreement);
        String privacyPolicy = getContext().getString(StringIds2.privacy_policy);
        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        spannableString.append(userAgreement);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                DaisyRouter.INSTANCE.openWebPage(userAgreement, AppConfig.termsUrl);
            }
        }, 0, userAgreement.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.append(getContext().getString(StringIds2.agreement_and));
        spannableString.append(privacyPolicy);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                DaisyRouter.INSTANCE.openWebPage(privacyPolicy, AppConfig.privacyPolicyUrl);
            }
        }, spannableString.length() - privacyPolicy.length(), spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        this.descriptionView.setMovementMethod(LinkMovementMethod.getInstance());
        this.descriptionView.setText(spannableString);
        this.descriptionView.setTextColor(getContext().getResources().getColor(ColorIds.product_description));
    }

    /**
     * Must run after setContentView in onCreate; this is where the message passed to the
     * constructor is shown.
     */
    public final void bindViews() {
        this.priceView = (TextView)findViewById(ViewIds.product_price);
        this.confirmButton = (TextView)findViewById(ViewIds.product_confirm);
        this.descriptionView = (TextView)findViewById(ViewIds.product_agreement);
        this.closeButton = (ImageView)findViewById(ViewIds.dialog_close);
        this.messageView = (TextView)findViewById(ViewIds.product_message);

        this.messageView.setText(this.message);
        setupAgreementText();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        isShowing = false;
    }

    public void setCallback(ProductCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(LayoutIds2.dialog_product);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The back key and outside touches do nothing, so the user can close the dialog only with
        // its buttons, and those go through dismiss, which clears isShowing.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        bindViews();
        loadPrice();

        closeButton.setOnClickListener(this::onCloseClicked);
        getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ProductDialog.isShowing = true;
    }

    public interface ProductCallback {
        void onProductSelected(DaisyProductInfo vipProductInfo);
    }
}
