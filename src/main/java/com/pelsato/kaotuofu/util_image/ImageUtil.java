package com.pelsato.kaotuofu.util_image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

/**
 * 网络图片：下载（经 universal-image-loader 缓存）后交给回调，回调再按类型放进 ImageView
 */
public class ImageUtil {

	/**
	 * Receives the downloaded bitmap on the main thread; bitmap is null when the load failed.
	 */
	public interface ImageCallback {
		void loadImage(ImageView imageView, Bitmap bitmap, String imagePath);
	}

	/**
	 * 下载 imageUrl 的图片，完成后调用 callback。refresh 为 true 时不用缓存，重新下载。
	 * mode is one of Configs.IMAGE_LOAD_*; the callback passes it on to loadImage.
	 */
	public static void setThumbnailView(final String imageUrl, final ImageView imageView, Context context,
			final ImageCallback callback, boolean refresh, int mode) {
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheInMemory(!refresh)
				.cacheOnDisc(!refresh)
				.build();
		ImageLoader.getInstance().loadImage(imageUrl, options, new ImageLoadingListener() {
			@Override
			public void onLoadingStarted(String imageUri, View view) {
			}

			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				callback.loadImage(imageView, null, imageUrl);
			}

			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				callback.loadImage(imageView, loadedImage, imageUrl);
			}

			@Override
			public void onLoadingCancelled(String imageUri, View view) {
			}
		});
	}

	/**
	 * 按类型把图片放进 ImageView：IMAGE_LOAD_USER 圆形头像，IMAGE_LOAD_ROUND 圆角，其他原图。
	 * A null bitmap leaves the view as it is.
	 */
	public static void loadImage(Context context, Bitmap bitmap, ImageView imageView, int mode) {
		if (bitmap == null) {
			return;
		}
		if (mode == Configs.IMAGE_LOAD_USER) {
			imageView.setImageBitmap(toRound(bitmap, Math.min(bitmap.getWidth(), bitmap.getHeight()) / 2f));
		} else if (mode == Configs.IMAGE_LOAD_ROUND) {
			float radius = 8 * context.getResources().getDisplayMetrics().density;
			imageView.setImageBitmap(toRound(bitmap, radius));
		} else {
			imageView.setImageBitmap(bitmap);
		}
	}

	/**
	 * The bitmap with its corners rounded by radius; a square bitmap with radius = half its side
	 * becomes a circle. Non-square bitmaps are cut to the centre square first for a circle.
	 */
	private static Bitmap toRound(Bitmap bitmap, float radius) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		Rect src;
		if (radius * 2 >= Math.min(width, height)) {
			int side = Math.min(width, height);
			int left = (width - side) / 2;
			int top = (height - side) / 2;
			src = new Rect(left, top, left + side, top + side);
			width = side;
			height = side;
		} else {
			src = new Rect(0, 0, width, height);
		}
		Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		RectF dst = new RectF(0, 0, width, height);
		canvas.drawRoundRect(dst, radius, radius, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, src, dst, paint);
		return output;
	}
}
