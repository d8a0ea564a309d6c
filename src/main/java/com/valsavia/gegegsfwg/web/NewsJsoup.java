/*
 * Scrapes a stock news page with Jsoup and groups its links into four NewsBean lists stored on a
 * NewsList. parseNewsList downloads and parses the page synchronously on the calling thread. For
 * each section it selects the container, takes every anchor that has an href, and keeps the
 * anchor's text and href. Sections are filled one after another, so a failure part way through
 * stops the remaining sections but keeps those already set.
 */
package com.valsavia.gegegsfwg.web;

import android.util.Log;

import com.valsavia.activity.bean.NewsBean;
import com.valsavia.activity.bean.NewsList;

import java.util.ArrayList;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class NewsJsoup {

    private final static String NEWS_LIST_URL = "http://m.10jqka.com.cn/stock/";

    /**
     * Always returns a NewsList, even on failure. Any exception is printed and swallowed: a
     * network error, or a NullPointerException when a section selector matches nothing and first()
     * or last() returns null. Lists set before the failure stay on the result, and later ones are
     * never set.
     */
    public NewsList parseNewsList() {
        NewsList newsList = new NewsList();
        Log.d("Jsoup", "Begin...");
        try {
            //利用Jsoup利用Http请求获得Response，然后在把它parse成一个DOM
            Document doc = Jsoup.connect(NEWS_LIST_URL).get();
            //在DOM中加载数据，css名称和jquery类似
            Elements gpywContent = doc.select("#gpyw_list").first().select("a[href]");
            ArrayList<NewsBean> gpywList = new ArrayList<>();
            for (Element e : gpywContent) {
                NewsBean newsBean = new NewsBean(e.text(), e.attr("href"));
                // Drops any link whose text contains 查看更多 ("view more"), so only article entries
                // are kept. The same filter is repeated for each section.
                if (newsBean.getTitle().indexOf("查看更多") == -1) {
                    gpywList.add(newsBean);
                }
            }
            newsList.setGpywList(gpywList);

            Elements dpzsContent = doc.select("#dpzs_list").first().select("a[href]");
            ArrayList<NewsBean> dpzsList = new ArrayList<>();
            for (Element e : dpzsContent) {
                NewsBean newsBean = new NewsBean(e.text(), e.attr("href"));
                if (newsBean.getTitle().indexOf("查看更多") == -1) {
                    dpzsList.add(newsBean);
                }
            }
            newsList.setDpzsList(dpzsList);

            Elements hyxwContent = doc.select(".hyxw_list").first().select("a[href]");
            ArrayList<NewsBean> hyxwList = new ArrayList<>();
            for (Element e : hyxwContent) {
                NewsBean newsBean = new NewsBean(e.text(), e.attr("href"));
                if (newsBean.getTitle().indexOf("查看更多") == -1) {
                    hyxwList.add(newsBean);
                }
            }
            newsList.setHyxwList(hyxwList);

            // Uses last() rather than first(), so when several elements share the gsxw_list class,
            // only the final one is read.
            Elements gsxwContent = doc.select(".gsxw_list").last().select("a[href]");
            ArrayList<NewsBean> gsxwList = new ArrayList<>();
            for (Element e : gsxwContent) {
                NewsBean newsBean = new NewsBean(e.text(), e.attr("href"));
                if (newsBean.getTitle().indexOf("查看更多") == -1) {
                    gsxwList.add(newsBean);
                }
            }
            newsList.setGsxwList(gsxwList);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Log.d("Jsoup", "End...");
        return newsList;
    }

    public void parseNews(NewsBean newsBean) {
        try {
            //利用Jsoup利用Http请求获得Response，然后在把它parse成一个DOM
            Jsoup.connect(newsBean.getUrl()).get();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
