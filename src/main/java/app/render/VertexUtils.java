package app.render;

import app.fx.Vector3;

import java.util.Vector;

public final class VertexUtils {
	/**
	 * Appends a new vertex at the end of the given list.
	 */
	public static void addVertex(float x, float y, float z, Vector<Vector3> list){
		list.add(new Vector3(x, y, z));
	}
}
