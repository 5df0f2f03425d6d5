/*
 * Downloads an image over HTTP into a byte array, then decodes it into a Bitmap or wraps that
 * Bitmap in a Drawable built from the context's resources. getHttpImage opens the connection and
 * readInputStream drains it. Both public getters catch IOException and return null instead of
 * throwing.
 */
package zlin.tool;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpImageHelper
{
	private static byte[] getHttpImage(String url) throws IOException
	{
		URL imageURL = new URL(url);
		HttpURLConnection conn = (HttpURLConnection) imageURL.openConnection();
		conn.setRequestMethod("GET");
		// Reads time out after 6 s and connecting times out after 8 s; either timeout surfaces as
		// an IOException.
		conn.setReadTimeout(6 * 1000);
		conn.setConnectTimeout(8 * 1000);
		try
		{
			InputStream is = conn.getInputStream();
			try
			{
				return readInputStream(is);
			}
			finally
			{
				// The nested finally blocks close the stream before disconnecting, even when
				// reading throws.
				is.close();
			}
		}
		finally
		{
			conn.disconnect();
		}
	}

	private static byte[] readInputStream(InputStream inputStream) throws IOException
	{
		byte[] buffer = new byte[1024];
		int len = 0;
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		// Copies at most 1024 bytes per read until read returns -1 at end of stream.
		while ((len = inputStream.read(buffer)) != -1)
		{
			bos.write(buffer, 0, len);
		}
		bos.close();
		return bos.toByteArray();
	}

	public static Drawable getDrawable(Context context, String url)
	{
		Drawable drawable = null;
		try
		{
			byte[] data = getHttpImage(url);
			// decodeByteArray returns null when the bytes are not a decodable image.
			Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
			drawable = new BitmapDrawable(context.getResources(), bitmap);
		}
		catch (IOException e)
		{

		}
		// Null here means the download failed, and the exception is dropped without being logged.
		return drawable;

	}

	public static Bitmap getBitmap(String url)
	{
		Bitmap bitmap = null;
		try
		{
			byte[] data = getHttpImage(url);
			bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
		}
		catch (IOException e)
		{
			// Logs under the tag "image" with the URL as the message, then returns null.
			Log.e("image", url, e);
		}
		return bitmap;
	}

}
