/*
 * One page of the first-run guide, chosen by an index from 1 to 3. The index is stored in the
 * fragment arguments so onCreate can restore it after the framework recreates the fragment with
 * the no-argument constructor. Each page sets a white background and its own image. Only page 3 is
 * clickable, and a click records that the guide is done and opens the login screen.
 */
package com.syretec.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.syretec.fanaizhong.R;
import com.syretec.utils.PrefsUtils;

/**
 * The lint check is suppressed because of the extra non-default constructor.
 */
@SuppressLint("ValidFragment")
public class WelcomeFragment extends Fragment {

    private int pageIndex;

    private String logTag = "welcome";

    /**
     * The framework needs this constructor to recreate the fragment. pageIndex then comes from the
     * arguments in onCreate.
     */
    public WelcomeFragment() {

    }

    public WelcomeFragment(int index) {
        pageIndex = index;
        Bundle args = new Bundle();
        // Saving the index in the arguments is what lets it survive recreation.
        args.putInt("pageIndex", index);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            pageIndex = getArguments().getInt("pageIndex");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_welcome, container, false);
        RelativeLayout backgroundLayout = (RelativeLayout) contentView.findViewById(R.id.fragment_welcome_background);
        ImageView img = (ImageView) contentView.findViewById(R.id.fragment_welcome_img);
        // An index outside 1 to 3 leaves the layout's default background and image, and no click
        // handler is attached.
        if (pageIndex == 1) {
            backgroundLayout.setBackgroundColor(getResources().getColor(R.color.white));
            img.setImageResource(R.drawable.guidepage1_1080);
        } else if (pageIndex == 2) {
            backgroundLayout.setBackgroundColor(getResources().getColor(R.color.white));
            img.setImageResource(R.drawable.guidepage2_1080);
        } else if (pageIndex == 3) {
            backgroundLayout.setBackgroundColor(getResources().getColor(R.color.white));
            img.setImageResource(R.drawable.guidepage3_1080);
            img.setOnClickListener(new WelcomeLoginClickListener(this));
        }
        Log.i(logTag, "" + pageIndex);
        return contentView;
    }

    final void finishGuide() {
        // Records that the guide has been shown. It must run while attached, because it passes
        // getActivity().
        PrefsUtils.setNotFirstLoad(getActivity());
    }
}
