/*
 * Binds Movie items to list rows and sends taps on a row or its button to one of two listener
 * interfaces. getView reuses row views through a ViewHolder kept as the row's tag and fills in the
 * poster, texts and tags. It also stores the Movie on both the row layout and the button under one
 * tag key, and onClick reads it back from whichever view was tapped. The buyMode flag, fixed at
 * construction, switches the right-hand text between a score and a release date and the button
 * between buying and showing info. hideMovieDesc can be changed at any time; it hides the divider
 * and routes the button to the info listener.
 */
package com.brivezo.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivezo.model.helper.ModelHelper;
import com.brivezo.model.movie.Movie;
import com.brivezo.universalimageloader.core.assist.ImageSize;
import com.brivezo.util.TextUtil;
import com.brivezo.util.TimeUtil;
import com.brivezo.util.ViewUtil;
import com.brivezo.widget.adapter.AdapterBase;
import com.brivezo.widget.flat.FlatButton;

import java.util.Locale;

public class AdapterMovie extends AdapterBase<Movie> implements View.OnClickListener {

	/**
	 * Decode size shared by every poster, built once from 85 by 119 dp converted to pixels.
	 */
	private final ImageSize posterSize;
	private final boolean buyMode;
	/**
	 * getView and onClick both read this flag. Click routing changes at once, but rows already on
	 * screen keep their divider until they are bound again.
	 */
	private boolean hideMovieDesc;

	/**
	 * Either listener may stay null; onClick checks each one before calling it.
	 */
	private IAdapterMovieListener movieListener;
	private IAdapterOnClickMovieBuyListener buyListener;

	public AdapterMovie(Context mContext,boolean buyMode) {
		super(mContext);
		
		this.buyMode = buyMode;
		posterSize = new ImageSize(dp2px(85), dp2px(119));
	}
	
