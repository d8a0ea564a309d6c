// Stand-in for the Gg ad agent (com.android.vy.GgVVV, loaded by name through ZFactory): serves
// no ads, only logs (tag "VyAgent") which ad it was asked for.
package com.android.vy;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

import com.normedex.vvv.utils.ZzAdUtils;

public class GgVVV extends ZzAdUtils.AbVVV {

    @Override
    protected void addBarBn(Activity act, ViewGroup vg, String appid) {
        Log.i("VyAgent", "Gg banner " + appid);
    }

    @Override
    protected void showCPAd(Activity act, String appid) {
        Log.i("VyAgent", "Gg interstitial " + appid);
    }
}
