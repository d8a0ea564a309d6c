/*
 * Collects a stock-diagnosis request from two text fields and sends it to the server. onCreate
 * inflates the layout, binds the views and marks both field labels with a red asterisk. A tap on
 * the submit button runs onViewClicked, which checks that the content is not empty and that the
 * contact is a mobile number or an email before posting. Both network callbacks switch to the UI
 * thread before showing a toast, and only a success closes the screen.
 */
package com.valsavia.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.normedex.sdk.nb.utils.NbToast;
import com.normedex.sdk.utils.StringUtils;
import com.normedex.sdk.utils.ValidatorUtil;
import com.valsavia.activity.bean.ResultBean;
import com.valsavia.gegegsfwg.web.XMBApi;
import com.valsavia.gegegsfwg.web.XMBApiCallback;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ExpertCheckActivity extends MyBaseAppCompatActivity {

    @BindView(R.id.tvFeedbackK)
    TextView tvFeedbackK;
    @BindView(R.id.etFeedbackV)
    EditText etFeedbackV;
    @BindView(R.id.tvRelationK)
    TextView tvRelationK;
    @BindView(R.id.etRelationV)
    EditText etRelationV;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expert_check_stock);
        // Binding must follow setContentView so the annotated fields resolve against the inflated
        // layout; the label styling below would otherwise hit null views.
        ButterKnife.bind(this);

        setDisplayHomeAsUpEnabled(true);
        setTitle("专家诊股");

        try {
            SpannableString spannableString1 = new SpannableString("* 股票异常信息");
            // The span runs from index 0 to 1, which covers only the leading asterisk, so just
            // that character turns red and the rest keeps the label's colour.
            spannableString1.setSpan(new ForegroundColorSpan(Color.parseColor("#FF0000")),
                    0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvFeedbackK.setText(spannableString1);

            SpannableString spannableString2 = new SpannableString("* 联系方式");
            spannableString2.setSpan(new ForegroundColorSpan(Color.parseColor("#FF0000")),
                    0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvRelationK.setText(spannableString2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.btnSubmit)
    public void onViewClicked() {
        try {
            String feedbackContent = etFeedbackV.getText().toString();
            String feedbackContact = etRelationV.getText().toString();

            // Empty content is rejected first, so a bad contact is reported only once some content
            // is present.
            if (StringUtils.isNullStr(feedbackContent)) {
                NbToast.showToast("内容不能为空");
            } else if (ValidatorUtil.isMobile(feedbackContact)
                    || ValidatorUtil.isEmail(feedbackContact)) {
                //do post

                Map<String, String> paraMap = new HashMap<>();
                // These three keys form the request body; the type value is fixed, so every
                // request from this screen carries the same type.
                paraMap.put("content", feedbackContent);
                paraMap.put("contact", feedbackContact);
                paraMap.put("type", "专家诊股");

                XMBApi.sendFeedback(new XMBApiCallback<ResultBean>() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // The toast is posted through runOnUiThread, so it is shown on the UI
                        // thread whichever thread delivers the callback.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getActivity(), "消息发送失败，请检查网络后重试！", Toast.LENGTH_LONG).show();
                            }
                        });
                    }

                    @Override
                    public void onResponse(ResultBean resultBean, Call call, Response response) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getActivity(), "消息发送成功，专家一个工作日内进行回复，请保持电话畅通或及时查看邮件！", Toast.LENGTH_LONG).show();

                                // The activity closes only on success, so after a failure the
                                // typed text stays on screen for a retry.
                                getActivity().finish();
                            }
                        });
                    }
                }, paraMap);
            } else {
                // Reached when content is present but the contact matches neither the mobile nor
                // the email check.
                NbToast.showToast("联系方式不正确（输入手机号或邮箱）");
            }
        } catch (Exception e) {
            // Any exception while reading or validating the fields is logged, and the click then
            // has no further effect.
            e.printStackTrace();
        }
    }
}
