package android.app.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.normedex.sdk.ui.BaseAppCompatActivity;
import com.normedex.sdk.ui.BaseUtils;
import com.normedex.sdk.utils.AppUtils;
import com.normedex.sdk.utils.Gid;
import com.normedex.sdk.utils.OpenMarket;

public class AboutUI extends BaseAppCompatActivity implements View.OnClickListener {

    /**
     * Returns this activity so the shared show and onClick code reads the same as the fragment
     * versions.
     */
    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before show, since show finds every view on the activity's
        // content.
        setContentView( Gid.getID( this, "R.layout.about_ui"));
        show();
    }

    private void show() {

        TextView version = (TextView) findViewById( Gid.getID(getActivity(),  "R.id.tvVersion"));
        // Prefixes the version name with V, for example 2.5 becomes V2.5.
        String versionStr = "V" + AppUtils.getVersionName(getActivity());
        version.setText(versionStr);

        try {
            TextView copyright = (TextView) findViewById( Gid.getID(getActivity(),  "R.id.tvCopyright"));
            String cr = BaseUtils.getRightInfo(getActivity());
            if (cr != null && (!"".equals(cr.trim())))
                copyright.setText(cr);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Falls back from the drawable to the mipmap launcher icon when Gid returns a value
            // below 1. The icon is set only for a positive id.
            int iconID = Gid.getID(getActivity(), "R.drawable.ic_launcher");
            if (iconID < 1)
                iconID = Gid.getID(getActivity(), "R.mipmap.ic_launcher");
            if (iconID > 0 ) {
                ImageView appIco = (ImageView) findViewById(Gid.getID(getActivity(), "R.id.ivAppIco"));
                appIco.setImageResource(iconID);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        View more_update        = findViewById( Gid.getID(this, "R.id.more_update"));
        View more_feedback      = findViewById(  Gid.getID(this, "R.id.more_feedback"));
        View more_rating_good   = findViewById( Gid.getID(this, "R.id.more_rating_good") );
        View more_feedback2     = findViewById( Gid.getID(this, "R.id.more_feedback2") );

        View more_user_method   = findViewById( Gid.getID(this, "R.id.more_user_method") );

        // One listener covers all rows, and the ids are compared again in onClick.
        more_update.setOnClickListener(this);
        more_feedback.setOnClickListener(this);
        more_rating_good.setOnClickListener(this);
        more_feedback2.setOnClickListener(this);
        more_user_method.setOnClickListener(this);

        // A true return consumes the long press. Outside debug mode, false lets the click run as
        // usual.
        more_update.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick( View v ) {
                if ( BaseUtils.getIsDebug( getActivity() ) ) {
                    AppUtils.popAddNilAppsDlg( getActivity() );
                    return true;
                }
                return false;
            }
        });

        more_feedback.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if ( BaseUtils.getIsDebug( getActivity() ) ) {
                    BaseUtils.popAppInfoDlg(getActivity());
                    return true;
                }
                return false;
            }
        });

        more_rating_good.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                Activity act = getActivity();
                // A recorded good rating turns this long press into a no-op.
                if (BaseUtils.hasGoodRate(act))
                    return false;
                boolean isDev =   BaseUtils.getIsDebug( act );
                if (isDev) {
                    BaseUtils.gotoActivity( act , "nilframe.app.all.ui.TopMainUI");
                    return true;
                }
                return false;
            }
        });

        more_feedback2.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                Activity act = getActivity();
                // The crash screen opens only when no good rating is recorded and debug mode is
                // on.
                if (BaseUtils.hasGoodRate(act))
                    return false;

                if (BaseUtils.getIsDebug(act)) {
                    BaseUtils.gotoActivity(act, "com.normedex.crash.utils.DefaultCrashUI");
                    return true;
                }

                return false;
            }
        });
    }


    @Override
    public void onClick( View v ) {
        // Ids are resolved per click. A row with no matching branch gets no response.
        if ( v.getId() == Gid.getID( this, "R.id.more_rating_good" )) {
            OpenMarket.go( getActivity() );
        } else if ( v.getId() == Gid.getID( this, "R.id.more_update" )) {
            BaseUtils.checkUpdate( getActivity() );
        } else if ( v.getId() == Gid.getID( this, "R.id.more_feedback" ) ||
                v.getId() == Gid.getID(this, "R.id.more_feedback2" )) {
            BaseUtils.gotoFeedbackUI(getActivity());
        }
    }


}
