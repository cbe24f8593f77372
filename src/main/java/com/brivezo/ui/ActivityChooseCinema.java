/*
 * Shows the cinema list as a picker and hands the chosen cinema back to the calling screen. Back
 * ends with RESULT_CANCELED. A click on a cinema puts it into the result intent under
 * EXTRA_CHOOSE_CINEMA with RESULT_OK and finishes.
 */
package com.brivezo.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.brivezo.app.ActivityBase;
import com.brivezo.model.Cinema;

public class ActivityChooseCinema extends ActivityBase implements FragmentCinemas.IFragmentCinemaListener {

    public static final String EXTRA_CHOOSE_CINEMA = "extra_choose_cinema";

    private FrameLayout container;
    private FragmentCinemas cinemasFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_cinema);
        container = (FrameLayout) findViewById(R.id.fl_container);

        Bundle args = new Bundle();
        args.putBoolean("key_show_back_button", true);

        cinemasFragment = new FragmentCinemas();
        cinemasFragment.setArguments(args);

        container.removeAllViews();
        replaceFragment(R.id.fl_container, cinemasFragment);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The title is set on every resume, after onCreate has already called replaceFragment.
        cinemasFragment.setTitle("选择影院");
    }

    @Override
    public void onBackClicked() {
        performBack(RESULT_CANCELED);
    }

    @Override
    public boolean onInterceptClickCinema(Cinema cinema) {
        Intent data = new Intent();
        // putExtra needs Cinema to be Serializable or Parcelable for it to travel in the result
        // intent.
        data.putExtra(EXTRA_CHOOSE_CINEMA,cinema);
        setResult(RESULT_OK,data);
        finish();
        return true;
    }

}
