// Stand-in for HtmlTextView (org.sufficientlysecure.htmltextview.HtmlTextView): a TextView that
// shows an HTML fragment, its <img> tags resolved by the given ImageGetter.
package org.sufficientlysecure.htmltextview;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.TextView;

public class HtmlTextView extends TextView {

    public HtmlTextView(Context context) {
        super(context);
    }

    public HtmlTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHtml(String html, Html.ImageGetter imageGetter) {
        // Passes no tag handler, so list and code tags get plain Html handling, unlike the
        // library, which adds its own handler for them.
        setText(Html.fromHtml(html == null ? "" : html, imageGetter, null));
    }
}
