// Stand-in for MaterialStyledDialogs (com.github.javiersantos.materialstyleddialogs): a dialog
// with an image header, built on material-dialogs' MaterialDialog, which shows it and handles
// its buttons.
package com.github.javiersantos.materialstyleddialogs;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.github.javiersantos.materialstyleddialogs.enums.Style;

public class MaterialStyledDialog {

    public static class Builder {
        private final Context context;
        private Style style = Style.HEADER_WITH_TITLE;
        private CharSequence title;
        private CharSequence description;
        private int headerDrawable;
        private CharSequence positiveText;
        private CharSequence negativeText;
        private MaterialDialog.SingleButtonCallback onPositive;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setStyle(Style style) {
            this.style = style;
            return this;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setHeaderDrawable(int drawableRes) {
            this.headerDrawable = drawableRes;
            return this;
        }

        public Builder setDescription(CharSequence description) {
            this.description = description;
            return this;
        }

        public Builder setPositiveText(CharSequence text) {
            this.positiveText = text;
            return this;
        }

        public Builder setNegativeText(CharSequence text) {
            this.negativeText = text;
            return this;
        }

        public Builder onPositive(MaterialDialog.SingleButtonCallback callback) {
            this.onPositive = callback;
            return this;
        }

        public MaterialDialog show() {
            float dp = context.getResources().getDisplayMetrics().density;
            LinearLayout content = new LinearLayout(context);
            content.setOrientation(LinearLayout.VERTICAL);

            FrameLayout header = new FrameLayout(context);
            ImageView image = new ImageView(context);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if (headerDrawable != 0) {
                image.setImageResource(headerDrawable);
            }
            header.addView(image, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int) (120 * dp)));
            if (style == Style.HEADER_WITH_TITLE) {
                TextView titleView = new TextView(context);
                titleView.setText(title);
                titleView.setTextColor(Color.WHITE);
                titleView.setTextSize(22);
                header.addView(titleView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            }
            content.addView(header);

            TextView descriptionView = new TextView(context);
            descriptionView.setText(description);
            descriptionView.setPadding((int) (24 * dp), (int) (16 * dp), (int) (24 * dp), 0);
            content.addView(descriptionView);

            MaterialDialog.Builder builder = new MaterialDialog.Builder(context).customView(content, true);
            if (positiveText != null) {
                builder.positiveText(positiveText);
            }
            if (negativeText != null) {
                builder.negativeText(negativeText);
            }
            if (onPositive != null) {
                builder.onPositive(onPositive);
            }
            return builder.show();
        }
    }
}
