/*
 * Collects transition, layer, canvas and filter nodes for a time span and composites them each
 * frame through a ring of three framebuffers. The add and remove methods fill the node lists, and
 * addCanvas and addTransition widen startTime and endTime. render(t) clears the six buffers and
 * runs the first transition active at t. It then runs optional effect and extra-node passes, the
 * filters, a copy pass, the layer nodes and the canvases; each ping-pong step reads the buffer at
 * src and draws into (src+1)%3. The final image is left in current: the last layer buffer, or
 * outputBuffer when an output canvas (reserved 9) is active.
 */
package fx;

import android.opengl.GLES30;

import app.export.ToolScreenLog;
import app.effect.StickerSubtitle;
import app.effect2.FxRenderer;
import logging.Logger2;
import app.alvomex.EffectRegistry;
import app.collage.Collage;

import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

public class EffectTimeline implements Renderable 
{
	public Vector<Node>  layerNodes = new Vector<Node>();
	public Vector<Node> canvases = new Vector<Node>();
	public Vector<Node> transitions = new Vector<Node>();
	public Vector<FxRenderer> filters = new Vector<FxRenderer>();
	public boolean twoPass = false;
	public Vector<Node> extraNodes= new Vector<Node>();
	public Vector<Collage> collages = new Vector<Collage>();
	/**
	 * Holds the latest composited image; render moves it forward after each pass and leaves the
	 * final frame here.
	 */
	public RenderTarget current = null;
	/**
	 * Orders render targets by pendingFlags ascending; addNode uses it to keep bufferList sorted
	 * by layer number.
	 */
	public static class LayerComparator implements Comparator
	{
		@Override
		public int compare(Object lhs, Object rhs) {
			RenderTarget v1 = (RenderTarget)lhs;
			RenderTarget v2 = (RenderTarget)rhs;

			return ((Integer)v1.pendingFlags).compareTo(v2.pendingFlags);
		}
	}
	
	/**
	 * Ring of three targets that render passes alternate between by index modulo 3; auxBuffers are
	 * handed to transitions and filters as extra scratch targets.
	 */
	public RenderTarget[] layerBuffers = new RenderTarget[3];
	public RenderTarget[] auxBuffers = new RenderTarget[3];
	public RenderTarget outputBuffer = new RenderTarget();
	public Vector<RenderTarget> bufferList = new Vector<RenderTarget>();
	public GlQuad outputQuad = new GlQuad(2.0f, 2.0f);

	/**
	 * Sentinels chosen so the first addCanvas or addTransition call takes the node's own times
	 * through min and max.
	 */
	public float startTime = 10000.0f;
	public float endTime = 0.0f;
	
	public boolean released = false;

	public HlShaderProgram program = new HlShaderProgram();

	public GlQuad inputQuad = new GlQuad(2.0f, 2.0f);

	public TimelineEffect effect = null;
	public boolean hasEffect = false;
	public float proportion = 1.0f;
	
	
	/**
	 * Two-pass mode is switched on only when ToolScreenLog.zoomLevel is 2 at construction time. In
	 * that mode the first active extra node runs after the transition.
	 */
	public EffectTimeline()
	{
		new RenderTarget();
		new TextureRenderer();

		layerBuffers[0] = new RenderTarget();
		layerBuffers[1] = new RenderTarget();
		layerBuffers[2] = new RenderTarget();
		auxBuffers[0] = new RenderTarget();
		auxBuffers[1] = new RenderTarget();
		auxBuffers[2] = new RenderTarget();

		twoPass = false;

		if( ToolScreenLog.zoomLevel == 2 )
		{
			twoPass = true;
		}

	}
	
	public LayerComparator bufferComparator = new LayerComparator();
	
	/**
	 * Appends a canvas, widens the time span and returns the canvas count. Existing canvases are
	 * checked only when the incoming node's reserved value is 8. One with equal start, end and
	 * rootNode makes the call return the unchanged count without adding.
	 */
	public int addCanvas(Node node)
	{
		try{
			for( int i = 0; i < canvases.size(); i++)
			{
				Node crt = canvases.get(i);
				if(node.reserved == 8)
				{
					// Node already exsits
					if( crt.startTime == node.startTime && crt.endTime == node.endTime && crt.rootNode == node.rootNode )
					{
						Logger2.instance.log(ToolScreenLog.instance.getLogCategory(), "VideoTrack", "AddCanvas FxNodeBase has existed~");
						return canvases.size();
					}
				}
			}

			canvases.add(node);
			startTime = Math.min(node.startTime, startTime);
			endTime = Math.max(node.endTime, endTime);
		
		}catch(Exception e)
		{
			e.printStackTrace();
		}

		return canvases.size();
	}
	
