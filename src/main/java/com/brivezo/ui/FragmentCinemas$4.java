package com.brivezo.ui;

import com.brivezo.model.Cinema;

import java.util.Comparator;

class FragmentCinemas$4 implements Comparator<Cinema> {
    final FragmentCinemas activity;

    FragmentCinemas$4(FragmentCinemas activity) {
        this.activity = activity;
    }

    @Override
    public int compare(Cinema lhs, Cinema rhs) {

        return Double.compare(lhs.getDistanceMetres(), rhs.getDistanceMetres());
    }
}
