/*
 * Looks up the views of the fra_main_three layout once, when bind(View) is called, and keeps them
 * as fields for the fragment that inflated that layout; setOnClickListener routes the taps of
 * seven views to one listener, which tells them apart by id.
 */
package com.sollano.newmovies142.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.juxiafan.gyzys.R;

/**
 * Binding of fra_main_three, written in the style of a generated data-binding class, as no
 * data-binding compiler runs in this build.
 */
public final class FraMainThreeBinding {
    /**
     * Every id here must exist in the bound layout, since setOnClickListener calls
     * setOnClickListener on each lookup result without a null check.
     */
    private static final int[] CLICKABLE_IDS = {R.id.tv_fun_01, R.id.tv_fun_02, R.id.tv_fun_03, R.id.tv_fun_04,
            R.id.iv_02, R.id.iv_03, R.id.tv_clear};

    private final View rootView;
    public final FrameLayout container5;
    public final RecyclerView rv;
    public final TextView tvDataEmpty;

    private FraMainThreeBinding(View rootView) {
        this.rootView = rootView;
        this.container5 = rootView.findViewById(R.id.container5);
        this.rv = rootView.findViewById(R.id.rv);
        this.tvDataEmpty = rootView.findViewById(R.id.tv_data_empty);
    }

    public static FraMainThreeBinding bind(View rootView) {
        return new FraMainThreeBinding(rootView);
    }

    public View getRoot() {
        return rootView;
    }

    /** Sets the listener on every clickable view of the layout. */
    public void setOnClickListener(View.OnClickListener onClickListener) {
        for (int id : CLICKABLE_IDS) {
            rootView.findViewById(id).setOnClickListener(onClickListener);
        }
    }
}
