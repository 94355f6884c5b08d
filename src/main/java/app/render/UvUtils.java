package app.render;

import fx.Vector2;

import java.util.Vector;

public final class UvUtils {
	/**
	 * Appends one texture coordinate; callers keep it at the same index as its vertex.
	 */
	public static void addUv(float x, float y, Vector<Vector2> list){
		list.add(new Vector2(x, y));
	}
}
