package p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc;

import android.view.View;

/**
 * Focus listeners that make the focused control stand out on a TV screen by enlarging it.
 */
public class FocusHandlers {

    public static final View.OnFocusChangeListener ImageButtonHandler = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            float scale = hasFocus ? 1.2f : 1f;
            v.setScaleX(scale);
            v.setScaleY(scale);
        }
    };

    public static final View.OnFocusChangeListener ButtonHandler = ImageButtonHandler;
}
