/*
 * A plain dialog with no title that offers the full version, either as a plain offer or with a
 * promo code in the text. The dialog is its own click listener: No closes it, and Buy asks
 * PurchaseManager to purchase.
 */
package com.zalladex.grammarlib.activity.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.zalladex.grammarlib.R;
import com.zalladex.grammarlib.config.PurchaseManager;
import com.zalladex.grammarlib.model.Promo;

/**
 * The offer of the full version: Buy goes to billing, No closes.
 */
public class DialogPromo extends Dialog implements View.OnClickListener {
    protected final Promo promo;
    private final TextView tOffer;

    public DialogPromo(Context context, int themeResId, Promo promo) {
        super(context, themeResId);
        this.promo = promo;
        // The title feature must be requested before setContentView, or the window raises an
        // error.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_promo);
        tOffer = findViewById(R.id.TextOffer);
        // A plain offer shows the generic text. Otherwise the promo's code is placed into the
        // offer string.
        tOffer.setText(promo.isPlainOffer() ? context.getString(R.string.t_offer_full_version)
                : context.getString(R.string.t_offer_promo, promo.getCode()));
        findViewById(R.id.ButtonBuyPromo).setOnClickListener(this);
        findViewById(R.id.ButtonNo).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ButtonNo) {
            dismiss();
        } else if (v.getId() == R.id.ButtonBuyPromo) {
            // The dialog closes only when purchase returns true. Otherwise it stays open with the
            // failure text, so the user can try again or press No.
            if (PurchaseManager.getInstance().purchase(PurchaseManager.PRODUCT_FULL_VERSION)) dismiss();
            else tOffer.setText(R.string.t_purchase_failed);
        }
    }
}
