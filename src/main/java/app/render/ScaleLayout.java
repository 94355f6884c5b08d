/*
 * Computes scale factors from the content, view and params sizes, each divided by its own shorter
 * side. updateScale works only when setParams reports a change and isValid passes. Otherwise
 * inverseScale, scaleRatio, offsetScale and needsClamp keep their previous values.
 */
package app.render;

import util.ErrorReporter;

public class ScaleLayout extends ImageTransform {
	public void updateScale(int x, int y, int w, int h, int r, int z) {
		if (setParams(x, y, w, h, r, z) && isValid()) {
			float scaleMax = Math.min(contentWidth, contentHeight);
			// One component ends up 1 and the other at least 1; 1920x1080 content gives roughly
			// (1.778, 1).
			inverseScale[0] = contentWidth / scaleMax;
			inverseScale[1] = contentHeight / scaleMax;
			
			float scaleBase = Math.min(params.viewWidth, params.viewHeight);
			float avWidth = params.viewWidth / scaleBase;
			float avHeight = params.viewHeight / scaleBase;
			float cWidth = viewWidth / scaleMax;
			float cHeight = viewHeight / scaleMax;
			// Takes the smaller of the two per-axis ratios, so the scaled view fits inside the
			// params area on both axes.
			scaleBase = Math.min(avWidth / cWidth, avHeight / cHeight);
			
			scaleRatio[0] = scaleBase / avWidth;
			scaleRatio[1] = scaleBase / avHeight;
			
			float wScale = scale / scaleMax;
			float hScale = baseScale / scaleMax;
			float avScale = Math.max(wScale > 0 ? avWidth / wScale : 1, hScale > 0 ? avHeight / hScale : 1);
			offsetScale[0] = avScale / avWidth;
			offsetScale[1] = avScale / avHeight;
			
			needsClamp = true;
			if (ErrorReporter.isRotationAligned(params.rotation)) {
				// When the rotation is aligned and the two aspect ratios differ by under 0.03,
				// clamping is turned off and scaleRatio becomes the reciprocal of the normalized
				// view size.
				avScale = Math.abs(avWidth/avHeight - cWidth/cHeight);
				if (avScale < 0.03) {
					needsClamp = false;
					scaleRatio[0] = 1/cWidth;
					scaleRatio[1] = 1/cHeight;
				}
			}
		}
	}
}
