/*
 * Shows one post passed in as a serialized WPPostBean: its HTML body goes into a WebView wrapped
 * by getHtmlData, its phone and date go into the header, and its comments load with
 * XMBApi.listComment into a ListView. fillData must create the adapter before loadComment starts,
 * because the response handler calls adapter.notifyDataSetChanged; commentBeans stays null until a
 * response arrives, and the adapter then counts zero rows. The send button only checks the input,
 * the network and VIP status, and answers each case with a toast.
 */
package com.valsavia.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.valsavia.activity.bean.WPCommentBean;
import com.valsavia.activity.bean.WPPostBean;
import com.valsavia.gegegsfwg.db.SucOrderDb;
import com.valsavia.activity.util.DateUtil;
import com.valsavia.gegegsfwg.web.XMBApi;
import com.valsavia.gegegsfwg.web.XMBApiCallback;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

public class PostDetailActivity extends MyBaseAppCompatActivity {

    @BindView(R.id.wv)
    WebView wv;
    @BindView(R.id.tv_tel)
    TextView tvTel;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.head)
    RelativeLayout head;
    @BindView(R.id.lv)
    ListView lv;
    @BindView(R.id.show_when_no_comment)
    LinearLayout showWhenNoComment;
    @BindView(R.id.et)
    EditText et;
    @BindView(R.id.btn_send)
    Button btnSend;

    private WPPostBean postBean;

    /**
     * Replaced as a whole by the comment response; read by CommentAdapter and by the empty-view
     * toggle.
     */
    private ArrayList<WPCommentBean> commentBeans;
    private CommentAdapter adapter;
    private String title;
    /**
     * A single holder field shared across getView calls; each call reassigns it before use.
     */
    private ViewHold hold;

    /**
     * The bean goes into the "postBean" extra as a Serializable, the key and type onCreate reads
     * back.
     */
    public static void start(Activity act, WPPostBean postBean) {
        Intent it = new Intent(act, PostDetailActivity.class);
        it.putExtra("postBean", postBean);
        act.startActivity(it);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post);
        ButterKnife.bind(this);
        setDisplayHomeAsUpEnabled(true);
        // The extra must be present, because the next line reads the title from it.
        this.postBean = (WPPostBean)getIntent().getSerializableExtra("postBean");
        setTitle(postBean.getPost_title());

        WebSettings settings= wv.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setUseWideViewPort(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        wv.setVerticalScrollBarEnabled(false);
        wv.setVerticalScrollbarOverlay(false);
        wv.setHorizontalScrollBarEnabled(false);
        wv.setHorizontalScrollbarOverlay(false);
        // Every link is loaded inside this WebView; returning true stops the system from handing
        // the URL to another app.
        wv.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        // getSettings returns the same settings object, so these calls repeat the earlier ones and
        // add overview mode, which scales the wide viewport down to fit.
        WebSettings mWebSettings = wv.getSettings();
        mWebSettings.setUseWideViewPort(true);
        //图片支持自适应屏幕
        mWebSettings.setLoadWithOverviewMode(true);
        mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWebSettings.setJavaScriptEnabled(true);//支持js
        // The charset is given in the MIME type, so the encoding argument is null.
        wv.loadData(getHtmlData(postBean.getPost_content()),"text/html; charset=UTF-8", null);


        // The order matters: fillData creates the adapter that loadComment's response notifies.
        fillData();
        loadComment();

    }

    private void loadComment() {
        // Comments are requested by the post ID as a string; a failure is ignored, which leaves
        // the list and the empty view as they were.
        XMBApi.listComment(new XMBApiCallback<ArrayList<WPCommentBean>>() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(final ArrayList<WPCommentBean> obj, Call call, Response response) {
                // A null result is dropped, so the view is not touched.
                if(obj != null) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            commentBeans =obj;
                            adapter.notifyDataSetChanged();
                            // The placeholder shows only when the list is empty, for example 0
                            // comments shows it and 3 hides it.
                            showWhenNoComment.setVisibility(commentBeans.size() > 0 ? View.GONE : View.VISIBLE);
                        }
                    });
                }
            }
        },postBean.getID()+"");
    }

    private void fillData() {
        tvTel.setText(postBean.getTel());
        tvTime.setText(DateUtil.date2StrWithoutSS(postBean.getPost_date()));
        adapter = new CommentAdapter();
        lv.setAdapter(adapter);
    }

    /**
     * Wraps the body in a full page; the style caps images at 100% width with auto height so wide
     * pictures shrink to the screen, and the viewport meta fixes the scale at 1.0 with zoom off.
     */
    private String getHtmlData(String bodyHTML) {

        String head = "<head><style>img{max-width: 100%; width:auto; height: auto;}</style></head>";
        String head2 = "<header><meta name=\"viewport\" content=\"width=device-width, " +
                "initial-scale=1.0, maximum-scale=1.0, user-scalable=no\">" +
                "<style type=\"text/css\"> </style></header>";
        return "<html>" + head+head2 + "<body>" + bodyHTML + "</body></html>";
    }

    /**
     * Empty input shows a hint and keeps the field; otherwise the field is cleared first, then the
     * network check and the VIP check each choose a toast, and the text is not used further.
     */
    @OnClick(R.id.btn_send)
    public void onViewClicked() {
        String msg = et.getText().toString();
        if(StringUtils.isEmpty(msg)) {
            ToastUtils.showLong("亲，你还没输入内容哦~");
        }else {
            et.setText("");
            if(!NetworkUtils.isConnected()) {
                ToastUtils.showLong("网络异常，提交失败");
            }else {
                if(SucOrderDb.isVip()) {
                    ToastUtils.showLong("提交成功，后台审核中");
                }else {
                    ToastUtils.showLong("为保护VIP用户的利益，交流功能目前只面向VIP用户");
                }
            }
        }

    }

    class CommentAdapter extends BaseAdapter{
        @Override
        public int getCount() {
            // Zero rows while no response has arrived yet.
            return commentBeans == null ? 0 : commentBeans.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A recycled row reuses the holder stored in its tag; a new row is inflated and gets a
            // fresh holder.
            if(view == null){
                view = LayoutInflater.from(PostDetailActivity.this).inflate(R.layout.comment_list_item,null);

                hold = new ViewHold();
                hold.tv_title = (TextView) view.findViewById(R.id.tv_title);
                hold.tv_time = (TextView) view.findViewById(R.id.tv_time);
                hold.tv_content = (TextView) view.findViewById(R.id.tv_content);

                view.setTag(hold);
            }else {
                hold = (ViewHold) view.getTag();
            }
            // Rows show the commenter's phone as the title, the date without seconds, and the
            // text.
            final WPCommentBean vo = commentBeans.get(i);
            hold.tv_title.setText(vo.getTel());
            hold.tv_time.setText(DateUtil.date2StrWithoutSS(vo.getComment_date()));
            hold.tv_content.setText(vo.getComment_content());
            return view;
        }
    }


    static class ViewHold{
        TextView tv_title;
        TextView tv_time;
        TextView tv_content;
    }
}
