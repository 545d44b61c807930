/*
 * Computes a 49-character string of 0s and 1s from a bitmap. The image is shrunk to 32 by 32 and
 * desaturated, then run through a two-dimensional discrete cosine transform. The low-frequency 8
 * by 8 corner is compared with its mean to give one bit per cell, and null is returned when
 * scaling fails.
 */
package com.lorberia.thrive.screens.home.alarm;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

import timber.log.Timber;

public class ImagePHash {
    public double[] coefficients = new double[32];

    public ImagePHash() {
        for (int i = 1; i < 32; i++) {
            coefficients[i] = 1;
        }
        coefficients[0] = 1 / Math.sqrt(2.0);
    }

    public final String computeHash(Bitmap inputBitmap)  {
        int width = 32;
        int height = 32;

        Bitmap img = null;

        try {
            // Scaling ignores aspect ratio, so every input becomes exactly 32 by 32; a
            // NullPointerException here leaves img null and makes the method return null.
            img = Bitmap.createScaledBitmap(inputBitmap, width, height, false);
        }
        catch (NullPointerException e) {
            e.printStackTrace();
        }

        StringBuilder hash = new StringBuilder();

        if  (img != null) {

            ColorMatrix cm= new ColorMatrix();
            cm.setSaturation(0);
            ColorMatrixColorFilter f= new ColorMatrixColorFilter(cm);
            // Canvas draws only into a mutable bitmap, hence the mutable ARGB_8888 copy, which is
            // then drawn over itself through the zero-saturation filter.
            Bitmap grayBitMap = img.copy(Bitmap.Config.ARGB_8888, true);
            Paint paint = new Paint();
            paint.setColorFilter(f);
            Canvas canvas = new Canvas(grayBitMap);
            canvas.drawBitmap(grayBitMap, 0, 0, paint);

            double[][] pixels = new double[width][height];
            for (int x = 0; x < grayBitMap.getWidth(); x++) {
                for (int y = 0; y < grayBitMap.getHeight(); y++) {
                    // After desaturation the red, green and blue channels are equal, so the lowest
                    // byte is the gray level, 0 to 255.
                    pixels[x][y] = ((grayBitMap.getPixel(x, y)) & 0xff);
                }
            }

            double[][] dct = new double[width][height];
            for (int u = 0; u < width; u++) {
                for (int v = 0; v < height; v++) {
                    double sum = 0.0;
                    for (int i = 0; i < 32; i++) {
                        for (int j = 0; j < 32; j++) {
                            sum += Math.cos(((2 * i + 1) / (2.0 * width)) * u * Math.PI) * Math.cos(((2 * j + 1) / (2.0 * width)) * v * Math.PI)
                                    * (pixels[i][j]);
                        }
                    }
                    // Normalizes by c(u)c(v)/4, where index 0 is 1/sqrt(2); a flat gray image of
                    // value 128 gives dct[0][0] = (0.5/4) * 1024 * 128 = 16384 and other
                    // coefficients near zero.
                    sum *= ((coefficients[u] * coefficients[v]) / 4.0);
                    dct[u][v] = sum;
                }
            }

            double average = 0.0;
            for (int x = 0; x < 8; x++) {
                for (int y = 0; y < 8; y++) {
                    average += dct[x][y];
                }
            }
            // The DC term is removed so the mean covers the other 63 cells of the block.
            average -= dct[0][0];
            average /= 63;

            for (int x = 0; x < 8; x++) {
                for (int y = 0; y < 8; y++) {
                    // Row 0 and column 0 are skipped, giving 7 * 7 = 49 bits, with x as the outer
                    // loop.
                    if (x != 0 && y != 0) {
                        hash.append(dct[x][y] > average ? "1" : "0");
                    }
                }
            }
            Timber.tag("ImagePHASH").d("HASH result: %s", hash);

            return hash.toString();
        }

        return null;
    }
}
