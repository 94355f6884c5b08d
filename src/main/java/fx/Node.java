/*
 * Holds one timeline segment's effect graph: a root TimelineEffect, optional native, chain and end
 * passes for inputs 0 and 1, up to 16 input textures, and string shader parameters. Callers fill
 * inputs with setInput and passes with setPassNode, setEndNode or addNode, then call render or
 * renderWithBuffers. renderWithBuffers runs input 0 and then input 1 through their own passes,
 * ping-ponging between caller-supplied render targets, and composites both in the root.
 * applyProperties pushes stored parameters to their owner effects before each pass, filtered by a
 * handle code. setOnlyShow redirects processing to one input and waits briefly on isRendering.
 */
package fx;

import android.opengl.GLES30;

import logging.Logger2;
import app.effect.StickerSubtitle;
import app.export.ToolScreenLog;

import java.util.Vector;

/**
 * Each pass reads its input through an TextureRenderer and renders with onFrame, taking speed as the
 * clip length and a time in seconds. A negative startTime or endTime is allowed.
 */
public class Node {
    static {
        // Runs once, when the class is first loaded. The created objects are not stored by this
        // class.
        new HlShaderProgram();
        new GlQuad(2.0f, 2.0f);
    }

    /**
     * Parameters pushed to their owner effects by applyProperties. bindProperty adds entries here
     * or updates them by label.
     */
    public Vector<RenderItem> properties = new Vector<RenderItem>();
    public float startTime = 0.0f;
    public float endTime = 0.0f;
    public TimelineEffect rootNode = null; // 实际要作用的根节点
    public TimelineEffect defaultRootNode = null; // 创建时传入的根节点
    public TimelineEffect firstPassNode = null; // 0轨的pass节点
    public TimelineEffect secondPassNode = null; // 1轨的pass节点
    public TimelineEffect firstEndNode = null; // 链完之后
    public TimelineEffect secondEndNode = null;
    public Vector<TimelineEffect> firstPassChain = new Vector<>(); // 这俩是节点链的部分
    public Vector<TimelineEffect> secondPassChain = new Vector<>();
    public TextureRenderer[] inputs = new TextureRenderer[16];
    /**
     * Holds the highest index ever passed to setInput. Setting an entry back to null does not
     * lower it.
     */
    public int maxInputIndex = -1; // 用来判断是否可以有输入的参数
    public int reserved = 0;
    /**
     * Input index to show alone, or -1 for normal mixing. It is honoured only when maxInputIndex >
     * 0, that is, once an input at index 1 or above has been set.
     */
    public int onlyShowIndex = -1;
    public boolean isRendering = false; // 渲染中标记，setOnlyShow会等待渲染结束

    /**
     * Single-pass path: applies every bound property, feeds the inputs straight into the root's
     * layers, and skips the pass nodes and chains used by renderWithBuffers.
     */
    public void render(float time, RenderState context) {
        this.applyProperties(-1);
        if (rootNode == null)
            return;
        isRendering = true;
        // Example: startTime 2.0 and time 3.5 give localTime 1.5. lifeTime is never negative
        // because the constructor clamps endTime.
        float localTime = time - startTime;
        Logger2.instance.f(ToolScreenLog.instance.getLogCategory(), "ABC","LocalTime is " + localTime + ", Time is " + time);
        float lifeTime = endTime - startTime;
        if (onlyShowIndex >= 0 && maxInputIndex > 0) {
            for (int i = 0; i <= maxInputIndex; i++) {
                rootNode.setLayer(i, inputs[onlyShowIndex]); // 所有layer都设为指定的输入，并固定在0时间
            }
            rootNode.speed = lifeTime;
            rootNode.onFrame(0, context);
        } else {
            for (int i = 0; i <= maxInputIndex; i++) {
                rootNode.setLayer(i, inputs[i]);
            }
            rootNode.speed = lifeTime;
            // Sticker subtitles also receive input 0 as their outputTexture before drawing.
            if (rootNode instanceof StickerSubtitle)
                ((StickerSubtitle)rootNode).outputTexture = inputs[0];
            if(rootNode.mode == 5) // 全局效果传递绝对时间，而不是相对这个Node的时间
                rootNode.onFrame(time, context);
            else
                rootNode.onFrame(localTime, context);
        }

        isRendering = false;
    }

