package com.nc.fortuneteller.adapter;

public class MaxEvaluationAdapter extends EvaluationAdapter {

    final static int MAX_COUNT = 3;

    @Override
    public int getItemCount() {
        // Shows at most 3 reviews, e.g. 5 loaded items render only 3; hasOverflow reports the
        // rest.
        return Math.min(MAX_COUNT, super.getItemCount());
    }

    public boolean hasOverflow() {
        return super.getItemCount() > MAX_COUNT;
    }
}
