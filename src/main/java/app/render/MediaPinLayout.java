/*
 * Turns a crop rectangle given in display-bound coordinates into a viewport rectangle in source
 * pixels, taking the source rotation into account. Callers set the source and target sizes, mode
 * and rotation first, then call setBounds; it reruns updateLayout only when the rectangle or bound
 * size changes. Changing only the sizes, mode or rotation therefore needs a direct updateLayout
 * call. updateLayout leaves the viewport fields untouched and sets layoutDone true on its early
 * exits. It sets layoutDone false only when it goes on to write a new viewport.
 */
package app.render;

import app.export.ToolScreenLog;
import logging.Logger2;
import util.ErrorReporter;
import fx.MediaType;

/**
 * Compute pin layout for content rendering logic
 */
public class MediaPinLayout {
	/**
	 * Crop rectangle and bound area, all in display-bound pixels; boundWidth and boundHeight are
	 * the size of the area the rectangle was picked in.
	 */
	public int topLeftX = 0;
	public int topLeftY = 0;
	public int adjustWidth = 0;
	public int adjustHeight = 0;
	public int boundWidth = 0;
	public int boundHeight = 0;
	/**
	 * Passed through ErrorReporter.normalizeRotation, whose result chooses the rotated source
	 * width and height used below.
	 */
	public int rotation = 0;

	/**
	 * Source and target sizes; the layout is skipped unless all four are positive.
	 */
	public int srcWidth = 0;
	public int srcHeight = 0;
	public int targetWidth = 0;
	public int targetHeight = 0;

	/**
	 * Only Image mode rescales bound coordinates into source pixels and takes the full-frame
	 * shortcut in updateLayout.
	 */
	public MediaType mode = MediaType.Unknown;
	/**
	 * Output viewport in rotated source pixels, truncated to whole pixels.
	 */
	public int viewportOffsetX = 0;
	public int viewportOffsetY = 0;
	public int viewportWidth = 0;
	public int viewportHeight = 0;
	
	/**
	 * Comparing all six values first means repeated calls with the same rectangle neither
	 * recompute nor log again.
	 */
	public void setBounds(int x, int y, int w, int h, int width, int height){
		if(topLeftX != x || topLeftY != y || adjustWidth != w || adjustHeight != h || 
				boundWidth != width || boundHeight != height){
			topLeftX = x;
			topLeftY = y;
			adjustWidth = w;
			adjustHeight = h;
			boundWidth = width;
			boundHeight = height;
			updateLayout();
		}
	}
	
	public final void updateLayout(){
		// An all-zero rectangle, or an Image-mode rectangle covering exactly the whole bound area,
		// needs no crop, so the previous viewport is kept.
		if ((topLeftX == 0 && topLeftY == 0 && adjustWidth == 0 && adjustHeight == 0) || 
				(mode == MediaType.Image && topLeftX == 0 && topLeftY == 0 && 
				adjustWidth == boundWidth && adjustHeight == boundHeight)) {
			layoutDone = true;
			return;
		}
		
		if(srcWidth <= 0 || srcHeight <= 0 || targetWidth <= 0 || targetHeight <= 0){
			layoutDone = true;
			return;
		}

		layoutDone = false;
		Logger2.instance.log(ToolScreenLog.instance.getLogCategory(), "MediaPinLayoutHelper",
				"topleftXloc=" + topLeftX + ",topleftYloc=" + topLeftY);
		Logger2.instance.log(ToolScreenLog.instance.getLogCategory(), "MediaPinLayoutHelper",
				"adjustWidth=" + adjustWidth + ",adjustHeight=" + adjustHeight);
		Logger2.instance.log(ToolScreenLog.instance.getLogCategory(), "MediaPinLayoutHelper",
				"srcWidth=" + srcWidth + ",srcHeight=" + srcHeight);
		Logger2.instance.log(ToolScreenLog.instance.getLogCategory(), "MediaPinLayoutHelper",
				"rotation=" + rotation);

		int normalizedRotation = ErrorReporter.normalizeRotation(rotation);
		int srcW = ErrorReporter.rotatedWidth(srcWidth, srcHeight, normalizedRotation);
		int srcH = ErrorReporter.rotatedHeight(srcWidth, srcHeight, normalizedRotation);
		float boundRatio = 1;
		// The ratio of the shorter sides maps bound pixels to source pixels. For a 1920x1080
		// source in a 720x405 bound, it is 1080/405 ≈ 2.667. Other modes keep a ratio of 1 and
		// copy the rectangle unchanged.
		if (mode == MediaType.Image && boundWidth > 0 && boundHeight > 0) {
			boundRatio = (float) ((Math.min(srcW, srcH) + 0.0) / (Math.min(boundHeight, boundWidth) + 0.0));
		}
		
		if (topLeftX == 0 && topLeftY == 0 && adjustWidth == 0 && adjustHeight == 0) {
			if (targetWidth == targetHeight) {
				viewportWidth = srcW > srcH ? srcH : srcW;
				viewportHeight = srcW > srcH ? srcH : srcW;
				viewportOffsetX = srcW > srcH ? (srcW - srcH)/2 : 0;
				viewportOffsetY = srcW > srcH ? 0: (srcH - srcW)/2;
			}
			else {
				float widthScale = 1f * targetWidth / srcW;
				float heightScale = 1f * targetHeight / srcH;
				if(widthScale > heightScale){ // need vertical crop
					viewportOffsetX = 0;
					viewportOffsetY = (int)((srcH * widthScale - targetHeight) / (2f * widthScale));
					viewportWidth = srcW;
					viewportHeight = (int)(targetHeight / widthScale);
				}
				else{
					viewportOffsetX = (int)((srcW * heightScale - targetWidth) / (2f * heightScale));
					viewportOffsetY = 0;
					viewportWidth = (int)(targetWidth / heightScale);
					viewportHeight = srcH;
				}
			}
		} else {
			// With that 2.667 ratio, a rectangle at (30,60) of size 300x150 becomes offset
			// (80,160) and size 800x400.
			viewportOffsetX = (int) ((topLeftX + 0f) * boundRatio);
			viewportOffsetY = (int) ((topLeftY + 0f) * boundRatio);
			viewportWidth = (int) ((adjustWidth + 0f) * boundRatio);
			viewportHeight = (int) ((adjustHeight + 0f) * boundRatio);
		}
	}
	
	public boolean layoutDone = true;
}
