/*
 * Plain data holder; handle and textureId start at -1 and path empty.
 */
package app.fx;

//资源句柄
public class ResourceHandle {
    public int handle=-1;
    public String path="";

    public int textureId=-1;
}
