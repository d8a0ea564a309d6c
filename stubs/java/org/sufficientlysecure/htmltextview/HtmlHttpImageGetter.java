// Stand-in for HtmlTextView's HtmlHttpImageGetter (org.sufficientlysecure.htmltextview): answers
// each <img src> with an empty drawable at once, downloads the image on a background thread and
// then redraws the TextView with it.
package org.sufficientlysecure.htmltextview;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

import java.io.InputStream;
import java.net.URL;

public class HtmlHttpImageGetter implements Html.ImageGetter {

    private final TextView container;

    public HtmlHttpImageGetter(TextView textView) {
        this.container = textView;
    }

    @Override
    public Drawable getDrawable(final String source) {
        final UrlDrawable urlDrawable = new UrlDrawable();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try (InputStream in = new URL(source).openStream()) {
                    Bitmap bitmap = BitmapFactory.decodeStream(in);
                    if (bitmap == null) {
                        return;
                    }
                    final Drawable image = new BitmapDrawable(container.getResources(), bitmap);
                    container.post(new Runnable() {
                        @Override
                        public void run() {
                            image.setBounds(0, 0, image.getIntrinsicWidth(), image.getIntrinsicHeight());
                            urlDrawable.image = image;
                            urlDrawable.setBounds(image.getBounds());
                            // setting the same text again lays the spans out with the new size
                            container.setText(container.getText());
                        }
                    });
                } catch (Exception e) {
                    // the image stays empty
                }
            }
        }).start();
        return urlDrawable;
    }

    private static class UrlDrawable extends Drawable {
        Drawable image;

        @Override
        public void draw(Canvas canvas) {
            if (image != null) {
                image.draw(canvas);
            }
        }

        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