	/**
	 * Makes sure bufferList holds a target whose pendingFlags equals layer, creating one and
	 * re-sorting if not. It then tags the node with layer in reserved and appends it. A negative
	 * layer leaves the new target's pendingFlags at its default. Returns the new node count, or 0
	 * if an exception was caught.
	 */
	public int addNode(Node node, int layer)
	{
		int count = 0;
		try{
			boolean added = false;
			if(bufferList != null )
			{
				int size = bufferList.size();
				for(int i = 0; i < size; ++i)
				{
					if(layer == bufferList.get(i).pendingFlags)
					{
						added = true;
						break;
					}
				}
			}
			if(!added)
			{
				RenderTarget buffer = new RenderTarget();
				if(layer >= 0)
				{
					buffer.pendingFlags = layer;
				}
				bufferList.add(buffer);
				Collections.sort(bufferList, bufferComparator);
			}
	
			node.reserved = layer;
			layerNodes.add(node);
			count = layerNodes.size();
		}catch(Exception e)
		{
			e.printStackTrace();
		}
		return count;
	}
	
	/**
	 * Appends a transition, widens the time span and returns the transition count.
	 */
	public int addTransition(Node node)
	{
		Logger2.instance.log(ToolScreenLog.instance.getLogCategory(), "hanlon","Add Trans");
		int count = 0;
		try{
			transitions.add(node);
			count = transitions.size();
			startTime = Math.min(node.startTime, startTime);
			endTime = Math.max(node.endTime, endTime);
		}catch(Exception e)
		{
			e.printStackTrace();
		}

		return count;
	}

