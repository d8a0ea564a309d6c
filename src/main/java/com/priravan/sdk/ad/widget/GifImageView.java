/*
 * Decodes GIF bytes into a Movie and redraws itself every frame. The frame is picked from the
 * uptime elapsed since the first draw after setGifBytes. Without a usable movie it draws as a
 * plain ImageView.
 */
package com.priravan.sdk.ad.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.widget.ImageView;

/**
 * An ImageView that also plays a GIF given as bytes, scaled to fit the view.
 */
public class GifImageView extends ImageView {
	private Movie movie;
	private long movieStart;

	public GifImageView(Context context) {
		super(context);
		// Movie does not draw on a hardware canvas.
		setLayerType(LAYER_TYPE_SOFTWARE, null);
	}

	public void setGifBytes(byte[] bytes) {
		// A null result from undecodable bytes makes onDraw fall back to ImageView drawing.
		movie = Movie.decodeByteArray(bytes, 0, bytes.length);
		movieStart = 0;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (movie == null || movie.width() == 0 || movie.height() == 0) {
			super.onDraw(canvas);
			return;
		}
		long now = SystemClock.uptimeMillis();
		// Zero means "not started", so the clock starts at the first draw.
		if (movieStart == 0) {
			movieStart = now;
		}
		int duration = movie.duration();
		// Elapsed time modulo duration loops the animation: 2500 ms into a 1000 ms GIF gives time
		// 500. A zero duration holds the first frame.
		movie.setTime(duration > 0 ? (int) ((now - movieStart) % duration) : 0);
		// The scale fits the movie inside the view: a 200x100 movie in a 400x400 view gets min(2,
		// 4) = 2.
		float scale = Math.min(getWidth() / (float) movie.width(), getHeight() / (float) movie.height());
		canvas.save();
		canvas.translate((getWidth() - movie.width() * scale) / 2, (getHeight() - movie.height() * scale) / 2);
		canvas.scale(scale, scale);
		movie.draw(canvas, 0, 0);
		canvas.restore();
		// Requests the next frame.
		invalidate();
	}
}
