package com.bt17.gamebox.ui;

import android.os.Bundle;

/**
 * An H5 game: extras webUrl (the game's page with the user's token) and gameTitle.
 */
public class PlayGameActivity extends LTSim3WebActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("urlK", getIntent().getStringExtra("webUrl"));
        getIntent().putExtra("titleK", getIntent().getStringExtra("gameTitle"));
        super.onCreate(savedInstanceState);
    }
}
