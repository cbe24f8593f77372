/*
 * Plays one video full-screen, taken as a URI string from the launching intent's EXTRA_VIDEO_URI
 * extra, with a standard MediaController attached. onCreate wires up the view and registers this
 * activity as its prepared, completion and error listener. onResume does one of two things: it
 * resumes a video that onPause paused, or it loads and starts the URI and shows a progress layout
 * that onPrepared later hides. When playback completes or the back key is pressed, playback stops
 * and the activity closes.
 */
package com.brivezo.app;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.VideoView;

import com.brivezo.lib.special.movie.R;
import com.brivezo.util.TextUtil;

import java.util.concurrent.atomic.AtomicBoolean;

public class VideoPalyerActivity extends ActivityBase implements MediaPlayer.OnCompletionListener,
		MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener {

	public static final String EXTRA_VIDEO_URI	= "extra_video_uri";

	/**
	 * Set only when onPause actually paused the view; if canPause was false, the next onResume
	 * reloads the URI and playback starts over from the beginning.
	 */
	private AtomicBoolean paused 	= new AtomicBoolean(false);
	private VideoView videoView;
	private LinearLayout progressLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because requesting a window feature after the content
		// is set throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.lib_cias_activity_video_player);

		videoView = ((VideoView) this.findViewById(R.id.video_view));
		MediaController mc = new MediaController(this);
		videoView.setMediaController(mc);

		videoView.setOnErrorListener(this);
		videoView.setOnCompletionListener(this);
		videoView.setOnPreparedListener(this);

		progressLayout = (LinearLayout) this.findViewById(R.id.lay_progress);
	}

	@Override
	protected void onResume() {
		super.onResume();
		final Intent intent = getIntent();
		final String videoUri = intent.getStringExtra(EXTRA_VIDEO_URI);

		if(paused.get() && videoView != null){
			videoView.resume();
			paused.set(false);
			return;
		}
		// An empty or missing extra loads nothing, and the activity stays open with the progress
		// layout hidden.
		if(!TextUtil.isEmpty(videoUri)){
			if (videoView != null) {
				progressLayout.setVisibility(View.VISIBLE);
				videoView.setVideoURI(Uri.parse(videoUri));
				videoView.start();
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if(videoView != null){
			if(videoView.canPause()){
				videoView.pause();
				paused.set(true);
			}
		}
	}

	@Override
	public void onPrepared(MediaPlayer mediaPlayer) {
		progressLayout.setVisibility(View.GONE);
	}

	@Override
	public void onCompletion(MediaPlayer mediaPlayer) {
		releaseAndFinish();
	}

	@Override
	public boolean onError(MediaPlayer mediaPlayer, int arg1, int arg2) {
		return false;
	}

	private void releaseAndFinish(){
		videoView.pause();
		videoView.stopPlayback();
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK){
			releaseAndFinish();
			// super.onKeyDown is not called for back, so the activity is finished here, right
			// after playback is paused and stopped.
			return false;
		}else{
			return super.onKeyDown(keyCode, event);
		}
	}
}
