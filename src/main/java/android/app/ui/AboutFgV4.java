package android.app.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.normedex.sdk.ui.BaseFragmentV4;
import com.normedex.sdk.ui.BaseUtils;
import com.normedex.sdk.utils.AppUtils;
import com.normedex.sdk.utils.Gid;
import com.normedex.sdk.utils.OpenMarket;

public class AboutFgV4 extends BaseFragmentV4 implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment host adds the returned view. Calling show
        // first means the listeners exist before the view is displayed.
        View v = inflater.inflate( Gid.getID( getActivity(), "R.layout.about_ui"), container, false);
        show(v);
        return v;
    }

    private void show( View v) {

        TextView version = (TextView) v.findViewById( Gid.getID(getActivity(),  "R.id.tvVersion"));
        // The version name gets a V prefix, so version name 3.0 shows as V3.0.
        String versionStr = "V" + AppUtils.getVersionName(getActivity());
        version.setText(versionStr);

        try {
            TextView copyright = (TextView) v.findViewById( Gid.getID(getActivity(),  "R.id.tvCopyright"));
            String cr = BaseUtils.getRightInfo(getActivity());
            if (cr != null && (! "".equals( cr.trim() ) ))
                copyright.setText( cr );
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Gid results below 1 are treated as "not found". In that case the mipmap icon is
            // tried, and the image is set only when one of the two lookups succeeds.
            int iconID = Gid.getID(getActivity(), "R.drawable.ic_launcher");
            if (iconID < 1)
                iconID = Gid.getID(getActivity(), "R.mipmap.ic_launcher");
            if (iconID > 0 ) {
                ImageView appIco = (ImageView) v.findViewById(Gid.getID(getActivity(), "R.id.ivAppIco"));
                appIco.setImageResource(iconID);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        View more_update        = v.findViewById( Gid.getID(getActivity(), "R.id.more_update"));
        View more_feedback      = v.findViewById(  Gid.getID(getActivity(), "R.id.more_feedback"));
        View more_rating_good   = v.findViewById( Gid.getID(getActivity(), "R.id.more_rating_good") );
        View more_feedback2     = v.findViewById( Gid.getID(getActivity(), "R.id.more_feedback2") );

        View more_user_method   = v.findViewById( Gid.getID(getActivity(), "R.id.more_user_method") );

        // This fragment handles all five row clicks, including more_user_method, which onClick
        // does not match.
        more_update.setOnClickListener(this);
        more_feedback.setOnClickListener(this);
        more_rating_good.setOnClickListener(this);
        more_feedback2.setOnClickListener(this);
        more_user_method.setOnClickListener(this);

        // Each long-press handler returns true only when it has acted, which stops the click from
        // also firing.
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
                // Once hasGoodRate is true, this row's long press does nothing and falls back to
                // the ordinary click.
                if (BaseUtils.hasGoodRate(act))
                    return false;
                boolean isDev = BaseUtils.getIsDebug(act);
                if (isDev) {
                    BaseUtils.gotoActivity(act, "nilframe.app.all.ui.TopMainUI");
                    return true;
                }
                return false;
            }
        });

        more_feedback2.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                Activity act = getActivity();
                // The same good-rate check as the rating row also gates opening the crash screen
                // in debug mode.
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
        // Each branch resolves its row id by name at click time. Both feedback rows lead to the
        // same feedback screen.
        if ( v.getId() == Gid.getID(getActivity(), "R.id.more_rating_good" )) {
            OpenMarket.go( getActivity() );
        } else if ( v.getId() == Gid.getID(getActivity(), "R.id.more_update" )) {
            BaseUtils.checkUpdate( getActivity() );
        } else if ( v.getId() == Gid.getID(getActivity(), "R.id.more_feedback") ||
                v.getId() == Gid.getID(getActivity(),
                        "R.id.more_feedback2" )) {
            BaseUtils.gotoFeedbackUI(getActivity());
        }
    }


}
