/*
 * Promo dialog variant that gives the buy scroll area a rounded background from the given bitmap
 * resource and recolours the No button; the rest comes from DialogPromo.
 */
package com.zalladex.grammarlib.activity.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.zalladex.grammarlib.R;
import com.zalladex.grammarlib.model.Promo;

public class DialogPromoImage extends DialogPromo {

	public DialogPromoImage(Context context, Promo promo, int bkgdResource) {
		super(context, R.style.MyDialogPromo, promo);
		// These lookups rely on the super constructor having already set a content view that
		// contains these ids.
		ScrollView scrollView = this.findViewById(R.id.ScrollViewBuy);
		
		// load promo background image
		Resources res = context.getResources();
		Bitmap b = BitmapFactory.decodeResource(res, bkgdResource);
		RoundedBitmapDrawable roundImage = RoundedBitmapDrawableFactory.create(res, b);
		// Corner radius is the longer bitmap side divided by 50; e.g. a 1000x600 image gives 1000
		// / 50 = 20 px corners.
		float radius = Math.max(b.getWidth(), b.getHeight());
		roundImage.setCornerRadius(radius / 50.0f);
		scrollView.setBackground(roundImage);

		TextView buttonNo = findViewById(R.id.ButtonNo);
		buttonNo.setTextColor(ContextCompat.getColor(context, R.color.button2_color));
	}
	
}
