/*
 * Draws subtitle text into a bitmap, then uploads it to a GL texture and builds matching quads.
 * setStyle copies the style, and drawSubtitle measures the lines into a TextLayout and paints them
 * into a bitmap sized to that layout, flipping it if asked. renderToTexture then copies the bitmap
 * into the texture line by line, fills the MeshBuffer and releases the bitmap. Each upload
 * therefore needs a new drawSubtitle first. The synchronized methods share bitmap, canvas and
 * layout. The GL calls need a current GL context on the calling thread.
 */
package app.render;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.opengl.GLES30;
import android.opengl.GLUtils;

import app.export.ToolScreenLog;
import logging.Logger2;
import util.ErrorReporter;

public class SubtitleRenderer {
	/**
	 * Drawing target owned by this object; releaseFrameBuffer recycles the bitmap and clears both
	 * fields.
	 */
	public Canvas canvas = null;
	public Bitmap bitmap = null;
	public TextLayout layout = null;
	public TextRenderer renderer = new TextRenderer();
	
	public int width = 0;
	public int height = 0;
	/**
	 * Width over height of the drawn text, e.g. 600x100 gives 6.
	 */
	public float scale = 1f;
	
	public synchronized void setStyle(TextRenderer.TextStyle style){
		renderer.copyStyle(style);
	}
	
	/**
	 * Returns true even when there was no bitmap to upload; in that case the mesh keeps its
	 * previous contents.
	 */
	public synchronized boolean renderToTexture(MeshBuffer mesh, int texId){
		if(bitmap != null && !bitmap.isRecycled()){
			loadBitmapToTexture(mesh, texId);
		}
		releaseFrameBuffer();
		return true;
	}
	
