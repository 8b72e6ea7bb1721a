/*
 * Builds one guide page as a single centre-cropped image chosen by the page index passed in the
 * arguments.
 */
package com.evvodex.project.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evvodex.project.R;

/**
 * One page of the welcome guide: the picture at the page's position in resource.
 */
public class IndexFragment extends Fragment {
    /**
     * The order of the array is the page order: index 0 is the first page.
     */
    public static final int[] resource = {R.drawable.ic_guide_page_1, R.drawable.ic_guide_page_2, R.drawable.ic_guide_page_3};

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Without arguments or the key, the first picture is shown. The position must lie from 0
        // to 2, the length of resource minus one. For example, 2 shows ic_guide_page_3.
        int position = 0;
        Bundle bundle = getArguments();
        if (bundle != null) {
            position = bundle.getInt("com.evvodex.project.INTENT_POSITION", 0);
        }
        ImageView imageView = new ImageView(getActivity());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageResource(resource[position]);
        return imageView;
    }
}