    /**
     * Returns which caller buffer holds the root output: 0 for buffer0_in, 1 for buffer1_in, 2 for
     * buffer0_tmp, and -1 when there is no root node. Input 0 is processed through out_array and
     * input 1 through in_array.
     */
    public int renderWithBuffers(float time,
                                 RenderTarget buffer0_in, RenderTarget buffer1_in,
                                 RenderTarget buffer0_tmp, RenderTarget buffer0_out,
                                 RenderTarget buffer1_out, RenderTarget buffer1_tmp,
                                 RenderState context) {
        if (rootNode == null)
            return -1;
        isRendering = true;
        float localTime = time - startTime;
        float lifeTime = endTime - startTime;
        TextureRenderer inputs_0 = inputs[0];
        TextureRenderer inputs_1 = inputs[1];
        // In only-show mode both branches start from the chosen input.
        if (onlyShowIndex >= 0 && maxInputIndex > 0) {
            inputs_0 = inputs[onlyShowIndex]; // 第一路输入设为指定的一路
            inputs_1 = inputs[onlyShowIndex]; // 第二路输入也设为指定的一路
        }

        // Three-slot rotation: after each stage that runs, slot 2 holds the latest finished
        // result, and slots 0 and 1 serve as scratch targets.
        RenderTarget[] in_array = {buffer0_in, buffer1_in, buffer0_tmp};
        RenderTarget[] out_array = {buffer0_out, buffer1_out, buffer1_tmp};
        Vector<TimelineEffect> first_path = firstPassChain;
        TimelineEffect first_native = firstPassNode;
        TimelineEffect first_dest = firstEndNode;


        // Branch 0 then runs the selected input's native node and drops its end node, so it
        // mirrors the chosen input.
        if (onlyShowIndex >= 0 && maxInputIndex > 0) { // 如果设定只显示某一路
            if (onlyShowIndex == 1) {
                first_native = secondPassNode; // 换成第二个原生节点
            }
            first_dest = null;
        }
        if (first_native != null) {
            // Handle 0 selects the properties bound for the first native pass.
            this.applyProperties(0);
            out_array[0].bind(false);
            GLES30.glClear(GLES30.GL_COLOR_BUFFER_BIT | GLES30.GL_DEPTH_BUFFER_BIT);
            first_native.speed = lifeTime;
            first_native.currentTime = localTime;
            first_native.setLayer(0, inputs_0);
            first_native.onFrame(time, context);
            out_array[0].restoreViewport();
            // Swapping slots 0 and 2 keeps the result in slot 2 and frees slot 0 for the chain.
            RenderTarget temp = out_array[0];
            out_array[0] = out_array[2];
            out_array[2] = temp;
            inputs_0 = temp.getOutputTexture();
        }

        /** 第一路效果链 */
        if (first_path.size() > 0) {
            // The chain uses handle -1, so every bound property is applied again.
            this.applyProperties(-1);
            int pathLen = 0;
            for (int i = 0; i < first_path.size(); i++) {
                pathLen++;
                // Passes alternate between slots 0 and 1: pass k writes slot (k-1)%2 and reads the
                // previous pass's slot (k-2)%2. With three passes, pass 1 writes slot 0, pass 2
                // reads 0 and writes 1, and pass 3 reads 1 and writes 0.
                int index = (pathLen - 1) % 2;
                out_array[index].bind(false);
                TimelineEffect temp_fx = first_path.get(i);
                temp_fx.speed = lifeTime;
                temp_fx.currentTime = localTime;

                if (pathLen == 1) {
                    temp_fx.setLayer(0, inputs_0);
                } else {
                    TextureRenderer layer = out_array[(pathLen - 2) % 2].getOutputTexture();
                    temp_fx.setLayer(0, layer);
                }
                temp_fx.onFrame(time, context);
                out_array[index].restoreViewport();
            }


            pathLen--;
            // lastIndex is the slot the final pass wrote; three passes give (3-1)%2 = 0. Swapping
            // it into slot 2 keeps the result away from the next stage's writes to slots 0 and 1.
            int lastIndex= pathLen % 2;
            out_array[lastIndex].restoreViewport();
            RenderTarget temp = out_array[lastIndex];
            if (lastIndex == 0) {
                out_array[0] = out_array[2];
                out_array[2] = temp;
            }
            if (lastIndex == 1) {
                out_array[1] = out_array[2];
                out_array[2] = temp;
            }

            inputs_0 = temp.getOutputTexture();
        }
        // 第一路效果链结束

        // 第一路结束节点

        if (first_dest != null) {
            // Handle 1 selects the properties bound for the first end node.
            this.applyProperties(1);
            out_array[0].bind(false);
            GLES30.glClear(GLES30.GL_COLOR_BUFFER_BIT | GLES30.GL_DEPTH_BUFFER_BIT);
            first_dest.speed = lifeTime;
            first_dest.currentTime = localTime;
            first_dest.setLayer(0, inputs_0);

            first_dest.onFrame(time, context);

            out_array[0].restoreViewport();
            // Rotating the slots leaves the end node's output in slot 2.
            RenderTarget temp = out_array[0];
            out_array[0] = out_array[1];
            out_array[1] = out_array[2];
            out_array[2] = temp;
            inputs_0 = temp.getOutputTexture();
        }
        // 第一路结束节点结束

        /** 第二路效果链 */
        Vector<TimelineEffect> second_path = secondPassChain;
        TimelineEffect second_native = secondPassNode;
        TimelineEffect second_dest = secondEndNode;

        if (onlyShowIndex >= 0 && maxInputIndex > 0) {
            if (onlyShowIndex == 0) { // 如果只显示第一路，因为inputs都设成了第一路的。所以这里也要替换掉
                second_native = firstPassNode;
            }
            second_dest = null;
        }
        if (second_native != null) {
            // Branch 1 uses handles 10, 100 and 11 for its native node, chain and end node.
            this.applyProperties(10);
            in_array[0].bind(false);
            GLES30.glClear(GLES30.GL_COLOR_BUFFER_BIT | GLES30.GL_DEPTH_BUFFER_BIT);
            second_native.speed = lifeTime;
            second_native.currentTime = localTime;

            second_native.setLayer(0, inputs_1);
            second_native.onFrame(time, context);

            in_array[0].restoreViewport();
            RenderTarget temp = in_array[0];
            in_array[0] = in_array[2];
            in_array[2] = temp;
            inputs_1 = temp.getOutputTexture();
        }

        // Same slot alternation as branch 0, applied to in_array.
        if (second_path.size() > 0) {
            int pathLen = 0;
            this.applyProperties(100);
            for (int i = 0; i < second_path.size(); i++) {
                pathLen++;
                int index = (pathLen - 1) % 2;
                in_array[index].bind(false);
                TimelineEffect temp_fx = second_path.get(i);
                temp_fx.speed = lifeTime;
                temp_fx.currentTime = localTime;

                if (pathLen == 1) {
                    temp_fx.setLayer(0, inputs_1);
                } else {
                    TextureRenderer layer = in_array[(pathLen - 2) % 2].getOutputTexture();
                    temp_fx.setLayer(0, layer);
                }
                temp_fx.onFrame(time, context);
                in_array[index].restoreViewport();
            }

            pathLen--;
            int lastIndex= pathLen % 2;
            in_array[lastIndex].restoreViewport();
            RenderTarget temp = in_array[lastIndex];
            if (lastIndex == 0) {
                in_array[0] = in_array[2];
                in_array[2] = temp;
            }
            if (lastIndex == 1) {
                in_array[1] = in_array[2];
                in_array[2] = temp;
            }

            inputs_1 = temp.getOutputTexture();
        }

        if (second_dest != null) {
            this.applyProperties(11);
            in_array[0].bind(false);
            GLES30.glClear(GLES30.GL_COLOR_BUFFER_BIT | GLES30.GL_DEPTH_BUFFER_BIT);
            second_dest.speed = lifeTime;
            second_dest.currentTime = localTime;
            second_dest.setLayer(0, inputs_1);
            second_dest.onFrame(time, context);

            in_array[0].restoreViewport();
            RenderTarget temp = in_array[0];
            in_array[0] = in_array[1];
            in_array[1] = in_array[2];
            in_array[2] = temp;
            inputs_1 = temp.getOutputTexture();
        }


        // The root draws into whichever target now sits in in_array[0]. Branch outputs become
        // layers 0 and 1, and raw inputs fill layers 2 and above.
        in_array[0].bind(false);
        GLES30.glClear(GLES30.GL_COLOR_BUFFER_BIT | GLES30.GL_DEPTH_BUFFER_BIT);
        rootNode.setLayer(0, inputs_0);
        rootNode.setLayer(1, inputs_1);
        for(int i = 2; i <= maxInputIndex; i ++)
            rootNode.setLayer(i, inputs[i]);
        rootNode.speed = lifeTime;
        if(rootNode.mode == 5) // 全局效果传递绝对时间，而不是相对这个Node的时间
            rootNode.onFrame(time, context);
        else
            rootNode.onFrame(localTime, context);
        in_array[0].restoreViewport();
        isRendering = false;

        // Identity checks report which caller buffer now holds the root output.
        if (in_array[0] == buffer0_in) {
            return 0;
        } else if (in_array[0] == buffer1_in) {
            return 1;
        } else if (in_array[0] == buffer0_tmp) {
            return 2;
        }

        return -1;
    }

