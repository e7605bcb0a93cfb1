package com.selviro.sculpture.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

/**
 * 生成二维码和条形码 (zxing core).
 */
public class MyCodeUtils {

    /**
     * 生成二维码: a width x height picture of the QR code of content, its dark modules in black (or,
     * with blackFill, in blackFill's colours stretched over the code), the rest in white, with logo
     * laid in the middle at logoPercent (0..1) of the width when given. A size below what the code
     * needs gives the smallest picture that holds it.
     *
     * @param charset              text encoding of content, e.g. "UTF-8"
     * @param errorCorrectionLevel "L", "M", "Q" or "H"
     * @param margin               quiet zone around the code, in modules, e.g. "0"
     * @return null when the content cannot be encoded (empty, too long) or a size is not above 0
     */
    public static Bitmap createQRCodeBitmap(String content, int width, int height, String charset,
                                            String errorCorrectionLevel, String margin, int black, int white,
                                            Bitmap logo, float logoPercent, Bitmap blackFill) {
        if (content == null || content.isEmpty() || width <= 0 || height <= 0) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, charset);
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.valueOf(errorCorrectionLevel));
        hints.put(EncodeHintType.MARGIN, margin);
        try {
            BitMatrix matrix = new MultiFormatWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            width = matrix.getWidth();
            height = matrix.getHeight();
            Bitmap fill = blackFill == null ? null : Bitmap.createScaledBitmap(blackFill, width, height, false);
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (matrix.get(x, y)) {
                        pixels[y * width + x] = fill == null ? black : fill.getPixel(x, y);
                    } else {
                        pixels[y * width + x] = white;
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
            if (logo != null && logoPercent > 0 && logoPercent <= 1) {
                // 中间的logo: logoPercent of the width, its own proportions kept
                int logoWidth = (int) (width * logoPercent);
                int logoHeight = logoWidth * logo.getHeight() / logo.getWidth();
                Bitmap withLogo = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                int left = (width - logoWidth) / 2;
                int top = (height - logoHeight) / 2;
                new Canvas(withLogo).drawBitmap(logo, null, new Rect(left, top, left + logoWidth, top + logoHeight), null);
                bitmap = withLogo;
            }
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 生成条形码: a width x height black-on-white Code 128 picture of contents (the screen's barcode
     * takes digits), its bars stretched over the whole width with no quiet zone. A width below one
     * pixel a bar module gives that smallest width.
     *
     * @return null when contents cannot be encoded (empty, too long) or a size is not above 0
     */
    public static Bitmap createBarcode2(String contents, int width, int height) {
        if (contents == null || contents.isEmpty() || width <= 0 || height <= 0) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.MARGIN, 0);
        try {
            // one pixel a module, then each of the picture's columns takes the module under it
            BitMatrix matrix = new MultiFormatWriter().encode(contents, BarcodeFormat.CODE_128, 0, 1, hints);
            int modules = matrix.getWidth();
            width = Math.max(width, modules);
            int[] pixels = new int[width * height];
            for (int x = 0; x < width; x++) {
                int color = matrix.get((int) ((long) x * modules / width), 0) ? 0xFF000000 : 0xFFFFFFFF;
                for (int y = 0; y < height; y++) {
                    pixels[y * width + x] = color;
                }
            }
            return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
