package android.app.ui;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.normedex.sdk.ui.BaseActivity;
import com.normedex.sdk.ui.BaseUtils;
import com.normedex.sdk.ui.aid.MyTipDialog;
import com.normedex.sdk.utils.AppUtils;
import com.normedex.sdk.utils.Fs;
import com.normedex.sdk.utils.Gid;
import com.normedex.sdk.utils.NetworkUtils;
import com.normedex.vvv.utils.AdSwitchUtils;

/**
 * 欢迎界面
 *
 *
 */
public class LaunchUI extends BaseActivity {

    @Override
    public void onCreate( Bundle savedInstanceState ) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this line and the fullscreen
        // flag come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView( Gid.getID( this, "R.layout.launch_ui"));

        // The version name is shown with a V prefix, for example 4.1 becomes V4.1.
        String versionStr = "V" + AppUtils.getVersionName( this );
        TextView tvVersionView = (TextView) findViewById( Gid.getID( this, "R.id.tvVersionInfo"));
        tvVersionView.setText( versionStr );

        try {
            TextView copyright = (TextView) findViewById( Gid.getID(getActivity(),  "R.id.tvRightInfo"));
            String cr = BaseUtils.getRightInfo(getActivity());
            if (cr != null && (! "".equals( cr.trim() ) ))
                copyright.setText( cr );
        } catch (Exception e) {
            e.printStackTrace();
        }


        try {
            // When the drawable lookup gives a value below 1, the mipmap icon is tried, and the
            // image is set only for a positive id.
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

        // A true result makes onCreate wait for the dialog's sure callback. A false result calls
        // next directly.
        boolean isTip = BaseUtils.popPrivateDlgGg( this, new MyTipDialog.DialogMethod( ) {
            @Override
            public void sure() {
                next();
            }
        });

        if ( !isTip )
            next();
    }

    public void next() {
        // The resource is read as an Object, and only a String value is used as the fallback
        // activity name.
        Object mainActivity = Gid.getValue( this, "R.string.main_activity" );
        final String className = "com.android.vy.SplashUI";
        boolean isNext ;

        // isNext ends up true only when the network is available, hasGdtPermission passes and
        // AdSwitchUtils.Sws.Kp.flag is set. Every other branch leaves it false.
        if (NetworkUtils.isNetworkAvailable(this)) {
            if ( AppUtils.hasGdtPermission( this ) ) {

                if ( AdSwitchUtils.Sws.Kp.flag ) {
                    isNext = true;
                } else {
                    isNext = false;
                }

            } else {
                isNext = false;
            }
        } else {
            isNext = false;
        }

        if ( isNext ) {
            // The splash class must both load and be declared as an activity of this app. If
            // either check fails, control falls back below.
            if (Fs.findMyClass(className)) {
                if ( AppUtils.findMyActivityName(this, className)) {
                    BaseUtils.gotoActivity( this, className);
                } else {
                    isNext = false;
                }
            } else {
                isNext = false;
            }
        }

        // When the main_activity string is missing and TransferUI cannot be loaded, no activity is
        // started from here.
        if ( !isNext ) {
            if ( mainActivity instanceof String )
                BaseUtils.gotoActivity( this, (String) mainActivity, 2200);
            else if ( Fs.findMyClass( "android.app.ui.TransferUI") ) {
                BaseUtils.gotoActivity( this, "android.app.ui.TransferUI", 2200);
            }
        }

    }

}
