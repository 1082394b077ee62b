/*
 * Shows a dialog of player choices and forwards the chosen one to whichever owner built it. The
 * Context constructor makes a PlayerHost the owner; the SeriesHolder constructor makes the holder
 * the owner. The host is always checked first in onClick. Every choice dismisses the dialog before
 * forwarding, except the outside-player button, which first asks mxIntent whether any activity can
 * take the intent and shows a toast when none can. The optional hardware-VLC and clear-watched
 * rows depend on flags that onCreate reads. Those flags must therefore be set before the dialog is
 * first shown.
 */
package net.mivitia.smv.players.utility;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.lang.reflect.Array;

import net.mivitia.smv.players.VLCPlay;
import net.mivitia.smv.players.VODPlay;

import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.ToastUtil;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.FocusHandlers;
import p40fa73c9.pd27f5a16.pbea71c4f.pbef99584.peabb6742.SeriesAdapter.SeriesHolder;
import p40fa73c9.pd27f5a16.pbea71c4f.pef319db6.p609f8898.PlayerHost;

import tonyandsue.esoepl1.v8.R;

import ufe73u5d9u2bfu5d9u1427u1427.u2bcufe73uff9eu2cau1d54ufe73.ufe76u2ceu2c8ufe73u2d1.u1d54u2cbu2cbu2c6u2d1u2be.u2cbu2071u1d35u2d1u2c8u1d4e.u2bdu1d4eu2bcu1d4eu2bdu640.StringDecoder;

public class PlayerDialog extends Dialog implements android.view.View.OnClickListener {
    public Class selectedClass;
    public SeriesHolder seriesViewHolder;
    /**
     * Set only by the Context constructor, which casts the context, so that constructor throws
     * ClassCastException for any context that is not a PlayerHost.
     */
    public PlayerHost parentClass;
    /**
     * Both flags are read only in onCreate, so changing them after the dialog has been created
     * does not change its layout.
     */
    private boolean showClearWatched=false;
    private boolean showVLCWithHWOption=false;

    public PlayerDialog(Context context) {
        super(context);
        parentClass=(PlayerHost)context;
    }
    /**
     * Leaves parentClass null, so every click in onClick falls through to the holder.
     */
    public PlayerDialog(SeriesHolder holder,Context context){
        super(context);
        seriesViewHolder=holder;
    }

    /**
     * Index 0 is used as the intent action, indices 1 and 2 as the two candidate packages tried in
     * order, and index 3 as the toast text shown when neither resolves.
     */
    private  static String[] mxKeys={
            StringDecoder.decode("ScKit-487b2944bd55906f381f9ef708f3ae3ccc4b126ed2b5a3a7925cc8cb5c9cd587"),
            StringDecoder.decode("ScKit-4b02fdf9e65595e6ecc8de8549f89ceb67dc5b338b24fff4208c2bc32cfb299b"),
            StringDecoder.decode("ScKit-4b02fdf9e65595e6ecc8de8549f89ceb6de8d589a9d0cdeefd515e1954b858e9"),
            StringDecoder.decode("ScKit-ed9f382d70013ce501ba5b0c0f4e2c65")
    };

    /**
     * Returns true if either package has an activity for the action.
     */
    private boolean isMXIntentAvailable(){
        // The host's package manager is preferred; a holder-owned dialog falls back to the
        // dialog's own context.
        PackageManager pkManager;
        if (parentClass!=null){
            pkManager=parentClass.getPackageManager();
        } else {
            pkManager=getContext().getPackageManager();
        }
        return mxIntent(pkManager) != null;
    }

    /**
     * The outside player's intent, on the first package that has an activity for the action, or
     * null when neither has one. resolveActivity returns null when none matches, which moves the
     * check on to the second package.
     */
    public static Intent mxIntent(PackageManager pkManager){
        // For example, if only the second package is installed, the first resolveActivity returns
        // null and the rebuilt intent for the second package is returned.
        Intent intent = new Intent(Array.get(mxKeys,0).toString());
        intent.setPackage(Array.get(mxKeys,1).toString());
        // check if intent is available
        ComponentName cn = intent.resolveActivity(pkManager);
        if (cn != null) {
            // intent is available
            return intent;
        } else {
            intent = new Intent(Array.get(mxKeys,0).toString());
            intent.setPackage(Array.get(mxKeys,2).toString());
            // check if intent is available
            cn = intent.resolveActivity(pkManager);
            if (cn != null) {
                // intent is available
                return intent;
            } else {
                return null;
            }
        }
    }

