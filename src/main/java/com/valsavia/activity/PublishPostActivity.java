/*
 * Collects a post made of a title, body text and picked images. The image picker returns paths
 * through onActivityResult. refreshImgs then rebuilds the strip in bottom as one thumbnail per
 * path followed by a fresh add button. Submitting checks title, body, network and VIP status in
 * that order and shows the first failing message. When all checks pass it shows a confirmation
 * dialog whose button resets the form.
 */
package com.valsavia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.donkingliang.imageselector.utils.ImageSelectorUtils;
import com.github.javiersantos.materialstyleddialogs.MaterialStyledDialog;
import com.github.javiersantos.materialstyleddialogs.enums.Style;
import com.squareup.picasso.Picasso;
import com.valsavia.gegegsfwg.db.SucOrderDb;

import java.util.ArrayList;

public class PublishPostActivity extends MyBaseAppCompatActivity {

    /**
     * Pairs the picker launch with its result in onActivityResult.
     */
    private final static int REQUEST_CODE = 1;
    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.add_img)
    ImageView addImg;
    @BindView(R.id.bottom)
    LinearLayout bottom;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    ArrayList<String> selected;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setDisplayHomeAsUpEnabled(true);
        setContentView(R.layout.activity_publish_post);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.add_img)
    public void onAddImgClick() {
        // Passes the current selection, which is null before the first pick.
        ImageSelectorUtils.openPhoto(PublishPostActivity.this, REQUEST_CODE, false, 3, selected);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A returned intent replaces the whole selection. If the intent lacks the result extra,
        // selected becomes null and refreshImgs leaves the strip unchanged.
        if (requestCode == REQUEST_CODE && data != null) {
            selected = data.getStringArrayListExtra(ImageSelectorUtils.SELECT_RESULT);
            refreshImgs();
        }
    }

    private void refreshImgs() {
        if (selected != null) {
            bottom.removeAllViews();
            for (String img : selected) {
                ViewGroup rootView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.post_add_img_item, null);
                ImageView iv = (ImageView) rootView.findViewById(R.id.iv);
                // Detaching the image from its inflated parent is required, since addView throws
                // for a view that already has a parent.
                rootView.removeView(iv);
                // The paths are plain file paths, so the file scheme is prefixed for Picasso. With
                // two paths, the strip ends with three children: two thumbnails, then the add
                // button.
                Picasso.with(this).load("file://" + img).into(iv);
                bottom.addView(iv);
            }
            buildAddImgBtn();
        }
    }

    private void buildAddImgBtn() {
        ViewGroup rootView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.post_add_img_item, null);
        ImageView iv = (ImageView) rootView.findViewById(R.id.iv);
        // The add button reopens the picker, and the new result then replaces selected.
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAddImgClick();
            }
        });
        rootView.removeView(iv);
        Picasso.with(this).load(R.drawable.add_img).into(iv);
        bottom.addView(iv);
    }

    @OnClick(R.id.btn_submit)
    public void onSubmitClick() {
        String title = etTitle.getText().toString();
        String content = etContent.getText().toString();
        // Checks run in order and stop at the first failure. An empty title with no network shows
        // only the title message.
        if (StringUtils.isEmpty(title)) {
            ToastUtils.showLong("内容标题需要输入哦~");
        } else if (StringUtils.isEmpty(content)) {
            ToastUtils.showLong("内容正文需要输入哦~");
        } else if (!NetworkUtils.isConnected()) {
            ToastUtils.showLong("当前网络异常，提交失败！");
        } else if (!SucOrderDb.isVip()) {
            ToastUtils.showLong("为保护VIP用户的利益，交流功能目前只面向VIP用户");
        } else {
            new MaterialStyledDialog.Builder(getActivity())
                    .setStyle(Style.HEADER_WITH_TITLE)
                    .setTitle("提交成功")
                    .setHeaderDrawable(R.drawable.dialog_banner)
                    .setDescription("您提交的内容已成功提交，我们会尽快审核")
                    .setPositiveText("确定")
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            // Resetting clears the text and empties the strip and the selection.
                            // It then re-adds the add button, so the strip holds just that one
                            // view.
                            etTitle.setText("");
                            etContent.setText("");
                            bottom.removeAllViews();
                            selected = null;
                            buildAddImgBtn();
                        }
                    })
                    .show();
        }
    }
}
