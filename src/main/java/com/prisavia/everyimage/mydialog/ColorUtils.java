/*
 * Builds a color filter that paints every pixel with one fixed color while keeping the pixel's own
 * alpha: the matrix zeroes the RGB inputs and adds the extracted channels as offsets.
 */
package com.prisavia.everyimage.mydialog;

import android.graphics.ColorFilter;
import android.graphics.ColorMatrixColorFilter;

public class ColorUtils {
	public static ColorFilter getColorFilter(int color){
        int red = (color&0x00ff0000)/65535;
        int green = (color&0x0000ff00)/255;
        int blue = color&0x000000ff;
        // 只保留透明度，颜色分量作为偏移量
        float[] matrix ={ 0,0,0,0,red ,0,0,0,0,green ,0,0,0,0,blue, 0,0,0,1,0};
        
        ColorMatrixColorFilter colorFilter = new ColorMatrixColorFilter(matrix);	
        return colorFilter;
	}

}
