package com.brivezo.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brivezo.adapter.AdapterCinema;
import com.brivezo.adapter.AdapterCinema$IAdapterCinemaListener;
import com.brivezo.app.FragmentBase;
import com.brivezo.app.MovieApp;
import com.brivezo.app.TitleLayout;
import com.brivezo.improver.prl.IOnRefreshListener;
import com.brivezo.improver.prl.PRListView;
import com.brivezo.model.Cinema;
import com.brivezo.model.movie.Movie;
import com.brivezo.net.query.Query$CinemaQuery;
import com.brivezo.net.wrapper.SimpleRespondListener;

import java.util.List;

/**
 * 影院列表<br>
 *
 */
public class FragmentCinemas extends FragmentBase implements AdapterCinema$IAdapterCinemaListener,IOnRefreshListener {

    public static final String KEY_MOVIE = "key_movie";

    public static final String KEY_SHOW_BACK_BUTTON = "key_show_back_button";

    FragmentCinemas$IFragmentCinemaListener listener;

    PRListView cinemaListView;

    AdapterCinema cinemaAdapter;

    private TitleLayout titleLayout;

    private boolean showBackButton;

    private Movie movie;

    View footerView;

    private SimpleRespondListener<List<Cinema>> cinemaListener = new FragmentCinemas$3(this);

    public FragmentCinemas() {
        super();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof FragmentCinemas$IFragmentCinemaListener) {
            this.listener = (FragmentCinemas$IFragmentCinemaListener) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey(KEY_MOVIE)) {
                movie = (Movie) bundle.getSerializable(KEY_MOVIE);
            }
            if (bundle.containsKey(KEY_SHOW_BACK_BUTTON)) {
                showBackButton = bundle.getBoolean(KEY_SHOW_BACK_BUTTON);
            }
        }

        cinemaAdapter = new AdapterCinema(mContext);
        cinemaAdapter.setIAdapterCinemaListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cinemas, container, false);

        titleLayout = (TitleLayout) view.findViewById(R.id.lay_title);

        if (showBackButton) {
            titleLayout.showBackButton();
        } else {
            titleLayout.hideBackButton();
        }
        titleLayout.setTitle("影城");
        titleLayout.setBackClickListener(new FragmentCinemas$1(this));

        cinemaListView = (PRListView) view.findViewById(R.id.lv);
        View footer = View.inflate(mContext, R.layout.view_plv_footer, null);
        footerView = footer.findViewById(R.id.footer);
        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestCinemas();
            }
        });
        cinemaListView.addFooterView(footer);
        cinemaListView.setAdapter(cinemaAdapter);
        cinemaListView.setLoadingTip("正在查询影院列表，请稍候...");
        cinemaListView.setNoDataTip("亲，目前还没获取到影院列表\n下拉刷新试试吧～");
        cinemaListView.setIOnRefreshListener(this);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        boolean refresh = false;
        if (!cinemaAdapter.isEmpty()) {
            // 影城列表已经加载过
            if (movie == null) {
                if (MovieApp.sRefreshCinemaInCity) {
                    refresh = true;
                    MovieApp.sRefreshCinemaInCity = false;
                }
            } else {
                if (MovieApp.sRefreshCinemaForMovie) {
                    refresh = true;
                    MovieApp.sRefreshCinemaForMovie = false;
                }
            }
        } else {
            refresh = true;
        }

        if (refresh) {
            cinemaListView.showLoadingProgress();
            footerView.setVisibility(View.GONE);
            requestCinemas();
        }
    }

    /**
     * 请求影院
     */
    private void requestCinemas() {
        if (movie == null) {
            Query$CinemaQuery.queryCinemas(mContext, MovieApp.getSelectedCityId(), cinemaListener);
        } else {
            Query$CinemaQuery.queryCinemas(mContext, MovieApp.getSelectedCityId(), movie.getMovieId(),
                    cinemaListener);
        }
    }

    @Override
    public void onRefresh() {
        requestCinemas();
    }

    @Override
    public void loadMore() {
        // 一次性获取全部影院
    }

    public void setTitle(String title) {
        titleLayout.setTitle(title);
    }

    @Override
    public void onClickCinema(Cinema cinema) {
        if (listener == null || !listener.onInterceptClickCinema(cinema)) {
            if (movie == null) {
                ActivityCtrl.gotoCinemaDetail(mContext, cinema);
            } else {
                ActivityCtrl.gotoPlans(mContext, movie, cinema);
            }
        }
    }

}