	public final synchronized void drawSubtitle(String text, boolean edit, boolean nameOnly){
		// Text without a newline becomes a single line.
		String[] lines = text.split("\n");
		Logger2.instance.log(ToolScreenLog.instance.getLogCategory(), "SubtitleDynalNew", "drawSubtitle");
		try{
			layout = renderer.measure(lines, edit);
			this.width = layout.maxLineWidth();
			this.height = layout.totalHeight();
			// May reuse the previous bitmap if its size is close enough, so the erase below is
			// needed to remove older text.
			createFrameBuffer(this.width, this.height);
			scale = (float)this.width / (float)this.height;
			bitmap.eraseColor(Color.TRANSPARENT);
			renderer.drawText(lines, layout, canvas, 0);
			
			try {
				// Text past the canvas maximum width is drawn into a separate bitmap, offset by
				// that limit, and its pixels are copied into the main bitmap from the limit column
				// on.
				if(canvas.getMaximumBitmapWidth() < layout.maxLineWidth()){
					// draw the part beyond the canvas limit separately and copy it in
					int width = layout.maxLineWidth() - canvas.getMaximumBitmapWidth();
					int height = layout.totalHeight();
					Bitmap smallBit = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
					Canvas smallCanvas = new Canvas(smallBit);
					smallCanvas.drawColor(Color.TRANSPARENT);
					smallBit.eraseColor(Color.TRANSPARENT);
					renderer.drawText(lines, layout, smallCanvas, canvas.getMaximumBitmapWidth());
		
					int[] pixels = new int[width * height];
					smallBit.getPixels(pixels, 0, width, 0, 0, width, height);
					bitmap.setPixels(pixels, 0, width, canvas.getMaximumBitmapWidth(), 0, width, height);
					smallBit.recycle();
				}
			} catch (Exception e) {
				e.printStackTrace();
				Logger2.instance.log(ToolScreenLog.instance.getLogCategory(), "SubtitleDynalNew", e.toString());
			}
			
			// Flags 1, 2 and 3 mirror horizontally, on both axes, or vertically. Any other
			// positive flag produces an unflipped copy.
			if(nameOnly && renderer.style.flags > 0){
				Matrix matrix = new Matrix();
				switch (renderer.style.flags) {
				case 1:
					matrix.postScale(-1, 1); // horiz flip
					break;
				case 2:
					matrix.postScale(-1, -1); // all sides flip
					break;
				case 3:
					matrix.postScale(1, -1); // vertical flip
					break;
				default:
					break;
				}
				// The mirrored copy replaces the drawn bitmap, which releaseFrameBuffer recycles
				// first.
				Bitmap flipped = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, false);
				releaseFrameBuffer();
				bitmap = flipped;
			}
		} catch (Exception e) {
			e.printStackTrace();
			Logger2.instance.log(ToolScreenLog.instance.getLogCategory(), "SubtitleDynalNew", e.toString());
		}
	}
	
	public final void loadBitmapToTexture(MeshBuffer mesh, int texId){
		Logger2.instance.log(ToolScreenLog.instance.getLogCategory(), "SubtitleDynalNew", "loadBitmapToTexture");

		// Clearing any pending GL error lets checkGlError report only the bind.
		GLES30.glGetError();
		GLES30.glBindTexture(GLES30.GL_TEXTURE_2D, texId);
		ErrorReporter.checkGlError("bindTexture");
		int width = layout.maxLineWidth();
		
		// lines wider than the texture are split into several pieces
		int tWidth = width;
		// Layouts over 2048 px wide use 2048-wide texture pieces, or 3072 if height times width
		// over 2048 exceeds 4096. A 5000x2000 layout gives 2000*5000/2048 = 4882, so 3072.
		if(width > 2048){
			if(layout.totalHeight() * width / (2048) > 4096){
				tWidth = 3072;
			}
			else tWidth = 2048;
		}
		
		int height = 0;
		// Each piece of a line takes one row band of the texture. A remainder under 10 px is not
		// counted. A 4500 px line with 2048 pieces gives two full pieces plus 404, so 3 bands.
		for(int i = 0; i < layout.count; ++i){
			int pages = layout.lineWidth(i) / tWidth;
			if(layout.lineWidth(i) % tWidth >= 10) ++pages;
			height += (layout.lineHeight() + 2 * layout.padding) * pages;
		}
		
		// Passing null data only allocates the texture; the pieces are copied in below with
		// texSubImage2D.
		int texHeight = TextLayout.roundUpToEven(height);
		GLES30.glTexImage2D(GLES30.GL_TEXTURE_2D, 0, GLES30.GL_RGBA, 
				tWidth, texHeight, 0, GLES30.GL_RGBA, GLES30.GL_UNSIGNED_BYTE, null);
		
		width = layout.maxLineWidth();
		height = layout.totalHeight();
		
		final float w = width + 0f;
		final float h = height + 0f;
		final float tw = tWidth + 0f;
		final float th = texHeight + 0f;
		mesh.vertices.clear();
		mesh.texCoords.clear();
		int texY = 0;
		for(int currentLine = 0; currentLine < layout.count; ++currentLine){
			int l = layout.accumulatedHeight(currentLine);
			int lineHeight = layout.lineHeight() + 2 * layout.padding;
			int needWidth = layout.lineWidth(currentLine);
			TextRenderer.TextStyle style = renderer.style;
			float adjustment;
			// Alignment 2 shifts the line right by half the spare width, and 3 by all of it, as a
			// fraction of the widest line. For a 600 px line in 1000, alignment 2 gives 200/1000 =
			// 0.2.
			switch(style.alignment){
			case 2:
				adjustment = (float)((width - needWidth) / 2) / width;
				break;
			case 3:
				adjustment = (float)(width - needWidth) / width;
				break;
			default:
				adjustment = 0f;
			}
			boolean flipX = false;
			boolean flipY = false;
			switch(style.flags){
			case 1:
				flipX = true; // horiz flip
				break;
			case 2:
				flipX = true; // all sides flip
				flipY = true;
				break;
			case 3:
				flipY = true; // vertical flip
				break;
			default:
				break;
			}
			int usedWidth = 0;
			// Cuts the line into pieces of at most tWidth and stacks them down the texture at
			// texY. Like the band count above, it stops once fewer than 10 px remain.
			while(needWidth >= 10 && !bitmap.isRecycled()){
				int pieceWidth = needWidth > tWidth ? tWidth : needWidth;
				Bitmap surf = Bitmap.createBitmap(bitmap, usedWidth, l, pieceWidth, lineHeight);
				GLUtils.texSubImage2D(GLES30.GL_TEXTURE_2D, 0, 0, texY, surf);
				float sLeft = 0 / tw;
				float sRight = (pieceWidth + 0) / tw;
				int nextY = texY + lineHeight;
				// Maps bitmap pixels to clip space -1..1. The y axis is inverted because bitmap
				// rows grow downward, and the texture v is taken as 1 minus the row over the
				// texture height.
				float pLeft = (usedWidth / w + adjustment) * 2f - 1f;
				float pRight = ((usedWidth + pieceWidth) / w + adjustment) * 2f - 1f;
				float pBottom = (1f - (l + lineHeight) / h) * 2f - 1f;
				float pTop = (1f - l / h) * 2f - 1f;
				float sBottom = 1f - nextY / th;
				float sTop = 1f - texY / th;
				if(flipX){
					pLeft = -pLeft; pRight = -pRight;
				}
				if(flipY){
					pBottom = -pBottom; pTop = -pTop;
				}
				// keep left < right and bottom < top, texture coordinates follow their corners
				float uLeft = sLeft;
				float uRight = sRight;
				// After a flip the corners are swapped back into order, and the texture
				// coordinates move with them so the image stays mirrored.
				if(pLeft > pRight){
					float t = pLeft; pLeft = pRight; pRight = t;
					uLeft = sRight;
					uRight = sLeft;
				}
				float vBottom = sBottom;
				float vTop = sTop;
				if(pBottom > pTop){
					float t = pBottom; pBottom = pTop; pTop = t;
					vBottom = sTop;
					vTop = sBottom;
				}
	             
				// Face 0 - triangle 1
				VertexUtils.addVertex(pLeft, pBottom, 0f, mesh.vertices);
				VertexUtils.addVertex(pRight, pBottom, 0f, mesh.vertices);
				VertexUtils.addVertex(pRight, pTop, 0f, mesh.vertices);
	            
				// Face 0 - triangle 2
				VertexUtils.addVertex(pRight, pTop, 0f, mesh.vertices);
				VertexUtils.addVertex(pLeft, pTop, 0f, mesh.vertices);
				VertexUtils.addVertex(pLeft, pBottom, 0f, mesh.vertices);
	            
				UvUtils.addUv(uLeft, vBottom, mesh.texCoords);
				UvUtils.addUv(uRight, vBottom, mesh.texCoords);
				UvUtils.addUv(uRight, vTop, mesh.texCoords);
				UvUtils.addUv(uRight, vTop, mesh.texCoords);
				UvUtils.addUv(uLeft, vTop, mesh.texCoords);
				UvUtils.addUv(uLeft, vBottom, mesh.texCoords);
	          
				usedWidth += tWidth;
				needWidth -= pieceWidth;
				texY = nextY;
			}
		}
		
		// Pushes the rebuilt vertex and texture-coordinate lists into the mesh.
		mesh.updateBuffers();
	} 
	
	/**
	 * Keeps the current bitmap when it is at least the requested size and less than 10 px larger
	 * in each direction. For example, an existing 500x100 bitmap serves a 495x98 request, but a
	 * 480 px width gets a new bitmap.
	 */
	public final void createFrameBuffer(int width, int height) {
		if(bitmap == null || bitmap.isRecycled() || 
				bitmap.getWidth() - width >= 10 || bitmap.getWidth() - width < 0 ||
				bitmap.getHeight() - height >= 10 || bitmap.getHeight() - height < 0){
			if(bitmap != null && !bitmap.isRecycled()){
				bitmap.recycle();
			}
			bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
			canvas = new Canvas(bitmap);
			canvas.drawColor(Color.TRANSPARENT);
	
			Logger2.instance.log(ToolScreenLog.instance.getLogCategory(), "SubtitleDynalNew",
					"createFrameBuffer bitmap resolution:"+bitmap.getWidth()+"-"+bitmap.getHeight());
			Logger2.instance.log(ToolScreenLog.instance.getLogCategory(), "SubtitleDynalNew",
					"canvas max bitmap resolution:"+canvas.getMaximumBitmapWidth()+"-"+canvas.getMaximumBitmapHeight());
		}
	}

	public final void releaseFrameBuffer() {
		if(bitmap != null && !bitmap.isRecycled()){
			bitmap.recycle();
		}

		bitmap = null;
		canvas = null;
	}
}
