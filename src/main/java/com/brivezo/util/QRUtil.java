/*
 * Encodes an order's QR text into a 300 by 300 black-and-white bitmap and sets it on an image
 * view; an encoding failure clears the view.
 */
package com.brivezo.util;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.ImageView;

import com.brivezo.model.TicketOrder;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

/** An order's ticket QR code. */
public final class QRUtil {

	private static final int SIZE = 300;

	private QRUtil() {
	}

	public static boolean hasQrcode(TicketOrder order) {
		return !TextUtil.isEmpty(order.getQrCode());
	}

	/** Draws the order's QR text into the image view. */
	public static void loadQrcodeImage(ImageView imageView, TicketOrder order) {
		try {
			BitMatrix matrix = new QRCodeWriter().encode(order.getQrCode(), BarcodeFormat.QR_CODE, SIZE, SIZE);
			// One int per pixel in row-major order: pixel (x, y) sits at y * SIZE + x, so (2, 1)
			// is index 302.
			int[] pixels = new int[SIZE * SIZE];
			for (int y = 0; y < SIZE; y++) {
				for (int x = 0; x < SIZE; x++) {
					pixels[y * SIZE + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
				}
			}
			imageView.setImageBitmap(Bitmap.createBitmap(pixels, SIZE, SIZE, Bitmap.Config.ARGB_8888));
		} catch (WriterException e) {
			// Clearing the view means no image from an earlier call stays shown.
			imageView.setImageBitmap(null);
		}
	}
}
