/*
 * Hosts a FragmentCinemas for one movie taken from the intent, with the fragment's back button
 * shown and the movie's name as the title. The title is set in onResume, after the fragment has
 * been added. Cinema clicks are left to the fragment, and its back button closes this activity.
 */
package com.brivezo.ui;

import android.os.Bundle;

import com.brivezo.app.ActivityBase;
import com.brivezo.model.Cinema;
import com.brivezo.model.movie.Movie;

/**
 * The cinemas of the selected city that show the movie in "extra_data"; a cinema opens its
 * showtimes.
 */
public class ActivityMovieCinemas extends ActivityBase implements FragmentCinemas.IFragmentCinemaListener {

    private FragmentCinemas cinemasFragment;
    private Movie movie;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_cinema);
        movie = (Movie) getIntent().getSerializableExtra("extra_data");

        Bundle args = new Bundle();
        args.putSerializable(FragmentCinemas.KEY_MOVIE, movie);
        args.putBoolean(FragmentCinemas.KEY_SHOW_BACK_BUTTON, true);
        cinemasFragment = new FragmentCinemas();
        cinemasFragment.setArguments(args);
        replaceFragment(R.id.fl_container, cinemasFragment);
    }

    @Override
    protected void onResume() {
        super.onResume();
        cinemasFragment.setTitle(movie.getMovieName());
    }

    @Override
    public boolean onInterceptClickCinema(Cinema cinema) {
        // Returns false for every cinema, so no click is intercepted here.
        return false;
    }

    @Override
    public void onBackClicked() {
        finish();
    }
}
