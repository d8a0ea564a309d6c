package com.valsavia.about;

import android.view.View;

/**
 * One row of an AboutPage: a title and what a tap or a long press on it does.
 */
public class Element {
    /**
     * Package-private so AboutPage reads the fields directly.
     */
    String title;
    View.OnClickListener onClickListener;
    /**
     * Null means a long press does nothing on that row.
     */
    View.OnLongClickListener onLongClickListener;

    public Element setTitle(String title) {
        this.title = title;
        return this;
    }

    public Element setOnLongClickListener(View.OnLongClickListener onLongClickListener) {
        this.onLongClickListener = onLongClickListener;
        return this;
    }
}
