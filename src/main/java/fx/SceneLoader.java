/*
 * Parses a text effect description from an Android raw resource into a VertexMorphEffect. The
 * resource has a header line with a version, a pixel shader section, and a scene section of nodes
 * that hold meshes. loadFx drives a line loop that hands the stream to readPixelShader or
 * readScene when it meets their opening markers. Both read on with readLine until their closing
 * marker, so the stream position is state they share. Vertex counts found in the scene size the
 * effect's position and texture-coordinate buffers at the end.
 */
package fx;

import android.content.Context;
import android.content.res.Resources;

import app.export.ToolScreenLog;
import app.effect.VertexMorphEffect;
import logging.Logger2;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Vector;

public class SceneLoader {

	/**
	 * The third whitespace-separated token of the first line is the version; fewer tokens or a
	 * value outside 0..100 logs a message and returns null. Markers are matched
	 * case-insensitively, and the header line itself is also tested against them.
	 */
	public VertexMorphEffect loadFx(Context context, int id)
	{
		VertexMorphEffect ret = new VertexMorphEffect();
		InputStream raw = null;
		try {
			raw = context.getResources().openRawResource(id);
			String line = readLine(raw);
			String[] args = line.split("\\s+");
			
			int version = -1;
			if(args.length >= 3)
			{
				version = Integer.parseInt(args[2]);
			}
			if(version < 0 || version > 100)
			{
				Logger2.instance.log(ToolScreenLog.instance.getLogCategory(), "FxLoader", "Fx file version is not match(100).");
				return null;
			}
			while(line!=null)
			{
				if(line.equalsIgnoreCase("PixelShader<<<"))
				{
					readPixelShader(raw, ret);
				}
				if(line.equalsIgnoreCase("Scene<<<"))
				{
					readScene(raw, ret);
				}
				line = readLine(raw);
			}
			raw.close();
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if(raw != null)
			{
				try {
					raw.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		// Sized from vertexCount at 4 bytes per float: 3 floats per vertex here and 2 below, so
		// 100 vertices give 1200 and 800 bytes.
		ret.positionBuffer = ByteBuffer.allocateDirect(
				//number of coordinate values * 4 bytes per float
				ret.vertexCount * 3 * 4)
				.order(ByteOrder.nativeOrder())
				.asFloatBuffer();
		//specify texture coordinate data
		ret.texCoordBuffer = ByteBuffer.allocateDirect(
				//number of coordinate values * 4 bytes per float
				ret.vertexCount * 2 * 4)
				.order(ByteOrder.nativeOrder())
				.asFloatBuffer();
		
		return ret;
	}
	
	/**
	 * Reads lines until ">>>Scene". Each Node block becomes a FilterPipeline with its ID, and each
	 * Mesh block becomes a PassBuffers. Every section must be closed by its end marker; if the
	 * stream ends first, line becomes null and the next comparison throws.
	 */
	public void readScene(InputStream raw, VertexMorphEffect ret) throws IOException
	{
		String line = readLine(raw);
		
		while(true)
		{
			if(line.equalsIgnoreCase(">>>Scene"))
			{
				break;
			}
			if(line.equalsIgnoreCase("Node<<<"))
			{
				line = readLine(raw);
				FilterPipeline node = new FilterPipeline();
				while(!line.equalsIgnoreCase(">>>Node"))
				{
					String[] args = line.split("\\s+");
					if(args.length>=2)
					{
						if(args[0].equalsIgnoreCase("Name:"))
						{
							String name = args[1];
						}
						if(args[0].equalsIgnoreCase("ID:"))
						{
							node.index = Integer.parseInt(args[1]);
						}
					}
					if(line.equalsIgnoreCase("Mesh<<<"))
					{
						
						PassBuffers mesh = new PassBuffers();
						
						line = readLine(raw);

						Vector<Float> texCoordArray = new Vector<Float>();
						
						while(!line.equalsIgnoreCase(">>>Mesh"))
						{
							String[] args2 = line.split("\\s+");
							if(args2.length>=2)
							{
								if(args2[0].equalsIgnoreCase("Time:"))
								{
									mesh.time = Float.parseFloat(args2[1]);
								}
								if(args2[0].equalsIgnoreCase("Number_Vertex:"))
								{
									// Number_Vertex must come before the vertex and UV lists,
									// because it allocates the buffers they fill; index keeps the
									// vertex count.
									int num = Integer.parseInt(args2[1]);
									ByteBuffer vertexData = ByteBuffer.allocateDirect(num * 3 * 4);
									vertexData.order(ByteOrder.nativeOrder());
									mesh.vertices = vertexData.asFloatBuffer();
									ByteBuffer texCoordData = ByteBuffer.allocateDirect(num * 2 * 4);
									texCoordData.order(ByteOrder.nativeOrder());
									mesh.texCoords = texCoordData.asFloatBuffer();
									
									mesh.index = num;
								}
							}
							if(line.equalsIgnoreCase("Vertex_List<<<"))
							{
								line = readLine(raw);
								int i = 0;
								while(!line.equalsIgnoreCase(">>>Vertex_List"))
								{
									String[] args3 = line.split("\\s+");
									// Only lines with exactly three tokens are stored, written by
									// absolute index, so vertex i lands at floats 3i to 3i+2.
									if(args3.length == 3)
									{
										float x,y,z;
										x = Float.parseFloat(args3[0]);
										y = Float.parseFloat(args3[1]);
										z = Float.parseFloat(args3[2]);
										mesh.vertices.put(i++, x);
										mesh.vertices.put(i++, y);
										mesh.vertices.put(i++, z);
									}
									line = readLine(raw);
								}
							}
							if(line.equalsIgnoreCase("UV_List<<<"))
							{
								line = readLine(raw);
								int i = 0;
								while(!line.equalsIgnoreCase(">>>UV_List"))
								{
									String[] args3 = line.split("\\s+");
									if(args3.length == 2)
									{
										float x,y;
										x = Float.parseFloat(args3[0]);
										y = Float.parseFloat(args3[1]);
										mesh.texCoords.put(i++, x);
										mesh.texCoords.put(i++, y);
									}
									line = readLine(raw);
								}
							}
							line = readLine(raw);
						}
						node.params.add(mesh);
					}
					line = readLine(raw);
				}
				// Nodes without any mesh are dropped. vertexCount tracks the largest vertex count
				// among the first meshes of the kept nodes.
				if( node.params.size() > 0)
				{
					ret.objects.add(node);
					ret.vertexCount = Math.max(ret.vertexCount, node.params.get(0).index);
					int sz = ret.objects.size();
				}
			}
			line = readLine(raw);
		}
	}

	/**
	 * Joins the lines up to ">>>PixelShader", each followed by a newline, into the fragment
	 * source. Lines arrive trimmed, so indentation is lost.
	 */
	public void readPixelShader(InputStream raw, VertexMorphEffect ret) throws IOException 
	{
		String line = readLine(raw);
		String prog = "";
		while(!line.equalsIgnoreCase(">>>PixelShader"))
		{
			prog += line;
			prog += "\n";
			line = readLine(raw);
		}
		ret.program.setFragmentSource(prog);
	}
	
	
	/**
	 * Reads one byte at a time and casts each straight to a char, so only single-byte characters
	 * come through intact. Returns null only when the stream is already at its end. A line ended
	 * by '\n' is trimmed, which also drops a trailing '\r'; a last line without '\n' is returned
	 * untrimmed.
	 */
	public String readLine(InputStream raw) throws IOException
	{
		String ret = "";
		int c;
		c = raw.read();
		if(c<0) return null;
		while(c>=0)
		{
			if(((char)c)=='\n')
			{
				return ret.trim();
			}
			else
			{
				ret += (char)c;
			}
			c = raw.read();
		}
		return ret;
	}
}
