package app.fx;

/**
 * A node's model in a theme (the theme's "mesh" element). ThemeData reads the vertex, uv and
 * triangle lists but keeps none of them; a SceneNode only needs to know that it has a model.
 */
public class Mesh {
}
