package com.normedex.sdk.ui;

import android.app.Fragment;

/**
 * Base of the SDK's framework fragments.
 */
public class BaseFragment extends Fragment {
}
