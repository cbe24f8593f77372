package com.brivezo.ui;

/** The home's cinema tab: the selected city's cinemas. */
public class FragmentTabCinemas extends FragmentCinemas {
}
