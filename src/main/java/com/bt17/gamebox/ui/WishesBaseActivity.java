package com.bt17.gamebox.ui;

import android.os.Bundle;
import android.view.View;

/**
 * A screen that names its layout in setLayout() and binds its views in implement().
 */
public abstract class WishesBaseActivity extends BaseActivity {

    protected abstract int setLayout();

    protected abstract void implement();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(setLayout());
        implement();
    }

    public <T extends View> T findViewByIdSelf(int id) {
        return (T) findViewById(id);
    }
}
