package app.render;

import fx.Vector3D;

import java.util.Vector;

public final class VertexUtils {
	/**
	 * Appends a new vertex at the end of the given list.
	 */
	public static void addVertex(float x, float y, float z, Vector<Vector3D> list){
		list.add(new Vector3D(x, y, z));
	}
}
