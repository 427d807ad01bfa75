/*
 * Follows two article paths against a BackendServer. One goes from the expert tab to
 * ArticleDetailActivity and checks the title, the date, the WebView HTML and the click count
 * stored on the server. The other goes from the hot article list, opened through AppRouter, to
 * HotArticleDetailActivity and checks the author, the category and the action bar title. Pages
 * supplies the launch, tap and next-screen steps, and Screens.waitFor covers each asynchronous
 * load.
 */
package com.nc.homesecondary.article;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;

import com.common.AppRouter;
import com.google.gson.JsonObject;
import com.lorrilia.prinonia.server.BackendServer;
import com.nc.homesecondary.R;
import com.nc.homesecondary.ui.hotarticle.ArticleDetailActivity;
import com.nc.homesecondary.ui.hotarticle.HotArticleActivity;
import com.nc.homesecondary.ui.hotarticle.HotArticleDetailActivity;
import com.nc.user.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ArticleTest {
    private BackendServer server;

    @Before
    public void setUp() {
        server = Screens.startServer();
    }

    @After
    public void tearDown() {
        server.shutdown();
    }

    @Test
    public void readsAnArticleOfTheExpertTabAndCountsTheClick() {
        Fragment expert = Pages.expertTab();
        Pages.tap(expert.getView(), "八字中的五行平衡");
        // Waits for the expert tab's activity to start a screen, then opens it as
        // ArticleDetailActivity.
        ArticleDetailActivity detail = Pages.next(expert.getActivity(), ArticleDetailActivity.class);

        View page = detail.findViewById(R.id.container);
        Screens.waitFor(() -> Screens.findText(page, "八字中的五行平衡") != null);
        assertNotNull(Screens.findText(page, "2020-01-18"));
        WebView webView = detail.findViewById(R.id.webview);
        // The article body is loaded as data with a base URL, so the shadow records it under
        // getLastLoadDataWithBaseURL rather than as a loaded URL.
        Screens.waitFor(() -> shadowOf(webView).getLastLoadDataWithBaseURL() != null);
        String html = shadowOf(webView).getLastLoadDataWithBaseURL().data;
        // Both the article text and an image source under the article image path must be in the
        // HTML handed to the WebView.
        assertTrue(html.contains("五行缺什么就补什么？") && html.contains("src=\"http://images.example/img/article"));
        // The row is fetched once and then polled, so the test relies on the store updating this
        // same object when the click is counted.
        JsonObject article = server.store().find("articles", "title", "八字中的五行平衡");
        Screens.waitFor(() -> article.has("clicknum"));
        // One opening counts once, so clicknum is expected to be exactly 1.
        assertEquals(1, article.get("clicknum").getAsInt());
    }

    @Test
    public void readsAHotArticle() {
        Activity home = Screens.host();
        AppRouter.openHotArticles(home);
        HotArticleActivity list = Screens.open(home, HotArticleActivity.class);
        Pages.tap(list.findViewById(R.id.container), "如何看懂自己的八字");
        HotArticleDetailActivity detail = Pages.next(list, HotArticleDetailActivity.class);

        View page = detail.findViewById(R.id.container);
        Screens.waitFor(() -> Screens.findText(page, "作者：玄真大师") != null);
        assertNotNull(Screens.findText(page, "命理"));
        // The detail screen uses the article's title as its action bar title.
        assertEquals("如何看懂自己的八字", detail.getActionBar().getTitle());
    }
}
