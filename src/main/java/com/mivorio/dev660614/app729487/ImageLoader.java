/*
 * Loads bitmaps from the app's assets, with the request url used as the asset path, and keeps them
 * in a soft-reference cache. loadBitmap returns a drawable at once on a cache hit; otherwise it
 * queues a Request and returns null. A single background Loader then drains the queue and posts
 * each result to the handler, where the request's callback runs. The queue lock ties loadBitmap
 * and nextRequest together, so a new request always finds either a running loader or a thread it
 * can start.
 */
package com.mivorio.dev660614.app729487;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

@SuppressWarnings({"unused", "TryFinallyCanBeTryWithResources"})
public class ImageLoader
{
	private static final String TAG = ImageLoader.class.getName();
	// Handler() binds to the looper of the thread that builds the ImageLoader, so callbacks run
	// there; building one on a thread without a looper throws.
	private final Handler handler = new Handler();
	private final Loader loader = new Loader();
	private final ArrayList<Request> queue;
	private WeakReference<Context> contextRef = null;
	// Created unstarted; loadBitmap starts it, and nextRequest replaces it after the queue runs
	// dry.
	private Thread thread = new Thread(this.loader);
	final Cache cache;

	// Bitmap cache backed by soft references. The loader thread and the UI thread both use it, so
	// each access holds its lock.
	protected static final class MemoryCache implements Cache
	{
		private final HashMap<String, SoftReference<Bitmap>> bitmaps = new HashMap<String, SoftReference<Bitmap>>();

		public MemoryCache()
		{
		}

		@Override
		public final synchronized Bitmap get(String str)
		{
			// Call only after contains returns true; the result is null when the soft reference
			// has been cleared.
			return bitmaps.get(str).get();
		}

		@Override
		public final synchronized void put(String str, Bitmap bitmap)
		{
			bitmaps.put(str, new SoftReference<Bitmap>(bitmap));
		}

		@Override
		public final synchronized boolean contains(String str)
		{
			return bitmaps.containsKey(str);
		}
	}

	protected interface Cache
	{
		Bitmap get(String str);

		void put(String str, Bitmap bitmap);

		boolean contains(String str);
	}

	// Works through the request queue, decoding asset images and posting the results to the handler
	final class Loader implements Runnable
	{
		private Loader()
		{
		}

		@Override
		public final void run()
		{
			// Every thread runs this same Loader, so locking on it lets only one drain loop run at
			// a time.
			synchronized (this)
			{
				while (true)
				{
					final Request request = nextRequest();
					if (request == null)
					{
						break;
					}
					// Decodes again both on a miss and when the cached reference has been cleared.
					if (!cache.contains(request.url) || cache.get(request.url) == null)
					{
						Context context = null;
						if (ImageLoader.this.contextRef != null)
						{
							context = ImageLoader.this.contextRef.get();
						}
						// If the context has been collected, the request is dropped and its
						// callback is never called.
						if (context != null)
						{
							// A missing or unreadable asset throws IOException, which is
							// swallowed, so that request gets no callback either.
							try
							{
								InputStream stream = context.getResources().getAssets().open(request.url);
								try
								{
									Bitmap bitmap = BitmapSampler.decodeSampled(stream);
									// A null decode result caches nothing and reports nothing.
									if (bitmap != null)
									{
										cache.put(request.url, bitmap);
										final BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
										// Posting makes the callback run on the handler's thread
										// rather than the loader thread.
										ImageLoader.this.handler.post(new Runnable()
										{
											public final void run()
											{
												if (request.callback != null)
												{
													request.callback.onBitmapLoaded(drawable);
												}
											}
										});
									}
								}
								finally
								{
									// Closed after decoding whether or not decoding succeeds.
									stream.close();
								}
							}
							catch (IOException e)
							{
							}
						}
					}
					else
					{
						// Reads the cache again on the handler thread, since the reference can be
						// cleared between the check and the post; a cleared entry skips the
						// callback.
						handler.post(new Runnable()
						{
							public final void run()
							{
								if (request.callback != null)
								{
									Bitmap bitmap = cache.get(request.url);
									if (bitmap != null)
									{
										request.callback.onBitmapLoaded(new BitmapDrawable(bitmap));
									}
								}
							}
						});
					}
				}
			}
		}
	}

	public interface BitmapCallback
	{
		void onBitmapLoaded(BitmapDrawable bitmapDrawable);
	}

	final class Request
	{
		final BitmapCallback callback;
		final String url;

		public Request(String url, BitmapCallback callback)
		{
			this.url = url;
			this.callback = callback;
		}
	}

	// Takes the next request, or null once the queue is empty. Then, under the lock that
	// loadBitmap holds, it leaves a new unstarted thread in place of this ending one, so the next
	// loadBitmap starts it and no request waits on a thread that will not read the queue again.
	private Request nextRequest()
	{
		synchronized (this.queue)
		{
			if (this.queue.isEmpty())
			{
				this.thread = new Thread(this.loader);
				return null;
			}
			return this.queue.remove(0);
		}
	}

	private ImageLoader(Cache cache, Context context)
	{
		this.cache = cache;
		this.queue = new ArrayList<Request>();
		this.contextRef = new WeakReference<Context>(context);
	}


	public static ImageLoader create(Context context)
	{
		return new ImageLoader(new MemoryCache(), context);
	}

	public final BitmapDrawable loadBitmap(String url, BitmapCallback callback)
	{
		// A cache hit returns at once and never calls the callback.
		if (this.cache.contains(url))
		{
			Bitmap bitmap = this.cache.get(url);
			if (bitmap != null)
			{
				return new BitmapDrawable(bitmap);
			}
		}
		synchronized (this.queue)
		{
			this.queue.add(new Request(url, callback));
			// A NEW thread is started and a TERMINATED one is replaced; in any other state the
			// running loop will reach the new request before nextRequest can return null.
			if (this.thread.getState() == Thread.State.NEW)
			{
				this.thread.start();
			}
			else if (this.thread.getState() == Thread.State.TERMINATED)
			{
				this.thread = new Thread(this.loader);
				this.thread.start();
			}
		}
		// Null means the drawable, if any, arrives later through the callback.
		return null;
	}
}
