/*
 * A TextView that loads a thin font from the app's assets in every constructor and applies it with
 * the normal style, so instances built from XML or in code look alike.
 */
package com.dallavan.hoavt.photo.facechanger.ui.photocollage;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class MyTextView extends AppCompatTextView {
    public MyTextView(Context context){
        super(context);
        applyFont();
    }
    private void applyFont(){
        // The font file is read from assets again for each new instance.
        Typeface myFont =
                Typeface.createFromAsset(getResources().getAssets(), "font/SF-UI-Display-Thin.otf");
        setTypeface(myFont, Typeface.NORMAL);
    }
    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont();
    }


    public MyTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyFont();
    }
}