    public boolean isShowVLCWithHWOption() {
        return showVLCWithHWOption;
    }

    public void setShowVLCWithHWOption(boolean showVLCWithHWOption) {
        this.showVLCWithHWOption = showVLCWithHWOption;
    }

    @Override
    public void onClick(View v) {
        // Each case dismisses before forwarding, so the owner's follow-up screen is not opened
        // beneath a showing dialog.
        switch (v.getId()) {
            case R.id.button:
                dismiss();
                if (parentClass!=null)parentClass.fireIntent(VLCPlay.class);
                else if (seriesViewHolder!=null)seriesViewHolder.fireIntent(VLCPlay.class);
                break;
            case R.id.vlcWithHW:
                dismiss();
                if (parentClass!=null)parentClass.fireIntent(VLCPlay.class,true);
                else if (seriesViewHolder!=null)seriesViewHolder.fireIntent(VLCPlay.class);
                break;
            case R.id.buttonexo:
                dismiss();
                if (parentClass!=null)parentClass.fireIntent(VODPlay.class);
                else if (seriesViewHolder!=null)seriesViewHolder.fireIntent(VODPlay.class);
                break;
            case R.id.buttonmx:
                // When nothing can handle the intent, the dialog stays open and the toast is
                // shown, with parentClass passed for both of its context arguments.
                if (isMXIntentAvailable()) {
                    dismiss();
                    if (parentClass != null) parentClass.fireMXIntent();
                    else if (seriesViewHolder != null) seriesViewHolder.fireMXIntent();
                } else
                    ToastUtil.cToast(Array.get(mxKeys,3).toString(), parentClass,parentClass, Toast.LENGTH_SHORT);
                break;
            case R.id.clearplayed:
                dismiss();
                if (parentClass!=null)parentClass.clearWatched();
                else if (seriesViewHolder!=null)seriesViewHolder.clearWatched();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.player_dialog_layout);
        // A transparent window background leaves only the layout's own drawing visible around the
        // buttons.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ImageButton ib=findViewById(R.id.button);
        ib.setOnFocusChangeListener(FocusHandlers.ImageButtonHandler);
        if (showVLCWithHWOption) {
            ImageButton vlcButton = findViewById(R.id.vlcWithHW);
            vlcButton.setOnFocusChangeListener(FocusHandlers.ImageButtonHandler);
            vlcButton.setOnClickListener(this);
        } else {
            // The whole vdb1_1 container is set to GONE, not just the button, so the row takes no
            // space in the layout.
            ConstraintLayout vlcButton= findViewById(R.id.vdb1_1);
            vlcButton.setVisibility(View.GONE);
        }
        ImageButton ib2=findViewById(R.id.buttonexo);
        ib2.setOnFocusChangeListener(FocusHandlers.ImageButtonHandler);
        ImageButton ib3=findViewById(R.id.buttonmx);
        ib3.setOnFocusChangeListener(FocusHandlers.ImageButtonHandler);
        ib.setOnClickListener(this);
        ib2.setOnClickListener(this);
        ib3.setOnClickListener(this);
        // The vdb4 row is made visible and wired only here; without the flag, it keeps whatever
        // visibility the layout file gives it.
        if (showClearWatched) {
            ConstraintLayout button4= findViewById(R.id.vdb4);
            button4.setVisibility(View.VISIBLE);
            ImageButton clearplayed = findViewById(R.id.clearplayed);
            clearplayed.setOnFocusChangeListener(FocusHandlers.ImageButtonHandler);
            clearplayed.setOnClickListener(this);
        }
        // Focus starts on the first player button, so key navigation has a defined starting point.
        ib.requestFocus();
    }

    /**
     * This has an effect only if called before the dialog's onCreate runs, which happens on the
     * first show.
     */
    public void showClearWatched() {
        showClearWatched=true;
    }
}
