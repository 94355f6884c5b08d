/*
 * Loads a theme description from an XML file into this object's public arrays and scalar fields by
 * walking one XmlPullParser forward a single time. loadTheme opens the stream and dispatches on
 * each start tag it meets; the element readers then pull events until their own closing tag, so
 * the parser resumes after that element. All readers share the attribute helpers and the
 * comma-list parsers. Some readers depend on state set earlier in the same pass: readObject uses
 * version from the root tag, readNode looks up sprites, readTextures resolves files against
 * basePath, and readScreen2 compares against filterAspect, so the order of elements in the
 * document matters.
 */
package app.fx;

import android.opengl.Matrix;
import android.util.Log;

import app.anim.Curve;
import app.coroutines.CoroutineUtils;
import app.export.ToolScreenLog;
import logging.Logger2;
import math.Matrix4;
import app.shader.BlendShader;
import app.shader.MatteShader;
import app.shader.TextureShader;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.util.Vector;

import javax.microedition.khronos.opengles.GL10;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class ThemeData implements Cloneable {
	/**
	 * Builds one shader state from the attributes of the current material start tag and does not
	 * advance the parser. The shader attribute is matched case-insensitively; a missing or
	 * unrecognised value returns null, and readMaterials still stores that null. drawOrder differs
	 * by kind (texture 2, multiply 3, additive 4, matte and color 6). A missing offset, scale or
	 * color attribute gives "" to parseFloats, whose Float.parseFloat("") throws
	 * NumberFormatException; that ends the readMaterials loop.
	 */
	public RenderState readMaterial(XmlPullParser parser) {

		RenderState obj = null;

		String shader = getStringAttr(parser, "shader");

		if (shader.equalsIgnoreCase("texture")) {
			TextureShader tex = new TextureShader();
			tex.drawOrder = 2;
			tex.textureSlot = getIntAttr(parser, "texture_id"); // ID

			float[] arrF = parseFloats(getStringAttr(parser, "offset"));
			tex.offset.componentX = arrF[0];
			tex.offset.componentY = arrF[1];

			arrF = parseFloats(getStringAttr(parser, "scale"));
			tex.scale.componentX = arrF[0];
			tex.scale.componentY = arrF[1];

			tex.maskId = getIntAttr(parser, "mask_id");
			tex.color = new FloatColor(
					parseFloats(getStringAttr(parser, "color")));

			// mask_offset and mask_scale are optional: an absent attribute comes back as "" and
			// leaves the shader's existing uvOffset/uvScale untouched.
			String s = getStringAttr(parser, "mask_offset");
			if (!s.equalsIgnoreCase("")) {
				arrF = parseFloats(s);
				tex.uvOffset.componentX = arrF[0];
				tex.uvOffset.componentY = arrF[1];
			}

			s = getStringAttr(parser, "mask_scale");
			if (!s.equalsIgnoreCase("")) {
				arrF = parseFloats(s);
				tex.uvScale.componentX = arrF[0];
				tex.uvScale.componentY = arrF[1];
			}
			obj = tex;
		} else if (shader.equalsIgnoreCase("blend_multiply")) {
			new Matrix4(15);
			new Matrix4(15);
			BlendShader tex = new BlendShader(1);
			tex.drawOrder = 3;
			tex.textureSlot = getIntAttr(parser, "texture_id");

			float[] arrF = parseFloats(getStringAttr(parser, "offset"));
			tex.offset.componentX = arrF[0];
			tex.offset.componentY = arrF[1];

			arrF = parseFloats(getStringAttr(parser, "scale"));
			tex.scale.componentX = arrF[0];
			tex.scale.componentY = arrF[1];

			// the color is parsed but not applied to this shader
			new FloatColor(parseFloats(getStringAttr(parser, "color")));
			obj = tex;
		} else if (shader.equalsIgnoreCase("blend_additive")) {
			BlendShader tex = new BlendShader(0);
			tex.drawOrder = 4;
			tex.textureSlot = getIntAttr(parser, "texture_id");

			float[] arrF = parseFloats(getStringAttr(parser, "offset"));
			tex.offset.componentX = arrF[0];
			tex.offset.componentY = arrF[1];

			arrF = parseFloats(getStringAttr(parser, "scale"));
			tex.scale.componentX = arrF[0];
			tex.scale.componentY = arrF[1];

			tex.color = new FloatColor(
					parseFloats(getStringAttr(parser, "color")));
			obj = tex;
		} else if (shader.equalsIgnoreCase("matte")) {
			MatteShader tex = new MatteShader();
			tex.drawOrder = 6;
			tex.textureSlot = getIntAttr(parser, "texture_id");
			tex.maskId = getIntAttr(parser, "mask_id");
			tex.color = new FloatColor(
					parseFloats(getStringAttr(parser, "color")));
			obj = tex;
		} else if (shader.equalsIgnoreCase("color")) {
			BlendShader tex = new BlendShader(2);
			tex.drawOrder = 6;
			tex.color = new FloatColor(
					parseFloats(getStringAttr(parser, "color")));
			obj = tex;
		}

		return obj;
	}

	/**
	 * Called at an object start tag. It reads the id attributes, then pulls events until the
	 * matching </object> or the end of the document. Exceptions are swallowed, so a partly filled
	 * node is still returned.
	 */
	public SceneNode readObject(XmlPullParser parser) {
		// Curves are gathered here first because their count is only known at </object>; they
		// become a fixed array at the end.
		Vector v_curve = new Vector();

		SceneNode obj = new SceneNode();
		String name = getStringAttr(parser, "name");

		String type = getStringAttr(parser, "type");

		obj.materialIndex = getIntAttr(parser, "material_id");
		obj.index = getIntAttr(parser, "mesh_id");
		try {
			while (true) {
				int eventType;
				eventType = parser.next();
				if (eventType == XmlPullParser.END_DOCUMENT) {
					break;
				} else if (eventType == XmlPullParser.END_TAG) {
					if (parser.getName().equals("object"))
						break;
				} else if (eventType == XmlPullParser.START_TAG) {
					String tagName = parser.getName();

					if (tagName.equalsIgnoreCase("transform")) {
						float[] position = this
								.parseFloats(getStringAttr(parser,
										"position"));
						obj.position = new Vector3(position);

						float[] scale = this.parseFloats(getStringAttr(
								parser, "scale"));
						obj.scale = new Vector3(scale);

						float[] rotation = this.parseFloats(getStringAttr(
								parser, "rotation"));
						obj.rotation = new FloatColor(rotation);
					} else if (tagName.equalsIgnoreCase("curve")) {
						Curve curve = this.readCurve(parser);
						if (curve != null) {
							v_curve.add(curve);

							// version is the root tag's version attribute times ten, truncated, so
							// version="0.3" gives 3 and any theme from 0.3 up switches its curves
							// to mode 1.
							if (version >= 3) {
								curve.mode = 1;
							}
						}
					} else if (tagName.equalsIgnoreCase("mceobject")) {
						obj.opacity = this.getIntAttr(parser, "SubU");
						obj.speed = this.getIntAttr(parser, "SubV");
					}
				}
			}
		} catch (Exception e) {
		}
		// Runs after the loop so that position, scale and rotation from a transform child are all
		// in place before the matrix is built.
		obj.updateMatrix();
		// With no curve children, transforms is left as the node's default rather than set to an
		// empty array.
		if (v_curve.size() > 0) {
			obj.transforms = new Curve[v_curve.size()];
			v_curve.toArray(obj.transforms);
		}
		return obj;
	}

	/**
	 * Reads one screen element into a group of object nodes plus its two matrices, and returns
	 * null when the screen is filtered out or reading fails; readScreens drops those nulls.
	 */
	public SceneGroup readScreen2(XmlPullParser parser) { // Camera
		SceneGroup camera = new SceneGroup();
		Vector v_node;

		String name = getStringAttr(parser, "name");
		float aspect = this.getFloatAttr(parser, "aspect");
		camera.rate = aspect;
		v_node = new Vector();

		boolean isSkip = false;
		// Aspect filtering is off while filterAspect is at or below zero (the constructor sets
		// -1). Example: filterAspect 1.78 and aspect 1.33 differ by 0.45 > 0.1, so this screen is
		// skipped.
		if (filterAspect > 0) {
			if (Math.abs(filterAspect - aspect) > 0.1) {
				isSkip = true;
				Log.w("ThemeData","xxxxx readScreen()  skip:"+isSkip);
			}
		}
		try {
			while (true) {
				int eventType;
				eventType = parser.next();
				if (eventType == XmlPullParser.END_DOCUMENT) {
					break;
				} else if (eventType == XmlPullParser.END_TAG) {
					if (parser.getName().equals("screen"))
						break;
				} else if (eventType == XmlPullParser.START_TAG) {
					// A skipped screen still runs the loop to its </screen>, so the parser ends up
					// after this element either way; only the child handling is bypassed.
					if (!isSkip) {
						String tagName = parser.getName();

						if (tagName.equals("node")) {
							// readNode consumes the whole node subtree. Any exception escaping
							// from it reaches the catch below and makes this screen null.
							EngineConfig cfg = this.readNode(parser, null);
						}

						if (tagName.equals("object")) {
							SceneNode obj = this.readObject(parser);
							v_node.add(obj);
						}

						if (tagName.equals("projection_matrix")) {
							// The matrix values are the text event that follows the start tag,
							// given as 16 comma-separated numbers.
							parser.next();
							float[] arrF = this.parseFloats(parser.getText());
							Matrix4 projectionTemp = new Matrix4(arrF);
							Matrix4 projection = new Matrix4(15);
							// transposeM swaps rows and columns, so the values end up in the
							// column-major order android.opengl.Matrix works with.
							android.opengl.Matrix.transposeM(projection.values,
									0, projectionTemp.values, 0);
							camera.startMatrix = projection;

						}

						if (tagName.equals("view_matrix")) {
							parser.next();
							float[] arrF = this.parseFloats(parser.getText());
							Matrix4 modelviewMatrixTemp = new Matrix4(arrF);
							Matrix4 modelviewMatrix = new Matrix4(15);
							Matrix.transposeM(modelviewMatrix.values, 0,
									modelviewMatrixTemp.values, 0);
							camera.endMatrix = modelviewMatrix;
						}

					}

				}

			}
		} catch (Exception e) {
			// On any parse failure the whole screen is dropped, and readScreens continues with the
			// next screen.
			Logger2.instance.log(
					ToolScreenLog.instance.getLogCategory(),
					"ThemeData", e.getMessage());
			return null;
		}

		if (isSkip)
			return null;

		// Only objects become nodes; node children are read above but not collected here.
		camera.nodes = new SceneNode[v_node.size()];
		v_node.toArray(camera.nodes);
		return camera;
	}

	@Override
	public Object clone() {
		try {
			return super.clone();
		} catch (Throwable throwable) {
			throw rethrow(throwable);
		}
	}

	/**
	 * Splits on commas and parses each piece. Example: "1, 2.5,3" gives {1.0, 2.5, 3.0}, because
	 * Float.parseFloat trims surrounding whitespace. A string made only of commas splits to an
	 * empty array and returns null. An empty string splits to one empty piece and throws
	 * NumberFormatException.
	 */
	public float[] parseFloats(String s) {
		String c[] = s.split(",");

		if (c.length == 0)
			return null;

		float[] f = new float[c.length];
		for (int i = 0; i < c.length; i++) {
			f[i] = Float.parseFloat(c[i]);
		}
		return f;
	}

	/**
	 * Scans the attributes linearly and matches names exactly and case-sensitively; the first
	 * match wins. -1 marks an absent attribute, and readNode relies on this for animation. A
	 * non-integer value throws NumberFormatException.
	 */
	public int getIntAttr(XmlPullParser xpp, String attrName) {
		for (int i = 0; i < xpp.getAttributeCount(); i++) {
			if (xpp.getAttributeName(i).equals(attrName)) {
				return Integer.parseInt(xpp.getAttributeValue(i));
			}
		}
		return -1;
	}

	/**
	 * Returns "" rather than null when the attribute is absent, so callers can test with
	 * equalsIgnoreCase("") without a null check.
	 */
	public String getStringAttr(XmlPullParser xpp, String attrName) {
		for (int i = 0; i < xpp.getAttributeCount(); i++) {
			if (xpp.getAttributeName(i).equals(attrName)) {
				return xpp.getAttributeValue(i);
			}
		}
		return "";
	}

	/**
	 * Parses the theme file at the given path; basePath becomes its parent directory, which
	 * readTextures uses to resolve texture files. textures, meshes and materials are only read
	 * while still null, so calling this again on the same instance keeps the first ones. Screens
	 * accumulate and sprites are replaced. Returns false on any exception and true otherwise.
	 */
	public boolean loadTheme(String folderName, int selectLevel) {
		File f = new File(folderName);
		basePath = f.getParent();
		InputStream inStream = null;
		try {
			inStream = CoroutineUtils.openInputStream2(folderName);

			XmlPullParserFactory pullParserFactory = XmlPullParserFactory
					.newInstance();
			XmlPullParser parser = pullParserFactory.newPullParser();
			parser.setInput(inStream, "utf_8");

			// read xml config
			int eventType;
			// Only top-level section names are dispatched here. When a section is skipped because
			// its field is already set, its child tags still pass through this loop, but none of
			// them matches a section name, so they are ignored.
			while ((eventType = parser.next()) != XmlPullParser.END_DOCUMENT) {
				if (eventType == XmlPullParser.START_TAG) {
					String elementName = parser.getName();

					if (elementName.equalsIgnoreCase("camera")) {
						this.readCamera(parser);
					} else if (elementName.equalsIgnoreCase("textures")) {
						if (textures == null) {
							textures = readTextures(parser, selectLevel);
						}

					} else if (elementName.equalsIgnoreCase("sprites")) {
						// Sprites are gathered until </sprites>. Any exception discards the whole
						// set, leaving sprites null, so a later readNode that looks up a sprite
						// fails.
						Vector v = new Vector();
						try {
							while (true) {
								eventType = parser.next();
								if (eventType == XmlPullParser.END_DOCUMENT) {
									break;
								} else if (eventType == XmlPullParser.END_TAG) {
									if (parser.getName().equals("sprites"))
										break;
								} else if (eventType == XmlPullParser.START_TAG) {
									if (parser.getName().equals("sprite")) {
										ResourceHandle sprite = this
												.readSprite(parser);
										v.add(sprite);

									}
								}
							}

							sprites = new ResourceHandle[v.size()];
							v.toArray(sprites);
						} catch (Exception e) {
							sprites = null;
						}

					} else if (elementName.equalsIgnoreCase("screens")) {
						screens = readScreens(parser);

					} else if (elementName.equalsIgnoreCase("meshes")) {
						if (meshes == null) {
							Vector v = new Vector();
							try {
								while (true) {
									eventType = parser.next();
									if (eventType == XmlPullParser.END_DOCUMENT) {
										break;
									} else if (eventType == XmlPullParser.END_TAG) {
										if (parser.getName().equals("meshes"))
											break;
									} else if (eventType == XmlPullParser.START_TAG) {
										if (parser.getName().equals("mesh")) {
											Mesh mesh = this.readMesh(parser);
											v.add(mesh);

										}
									}
								}
							} catch (Exception e) {
							}

							// meshes is assigned even when the loop above threw, holding whatever
							// meshes were read before the failure.
							meshes = new Mesh[v.size()];
							v.toArray(meshes);
						}
					} else if (elementName.equalsIgnoreCase("materials")) {
						if (materials == null) {
							materials = readMaterials(parser);
						}

					} else if (elementName.equalsIgnoreCase("scene")) {
						// A scene tag resets the subtitle window to the whole duration. A subtitle
						// tag that comes after it narrows the window; one that comes before it is
						// overwritten here.
						frameRate = this.getFloatAttr(parser, "frame_rate");
						duration = this.getFloatAttr(parser, "duration");
						playMode = this.getIntAttr(parser, "play_mode");

						subtitleMode = 0;
						startTime = 0;
						endTime = duration;
					} else if (elementName.equalsIgnoreCase("subtitle")) {
						startTime = this.getFloatAttr(parser, "start_time");
						endTime = this.getFloatAttr(parser, "end_time");
						subtitleMode = this.getIntAttr(parser, "mode");
					} else if (elementName.equalsIgnoreCase("root")) {
						// The float version is scaled by ten and truncated: "0.3" gives 3, and a
						// missing attribute gives 0 because getFloatAttr returns 0.
						version = (int) (this.getFloatAttr(parser, "version") * 10);
					}
				}
			}

			// Reached only on success; after an exception the stream is closed in the catch below.
			inStream.close();
		} catch (Exception e) {
			Log.w("ThemeData", e.getMessage());
			if (inStream != null) {
				try {
					inStream.close();
				} catch (IOException ignored) {
				}
			}
			return false;
		}
		return true;
	}

	/**
	 * Reads a camera element's name and size, then consumes events up to </camera> so loadTheme
	 * resumes after it. Errors inside are swallowed and the partly filled result is still logged
	 * and returned.
	 */
	public ShaderParam readCamera(XmlPullParser parser) {
		int eventType;
		ShaderParam camera = new ShaderParam();

		camera.name = this.getStringAttr(parser, "name");
		camera.weight = this.getFloatAttr(parser, "size");
		try {
			while (true) {
				eventType = parser.next();
				if (eventType == XmlPullParser.END_DOCUMENT) {
					break;
				} else if (eventType == XmlPullParser.END_TAG) {
					if (parser.getName().equals("camera"))
						break;
				} else if (eventType == XmlPullParser.START_TAG) {
					String tagName = parser.getName();

					if (tagName.equals("projection_matrix")) {
						parser.next();
						float[] arrF = this.parseFloats(parser.getText());
					}

					if (tagName.equals("view_matrix")) {
						parser.next();
						float[] arrF = this.parseFloats(parser.getText());
					}
				}
			}
		} catch (Exception e) {
		}
		Logger2.instance.log(
				ToolScreenLog.instance.getLogCategory(),
				"ThemeData",
				"camera: name=" + camera.name + "\tsize=" + camera.weight);
		return camera;
	}

	/**
	 * Consumes one mesh element up to </mesh>, converting the text of each vertices, uvs and
	 * triangles child into direct buffers. Exceptions stop the loop silently and the mesh is still
	 * returned.
	 */
	public Mesh readMesh(XmlPullParser parser) {
		int eventType;
		Mesh mesh = new Mesh();
		try {
			this.getIntAttr(parser, "vertex_count");
			this.getIntAttr(parser, "triangle_count");
			while (true) {
				eventType = parser.next();
				if (eventType == XmlPullParser.END_DOCUMENT) {
					break;
				} else if (eventType == XmlPullParser.END_TAG) {
					if (parser.getName().equals("mesh"))
						break;

				} else if (eventType == XmlPullParser.START_TAG) {
					String tagName = parser.getName();

					if (tagName.equalsIgnoreCase("vertices")
							|| tagName.equalsIgnoreCase("uvs")) {
						parser.next();
						this.toFloatBuffer(parser.getText());
					} else if (tagName.equalsIgnoreCase("triangles")) {
						parser.next();
						this.toIntBuffer(parser.getText());
					}
				}
			}
		} catch (Exception e) {
		}
		return mesh;
	}

	/**
	 * Allocates a direct buffer of 4 bytes per value in native byte order, the layout GL
	 * vertex-array calls read from. Example: "1,2,3" gives a 12-byte buffer holding three floats.
	 * put(i, value) is an absolute write, so the position stays at 0 and the buffer is ready to
	 * read from the start.
	 */
	public FloatBuffer toFloatBuffer(String text) {
		String[] strArr = text.split(",");
		int count = strArr.length;
		ByteBuffer vbb = ByteBuffer.allocateDirect(count * 4);

		vbb.order(ByteOrder.nativeOrder()); // 设置字节顺序
		FloatBuffer vfb = vbb.asFloatBuffer(); // 转化为float型缓冲
		vfb.position(0); // 设置缓冲区起始位置
		for (int i = 0; i < count; i++) {
			float value = Float.parseFloat(strArr[i]);
			vfb.put(i, value); // 赋值到缓冲区中
		}
		vfb.position(0);
		return vfb;
	}

	/**
	 * Same layout as toFloatBuffer but with 32-bit ints, parsed with Integer.parseInt, so a
	 * decimal value throws NumberFormatException.
	 */
	public IntBuffer toIntBuffer(String text) {
		String[] strArr = text.split(",");
		int count = strArr.length;

		ByteBuffer vbb = ByteBuffer.allocateDirect(count * 4);
		vbb.order(ByteOrder.nativeOrder()); // 设置字节顺序
		IntBuffer vfb = vbb.asIntBuffer(); // 转化为int型缓冲
		vfb.position(0); // 设置缓冲区起始位置
		for (int i = 0; i < count; i++) {
			vfb.put(i, Integer.parseInt(strArr[i])); // 赋值到缓冲区中
		}
		vfb.position(0);
		return vfb;
	}

	/**
	 * Collects one entry per material child in document order, including nulls for unknown shader
	 * kinds. On an exception it prints the trace and returns the entries read so far, not null.
	 */
	public RenderState[] readMaterials(XmlPullParser parser) {
		int eventType;
		Vector v = new Vector();

		try {
			while (true) {
				eventType = parser.next();

				if (eventType == XmlPullParser.END_DOCUMENT) {
					break;
				} else if (eventType == XmlPullParser.END_TAG) {
					if (parser.getName().equals("materials"))
						break;
				} else if (eventType == XmlPullParser.START_TAG) {

					if (parser.getName().equals("material")) {
						RenderState m = this.readMaterial(parser);
						v.add(m);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		RenderState[] result = new RenderState[v.size()];
		v.toArray(result);
		return result;
	}

	/**
	 * Reads a node element and, recursively, its child nodes, consuming events up to the matching
	 * </node>. An absent animation attribute gives -1 and takes the child-reading path. Any
	 * exception while reading children returns null for this node, and the caller sees it in place
	 * of a child.
	 */
	public EngineConfig readNode(XmlPullParser parser, EngineConfig parent) {
		EngineConfig node = new EngineConfig();
		node.name = this.getStringAttr(parser, "name");
		int animation = this.getIntAttr(parser, "animation");

		new Matrix4(15);

		Logger2.instance.log(
				ToolScreenLog.instance.getLogCategory(),
				"ThemeData", "Node:" + node.name);
		if (animation >= 0) {
			// animated nodes are not handled; the caller sees this as a failed read
			throw null;
		} else {// read child nodes
			Vector v = new Vector();

			int eventType;
			try {
				while (true) {
					eventType = parser.next();
					if (eventType == XmlPullParser.END_DOCUMENT) {
						break;
					} else if (eventType == XmlPullParser.END_TAG) {
						if (parser.getName().equals("node")) {
							break;
						}
					} else if (eventType == XmlPullParser.START_TAG) {
						String tagName = parser.getName();

						if (tagName.equals("node")) {
							EngineConfig child = this.readNode(parser, node);
							v.add(child);
						}

						if (tagName.equals("matrix")) {
							// matrix rows are separated by ';'
							parser.next();
							String[] mstring = parser.getText().split(";");

							String vals = mstring[0] + "," + mstring[1] + ","
									+ mstring[2] + "," + mstring[3];
							Logger2.instance.log(
									ToolScreenLog.instance.getLogCategory(),
									"ThemeData", "matrix:"
											+ vals);

							float[] arrF = this.parseFloats(vals);

							// Only a full 4x4 list of 16 values is transposed; any other count is
							// ignored without an error.
							if (arrF.length == 16) {
								float[] gles = new float[16];
								for (int i = 0; i < 16; i++)
									gles[i] = 0f;

								Matrix.transposeM(gles, 0, arrF, 0);
							}
						}

						if (tagName.equals("sprite")) {
							Object obj = null;
							int sprite = this.getIntAttr(parser, "sprite");
							// The sprite lookup needs the sprites section to have been read
							// earlier in the document. If sprites is still null, this throws and
							// the node read returns null.
							for (int i = 0; i < sprites.length; i++) {
								if (sprites[i].handle == sprite) {
									obj = sprites[i];
									break;
								}
							}
							float[] arrF = this.parseFloats(this.getStringAttr(
									parser, "color"));
							FloatColor color = new FloatColor(arrF);
							float start = this.getFloatAttr(parser, "start");
						}
					}
				}
			} catch (Exception e) {
				Log.w("ThemeData", e.getMessage());
				return null;
			}
			if (v.size() > 0) {
				v.toArray(new EngineConfig[v.size()]);
			}

		}

		return node;
	}

	/**
	 * Reads every screen child up to </screens>. It starts from the screens already held, so
	 * several screens sections add up rather than replace each other. Filtered or failed screens
	 * are left out. An exception returns null, and loadTheme stores that null in place of the
	 * earlier screens. An empty result also returns null.
	 */
	public SceneGroup[] readScreens(XmlPullParser parser) { // Camera
		int eventType;
		Vector v = new Vector();
		if (this.screens != null) { // copy old screen
			for (SceneGroup old : screens)
				v.add(old);
		}

		try {
			while (true) {
				eventType = parser.next();
				if (eventType == XmlPullParser.END_DOCUMENT) {
					break;
				} else if (eventType == XmlPullParser.END_TAG) {
					if (parser.getName().equals("screens"))
						break;
				} else if (eventType == XmlPullParser.START_TAG) {
					if (parser.getName().equals("screen")) {
						SceneGroup camera = this.readScreen2(parser);
						if (camera != null)
							v.add(camera);
					}

				}
			}
		} catch (Exception e) {
			Log.w("ThemeData", e.getMessage());
			return null;
		}
		if (v.size() <= 0)
			return null;

		SceneGroup[] cameras = new SceneGroup[v.size()];
		v.toArray(cameras);
		return cameras;
	}

	/**
	 * Builds one texture per texture child, with filePath resolved against basePath, and loads
	 * each bitmap at selectLevel before adding it. Any exception, including an IOException from
	 * the path check, makes the whole result null.
	 */
	public Texture[] readTextures(XmlPullParser parser, int selectLevel) {
		int eventType;
		Vector v = new Vector();
		try {
			while (true) {
				eventType = parser.next();
				if (eventType == XmlPullParser.END_DOCUMENT) {
					break;
				} else if (eventType == XmlPullParser.END_TAG) {
					if (parser.getName().equals("textures"))
						break;

				} else if (eventType == XmlPullParser.START_TAG) {
					if (parser.getName().equals("texture")) {
						Texture texture = new Texture();

						texture.glId = this.getIntAttr(parser, "id");
						texture.filePath = this.basePath
								+ "/"
								+ this.getStringAttr(parser, "file");
						// Entries whose file resolves outside basePath are skipped. Example:
						// basePath "/themes/a" and file "../b/x.png" resolve to "/themes/b/x.png",
						// which lacks the "/themes/a/" prefix.
						if (!isInsideFolder(this.basePath, texture.filePath)) {
							continue;
						}
						int wrap = this.getIntAttr(parser, "wrap");
						// A numeric wrap of 0 clamps and 1 repeats; any other value, including the
						// -1 for an absent attribute, keeps the texture's default wrap mode.
						if (wrap == 0) {
							texture.wrapMode = GL10.GL_CLAMP_TO_EDGE;
						} else if (wrap == 1) {
							texture.wrapMode = GL10.GL_REPEAT;
						}

						texture.loadBitmap(selectLevel);
						v.add(texture);

						String wrapMode = this.getStringAttr(parser, "wrap");

						if (wrapMode.equals("clamp")) {
							texture.wrapMode = GL10.GL_CLAMP_TO_EDGE;
						} else if (wrapMode.equals("clamp")) {
							texture.wrapMode = GL10.GL_REPEAT;
						}
						Logger2.instance.log(
								ToolScreenLog.instance.getLogCategory(),
								"ThemeData", "texture:"
										+ texture.filePath);
					}
				}
			}
		} catch (Exception e) {
			return null;
		}

		Texture[] textures = new Texture[v.size()];
		v.toArray(textures);
		return textures;
	}

	/**
	 * Reads a sprite's attributes (name into path, id into handle, texture into textureId), then
	 * consumes its vertices, uv and triangle children up to </sprite>. An exception returns null,
	 * which the sprites loop still stores.
	 */
	public ResourceHandle readSprite(XmlPullParser parser) {
		ResourceHandle res = new ResourceHandle();
		res.path = this.getStringAttr(parser, "name");
		res.handle = this.getIntAttr(parser, "id");
		res.textureId = this.getIntAttr(parser, "texture");
		Logger2.instance.log(
				ToolScreenLog.instance.getLogCategory(),
				"ThemeData", "sprite:" + res.path);
		try {
			while (true) {
				int eventType = parser.next();
				if (eventType == XmlPullParser.END_DOCUMENT) {
					break;
				} else if (eventType == XmlPullParser.END_TAG) {
					if (parser.getName().equals("sprite"))
						break;

				} else if (eventType == XmlPullParser.START_TAG) {
					String tagName = parser.getName();
					if (tagName.equals("vertices")) {
						parser.next();
						this.toFloatBuffer(parser.getText());
					}

					if (tagName.equals("uv")) {
						parser.next();
						this.toFloatBuffer(parser.getText());
					}

					if (tagName.equals("triangle")) {
						parser.next();
						this.toIntBuffer(parser.getText());
					}
				}
			}
		} catch (Exception e) {
			Log.w("ThemeData", e.getMessage());
			return null;
		}
		return res;
	}

	/**
	 * Returns 0 for an absent attribute, so a screen without aspect gets rate 0 and a root without
	 * version gets version 0.
	 */
	public float getFloatAttr(XmlPullParser xpp, String attrName) {
		for (int i = 0; i < xpp.getAttributeCount(); i++) {
			if (xpp.getAttributeName(i).equals(attrName)) {
				return Float.parseFloat(xpp.getAttributeValue(i));
			}
		}
		return 0;
	}

	/**
	 * Maps the curve's name attribute case-insensitively to a channel, then parses the following
	 * text event as comma-separated values. The parser is left on that text event; readObject's
	 * loop skips the </curve> that follows. Any exception returns null, and readObject ignores
	 * null curves.
	 */
	public Curve readCurve(XmlPullParser parser) {
		VertexChannel channel = VertexChannel.UV1W;
		Curve curve = new Curve();
		try {
			String name = this.getStringAttr(parser, "name");
			if (name.equalsIgnoreCase("position.x")) {
				channel = VertexChannel.PositionX;
			} else if (name.equalsIgnoreCase("position.y")) {
				channel = VertexChannel.PositionY;
			} else if (name.equalsIgnoreCase("position.z")) {
				channel = VertexChannel.PositionZ;
			}

			else if (name.equalsIgnoreCase("rotation.x")) {
				channel = VertexChannel.RotationX;
			} else if (name.equalsIgnoreCase("rotation.y")) {
				channel = VertexChannel.RotationY;
			} else if (name.equalsIgnoreCase("rotation.z")) {
				channel = VertexChannel.RotationZ;
			} else if (name.equalsIgnoreCase("rotation.w")) {
				channel = VertexChannel.RotationW;
			}

			else if (name.equalsIgnoreCase("scale.x")) {
				channel = VertexChannel.ScaleX;
			} else if (name.equalsIgnoreCase("scale.y")) {
				channel = VertexChannel.ScaleY;
			} else if (name.equalsIgnoreCase("scale.z")) {
				channel = VertexChannel.ScaleZ;
			}

			else if (name.equalsIgnoreCase("sprite_pos")) {
				channel = VertexChannel.SpritePosition;
			}

			else if (name.equalsIgnoreCase("color.r")) {
				channel = VertexChannel.ColorR;
			} else if (name.equalsIgnoreCase("color.g")) {
				channel = VertexChannel.ColorG;
			} else if (name.equalsIgnoreCase("color.b")) {
				channel = VertexChannel.ColorB;
			} else if (name.equalsIgnoreCase("color.a")) {
				channel = VertexChannel.ColorA;
			}

			else if (name.equalsIgnoreCase("uv0.x")) {
				channel = VertexChannel.UV0X;
			} else if (name.equalsIgnoreCase("uv0.y")) {
				channel = VertexChannel.UV0Y;
			} else if (name.equalsIgnoreCase("uv0.z")) {
				channel = VertexChannel.UV0Z;
			} else if (name.equalsIgnoreCase("uv1.w")) {
				channel = VertexChannel.UV1W;
			}

			// UV1
			else if (name.equalsIgnoreCase("uv1.x")) {
				channel = VertexChannel.UV1X;
			} else if (name.equalsIgnoreCase("uv1.y")) {
				channel = VertexChannel.UV1Y;
			} else if (name.equalsIgnoreCase("uv1.z")) {
				channel = VertexChannel.UV1Z;
			} else if (name.equalsIgnoreCase("uv1.w")) {
				channel = VertexChannel.UV1W;
			} else {
				// unknown channel name: values are read, the channel is left unset
				parser.next();
				curve.values = this.parseFloats(parser.getText());
				return curve;
			}

			curve.channel = channel;
			parser.next();
			curve.values = this.parseFloats(parser.getText());
		} catch (Exception e) {
			curve = null;
		}

		return curve;
	}

	/**
	 * Compares canonical paths, so ".." segments and symbolic links are resolved before the check.
	 * The trailing separator stops a sibling with a longer name from matching: base "/t/a/" does
	 * not prefix "/t/ab/x.png".
	 */
	private static boolean isInsideFolder(String folder, String path)
			throws IOException {
		String base = new File(String.valueOf(folder) + "/").getCanonicalPath();
		if (!base.endsWith(File.separator)) {
			base = base + File.separator;
		}
		String target = new File(path).getCanonicalPath();
		return target.startsWith(base);
	}

	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

	public Texture[] textures;
	public RenderState[] materials;
	public Mesh[] meshes;
	public SceneGroup[] screens;
	public ResourceHandle[] sprites;

	public float duration;
	public float frameRate;
	public int playMode;

	public float startTime;
	public float endTime;

	public String basePath;
	public int subtitleMode;
	/**
	 * A value at or below zero turns off aspect filtering in readScreen2; a positive value keeps
	 * only screens whose aspect lies within 0.1 of it.
	 */
	public float filterAspect;
	/**
	 * Root version times ten, truncated; readObject compares it against 3.
	 */
	public int version;
	public boolean loaded;

	public ThemeData() {
		basePath = "";
		textures = null;
		sprites = null;
		screens = null;
		meshes = null;
		materials = null;
		loaded = false;
		duration = 0;
		// Default frame rate until a scene tag supplies frame_rate; a scene tag without that
		// attribute sets it to 0.
		frameRate = 60;
		playMode = 0;
		version = 0;
		startTime = 0;
		endTime = 0;
		subtitleMode = 0;
		filterAspect = -1;
	}
}
