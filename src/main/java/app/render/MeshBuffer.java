/*
 * Concrete BaseMesh with no additions; SubtitleRenderer fills its vertex and texture-coordinate
 * lists.
 */
package app.render;

import fx.BaseMesh;

public class MeshBuffer extends BaseMesh {
}
