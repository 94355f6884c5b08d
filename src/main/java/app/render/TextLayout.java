/*
 * Stacks measured text lines vertically with a fixed line height, using font metrics and padding,
 * in bitmap pixels. Every line takes lineHeight plus padding above and below, and every width gets
 * padding on both sides. The renderer reads this layout both to size the bitmap and to cut lines
 * out of it for upload.
 */
package app.render;

import android.graphics.Paint;

public class TextLayout {
	public int[] lineWidths = null;
	public int[] lineSizes = null;
	public Paint.FontMetricsInt fontMetrics = null;
	public int count = 0;
	public int padding = 0;
	public int lineSpacing = 0;
	public float fontSize = 50;
	
	public int baselineAt(int line){
		int pos = lineOffset(line);
		pos += lineHeight();
		// Baseline sits at the bottom of the line box, raised by the font descent.
		pos -= Math.abs(fontMetrics.descent);
		return pos;
	}
	
	public TextLayout(int l, Paint.FontMetricsInt fm, int p, float fz){
		count = l;
		// Holds one entry more than the line count; maxLineWidth scans all of them.
		lineWidths = new int[count + 1];
		fontMetrics = fm;
		padding = roundUpToEven(p);
		fontSize = fz;
		lineSpacing = fm.descent - fm.ascent;
	}
	
	/**
	 * Odd values round up and even values stay: 7 gives 8, and 8 stays 8.
	 */
	public static int roundUpToEven(int num){
		int next = num + 1;
		return next - next % 2;
	}
	
	/**
	 * Picks between a size taken from top and bottom plus extra room, and the ascent-to-descent
	 * height. The smaller is used when lineSpacing is at least 2 below it; otherwise the larger is
	 * used.
	 */
	public int lineHeight(){
		float extra = fontSize / 10f + fontMetrics.descent + 5f; // for better presentation (avoid appear too small)
		int size = roundUpToEven((int)((fontMetrics.bottom - fontMetrics.top)/2 + extra) + 1);
		int pixels = roundUpToEven(fontMetrics.descent - fontMetrics.ascent);
		
		int minSize = Math.min(size, pixels);
		if(lineSpacing <= minSize - 2) return minSize;
		return Math.max(size, pixels);
	}
	
	public int lineWidth(int i){
		return lineWidths[i] + padding * 2;
	}
	
	public int lineOffset(int i){
		return accumulatedHeight(i) + padding;
	}
	
	/**
	 * Line i starts at i times (lineHeight plus twice the padding), with i capped at count.
	 */
	public int accumulatedHeight(int i) {
		int step = lineHeight() + 2 * (padding);
		int pos = 0;
		for (int n = 0; n < i && n < count; n++){
			pos += step;
		}
		return pos;
	}
	
	public int totalHeight(){
		int height = lineHeight();
		height *= count;
		height += count * 2 * padding;
		return height; 
	}
	
	public int maxLineWidth(){
		int maxWidth = 0;
		for(int l : lineWidths){
			if(maxWidth < l) maxWidth = l;
		}
		return maxWidth + 2 * padding;
	}
}
