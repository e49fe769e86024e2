package com.ixtetec.mobile.dionysos.xms.util;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;

/**
 * Image helpers for the receipt printer: scaling to the print width and turning an image into
 * black and white dots.
 */
public class PicUtils {

	/**
	 * Scales the image to the given width, keeping its aspect ratio.
	 */
	public static Bitmap zoomImage(Bitmap bgimage, double newWidth)
	{
		float scale = (float) (newWidth / bgimage.getWidth());
		Matrix matrix = new Matrix();
		matrix.postScale(scale, scale);
		return Bitmap.createBitmap(bgimage, 0, 0, bgimage.getWidth(), bgimage.getHeight(), matrix, true);
	}

	/**
	 * Every pixel becomes black or white by its luminance; transparent pixels become white.
	 */
	public static Bitmap switchColor(Bitmap bitmap)
	{
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int[] pixels = new int[width * height];
		bitmap.getPixels(pixels, 0, width, 0, 0, width, height);

		for (int i = 0; i < pixels.length; i++)
		{
			int pixel = pixels[i];
			int gray = (int) (0.299 * Color.red(pixel) + 0.587 * Color.green(pixel) + 0.114 * Color.blue(pixel));
			pixels[i] = (Color.alpha(pixel) < 128 || gray >= 128) ? Color.WHITE : Color.BLACK;
		}

		Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		result.setPixels(pixels, 0, width, 0, 0, width, height);
		return result;
	}
}
