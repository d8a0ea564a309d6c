/*
 * Collects a feedback text and a contact that must be a phone number or an email, then hands them
 * to a static callback or, when none is set, to BaseUtils.handleFeedback. The callback and the
 * finish-after-submit flag are static, so they are set through addCallback before the activity
 * starts and read when Submit is pressed. Up navigation in the action bar closes the form.
 */
package android.app.ui;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.normedex.sdk.nb.utils.NbToast;
import com.normedex.sdk.ui.BaseAppCompatActivity;
import com.normedex.sdk.ui.BaseUtils;
import com.normedex.sdk.utils.Gid;
import com.normedex.sdk.utils.StringUtils;
import com.normedex.sdk.utils.ValidatorUtil;

/**
 * Feedback form. Callback and finish flag are static, so they are set before launch and reset when
 * the form is closed.
 */
public class FeedbackUI extends BaseAppCompatActivity {

    public static final String Callback_Key = "callback_key";

    /**
     * Replaces any earlier callback, while the finish flag keeps its current value.
     */
    public static void addCallback(FeedbackUI.IFeedbackCallback cb) { feedbackCallback = cb; }
    /**
     * Setting isFinish to false keeps the form open after a successful submit.
     */
    public static void addCallback(FeedbackUI.IFeedbackCallback cb, boolean isFinish) {
        feedbackCallback = cb;
        sFinish = isFinish;
    }


    TextView tvFeedbackK;
    TextView tvRelationK;
    EditText etFeedbackV;
    EditText etRelationV;
    TextView btnSubmit;
    private static final String split = "##";

    /**
     * A single static callback is shared by all instances, and a later addCallback replaces it.
     */
    private static IFeedbackCallback feedbackCallback;

    private static boolean sFinish = true;

    /**
     * On each valid submit the three-argument method is called first, followed by the two-argument
     * one with the joined string.
     */
    public interface IFeedbackCallback {
        void handleFeedback( Activity act, String c );
        void handleFeedback( Activity act, String contact, String feedbackInfo );
    }

    /**
     * Gives an empty two-argument handler so subclasses only have to implement the three-argument
     * one.
     */
    public static abstract class DefFeedbackCallback implements IFeedbackCallback {

        @Override
        public void handleFeedback( Activity act, String c )  { }

        @Override
        public abstract void handleFeedback( Activity act, String contact, String feedbackInfo );
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Reset so a later launch without addCallback falls back to the default handler and
        // finishes after submit; kept while the form is recreated, e.g. when the device turns.
        if (!isChangingConfigurations()) {
            feedbackCallback = null;
            sFinish = true;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView( Gid.getID( this, "R.layout.feedback_ui"));
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        setTitle("问题与建议");

        tvFeedbackK = (TextView) findViewById( Gid.getID(this, "R.id.tvFeedbackK" ) );
        tvRelationK = (TextView) findViewById( Gid.getID(this, "R.id.tvRelationK" ) );
        etFeedbackV = (EditText) findViewById( Gid.getID(this, "R.id.etFeedbackV" ) );
        etRelationV = (EditText) findViewById( Gid.getID(this, "R.id.etRelationV" ) );
        btnSubmit  = (TextView) findViewById( Gid.getID(this, "R.id.btnSubmit" ) );

        try {
            // The span covers only index 0 to 1, the leading asterisk, which is drawn in red to
            // mark a required field.
            SpannableString value = new SpannableString("* 问题描述或建议");
            value.setSpan(new ForegroundColorSpan(Color.parseColor("#FF0000")), 0, 1,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvFeedbackK.setText( value );

            value = new SpannableString("* 联系方式");
            value.setSpan(new ForegroundColorSpan(Color.parseColor("#FF0000")), 0, 1,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvRelationK.setText( value );
        } catch ( Exception e ) { e.printStackTrace(); }


        btnSubmit.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    String feedback = etFeedbackV.getText().toString();
                    String relation = etRelationV.getText().toString();

                    // Empty feedback is reported before the contact is checked, so only one toast
                    // appears per press.
                    if ( StringUtils.isNullStr(feedback)) {
                        NbToast.showToast( "问题或建议内容不能为空");
                    } else if ( ! ( ValidatorUtil.isMobile( relation ) ||
                            ValidatorUtil.isEmail( relation) ) ) {
                        NbToast.showToast( "联系方式不正确（输入手机号或邮箱）");
                    } else {
                        // The joined string is built in both paths and goes to the default handler
                        // or to the callback's two-argument method.
                        String r = relation + split + feedback;
                        if ( feedbackCallback==null ) {
                            BaseUtils.handleFeedback( getActivity(), r );
                        } else {
                            feedbackCallback.handleFeedback( getActivity(), relation, feedback );
                            feedbackCallback.handleFeedback( getActivity(), r );
                        }
                        // With sFinish true, which is the default and is restored in onDestroy,
                        // the form closes after handing off.
                        if ( sFinish )
                            finish();
                    }
                } catch ( Exception e ) { e.printStackTrace(); }
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        int itemID = item.getItemId();
        switch ( itemID ) {
            // The action-bar Up button just closes the form. Any other item is left to the base
            // class.
            case android.R.id.home:
                finish();
                break;
            default: {
                result = super.onOptionsItemSelected(item);
            }
            break;
        }
        return result;
    }
}