	@Override
	public View getView(int position, View contentView, ViewGroup parent) {
		ViewHolder holder = null;
		// A null view means there is no row to reuse. A new row is inflated and its children are
		// cached in a holder set as the tag, so later binds of that row skip findViewById.
		if (null == contentView) {
			contentView = ViewUtil.inflate(mContext, R.layout.adapter_movie_item);
			
			holder = new ViewHolder();
			holder.layout = (RelativeLayout) contentView.findViewById(R.id.layout_movie);
			holder.poster = (ImageView) contentView.findViewById(R.id.iv_poster);
			holder.movieName = (TextView) contentView.findViewById(R.id.tv_movie_name);
			holder.pointText = (TextView) contentView.findViewById(R.id.tv_point);
			holder.directorText = (TextView) contentView.findViewById(R.id.tv_director);
			holder.actorsText = (TextView) contentView.findViewById(R.id.tv_actors);
			holder.newMovieTag = (TextView) contentView.findViewById(R.id.tv_new_movie);
			holder.threeDTag = (TextView) contentView.findViewById(R.id.tv_three_d);
			holder.imaxTag = (TextView) contentView.findViewById(R.id.tv_imax);
			holder.buyButton = (FlatButton) contentView.findViewById(R.id.btn_info_or_buy);
			holder.descDivider = contentView.findViewById(R.id.view_divider);
			
			contentView.setTag(holder);
		} else {
			holder = (ViewHolder) contentView.getTag();
		}
		
		Movie movie = getItem(position);
		
		loadImage(holder.poster, movie.getMoviePoster(), posterSize);
		holder.movieName.setText(movie.getMovieName());
		
		String director = movie.getDirector();
		// Both branches set the text because the row may be reused. Leaving it untouched would
		// show the director of the movie bound to it before.
		if(!TextUtil.isEmpty(director)){
			holder.directorText.setText("导演："+director);
		}else {
			holder.directorText.setText("");
		}
		
		String actors = movie.getActors();
		if(!TextUtil.isEmpty(actors)){
			holder.actorsText.setText("主演："+actors);
		}else {
			holder.actorsText.setText("");
		}
		
		if(buyMode){
			String point = movie.getPoint();
			if(!TextUtil.isEmpty(point)){
				holder.pointText.setVisibility(View.VISIBLE);
				// For a point of "8.5" the text is "8.5分" and the span covers index 3 to 4, so
				// only the trailing unit character is drawn at 0.7 size.
				SpannableStringBuilder pointStringBuilder = new SpannableStringBuilder();
				pointStringBuilder.append(point);
				pointStringBuilder.append("分");
				pointStringBuilder.setSpan(new RelativeSizeSpan(0.7f),
						point.length(),point.length() + 1,
						SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
				holder.pointText.setText(pointStringBuilder);
			}else{
				// INVISIBLE rather than GONE, so the row keeps the space of the score.
				holder.pointText.setVisibility(View.INVISIBLE);
			}
		}else{
			// The release date is formatted as month.day, so the text is something like "3.15上映".
			// The span runs from the end of the date over the two appended characters.
			String showDate = TimeUtil.formatTime(movie.getShowdateLong(), "M.d");
			SpannableStringBuilder showDateStringBuilder = new SpannableStringBuilder();
			showDateStringBuilder.append(showDate);
			showDateStringBuilder.append("上映");
			showDateStringBuilder.setSpan(new RelativeSizeSpan(0.7f),
					showDate.length(),showDate.length() + 2,
					SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
			holder.pointText.setText(showDateStringBuilder);
		}
		
		//是否为新电影,是给予显示
		boolean isNewMovie = ModelHelper.isNewMovie(movie.getShowdateLong());
		//是否有Imax
		boolean isImax = false;
		//是否有3D
		boolean is3D = false;
		String tvScreenTypes = movie.getScreenTypes();
		// The check ignores case because the text is uppercased in the default locale first. Each
		// flag is tested on its own, so a value such as "imax 3d" sets both.
		if(!TextUtils.isEmpty(tvScreenTypes) && tvScreenTypes.toUpperCase(Locale.getDefault()).contains("IMAX")){
			isImax = true;
		}
		if(!TextUtils.isEmpty(tvScreenTypes) && tvScreenTypes.toUpperCase(Locale.getDefault()).contains("3D")){
			is3D = true;
		}
		// Release date and screen types are read in both modes, but the new-movie tag can appear
		// only in buy mode.
		if(isNewMovie && buyMode){//新电影 且处于在售
			holder.newMovieTag.setVisibility(View.VISIBLE);
		}else {
			holder.newMovieTag.setVisibility(View.GONE);
		}
		//显示3D效果
		if(is3D){
			holder.threeDTag.setVisibility(View.VISIBLE);
		}else {
			holder.threeDTag.setVisibility(View.GONE);
		}
		//显示Imax效果
		if(isImax){
			holder.imaxTag.setVisibility(View.VISIBLE);
		}else {
			holder.imaxTag.setVisibility(View.GONE);
		}
		
		if(buyMode){
			holder.buyButton.setText("立即购票");
			if(!hideMovieDesc){
				holder.descDivider.setVisibility(View.VISIBLE);
			}else {
				holder.descDivider.setVisibility(View.GONE);
			}
		}else{
			holder.buyButton.setText("查看介绍");
			holder.descDivider.setVisibility(View.GONE);
		}
		
		// The movie is put on both clickable views so that onClick can find it from either one.
		holder.buyButton.setTag(R.id.common_tag_art, movie);
		holder.buyButton.setOnClickListener(this);

		holder.layout.setTag(R.id.common_tag_art, movie);
		holder.layout.setOnClickListener(this);
		
		return contentView;
	}

	@Override
	public void onClick(View v) {
		final Movie movie = (Movie) v.getTag(R.id.common_tag_art);
		// Only the button, in buy mode, with hideMovieDesc false, reaches the buy listener. A tap
		// on the row, the info button, or any tap while the description is hidden goes to
		// movieListener with the same movie.
		if (v.getId() == R.id.btn_info_or_buy && buyMode && !hideMovieDesc) {
			//买票
			if(null != buyListener){
				buyListener.onClickBuyMovie(movie);
			}
		} else {
			//看介绍
			if(null != movieListener){
				movieListener.onClickMovie(movie);
			}
		}
	}

	public void setHideMovieDesc(boolean hideMovieDesc) {
		this.hideMovieDesc = hideMovieDesc;
	}

	public void setIAdapterMovieListener(IAdapterMovieListener listener) {
		this.movieListener = listener;
	}

	public void setIAdapterOnClickMovieBuyListener(IAdapterOnClickMovieBuyListener listener) {
		this.buyListener = listener;
	}
	

	/**
	 * Receives the movie of a tapped row, or of its info button.
	 */
	public interface IAdapterMovieListener {
		void onClickMovie(Movie movie);
	}

	public interface IAdapterOnClickMovieBuyListener {
		void onClickBuyMovie(Movie movie);
	}

	/**
	 * Child views of one movie row, found once at inflation and kept as the row's tag.
	 */
	static class ViewHolder{
		RelativeLayout layout;
		ImageView poster;
		TextView movieName;
		TextView pointText;
		TextView directorText;
		TextView actorsText;
		TextView newMovieTag;
		TextView threeDTag;
		TextView imaxTag;
		Button buyButton;
		View descDivider;
	}
}
