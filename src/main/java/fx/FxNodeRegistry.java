/*
 * Keeps FX nodes in twelve separate maps keyed by id, choosing the map from an integer type code.
 * addNode and getNode both go through getMapForType, so an unknown code turns adding into a no-op
 * and makes lookup return null.
 */
package fx;

import java.util.HashMap;
import java.util.Map;

public class FxNodeRegistry {
    // 不同类型FX节点的存储容器
    public final Map<Integer, Node> sourceNodes = new HashMap<>();
    public final Map<Integer, Node> targetNodes = new HashMap<>();
    public final Map<Integer, Node> overlayNodes = new HashMap<>();
    public final Map<Integer, Node> maskNodes = new HashMap<>();
    public final Map<Integer, Node> blendNodes = new HashMap<>();
    public final Map<Integer, Node> textNodes = new HashMap<>();
    public final Map<Integer, Node> baseNodes = new HashMap<>();
    public final Map<Integer, Node> filterNodes = new HashMap<>();
    public final Map<Integer, Node> effectNodes = new HashMap<>();
    public final Map<Integer, Node> transformNodes = new HashMap<>();
    public final Map<Integer, Node> colorNodes = new HashMap<>();
    public final Map<Integer, Node> outputNodes = new HashMap<>();

    // 添加节点到指定容器
    public void addNode(int type, int id, Node node) {
        Map<Integer, Node> targetMap = getMapForType(type);
        if (targetMap != null && !targetMap.containsKey(id)) {
            targetMap.put(id, node);
        }
    }

    // 获取指定类型的节点
    public Node getNode(int type, int id) {
        // Returns null both for an unknown type code and for an id missing from that type's map.
        Map<Integer, Node> targetMap = getMapForType(type);
        if (targetMap != null && targetMap.containsKey(id)) {
            return targetMap.get(id);
        }
        return null;
    }

    // 根据节点类型获取对应容器
    public Map<Integer, Node> getMapForType(int type) {
        // Twelve codes map one-to-one onto the twelve maps. Codes in between, such as 7 or 52,
        // fall to the default.
        switch (type) {
            case 4:
                return baseNodes;
            case 5:
                return targetNodes;
            case 6:
                return maskNodes;
            case 47:
                return sourceNodes;
            case 48:
                return overlayNodes;
            case 49:
                return transformNodes;
            case 50:
                return effectNodes;
            case 51:
                return textNodes;
            case 53:
                return blendNodes;
            case 55:
                return filterNodes;
            case 57:
                return outputNodes;
            case 58:
                return colorNodes;
            default:
                return null; // 未知类型返回null
        }
    }
}