    /**
     * Stores a string parameter for effect ptr under name. It updates the source of a matching
     * ShaderItem or appends a new one, and in either case overwrites owner and handle, so the
     * latest binding decides which pass applies it.
     */
    public void bindProperty(TimelineEffect ptr, int handle, String name, String str) {
        boolean isNew = true;
        ShaderItem item = null;
        int len = properties.size();
        for (int i = 0; i < len; i ++) {
            RenderItem temp = properties.get(i);
            if (name == temp.label && temp instanceof ShaderItem) {
                isNew = false;
                item = (ShaderItem)temp;
                item.source = str;
                break;
            }
        }
        if (isNew) {
            item = new ShaderItem(name, str);
            properties.add(item);
        }
        item.owner = ptr;
        item.handle = handle;

    }

    /**
     * A negative handle applies every property that has an owner; a non-negative handle applies
     * only properties bound with that handle. Only items of type 3, treated as ShaderItem, are
     * pushed through setStringParam.
     */
    public void applyProperties(int handle) {
        int len = properties.size();

        try {
            Logger2.instance.f(ToolScreenLog.instance.getLogCategory(), "PropertiesSize","PropertiesSize = " + properties.size());
            // len is read once before the loop. If the vector shrinks meanwhile, Vector.get throws
            // ArrayIndexOutOfBoundsException, which is caught and printed and ends the loop.
            for (int i = 0; i < len; i++) {
                RenderItem current = properties.get(i);
                if (current.owner == null)
                    continue;
                if (current.handle != handle && handle >= 0)
                    continue;
                if (current.getType() == 3) {
                    ShaderItem item = (ShaderItem) current;
                    item.owner.setStringParam(item.label, item.source);
                    Logger2.instance.f(ToolScreenLog.instance.getLogCategory(), "PropertiesSize","name = " + item.label + " ; value " + item.source);
                }
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        }

    }

    /**
     * An endTime below startTime is raised to startTime, so the lifetime is zero rather than
     * negative. The root is kept both as the active rootNode and as defaultRootNode.
     */
    public Node(TimelineEffect root, float startTime, float endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
        if (endTime < startTime)
            this.endTime = startTime;
        rootNode = root;
        defaultRootNode = root;
    }

    /**
     * For pass 0, the first call sets firstPassNode and later calls append to firstPassChain,
     * moving an existing entry to the end instead of duplicating it. Any other index sets
     * secondPassNode, unless the index is 1 and secondPassNode is already set; then the node goes
     * to secondPassChain.
     */
    public void addNode(int pass_index, TimelineEffect chain_node) {
        if(pass_index == 0) {
            if (firstPassNode != null) {
                firstPassChain.remove(chain_node);
                firstPassChain.add(chain_node);

            } else {
                firstPassNode = chain_node;
            }
        }
        else{
            if (pass_index == 1 && secondPassNode != null) {
                secondPassChain.remove(chain_node);
                secondPassChain.add(chain_node);

            } else {
                secondPassNode = chain_node;
            }
        }
    }

    /**
     * A node not yet in the chain is simply appended. Indices other than 0 and 1 are ignored.
     */
    public void moveToEnd(int pass_index, TimelineEffect chain_node) {
        if(pass_index == 0) {
            firstPassChain.remove(chain_node);
            firstPassChain.add(chain_node);
        } else if(pass_index == 1){
            secondPassChain.remove(chain_node);
            secondPassChain.add(chain_node);
        }
    }

    /**
     * Compares truncated milliseconds on the half-open range [startTime, endTime). With start 1.0
     * and end 2.0, time 1.5 is active and 2.0 is not; equal start and end are never active.
     */
    public boolean isActiveAt(float timeStamp) {
        long t00 = (long)(startTime * 1000.0f);
        long t01 = (long)(endTime * 1000.0f);
        long t02 = (long)(timeStamp * 1000.0f);
        if(t02 >= t00 && t02 < t01)
            return true;
        else
            return false;
    }

    public boolean hasInputs(){
        return maxInputIndex >= 0;
    }

    /**
     * Indices other than 0 and 1 are ignored, and null clears the pass.
     */
    public void setPassNode(int index, TimelineEffect effect) {
        if (index == 0) { // 0轨原始节点
            firstPassNode = effect;
        }

        if (index == 1) { // 1轨原始节点
            secondPassNode = effect;
        }
    }

    /**
     * Same index rule as setPassNode. A null end node makes renderWithBuffers skip that stage.
     */
    public void setEndNode(int index, TimelineEffect effect) {
        if (index == 0) { // 0轨结束节点
            firstEndNode = effect;
        }

        if (index == 1) { // 1轨结束节点
            secondEndNode = effect;
        }

    }

    /**
     * Index 16 or above is logged and ignored, since inputs has 16 slots.
     */
    public void setInput(int index, TextureRenderer layer) {
        if (index >= 16) {
            Logger2.instance.f(ToolScreenLog.instance.getLogCategory(),"FxNodeBase",String.format("index参数超过界限：%d", 16));
            return;
        }
        inputs[index] = layer;
        maxInputIndex = Math.max(maxInputIndex, index);
    }

    /**
     * Polls isRendering every 10 ms, gives up after 10 sleeps (about 100 ms), and then sets the
     * index regardless. A negative index restores normal mixing.
     */
    public void setOnlyShow(int index) {
        Logger2.instance.f(ToolScreenLog.instance.getLogCategory(),"FxNodeBase",
                "setOnlyShow index:" + index + " only_show:" + onlyShowIndex + " isRendering:" + isRendering);
        int maxTime = 0;
        while (isRendering) {
            maxTime += 1;
            if (maxTime > 10)
                break;
            try{
                Logger2.instance.f(ToolScreenLog.instance.getLogCategory(),"FxNodeBase", "setOnlyShow maxTime:" + maxTime);
                Thread.sleep(10);
            } catch(Exception e) {
            }
        }

        onlyShowIndex = index;
    }
}
