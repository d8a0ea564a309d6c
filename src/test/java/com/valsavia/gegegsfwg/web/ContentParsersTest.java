/*
 * Checks the parsers for outside content, namely the stock index text, headlines and the news
 * page, against a local Backend that answers for the quote and news hosts. Each error case checks
 * the parser's fallback: a forbidden quote page gives an empty list, while a stopped server leaves
 * the news lists null.
 */
package com.valsavia.gegegsfwg.web;

import com.valsavia.activity.bean.HeadlinesBean;
import com.valsavia.activity.bean.NewsBean;
import com.valsavia.activity.bean.NewsList;
import com.valsavia.activity.bean.StockIndexBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class ContentParsersTest {
    private Backend backend = Backend.start();

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void stockIndexFromQuoteText() throws Exception {
        Got<ArrayList<StockIndexBean>> got = new Got<>();
        XMBApi.loadStockIndexBeans(got);
        ArrayList<StockIndexBean> list = got.await();
        assertEquals(3, list.size());
        StockIndexBean sh = list.get(0);
        // Joins the first index's name, level, change and percent change with spaces, so one
        // assert covers all four fields.
        assertEquals("上证指数 3031.79 -69.61 -2.24%", sh.getName() + " " + sh.getIndex() + " " + sh.getChange() + " " + sh.getChangePer());
        assertEquals("+0.13%", list.get(1).getChangePer());
        // A zero change comes out as "0.0", not "0".
        assertEquals("0.0", list.get(2).getChange());
    }

    @Test
    public void stockIndexOfAnErrorPageIsEmpty() throws Exception {
        // Replaces the default answer for that host and path with a 403 HTML page, which the
        // parser must turn into an empty list rather than a failure.
        backend.route("hq.sinajs.cn", "/list=", req -> Backend.Reply.text(403, "text/html", "<html>Forbidden</html>"));
        Got<ArrayList<StockIndexBean>> got = new Got<>();
        XMBApi.loadStockIndexBeans(got);
        assertEquals(0, got.await().size());
    }

    @Test
    public void headlines() throws Exception {
        Got<ArrayList<HeadlinesBean>> got = new Got<>();
        XMBApi.loadHeadlinesBeans(got);
        assertEquals(2, got.await().size());
    }

    @Test
    public void newsListsFromThePage() {
        // parseNewsList runs on the test thread and returns its result directly, unlike the
        // callback loaders above.
        NewsList news = new NewsJsoup().parseNewsList();
        assertEquals(2, news.getGpywList().size());
        NewsBean first = news.getGpywList().get(0);
        assertEquals("央行：保持流动性合理充裕", first.getTitle());
        assertEquals("http://m.10jqka.com.cn/stock/n1.shtml", first.getUrl());
        assertEquals("两市成交额重回万亿", news.getDpzsList().get(0).getTitle());
        assertEquals(1, news.getHyxwList().size());
        assertEquals(1, news.getGsxwList().size());
    }

    @Test
    public void newsWithTheServerDownIsEmpty() {
        backend.stop();
        NewsList news = new NewsJsoup().parseNewsList();
        assertNull(news.getGpywList());
    }
}
