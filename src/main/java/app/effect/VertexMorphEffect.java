/*
 * Draws geometry whose vertices are interpolated over time between key frames. update binds the
 * first two input layers and draws a plain quad when there are no objects. Otherwise, for each
 * FilterPipeline, it sets the object_id uniform, fills positionBuffer and texCoordBuffer from that
 * pipeline's key frames at the normalised time, and draws vertexCount vertices from them. Every
 * object shares both buffers, which are rewritten before each draw, so they must be allocated
 * large enough for the biggest key frame before an update that has objects.
 */
package app.effect;

import android.opengl.GLES30;

import util.ErrorReporter;
import fx.FilterPipeline;
import fx.GlQuad;
import fx.HlShaderProgram;
import fx.PassBuffers;
import fx.TimelineEffect;

import java.nio.FloatBuffer;
import java.util.Vector;

public class VertexMorphEffect extends TimelineEffect {

    public Vector<FilterPipeline> objects = new Vector<FilterPipeline>();
    public GlQuad quad = new GlQuad(2,2);

    public HlShaderProgram program=new HlShaderProgram();
    /**
     * Holds three floats per vertex, while texCoordBuffer holds two; both start null.
     */
    public FloatBuffer positionBuffer=null;
    public FloatBuffer texCoordBuffer =null;
    public int vertexCount=0;

    @Override
    public void setParam(String propName, float v) {

    }

    @Override
    public void setStringParam(String propName, String v) {

    }

    @Override
    public void update(float localtime) {
        float tm=localtime;

        // Key frame times are compared against local time divided by speed.
        float t1=tm/speed;

        program.applyTransform();
        program.setDuration(speed);
        program.setTime(localtime);
        program.setFxFrame(0,layers[0]);
        program.setFxFrame(1,layers[1]);


        if(objects.size()<=0) {
            quad.draw();
        }else{

            int objectCount=objects.size();
            for(int i = 0; i<objectCount; ++i)
            {
                FilterPipeline fp=objects.get(i);
                int object_id=fp.index;
                int programId=program.programId;
                if(programId>=0) {
                    // The uniform is looked up by name for every object; a program without
                    // object_id reports an error and the object is drawn anyway.
                    int loc = GLES30.glGetUniformLocation(programId, "object_id");
                    if(loc<0) {
                        ErrorReporter.report("SetObjectID");
                    }else{
                        GLES30.glUniform1i(loc, object_id);
                    }
                }

                // With several key frames, the first one at or after t1 is found and blended with
                // the one before it. For key times 0.2 and 0.6 and t1 = 0.3, micro is 0.25, so
                // each value is 0.75 of the earlier frame plus 0.25 of the later one.
                if(fp.params.size()!=1) {
                    int len=fp.params.size();

                    for (int k = 1; k < len; ++k) {

                        PassBuffers pb1=fp.params.get(k);
                        if(pb1.time>=t1) {
                            // interpolate between the two key frames around t1
                            PassBuffers pb0 = fp.params.get(k - 1);
                            // The vertex count comes from the earlier key frame's index field.
                            int ver_count = pb0.index;
                            float tt0 = pb0.time;

                            float tt1 = pb1.time;
                            float micro = (t1 - tt0) / (tt1 - tt0);

                            for (int m = 0; m < ver_count; ++m) {
                                float x0 = pb0.vertices.get(m * 3 + 0);
                                float x1 = pb1.vertices.get(m * 3 + 0);
                                positionBuffer.put(m * 3 + 0, x0 * (1.0f - micro) + x1 * micro);

                                float y0 = pb0.vertices.get(m * 3 + 1);
                                float y1 = pb1.vertices.get(m * 3 + 1);
                                positionBuffer.put(m * 3 + 1, y0 * (1.0f - micro) + y1 * micro);

                                float z0 = pb0.vertices.get(m * 3 + 2);
                                float z1 = pb1.vertices.get(m * 3 + 2);
                                positionBuffer.put(m * 3 + 2, z0 * (1.0f - micro) + z1 * micro);

                                float tx0 = pb0.texCoords.get(m * 2 + 0);
                                float tx1 = pb1.texCoords.get(m * 2 + 0);
                                texCoordBuffer.put(m * 2 + 0, tx0 * (1.0f - micro) + tx1 * micro);

                                float ty0 = pb0.texCoords.get(m * 2 + 1);
                                float ty1 = pb1.texCoords.get(m * 2 + 1);
                                texCoordBuffer.put(m * 2 + 1, ty0 * (1.0f - micro) + ty1 * micro);
                            }
                            // Only the first matching pair is used; if t1 is past every key time
                            // nothing is written, and the buffers keep whatever the previous
                            // object or frame left in them.
                            break;

                        }
                    }

                }else{
                    // A single key frame is copied as it is, with no time dependence.
                    PassBuffers buf0 = fp.params.get(0);
                    int ver_count = buf0.index;
                    for (int m = 0; m < ver_count; ++m) {
                        positionBuffer.put(m*3+0, buf0.vertices.get(m*3+0));
                        positionBuffer.put(m*3+1, buf0.vertices.get(m*3+1));
                        positionBuffer.put(m*3+2, buf0.vertices.get(m*3+2));

                        texCoordBuffer.put(m*2+0, buf0.texCoords.get(m*2+0));
                        texCoordBuffer.put(m*2+1, buf0.texCoords.get(m*2+1));
                    }
                }
                // Attribute slots 1 and 2 are fixed here for position and texture coordinate, read
                // straight from the client-side buffers.
                GLES30.glEnableVertexAttribArray(1);
                GLES30.glEnableVertexAttribArray(2);
                GLES30.glVertexAttribPointer(1, 3, GLES30.GL_FLOAT, false, 0, positionBuffer);
                GLES30.glVertexAttribPointer(2, 2, GLES30.GL_FLOAT, false, 0, texCoordBuffer);

                // vertexCount, not the key frame's count, decides how many vertices are drawn as
                // separate triangles.
                GLES30.glDrawArrays(GLES30.GL_TRIANGLES,0,vertexCount);
            }


        }
        GLES30.glUseProgram(0);


    }


}
