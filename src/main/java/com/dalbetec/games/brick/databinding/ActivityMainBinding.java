/*
 * Builds the view binding for the activity_main layout, whose root is a RelativeLayout, and hands
 * that root out through getRoot. The inflate method is the only way to create one.
 */
package com.dalbetec.games.brick.databinding;

import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.dalbetec.games.brick.R;

/**
 * The view binding of res/layout/activity_main.xml, as the Android build generates it.
 */
public final class ActivityMainBinding {
    private final RelativeLayout rootView;

    private ActivityMainBinding(RelativeLayout rootView) {
        this.rootView = rootView;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so the caller must put getRoot() on
        // screen itself. The cast throws ClassCastException if the layout's root is not a
        // RelativeLayout.
        return new ActivityMainBinding((RelativeLayout) inflater.inflate(R.layout.activity_main, null, false));
    }
}
