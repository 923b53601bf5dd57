// Stand-in for the ChipCloud library's view, which no registry here serves: a wrapping group of
// Material chips, one per addChip, that reports a tapped chip's index to its ChipListener.
package com.adroitandroid.chipcloud;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

public class ChipCloud extends ChipGroup {

    private ChipListener chipListener;

    public ChipCloud(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addChip(String label) {
        final int index = getChildCount();
        Chip chip = new Chip(getContext());
        chip.setText(label);
        chip.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chipListener != null) {
                    chipListener.chipSelected(index);
                }
            }
        });
        addView(chip);
    }

    public void setChipListener(ChipListener chipListener) {
        this.chipListener = chipListener;
    }
}
