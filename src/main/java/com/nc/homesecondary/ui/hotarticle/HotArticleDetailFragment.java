/*
 * Shows one hot article with the same flow as ArticleDetailFragment but different fields. It grabs
 * the host's action bar in onAttach so the loaded title can be shown there too. It fills the
 * title, category and author views, rewrites the HTML body on an io thread and loads it into the
 * WebView. It sends no click-count request, and the detail and formatting subscriptions are
 * disposed in onDestroy.
 */
package com.nc.homesecondary.ui.hotarticle;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import com.common.BaseResultObserver;
import com.common.BaseWebViewFragment;
import com.core.api.HttpManager;
import com.core.bean.BaseBean;
import com.core.bean.HotArticleDetailBean;
import com.nc.homesecondary.AppResources;
import com.nc.homesecondary.helper.HtmlImageFormatter;

public class HotArticleDetailFragment extends BaseWebViewFragment {
    private final static String ARTICLE_ID_ARG = "extra_hot_article_id";
    private TextView titleView;
    private TextView categoryView;
    private TextView authorView;
    Disposable contentDisposable;
    /**
     * Null when the host has no support action bar, and showArticle checks for that before setting
     * the title.
     */
    ActionBar actionBar;
    String articleId;

    public static Bundle createArguments(String articleId) {
        Bundle args = new Bundle(1);
        args.putString(ARTICLE_ID_ARG, articleId);
        return args;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Requires an AppCompatActivity host; any other host makes this cast throw
        // ClassCastException.
        actionBar = ((AppCompatActivity) context).getSupportActionBar();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // Without arguments, getArguments returns null and this line throws.
        articleId = arguments.getString(ARTICLE_ID_ARG);
    }

    @Override
    public int getLayoutId() {
        return AppResources.Layout.frag_hot_article_detail;
    }

    @Override
    public WebView findWebView(View rootView) {
        // The cast assumes the view with this id in the layout from getLayoutId is a WebView.
        return (WebView) rootView.findViewById(AppResources.Id.webview);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        bindViews(view);
        // Views are bound before the request, because showArticle writes into them.
        loadArticle();
    }

    private void bindViews(View root) {
        titleView = root.findViewById(AppResources.Id.title);
        categoryView = root.findViewById(AppResources.Id.category);
        authorView = root.findViewById(AppResources.Id.author);
    }

    private void showArticle(HotArticleDetailBean.DataBean data) {
        if (actionBar != null) {
            // Replaces the blank title set by HotArticleDetailActivity.
            actionBar.setTitle(data.title);
        }
        titleView.setText(data.title);
        categoryView.setText(data.name);
        // Only the author gets a label in front of its value; the category name is shown as it is.
        authorView.setText("作者：" + data.author);
        final WebView webView = getWebView();
        // Null or empty content skips formatting, so the WebView stays blank while the header
        // fields still show.
        if (!TextUtils.isEmpty(data.content)) {
            Observable.just(data.content).map(new Function<String, String>() {
                @Override
                public String apply(String contentHtml) throws Exception {
                    // Runs on an io thread because of subscribeOn; the result is delivered on the
                    // main thread.
                    String formattedHtml = HtmlImageFormatter.buildHtmlWithImagePrefix(contentHtml, "http://images.example");
                    return formattedHtml;
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            contentDisposable = d;
                        }

                        @Override
                        public void onNext(Object response) {
                            loadHtml((String) response);
                        }

                        void loadHtml(String html) {
                            if (webView != null) {
                                // An empty base URL means relative references in the HTML have
                                // nothing to resolve against.
                                webView.loadDataWithBaseURL("", html, "text/html", "UTF-8", "");
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        }
    }

    /**
     * Set in onSubscribe and nulled in onFinished, so it is non-null only while the detail request
     * runs.
     */
    private Disposable loadDisposable;

    @Override
    public void onDestroy() {
        // contentDisposable is never nulled on completion, so it is disposed whenever it is set.
        if (contentDisposable != null) {
            contentDisposable.dispose();
            contentDisposable = null;
        }
        if (loadDisposable != null && !loadDisposable.isDisposed()) {
            loadDisposable.dispose();
            loadDisposable = null;
        }
        super.onDestroy();
    }

    private void loadArticle() {
        HttpManager.getApiService().getHotArticleDetail(articleId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResultObserver() {
                    @Override
                    public void onSuccess(BaseBean response) {
                        // The cast assumes getHotArticleDetail emits HotArticleDetailBean;
                        // handleArticle runs the base onSuccess before showing the data.
                        handleArticle((HotArticleDetailBean) response);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        loadDisposable = d;
                    }

                    public void handleArticle(HotArticleDetailBean response) {
                        super.onSuccess(response);
                        showArticle(response.data);
                    }

                    @Override
                    public void onFinished() {
                        super.onFinished();
                        loadDisposable = null;
                    }
                });
    }
}
