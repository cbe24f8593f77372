/*
 * Shows a remote activity list in a WebView that is placed as the header of a pull-to-refresh list
 * whose adapter holds no rows. Pulling to refresh reloads the page, a finished load ends the
 * refresh, and a load error shows the list's no-data tip. Links to the detail path open through
 * ActivityCtrl instead of loading in place. The fragment forwards resume, pause and destroy to the
 * WebView.
 */
package com.brivezo.ui;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brivezo.app.FragmentBase;
import com.brivezo.app.TitleLayout;
import com.brivezo.improver.prl.IOnRefreshListener;
import com.brivezo.improver.prl.PRListView;
import com.brivezo.widget.adapter.EmptyAdapter;

public class FragmentTabPrivilege extends FragmentBase implements IOnRefreshListener{
	public static final String ACTIVITY_HOST = "http://www.cinema.example/activity/applist";
	
	private WebView webView;
	PRListView listView;
	private TitleLayout titleLayout;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = LayoutInflater.from(container.getContext()).inflate(R.layout.af_tab_privilege, container, false);
		listView = (PRListView) view.findViewById(R.id.prlistview);
		// The WebView is built in code rather than inflated so that it can be added as the list
		// header. The empty adapter lets the list draw just that header.
		webView = new WebView(getActivity());
		listView.addHeaderView(webView);
		listView.setAdapter(new EmptyAdapter(getActivity()));
		listView.setIOnRefreshListener(this);
		
		titleLayout = (TitleLayout) view.findViewById(R.id.titlebar);
		titleLayout.hideBackButton();
		titleLayout.setTitle("活动");
		return view;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		webView.setWebViewClient(new WebViewClient(){
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				Uri uri = Uri.parse(url);
				String uriPath = uri.getPath();
				// The path must match exactly. A link such as /activity/detail?t=Sale has the path
				// /activity/detail and gives the title Sale. Returning true stops the WebView from
				// loading the link itself.
				if(!TextUtils.isEmpty(uriPath) && uriPath.compareTo("/activity/detail") == 0){
					String title = uri.getQueryParameter("t");
					ActivityCtrl.gotoWebView(getActivity(), title, url);
					return true;
				}
				// Any other link loads inside this WebView.
				return super.shouldOverrideUrlLoading(view, url);
			}

			@Override
			public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
				super.onReceivedError(view, request, error);
				listView.showNoDataTip();
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				listView.onRefreshComplete();
			}
			
		});
		webView.getSettings().setJavaScriptEnabled(true);
		// The URL is loaded after the client is set, so the first load also reports finish or
		// error to the list.
		webView.loadUrl(ACTIVITY_HOST);
		webView.setWebChromeClient(new WebChromeClient(){});
		
		
	}
	
	@Override
	public void onResume() {
		super.onResume();
		webView.onResume();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		webView.onPause();
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		webView.destroy();
	}

	@Override
	public void onRefresh() {
		webView.loadUrl(ACTIVITY_HOST);
	}

	@Override
	public void loadMore() {
		
	}
	
}
