/*
 * Setters only store the header settings, while each add method appends a view to one vertical
 * layout at once, which keeps rows in call order. create() builds the header from the stored image
 * and description and inserts it at index 0, above every row. It then wraps the layout in a
 * ScrollView using the chosen layout direction. Sizes are given in dp and multiplied by the screen
 * density.
 */
package com.valsavia.about;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.Calendar;

/**
 * Builds an "about" screen: the app image and description on top, then titled groups of rows
 * (added in call order), each row a title with its own tap action. create() returns the view.
 */
public class AboutPage {
    private final Context context;
    private final LinearLayout content;
    /**
     * Screen density, used to turn dp into pixels: at density 3, 16 dp becomes 48 px.
     */
    private final float dp;
    private boolean rtl;
    private String description;
    /**
     * Drawable resource id; 0 means no image.
     */
    private int image;

    public AboutPage(Context context) {
        this.context = context;
        this.dp = context.getResources().getDisplayMetrics().density;
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
    }

    public AboutPage isRTL(boolean rtl) {
        this.rtl = rtl;
        return this;
    }

    public AboutPage setDescription(String description) {
        this.description = description;
        return this;
    }

    public AboutPage setImage(int image) {
        this.image = image;
        return this;
    }

    public AboutPage addGroup(String name) {
        // Group headers are grey text with no click action. Their small bottom padding keeps them
        // close to the rows below.
        TextView group = text(name, 13);
        group.setTextColor(Color.GRAY);
        group.setPadding((int) (16 * dp), (int) (16 * dp), (int) (16 * dp), (int) (4 * dp));
        content.addView(group);
        return this;
    }

    public AboutPage addItem(Element element) {
        TextView row = text(element.title, 16);
        row.setPadding((int) (16 * dp), (int) (12 * dp), (int) (16 * dp), (int) (12 * dp));
        // The row copies the element's title and listeners here, so later changes to the Element
        // do not reach it. Null listeners leave that action unset.
        row.setOnClickListener(element.onClickListener);
        row.setOnLongClickListener(element.onLongClickListener);
        content.addView(row);
        return this;
    }

    public AboutPage addFeedback(String title, View.OnClickListener onClickListener) {
        return addItem(item(title, onClickListener));
    }

    public AboutPage addEmail(final String email) {
        return addItem(item("联系我们：" + email, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_SENDTO with a mailto: URI limits the chooser to apps that handle mailto
                // links.
                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email));
                context.startActivity(Intent.createChooser(intent, "发送邮件"));
            }
        }));
    }

    public AboutPage addWarning(View.OnClickListener onClickListener) {
        return addItem(item("免责声明", onClickListener));
    }

    public AboutPage addCheckUpdate(View.OnClickListener onClickListener) {
        return addItem(item("检查更新", onClickListener));
    }

    public AboutPage addShare(final String title, final String text) {
        return addItem(item(title, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, text);
                context.startActivity(Intent.createChooser(intent, title));
            }
        }));
    }

    public AboutPage addCopyRights() {
        // The year is read when this is called and is followed by the app's label.
        TextView copyRights = text("Copyright © " + Calendar.getInstance().get(Calendar.YEAR) + " "
                + context.getApplicationInfo().loadLabel(context.getPackageManager()), 12);
        copyRights.setGravity(Gravity.CENTER);
        copyRights.setTextColor(Color.GRAY);
        copyRights.setPadding(0, (int) (24 * dp), 0, (int) (24 * dp));
        content.addView(copyRights);
        return this;
    }

    public View create() {
        LinearLayout header = new LinearLayout(context);
        header.setOrientation(LinearLayout.VERTICAL);
        header.setGravity(Gravity.CENTER_HORIZONTAL);
        header.setPadding(0, (int) (24 * dp), 0, (int) (8 * dp));
        // 0 means unset, so no image view is added.
        if (image != 0) {
            ImageView imageView = new ImageView(context);
            imageView.setImageResource(image);
            header.addView(imageView, new LinearLayout.LayoutParams((int) (72 * dp), (int) (72 * dp)));
        }
        if (description != null) {
            TextView descriptionView = text(description, 16);
            descriptionView.setGravity(Gravity.CENTER);
            descriptionView.setPadding(0, (int) (8 * dp), 0, 0);
            header.addView(descriptionView);
        }
        // Index 0 places the header above every group and row added earlier.
        content.addView(header, 0);

        ScrollView root = new ScrollView(context);
        // Children inherit this direction from the root by default.
        root.setLayoutDirection(rtl ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
        root.addView(content);
        return root;
    }

    private Element item(String title, View.OnClickListener onClickListener) {
        Element element = new Element().setTitle(title);
        element.onClickListener = onClickListener;
        return element;
    }

    private TextView text(CharSequence text, int sizeSp) {
        TextView view = new TextView(context);
        view.setText(text);
        // TextView.setTextSize(float) treats the value as sp.
        view.setTextSize(sizeSp);
        return view;
    }
}
