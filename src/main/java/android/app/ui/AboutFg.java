package android.app.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.normedex.sdk.ui.BaseFragment;
import com.normedex.sdk.ui.BaseUtils;
import com.normedex.sdk.utils.AppUtils;
import com.normedex.sdk.utils.Gid;
import com.normedex.sdk.utils.OpenMarket;

public class AboutFg extends BaseFragment implements View.OnClickListener {


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The layout is inflated with attachToRoot false so the host can attach the returned view
        // itself. show runs before the view is returned, so every listener is in place on first
        // display.
        View v = inflater.inflate( Gid.getID( getActivity(), "R.layout.about_ui"), container, false);
        show(v);
        return v;
    }

    /**
     * Searches the passed root view, not the activity, because onCreateView has not yet handed
     * this view to the host.
     */
    private void show( View v) {

        TextView version = (TextView) v.findViewById( Gid.getID(getActivity(),  "R.id.tvVersion"));
        // The shown version is the version name with a leading V, so a version name of 1.2.0
        // displays as V1.2.0.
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
            // The drawable launcher icon is tried first, and the mipmap one is tried when the
            // drawable lookup gives a value below 1. If both lookups miss, the image view keeps
            // its layout default.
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

        // All five rows share this fragment as their click listener. onClick tells them apart by
        // comparing resolved ids.
        more_update.setOnClickListener(this);
        more_feedback.setOnClickListener(this);
        more_rating_good.setOnClickListener(this);
        more_feedback2.setOnClickListener(this);
        more_user_method.setOnClickListener(this);

        // Returning true consumes the long press so no click follows on release. Returning false
        // lets the row's normal click still fire.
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
                    // A true hasGoodRate ends this handler before the debug check, so the extra
                    // screen cannot open.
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
        // Ids are resolved again on every click. A view matching none of the branches, such as the
        // more_user_method row, falls through with no action.
        if ( v.getId() == Gid.getID(getActivity(), "R.id.more_rating_good" )) {
            OpenMarket.go( getActivity() );
        } else if ( v.getId() == Gid.getID(getActivity(), "R.id.more_update" )) {
            BaseUtils.checkUpdate( getActivity() );
        } else if ( v.getId() == Gid.getID(getActivity(), "R.id.more_feedback")
                || v.getId() == Gid.getID(getActivity(), "R.id.more_feedback2" )) {
            BaseUtils.gotoFeedbackUI(getActivity());
        }
    }


}
