/*
 * Shows remote images in ImageViews. A bitmap found in the static soft-reference cache, shared by
 * every loader, is shown at once. Otherwise the view shows the placeholder, and only http or https
 * URLs are then downloaded on one of three shared pool threads, cached, and posted to the main
 * thread. viewUrls holds the latest URL asked for each view. A download that finishes after the
 * view was reused for another URL is therefore dropped and does not overwrite it.
 */
package com.norvifen.yzswy;

import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

/**
 * 异步加载网络图片到 ImageView：先显示默认图，后台下载后在界面线程显示，已下载的图片放在内存缓存中
 */
public class ImageLoader {

	private static final Map<String, SoftReference<Bitmap>> cache = Collections
			.synchronizedMap(new HashMap<String, SoftReference<Bitmap>>());
	private static final ExecutorService executor = Executors
			.newFixedThreadPool(3);

	private final Map<ImageView, String> viewUrls = Collections
			.synchronizedMap(new WeakHashMap<ImageView, String>());
	private final Handler handler = new Handler(Looper.getMainLooper());

	public ImageLoader(Context context) {
		// 图片只用内存缓存，不需要保存 Context
	}

	public void DisplayImage(final String url, final ImageView imageView) {
		// A null URL is stored as "" so the view's earlier request is replaced and a late download
		// for that earlier URL no longer matches.
		viewUrls.put(imageView, url == null ? "" : url);
		SoftReference<Bitmap> ref = url == null ? null : cache.get(url);
		// The soft reference can be cleared under memory pressure; then the image is loaded again
		// as if never cached.
		Bitmap cached = ref == null ? null : ref.get();
		if (cached != null) {
			imageView.setImageBitmap(cached);
			return;
		}
		imageView.setImageResource(R.drawable.no_image);
		// A local path or "" keeps the placeholder and starts no download.
		if (url == null || !(url.startsWith("http://") || url.startsWith("https://"))) {
			return;
		}
		executor.execute(new Runnable() {
			@Override
			public void run() {
				Bitmap bitmap = null;
				try {
					// Any exception is treated like a null result: the placeholder stays, nothing
					// is cached, and the next DisplayImage for this URL tries again.
					bitmap = Common.getHttpBitmap(url);
				} catch (Exception e) {
				}
				if (bitmap == null) {
					return;
				}
				// Cached before posting, so a later request for the same URL finds it even if this
				// view has moved on.
				cache.put(url, new SoftReference<Bitmap>(bitmap));
				final Bitmap result = bitmap;
				handler.post(new Runnable() {
					@Override
					public void run() {
						// 只在该 ImageView 仍然要显示这张图时设置
						if (url.equals(viewUrls.get(imageView))) {
							imageView.setImageBitmap(result);
						}
					}
				});
			}
		});
	}
}
