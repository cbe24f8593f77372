/*
 * Static helpers for screen navigation: each one builds an explicit Intent for a target screen,
 * attaches its argument as an extra and starts that screen from the given Context right away. Most
 * helpers use the key "extra_data", but the web view uses "extra_title" and "extra_url", movie
 * detail uses "extra_movie" and "extra_can_buy", plans add "extra_cinema", and charging uses
 * "member_card", so a target screen must read back the same keys. The class keeps no state, and no
 * helper returns a result.
 */
package com.brivezo.ui;

import android.content.Context;
import android.content.Intent;

import com.brivezo.app.ActivityWebView;
import com.brivezo.model.Cinema;
import com.brivezo.model.MemberCard;
import com.brivezo.model.TicketOrder;
import com.brivezo.model.data.ChooseSeatExtra;
import com.brivezo.model.data.ExtraDataHelper;
import com.brivezo.model.data.PayOrderExtra;
import com.brivezo.model.movie.Movie;

/**
 * Package-private and final, with only static methods, so callers use the helpers directly and
 * never create an instance.
 */
final class ActivityCtrl {

    public static void gotoSimple(Context context, Class<?> cls) {
        Intent intent = new Intent(context, cls);
        context.startActivity(intent);
    }
	
	
    /**
     * setFlags replaces any earlier flags, and addFlags then adds SINGLE_TOP, so this order must
     * stay. Together, CLEAR_TOP and SINGLE_TOP close every activity above an existing instance of
     * cls and hand the intent to that instance's onNewIntent instead of recreating it.
     */
    public static void backToSimple(Context context, Class<?> cls){
    	Intent intent = new Intent(context, cls); 
    	intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); 
    	intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    public static void gotoWebView(Context context, String title, String url){
        Intent intent = new Intent(context, ActivityWebView.class);
        intent.putExtra("extra_title", title);
        intent.putExtra("extra_url", url);
        context.startActivity(intent);
    }


    public static void gotoMemberCard(Context context, MemberCard memberCard) {
        Intent intent = new Intent(context, ActivityMemberCardDetail.class);
        intent.putExtra("extra_data", memberCard);
        context.startActivity(intent);
    }

    public static void gotoMovieCinemas(Context context, Movie movie) {
        Intent intent = new Intent(context, ActivityMovieCinemas.class);
        intent.putExtra("extra_data", movie);
        context.startActivity(intent);
    }

    /**
     * Delegates with canBuy set to false, so a detail screen opened through this overload always
     * gets false under "extra_can_buy".
     */
    public static void gotoMovieDetail(Context context, Movie movie) {
        gotoMovieDetail(context, movie, false);
    }

    public static void gotoMovieDetail(Context context, Movie movie, boolean canBuy){
        Intent intent = new Intent(context, ActivityMovieDetail.class);
        intent.putExtra("extra_movie", movie);
        intent.putExtra("extra_can_buy", canBuy);
        context.startActivity(intent);
    }

    /**
     * Unlike gotoOrderDetail, the order is first converted by ExtraDataHelper, and the pay screen
     * receives that PayOrderExtra rather than the TicketOrder itself.
     */
    public static void gotoPayOrder(Context context, TicketOrder order) {
        PayOrderExtra extra = ExtraDataHelper.createPayOrderExtra(order);
        Intent intent = new Intent(context, ActivityPayOrder.class);
        intent.putExtra("extra_data", extra);
        context.startActivity(intent);
    }

    public static void gotoOrderDetail(Context context, TicketOrder order) {
        Intent intent = new Intent(context, ActivityOrderDetail.class);
        intent.putExtra("extra_data", order);
        context.startActivity(intent);
    }

    public static void gotoCinemaMovies(Context context, Cinema cinema) {
        Intent intent = new Intent(context, ActivityCinemaMovie.class);
        intent.putExtra("extra_data", cinema);
        context.startActivity(intent);
    }

    /**
     * Needs two extras: the movie under "extra_data" and the cinema under "extra_cinema".
     */
    public static void gotoPlans(Context context, Movie movie, Cinema cinema) {
        Intent intent = new Intent(context, ActivityMoviePlans.class);
        intent.putExtra("extra_data", movie);
        intent.putExtra("extra_cinema", cinema);
        context.startActivity(intent);
    }

    public static void gotoCinemaDetail(Context context, Cinema cinema) {
        Intent intent = new Intent(context, ActivityCinemaDetail.class);
        intent.putExtra("extra_data", cinema);
        context.startActivity(intent);
    }

    public static void gotoChooseSeat(Context context, ChooseSeatExtra extraData){
        Intent intent = new Intent(context, ActivityChooseSeat.class);
        intent.putExtra("extra_data", extraData);
        context.startActivity(intent);
    }

    public static void gotoPayByMembercard(Context context, PayOrderExtra extra) {
        Intent intent = new Intent(context, ActivityPayByMemberCard.class);
        intent.putExtra("extra_data", extra);
        context.startActivity(intent);
    }

    /**
     * A null extra is allowed: the status step is skipped and null is put. Otherwise the caller's
     * own PayOrderExtra object gets status "3" before it is attached, so the caller also sees that
     * change.
     */
    public static void gotoPayProcessSuccess(Context context, PayOrderExtra extra) {
        Intent intent = new Intent(context, ActivityPayProcessSuccess.class);
        if (extra != null) {
            extra.setOrderStatus("3");
        }
        intent.putExtra("extra_data", extra);
        // With SINGLE_TOP, if this screen is already on top, it gets the intent in onNewIntent
        // instead of a second copy being stacked.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    public static void gotoPayOrderSuccess(Context context, TicketOrder order){
        Intent intent = new Intent(context, ActivityPayOrderSuccess.class);
        intent.putExtra("extra_data", order);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    public static void gotoChargeMembercard(Context context, MemberCard memberCard) {
        Intent intent = new Intent(context, ActivityMemberCardCharge.class);
        // This target reads the card under "member_card", not "extra_data".
        intent.putExtra("member_card", memberCard);
        context.startActivity(intent);
    }
}
