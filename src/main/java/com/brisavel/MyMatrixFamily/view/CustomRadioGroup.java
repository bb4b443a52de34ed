/*
 * A LinearLayout that makes its Checkable descendants act as one exclusive choice. Each added view
 * is scanned, including views nested inside child groups. Every Checkable found gets a click
 * listener that checks it and unchecks all the others in the list. The scan runs only when a view
 * is added to this layout, so views added to a nested group later are not included.
 */
package com.brisavel.MyMatrixFamily.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class CustomRadioGroup extends LinearLayout {

    private ArrayList<View> mCheckables = new ArrayList<>();

    public CustomRadioGroup(Context context) {
        super(context);
    }

    public CustomRadioGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomRadioGroup(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        parseChild(child);
    }

    private void parseChild(View v) {
        // A Checkable that is also a ViewGroup is registered itself, and its own children are not
        // scanned.
        if (v instanceof Checkable) {
            mCheckables.add(v);
            // Replaces any click listener already set on the view.
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View mView) {
                    for (int i = 0; i < mCheckables.size(); i++) {
                        Checkable c = (Checkable) mCheckables.get(i);
                        if (c == mView) {
                            c.setChecked(true);
                        } else {
                            c.setChecked(false);
                        }
                    }
                }
            });
        } else if (v instanceof ViewGroup) {
            parseChildren((ViewGroup) v);
        }
    }

    private void parseChildren(ViewGroup parent) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            parseChild(parent.getChildAt(i));
        }
    }
}
