/*
 * Spinner adapter that pairs labels with left-side drawables: ArrayAdapter builds and fills both
 * the closed view and the drop-down rows, then withImage adds the image at the same position.
 */
package com.mobile.bonrix.pay13.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.mobile.bonrix.pay13.R;

/** Spinner adapter: each label with its image (0 = none) beside it; getItem is the label. */
public class CustomAdapter extends ArrayAdapter<String> {
    private final Integer[] images;

    public CustomAdapter(Context context, int resource, String[] labels, Integer[] images) {
        // Rows come from the given resource, and each label goes into its R.id.spinnerTarget
        // TextView, which withImage looks up again.
        super(context, resource, R.id.spinnerTarget, labels);
        this.images = images;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return withImage(super.getView(position, convertView, parent), position);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return withImage(super.getDropDownView(position, convertView, parent), position);
    }

    private View withImage(View view, int position) {
        TextView label = (TextView) view.findViewById(R.id.spinnerTarget);
        // A short images array or a null entry gives 0, which clears the drawable; for example,
        // three labels with two images leave the third row bare, and any drawable left on a
        // recycled view is removed.
        int image = position < images.length && images[position] != null ? images[position] : 0;
        label.setCompoundDrawablesWithIntrinsicBounds(image, 0, 0, 0);
        // setCompoundDrawablePadding takes pixels, so the gap is 8 px whatever the screen density.
        label.setCompoundDrawablePadding(8);
        return view;
    }
}
