/*
 * Carries a name string, empty by default; construction also instantiates an HlShaderProgram.
 */
package app.fx;

import fx.HlShaderProgram;

//引擎配置
public class EngineConfig {
    public String name="";

    public EngineConfig(){
        //仅构造, 不保留实例
        new HlShaderProgram();
    }
}
