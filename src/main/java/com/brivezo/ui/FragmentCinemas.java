/*
 * Lists cinemas in the selected city, sorted by distance from the current location. It shows all
 * of them, or only those showing a movie passed in the arguments. The whole list arrives in one
 * request, so loadMore does nothing. CinemaListListener fills in distances, sorts the list, hands
 * it to ListViewHelper.handleResult and toggles a footer that requests the list again when tapped.
 * onResume reloads when the adapter is empty, or when the MovieApp flag for the current mode is
 * set, and clears that flag. A host context implementing IFragmentCinemaListener receives back
 * clicks and can intercept cinema clicks; otherwise a click opens the cinema detail, or the
 * movie's plans at that cinema.
 */
package com.brivezo.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brivezo.adapter.AdapterCinema;
import com.brivezo.app.FragmentBase;
import com.brivezo.app.MovieApp;
import com.brivezo.app.TitleLayout;
import com.brivezo.improver.prl.IOnRefreshListener;
import com.brivezo.improver.prl.ListViewHelper;
import com.brivezo.improver.prl.PRListView;
import com.brivezo.lib.map.GeoPoint;
import com.brivezo.lib.map.LocationUtils;
import com.brivezo.lib.map.MapLocationManager;
import com.brivezo.model.Cinema;
import com.brivezo.model.movie.Movie;
import com.brivezo.net.query.Query;
import com.brivezo.net.result.HttpResult;
import com.brivezo.net.wrapper.SimpleRespondListener;
import com.brivezo.util.CollectionUtil;

import java.util.Comparator;
import java.util.List;

/**
 * 影院列表<br>
 *
 */
public class FragmentCinemas extends FragmentBase implements AdapterCinema.IAdapterCinemaListener,IOnRefreshListener {

    /**
     * Argument holding a serializable Movie; when present, the list is limited to cinemas for that
     * movie.
     */
    public static final String KEY_MOVIE = "key_movie";

    public static final String KEY_SHOW_BACK_BUTTON = "key_show_back_button";

    /**
     * Stays null when the host context does not implement the interface; back clicks then do
     * nothing.
     */
    IFragmentCinemaListener listener;

    PRListView cinemaListView;

    AdapterCinema cinemaAdapter;

    private TitleLayout titleLayout;

    private boolean showBackButton;

    private Movie movie;

    View footerView;

    /**
     * One listener instance is shared by every request this fragment sends.
     */
    private SimpleRespondListener<List<Cinema>> cinemaListener = new CinemaListListener(this);

    public FragmentCinemas() {
        super();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof IFragmentCinemaListener) {
            this.listener = (IFragmentCinemaListener) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both arguments are optional: without KEY_MOVIE all cinemas in the city are listed, and
        // without KEY_SHOW_BACK_BUTTON the back button is hidden.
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
        titleLayout.setBackClickListener(new BackClickListener(this));

        cinemaListView = (PRListView) view.findViewById(R.id.lv);
        // Inflated without a parent; only the inner footer view is clickable, and a click requests
        // the list again.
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

        // City mode and movie mode each have their own flag, so a refresh in one mode does not
        // clear the other's flag.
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
            // Hidden while loading; the listener shows it again only if the adapter ends up with
            // items.
            footerView.setVisibility(View.GONE);
            requestCinemas();
        }
    }

    /**
     * 请求影院
     */
    private void requestCinemas() {
        if (movie == null) {
            Query.CinemaQuery.queryCinemas(mContext, MovieApp.getSelectedCityId(), cinemaListener);
        } else {
            Query.CinemaQuery.queryCinemas(mContext, MovieApp.getSelectedCityId(), movie.getMovieId(),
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

    /**
     * Only usable after onCreateView, since titleLayout is assigned there.
     */
    public void setTitle(String title) {
        titleLayout.setTitle(title);
    }

    @Override
    public void onClickCinema(Cinema cinema) {
        // A listener returning true consumes the click and no page opens.
        if (listener == null || !listener.onInterceptClickCinema(cinema)) {
            if (movie == null) {
                ActivityCtrl.gotoCinemaDetail(mContext, cinema);
            } else {
                ActivityCtrl.gotoPlans(mContext, movie, cinema);
            }
        }
    }

    static class BackClickListener implements View.OnClickListener {
        final FragmentCinemas fragment;

        BackClickListener(FragmentCinemas fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View v) {
            if (fragment.listener != null) {
                fragment.listener.onBackClicked();
            }
        }
    }

    static class CinemaListListener extends SimpleRespondListener<List<Cinema>> {
        final FragmentCinemas fragment;

        CinemaListListener(FragmentCinemas fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onSuccess(List<Cinema> responseObj) {
            GeoPoint locationPoint = MapLocationManager.getLocationPoint(fragment.mContext);
            //计算影院与当前位置的距离
            if (null != locationPoint) {
                int size = CollectionUtil.size(responseObj);
                for (int i = 0; i < size; i++) {
                    Cinema cinema = responseObj.get(i);
                    double distance = LocationUtils.getDistanceMeter(locationPoint,
                            cinema.getCinemaGeoPointGcj());
                    cinema.setDistanceMetres(distance);
                }
            }

            // Ascending by distance, so a cinema at 800.0 m comes before one at 2500.0 m.
            CollectionUtil.sort(responseObj, new DistanceComparator(fragment));

            ListViewHelper.handleResult(fragment.mContext, fragment.cinemaListView, fragment.cinemaAdapter, responseObj);
            // The footer is shown only when at least one cinema is listed.
            if (fragment.cinemaAdapter.isEmpty()) {
                fragment.footerView.setVisibility(View.GONE);
            } else {
                fragment.footerView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onFailure(int errCode, String message,
                              HttpResult result) {
            CollectionUtil.sort(null, new DistanceComparator(fragment));
            ListViewHelper.handleResult(fragment.mContext, fragment.cinemaListView, fragment.cinemaAdapter,
                    null);
            if (fragment.cinemaAdapter.isEmpty()) {
                fragment.footerView.setVisibility(View.GONE);
            } else {
                fragment.footerView.setVisibility(View.VISIBLE);
            }
        }
    }

    static class DistanceComparator implements Comparator<Cinema> {
        final FragmentCinemas fragment;

        DistanceComparator(FragmentCinemas fragment) {
            this.fragment = fragment;
        }

        @Override
        public int compare(Cinema lhs, Cinema rhs) {

            // Double.compare gives a consistent order, even for NaN values.
            return Double.compare(lhs.getDistanceMetres(), rhs.getDistanceMetres());
        }
    }

    /**
     * Implemented by the host context and picked up in onAttach.
     */
    public interface IFragmentCinemaListener {
        /**
         * 拦截影院点击事件
         *
         * @param cinema 影院
         * @return 是否已拦截
         */
        boolean onInterceptClickCinema(Cinema cinema);

        void onBackClicked();
    }
}