	/**
	 * layer is mapped through EffectRegistry.getEffectKind, and each canvas whose reserved value
	 * equals that kind is removed. Walking backwards keeps the remaining indices valid after each
	 * removal. The time span is not shrunk.
	 */
	public void removeCanvasLayer( int layer )
	{
		Vector<Node> delcanvas = new Vector<Node>();
		try{
			if(canvases == null)
				return ;
			int sz = canvases.size();
			int kind = EffectRegistry.getEffectKind(layer);
			for(int i = sz-1; i >= 0; --i)
			{
				Node node = canvases.get(i);
				if(node.reserved == kind && -1==delcanvas.indexOf(node))
				{
					canvases.remove(i);
				}
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Does the same removal as removeCanvasLayer, but over layerNodes; bufferList is left as is.
	 */
	public void removeLayerNodes(int layer)
	{
		try{
			if(layerNodes == null)
				return;
			int i = layerNodes.size();
			int k = EffectRegistry.getEffectKind(layer);
			while(--i >= 0)
			{
				if(layerNodes.get(i).reserved == k)
				{
					layerNodes.remove(i);
				}
			}
		}catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Renders one frame at time t. Any exception is printed and the frame stops where it failed,
	 * with current at the last pass that completed.
	 */
	public void render(float t, RenderState context)
	{
		try{
			int src = 0;
			
			// All six targets are cleared, so buffers that no pass draws into don't carry the
			// previous frame's contents.
			layerBuffers[0].bind(false);
			GLES30.glClear(GLES30.GL_COLOR_BUFFER_BIT | GLES30.GL_DEPTH_BUFFER_BIT);
			layerBuffers[0].restoreViewport();
			
			layerBuffers[1].bind(false);
			GLES30.glClear(GLES30.GL_COLOR_BUFFER_BIT | GLES30.GL_DEPTH_BUFFER_BIT);
			layerBuffers[1].restoreViewport();
			
			layerBuffers[2].bind(false);
			GLES30.glClear(GLES30.GL_COLOR_BUFFER_BIT | GLES30.GL_DEPTH_BUFFER_BIT);
			layerBuffers[2].restoreViewport();

			auxBuffers[0].bind(false);
			GLES30.glClear(GLES30.GL_COLOR_BUFFER_BIT | GLES30.GL_DEPTH_BUFFER_BIT);
			auxBuffers[0].restoreViewport();
			
			auxBuffers[1].bind(false);
			GLES30.glClear(GLES30.GL_COLOR_BUFFER_BIT | GLES30.GL_DEPTH_BUFFER_BIT);
			auxBuffers[1].restoreViewport();
			
			auxBuffers[2].bind(false);
			GLES30.glClear(GLES30.GL_COLOR_BUFFER_BIT | GLES30.GL_DEPTH_BUFFER_BIT);
			auxBuffers[2].restoreViewport();

			for(int i = 0; i < transitions.size(); ++i)
			{
				Node trans = transitions.get(i);
				if(trans.isActiveAt(t))
				{
					// renderWithBuffers returns the index of the layer buffer that holds its
					// output, which the following passes read from.
					src = trans.renderWithBuffers(t, layerBuffers[0], layerBuffers[1], layerBuffers[2], auxBuffers[0], auxBuffers[1], auxBuffers[2], context);

					// Ping-pong step: with src 2, current becomes layerBuffers[2] and the effect
					// draws into layerBuffers[0].
					if(effect != null && hasEffect)
					{
						current = layerBuffers[src];
						src++;
						src %= 3;
						layerBuffers[src].bind(false);
						effect.setParam("filterProportion", proportion);
						effect.setLayer(0, current.getOutputTexture());
						effect.onFrame(t, context);
						layerBuffers[src].restoreViewport();
					}

					if(twoPass)
					{
						// Only the first extra node active at t is considered, because the loop
						// breaks after it whether or not it has a rootNode.
						for(int k = 0; k <  extraNodes.size(); ++k)
						{
							Node extra = extraNodes.get(k);
							if(!extra.isActiveAt(t))
								continue;

							if(extra.rootNode!=null)
							{
								current = layerBuffers[src];
								src++;
								src %= 3;
								layerBuffers[src].bind(false);
								extra.rootNode.setParam("filterProportion", proportion);
								extra.rootNode.setLayer(0, current.getOutputTexture());
								extra.rootNode.onFrame(t, context);
								layerBuffers[src].restoreViewport();
							}
							break;
						}
					}

					if(trans.hasInputs())
					{
						Logger2.instance.log(ToolScreenLog.instance.getLogCategory(), "", "Image--trans+++++++++++++++++++++++++++");
					}
					// Only the first active transition is rendered per frame. If none is active,
					// src stays 0 and the cleared layerBuffers[0] feeds the rest of the frame.
					break;
				}
			}
			
			// A negative index returned by renderWithBuffers ends the frame here.
			if(src < 0)
				return;

			if(!filters.isEmpty())
			{
				for(FxRenderer filter:filters)
				{
					// Filters take the buffer at src as input and have all six targets available.
					// src is not advanced, so the copy pass below reads layerBuffers[src].
					filter.render(t, context, layerBuffers[src], new RenderTarget[]{layerBuffers[0], layerBuffers[1], layerBuffers[2], auxBuffers[0], auxBuffers[1], auxBuffers[2]} );
				}
			}

			// Copy pass: the current image is drawn as a full-screen quad into the next buffer.
			// That buffer is the composite the layer nodes and canvases below add to, and it
			// becomes current at the end.
			current = layerBuffers[src];
			src++;
			src %= 3;
			layerBuffers[src].bind(false);
			program.applyTransform();
			program.setFxFrame(0, current.getOutputTexture());
			inputQuad.draw();
			// Unbinds the shader program before the node renders below.
			GLES30.glUseProgram(0);

			for(int i = 0; i < layerNodes.size(); ++i)
			{
				Node effectLayer = layerNodes.get(i);
				if(effectLayer.isActiveAt(t))
				{
					// Each active layer node gets the pre-copy image held in current, not the
					// buffer that was just bound.
					effectLayer.setInput(0, current.getOutputTexture());
					effectLayer.render(t, context);
				}
			}

			Node outputNode = null;
			for(int i = 0; i < canvases.size(); ++i)
			{
				Node canvas = canvases.get(i);
				if(canvas.isActiveAt(t))
				{
					// A canvas with reserved 9 is not drawn here but kept as the output node. If
					// several are active, the last in list order wins.
					if(canvas.reserved == 9)
					{
						outputNode = canvas;
					}
					else
					{
						RenderTarget fb = layerBuffers[src];
						// Sticker and subtitle roots take the bound buffer's texture as input 0.
						if(canvas.rootNode instanceof StickerSubtitle)
						{
							canvas.inputs[0] = fb.getOutputTexture();
						}
						canvas.render(t, context);
					}
				}
			}
			layerBuffers[src].restoreViewport();
			current = layerBuffers[src];
			
			if(outputNode!=null)
			{
				int outputWidth = Screen.width;
				int outputHeight = Screen.height;
				
				// When the shorter side is under 512, scale so the longer side becomes 512
				if(outputWidth >= outputHeight && outputHeight < 512)
				{
					// For 400x300, height becomes (int)(300/400*512) = 384 and width 512. A
					// 1280x360 screen likewise gives 512x144.
					outputHeight = (int)((float)outputHeight / outputWidth * 512.0f);
					outputWidth = 512;
				}
				else if(outputWidth < outputHeight && outputWidth < 512)
				{
					// For 300x400 the result is 384x512.
					outputWidth = (int)((float)outputWidth / outputHeight * 512.0f);
					outputHeight = 512;
				}
				
				// outputBuffer is sized here on every frame, not in resize. The composite is
				// copied into it before the output node draws on top, and current then points at
				// it.
				outputBuffer.setAdjustedSize(outputWidth, outputHeight);
				outputBuffer.bind(false);
				program.applyTransform();
				program.setFxFrame(0, current.getOutputTexture());
				outputQuad.draw();
				GLES30.glUseProgram(0);
	
				outputNode.render(t, context);
				outputBuffer.restoreViewport();
				current = outputBuffer;
			}
			
		}catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * prepare only sets released, which isPrepared reports back.
	 */
	@Override
	public void prepare() {
		released = true;
	}

	@Override
	public boolean isPrepared() {
		return released;
	}
	
	/**
	 * Uses Object identity equality, since the class extends nothing else.
	 */
	@Override
	public boolean equals( Object other)
	{
		return super.equals(other);
	}

	/**
	 * Resets the node lists, the effect and the time span. filters, collages, bufferList,
	 * hasEffect and the render targets are kept.
	 */
	public void clear() {
		try{
			layerNodes.clear();
			transitions.clear();
			canvases.clear();
			extraNodes.clear();
			effect = null;
	        startTime = 10000.0f;
	        endTime = 0.0f;
		}catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Clamps index into [0, n-1]: with three transitions, 5 gives the last one and -1 gives the
	 * first. Returns null only when there are none.
	 */
	public Node getTransition(int index) {
		int n = transitions.size();
		if(n==0)
		{
			return null;
		}
		if(index>n-1)
		{
			index = n-1;
		}
		if(index<0)
		{
			index = 0;
		}
		if(index>=transitions.size())
		{
			return transitions.get(transitions.size() - 1);
		}
		return transitions.get(index);
	}

	/**
	 * Resizes only the six ring and scratch targets; outputBuffer gets its size in render.
	 */
	public void resize(int w, int h) {
		for(int i = 0; i < layerBuffers.length; ++i)
		{
			layerBuffers[i].setAdjustedSize(w, h);
		}
		for(int i = 0; i < auxBuffers.length; ++i)
		{
			auxBuffers[i].setAdjustedSize(w, h);
		}
	}

    /**
     * Orders canvases by reserved ascending, so render meets lower kinds first, and a reserved-9
     * canvas comes after reserved-8 ones.
     */
    public Comparator<Node> canvasComparator = new Comparator<Node>(){
       
		@Override
		public int compare(Node lhs, Node rhs) {
			Node v1 = (Node)lhs;
			Node v2 = (Node)rhs;
			
			return ((Integer)v1.reserved).compareTo(v2.reserved);
		}
    	
    };
    
	/**
	 * Collections.sort is stable, so canvases with equal reserved values keep their insertion
	 * order. Lists of zero or one canvas are left untouched.
	 */
	public void sortCanvases() {
		if(canvases == null || canvases.size()<=1)
		{
			return;
		}
		try {
			Collections.sort(canvases, canvasComparator );
		}catch(Exception e)
		{
			e.printStackTrace();
		}
	}

}
