/*
 * A serializable bean for one showtime: ids, hall, language, screen type, feature time, three
 * price figures and, optionally, the Movie and Cinema it belongs to. Both time getters parse the
 * featureTime string through TimeUtil. ExtraDataHelper reads the ids, hall, screen type, time and
 * the nested movie and cinema names to fill a PayOrderExtra.
 */
package com.brivezo.model.movie;

import com.brivezo.model.Cinema;
import com.brivezo.util.TimeUtil;

import java.io.Serializable;

/**
 * 排期: one showtime of a movie in a cinema hall. featureTime is "yyyy-MM-dd HH:mm:ss". In an
 * order the plan carries its movie and cinema.
 */
public class Plan implements Serializable {

	private static final long serialVersionUID = 1L;

	private String planId;
	/**
	 * Kept alongside the nested cinema, so a plan without its Cinema object still names its cinema
	 * by id.
	 */
	private String cinemaId;
	private String movieId;
	private String hallName;
	private String language;
	private String screenType;
	private String featureTime;
	private double price;
	private double goldVipPrice;
	private double diamondVipPrice;
	/**
	 * May be null; callers such as ExtraDataHelper check before reading the name.
	 */
	private Movie movie;
	private Cinema cinema;

	public long getFeatureTimeLong() {
		// Parses on each call, so featureTime must match the date-and-time pattern.
		return TimeUtil.parseTime(featureTime, "yyyy-MM-dd HH:mm:ss");
	}

	/** The showtime's start, the same time as getFeatureTimeLong. */
	public long getStarttimeLong() {
		// Delegates, so the two getters always agree.
		return getFeatureTimeLong();
	}

	public String getPlanId() {
		return planId;
	}

	public void setPlanId(String planId) {
		this.planId = planId;
	}

	public String getCinemaId() {
		return cinemaId;
	}

	public void setCinemaId(String cinemaId) {
		this.cinemaId = cinemaId;
	}

	public String getMovieId() {
		return movieId;
	}

	public void setMovieId(String movieId) {
		this.movieId = movieId;
	}

	public String getHallName() {
		return hallName;
	}

	public void setHallName(String hallName) {
		this.hallName = hallName;
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public String getScreenType() {
		return screenType;
	}

	public void setScreenType(String screenType) {
		this.screenType = screenType;
	}

	public String getFeatureTime() {
		return featureTime;
	}

	public void setFeatureTime(String featureTime) {
		this.featureTime = featureTime;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public double getGoldVipPrice() {
		return goldVipPrice;
	}

	public void setGoldVipPrice(double goldVipPrice) {
		this.goldVipPrice = goldVipPrice;
	}

	public double getDiamondVipPrice() {
		return diamondVipPrice;
	}

	public void setDiamondVipPrice(double diamondVipPrice) {
		this.diamondVipPrice = diamondVipPrice;
	}

	public Movie getMovie() {
		return movie;
	}

	public void setMovie(Movie movie) {
		this.movie = movie;
	}

	public Cinema getCinema() {
		return cinema;
	}

	public void setCinema(Cinema cinema) {
		this.cinema = cinema;
	}
}
