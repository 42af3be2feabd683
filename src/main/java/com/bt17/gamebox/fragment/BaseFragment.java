package com.bt17.gamebox.fragment;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the app's fragments: {@code fragment_view} is the inflated page, {@code context} its activity.
 */
public class BaseFragment extends Fragment {
    protected Context context;
    protected View fragment_view;

    public <T extends View> T findViewById(int id) {
        return (T) fragment_view.findViewById(id);
    }

    public View createViewByLayout(ViewGroup parent, int layoutId) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    }
}
