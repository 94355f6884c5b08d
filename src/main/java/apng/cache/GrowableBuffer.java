/*
 * Circular object array; only the constructor argument 1 allocates storage (16 slots), which grow
 * needs, and grow doubles it while moving the element at head to index 0.
 */
package apng.cache;

import kotlin.collections.ArraysKt;

public class GrowableBuffer {
    public GrowableBuffer(int i) {
        if (i != 1) {
            elementData = null;
            return;
        }
        elementData = new Object[16];
    }

    public void grow() {
        int length = ((Object[]) elementData).length;
        Object aobj[] = new Object[length << 1];
        // elements from head to the end first, then the ones before head
        ArraysKt.copyInto((Object[]) elementData, aobj, 0, head, length);
        ArraysKt.copyInto((Object[]) elementData, aobj, length - head, 0, head);
        elementData = aobj;
        head = 0;
        capacity = length;
    }

    public Object elementData;
    public int head;
    public int capacity;
}
