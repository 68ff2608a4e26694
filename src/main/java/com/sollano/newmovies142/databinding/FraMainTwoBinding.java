/*
 * Holds the two views of the fra_main_two layout, looked up once at bind(View), and gives the root
 * back to the fragment that inflates it; only tvRequest takes the click listener.
 */
package com.sollano.newmovies142.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.juxiafan.gyzys.R;

/**
 * Binding of fra_main_two, written in the style of a generated data-binding class, as no
 * data-binding compiler runs in this build.
 */
public final class FraMainTwoBinding {
    private final View rootView;
    public final FrameLayout container;
    public final TextView tvRequest;

    private FraMainTwoBinding(View rootView) {
        this.rootView = rootView;
        this.container = rootView.findViewById(R.id.container);
        this.tvRequest = rootView.findViewById(R.id.tv_request);
    }

    public static FraMainTwoBinding bind(View rootView) {
        return new FraMainTwoBinding(rootView);
    }

    public View getRoot() {
        return rootView;
    }

    /** Sets the listener on every clickable view of the layout. */
    public void setOnClickListener(View.OnClickListener onClickListener) {
        // The caller's one listener tells tv_request apart by the view's id.
        tvRequest.setOnClickListener(onClickListener);
    }
}
