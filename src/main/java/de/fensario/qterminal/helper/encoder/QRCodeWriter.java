/*
 * Turns text into a bitmap: ZXing encodes it into a bit matrix of the asked format and size, and
 * each module of the matrix is then copied into one pixel.
 */
package de.fensario.qterminal.helper.encoder;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

/**
 * Draws a QR code as an Android bitmap through ZXing's writer.
 */
public class QRCodeWriter {

	/**
	 * @return The code, black on white, or null when the content does not fit
	 */
	public Bitmap encode(String content, BarcodeFormat format, int width, int height) {
		Map<EncodeHintType, Object> hints = new EnumMap<EncodeHintType, Object>(EncodeHintType.class);
		hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
		// Fixes UTF-8 so non-ASCII text is encoded as such, and the medium error correction level
		// that decides how much damage the code can take.
		hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.M);
		BitMatrix matrix;
		try {
			matrix = new com.google.zxing.MultiFormatWriter().encode(content, format, width, height, hints);
		} catch (WriterException e) {
			return null;
		}
		// Sizes the pixel array from the matrix itself rather than from width and height, since
		// the writer can return a matrix larger than asked when the code needs more room.
		int[] pixels = new int[matrix.getWidth() * matrix.getHeight()];
		for (int y = 0; y < matrix.getHeight(); y++) {
			for (int x = 0; x < matrix.getWidth(); x++) {
				// Row-major index: in a 300-wide matrix, module (2, 1) lands at 1 * 300 + 2 = 302.
				pixels[y * matrix.getWidth() + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
			}
		}
		return Bitmap.createBitmap(pixels, matrix.getWidth(), matrix.getHeight(), Bitmap.Config.ARGB_8888);
	}
}
