/*
 * Base activity that holds the up-button setting until onResume, treats the home item as closing
 * the screen, and offers a helper to drop fragments the fragment manager restored.
 */
package com.valsavia.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.MenuItem;

import com.normedex.sdk.ui.BaseAppCompatActivity;

public class MyBaseAppCompatActivity extends BaseAppCompatActivity {

    private boolean isDisplayHomeAsUpEnabled;

    @Override
    public void setDisplayHomeAsUpEnabled(boolean displayHomeAsUpEnabled) {
        isDisplayHomeAsUpEnabled = displayHomeAsUpEnabled;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Drops the fragments that the fragment manager restored when this screen was recreated, for
     * screens that build their tab fragments anew and keep them in fields.
     */
    protected void removeRestoredFragments() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            transaction.remove(fragment);
        }
        // commitNow removes the fragments synchronously, so fragments added right after this call
        // do not sit beside restored ones.
        transaction.commitNow();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isDisplayHomeAsUpEnabled) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            case android.R.id.home:
                // Home closes the screen, and returning false reports the event as not consumed.
                finish();
                result = false;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }
}
