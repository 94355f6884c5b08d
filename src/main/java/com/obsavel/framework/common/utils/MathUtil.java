/*
 * Collects static numeric helpers: float fraction and modulo helpers, string zero-padding,
 * conversion between short/int/long values and byte arrays in either byte order, greatest common
 * divisor and ratio reduction, eight in-place int array sorts, list element moves, Bézier and
 * normal-density formulas, BigDecimal rounding and regex checks on strings. The methods keep no
 * state between calls; the only fields are the two padding flags and the log tag. Each array sort
 * rearranges the caller's array in place and then passes the result to Logger2. The padding
 * helpers all delegate to addFormatStringForNum, and getProportion and getMinCommonMultiple build
 * on getMaxCommonDivisor.
 */
package com.obsavel.framework.common.utils;

import logging.Logger2;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 数字/排序工具类
 */
public class MathUtil {
    /**
     * Flag values for addFormatStringForNum: 1 pads before the string, 2 pads after it.
     */
    public static final int ADD_ZERO_FROM_LEFT_ONLY = 1;
    public static final int ADD_ZERO_FROM_RIGHT_ONLY = 2;
    private static final String TAG = "MathUtil";

    /*******************************   常用工具函数  ********************************/

    /**
     * 返回浮点数的小数部分，例如 9.3 返回 0.3
     */
    public static float getDecimal(float fSrc){
        // The int cast truncates toward zero, so a negative input keeps its sign: -9.3 gives about
        // -0.3, and the result carries float rounding error.
        return (fSrc - (int)fSrc);
    }

    public static String getDecimalOnePoint(float fSrc){

        // DecimalFormat rounds half-even by default and uses the default locale's decimal
        // separator, so 2.25f becomes "2.2" and some locales print a comma.
        DecimalFormat decimalFormat=new DecimalFormat("0.0");//保留一位小数，不足时以0补足

        return decimalFormat.format(fSrc);
    }

    /**
     * 返回 fValue 以 fCentre 为周期取余后的值（不小于0），参数非法时返回0
     *
     * @param fValue
     * @param fCentre
     * @return
     */
    public static float localData(float fValue,float fCentre){
        // Negative values and non-positive periods return 0 before any division happens.
        if(fValue<0 || fCentre<=0) return 0;
        // Truncating the quotient counts whole periods: for 7.5 and 2 it is 3, leaving 7.5 - 6 =
        // 1.5.
        int temp = (int)(fValue/fCentre);
        float data = 0;
        data = fValue-temp*fCentre;
        // Clamps a tiny negative remainder that float error can produce to 0.
        data = Math.max(0,data);
        return data;
    }

    /**
     * 按 flag 在字符串左侧（ADD_ZERO_FROM_LEFT_ONLY）或右侧（ADD_ZERO_FROM_RIGHT_ONLY）补充 addStr，直到长度不小于 strLength
     */
    public static String addFormatStringForNum(String str, int strLength, int flag, String addStr) {
        // Adds one whole addStr per pass until the length reaches strLength, so a multi-character
        // addStr can overshoot: "7" padded with "00" to length 4 gives "00007". The loop needs
        // flag to be one of the two constants and addStr to be non-empty to make progress; a str
        // already at or over strLength is returned unchanged.
        while (str.length() < strLength) {
            StringBuffer sb = new StringBuffer();
            if (ADD_ZERO_FROM_LEFT_ONLY == flag) {
                sb.append(addStr);
                sb.append(str);
            } else if (ADD_ZERO_FROM_RIGHT_ONLY == flag) {
                sb.append(str);
                sb.append(addStr);
            }
            str = sb.toString();
        }
        return str;
    }

    /**
     * 整数部分左侧补0、小数部分右侧补0
     */
    public static String addZeroForDouble(String str, int intLength, int decimalLength) {
        // split takes a regex, so the dot is escaped; the input must contain a dot with digits
        // after it, since parts[1] is read unconditionally and split drops a trailing empty part
        // such as the one in "3.".
        String[] parts = str.split("\\.");
        // Widths of 1 or less skip padding. Example: "3.5" with widths 3 and 2 gives "003" + "." +
        // "50" = "003.50".
        return (intLength > 1 ? addFormatStringForNum(parts[0], intLength, ADD_ZERO_FROM_LEFT_ONLY, "0") : parts[0])
                + "." + (decimalLength > 1 ? addFormatStringForNum(parts[1], decimalLength, ADD_ZERO_FROM_RIGHT_ONLY, "0") : parts[1]);
    }

    public static String addZeroForNum(String str, int strLength, int flag) {
        return addFormatStringForNum(str, strLength, flag, "0");
    }

    /**
     * 两个字符串分别左侧补0后拼接
     */
    public static String addZeroForNumBoth(String str1, int strLength1, String str2, int strLength2) {
        // Each part is padded to its own width before concatenation: "7" to 2 and "5" to 3 give
        // "07005".
        return addFormatStringForNum(str1, strLength1, ADD_ZERO_FROM_LEFT_ONLY, "0")
                + addFormatStringForNum(str2, strLength2, ADD_ZERO_FROM_LEFT_ONLY, "0");
    }

    /*******************************   进制转换  ********************************/

    public static final byte   getByte(short i)
    {
        // Keeps only the low 8 bits: 0x1234 gives 0x34.
        return (byte) (i & 0xFF);
    }

    public static final byte[] getBytes(short s, boolean bBigEnding)
    {
        byte[] buf = new byte[2];
        // Big-endian fills from the last index backwards so the most significant byte lands at
        // index 0: 0x1234 gives {0x12, 0x34}, little-endian gives {0x34, 0x12}. The
        // sign-preserving shift does no harm because each step masks out a single byte.
        if (bBigEnding){
            for (int i = buf.length - 1; i >= 0; i--) {
                buf[i] = (byte) (s & 0x00FF);
                s >>= 8;
            }
        }else{
            for (int i = 0; i < buf.length; i++) {
                buf[i] = (byte) (s & 0x00FF);
                s >>= 8;
            }
        }

        return buf;
    }

    public static final byte[] getBytes(int i, boolean bBigEnding)
    {
        byte[] buf = new byte[4];
        // Same scheme as the short overload over four bytes: 0x01020304 big-endian gives {1, 2, 3,
        // 4}.
        if (bBigEnding){
            for (int offset = buf.length - 1; offset >= 0; offset--) {
                buf[offset] = (byte) (i & 0x00FF);
                i >>= 8;
            }
        }else{
            for (int offset = 0; offset < buf.length; offset++) {
                buf[offset] = (byte) (i & 0x00FF);
                i >>= 8;
            }
        }

        return buf;
    }

    public static final byte[] getBytes(long i, boolean bBigEnding)
    {
        byte[] buf = new byte[8];
        // Same scheme over eight bytes, least significant byte taken first each pass.
        if (bBigEnding){
            for (int offset = buf.length - 1; offset >= 0; offset--) {
                buf[offset] = (byte) (i & 0x00FF);
                i >>= 8;
            }
        }else{
            for (int offset = 0; offset < buf.length; offset++) {
                buf[offset] = (byte) (i & 0x00FF);
                i >>= 8;
            }
        }

        return buf;
    }

    public static final short getShort(byte[] buf, boolean bBigEnding)
    {
        short r = 0;
        if (buf == null){
            throw new IllegalArgumentException("byte array is null!");
        };
        // Arrays shorter than two bytes are accepted and read as a smaller value; an empty array
        // yields 0.
        if (buf.length > 2){
            throw new IllegalArgumentException("byte array size > 2 !");
        }
        if (bBigEnding){
            // Big-endian folds bytes from index 0, shifting earlier ones up; little-endian folds
            // from the end. Masking with 0xFF stops sign extension: {0x12, 0x34} big-endian gives
            // 0x1234.
            for (int i = 0; i < buf.length; i++) {
                r <<= 8;
                r |= (buf[i] & 0x00FF);
            }
        }else{
            for (int i = buf.length - 1; i >= 0; i--) {
                r <<= 8;
                r |= (buf[i] & 0x00FF);
            }
        }
        return r;
    }

    public static final int getInt(byte[] buf, boolean bBigEnding)
    {
        int r = 0;
        if (buf == null){
            throw new IllegalArgumentException("byte array is null!");
        }
        if (buf.length > 4){
            throw new IllegalArgumentException("byte array size > 4 !");
        }
        // Same folding as getShort over up to four bytes; a full {0xFF, 0xFF, 0xFF, 0xFF} reads as
        // -1.
        if (bBigEnding){
            for (int i = 0; i < buf.length; i++) {
                r <<= 8;
                r |= (buf[i] & 0x000000FF);
            }
        }else{
            for (int i = buf.length - 1; i >= 0; i--) {
                r <<= 8;
                r |= (buf[i] & 0x000000FF);
            }
        }

        return r;
    }

    public static final long getLong(byte[] buf, boolean bBigEnding)
    {
        long r = 0;
        if (buf == null){
            throw new IllegalArgumentException("byte array is null!");
        }
        if (buf.length > 8){
            throw new IllegalArgumentException("byte array size > 8 !");
        }
        if (bBigEnding){
            for (int i = 0; i < buf.length; i++) {
                r <<= 8;
                // The mask is an int 0xFF applied before widening to long, so each byte enters as
                // 0..255.
                r |= (buf[i] & 0x00000000000000FF);
            }
        }else{
            for (int i = buf.length - 1; i >= 0; i--) {
                r <<= 8;
                r |= (buf[i] & 0x00000000000000FF);
            }
        }
        return r;
    }

    /*******************************   常用算法  ********************************/

    /**
     * 两个数的最大公约数，以及最小公倍数
     */
//递归函数
    public static int getMaxCommonDivisor(int num1,int num2){
        int i = 0;
        if(num1 < num2){
            int temp = num1;
            num1 = num2;
            num2 = temp;
        }
        // Euclid's algorithm: after putting the larger value first, recurse on the remainder. 12
        // and 18 swap to 18, 12; 18 % 12 = 6; then 12 % 6 = 0 returns 6. A zero second value after
        // the swap throws ArithmeticException, so both arguments must be non-zero.
        if(num1 % num2 == 0){
            return num2;
        }else{
            i = num1 % num2;
            return getMaxCommonDivisor(num2, i);
        }
    }
//循环函数
    public static int getMaxCommonDivisor2( int num1, int num2 ) {
        // Iterative form: when num1 >= num2 one modulo is done up front; otherwise the loop's
        // first pass swaps them. For 4 and 6: num2 becomes 4, num1 6 % 4 = 2; then num2 2, num1 0;
        // returns 2.
        if( num1 >= num2 ) {
            num1 %= num2;
            if( num1 == 0 ) {
                return num2;
            }
        }
        do {
            int tmp = num2;
            num2 = num1;
            num1 = tmp % num2;
        } while( num1 != 0 );
        return num2;
    }

    public static int getMinCommonMultiple(int num1,int num2){
        // LCM is product over GCD: 4 and 6 give 24 / 2 = 12. The product is formed in int before
        // dividing, so inputs must keep it within int range.
        return (num1 * num2)/getMaxCommonDivisor(num1,num2);
    }


    /**
     * 根据比例的输入值输出一个比例
     */
    public static String getProportion(int width, int height){
        // Zero is caught before getMaxCommonDivisor, which would divide by it; such input is
        // returned unreduced, e.g. "0:5".
        if(0==width || 0 == height){
            return ""+width+":"+height;
        }
        // 1920 and 1080 share 120, giving "16:9".
        int mDivisor = getMaxCommonDivisor(width, height);
        width /= mDivisor;
        height /= mDivisor;
        return ""+width+":"+height;
    }



    //====================选择排序===================
    public static void selectSort(int[] numbers) {
        int size = numbers.length;  // 数组长度
        int temp ;                     // 中间变量
        for(int i=0; i<size; i++){
            int k=i;                    // 待确定的位置
            // 选择出应该在第i个位置的数
            for(int j=size-1;j>i;j--){
                if(numbers[j]< numbers[k]) k=j;
            }
            // 交换两个数
            temp = numbers[i]; numbers[i] = numbers[k]; numbers[k]=temp;
        }
        Logger2.INSTANCE.log(TAG,"SelectSort result:"+Arrays.toString(numbers));
    }
    //===================冒泡排序=========================
    public static void bubbleSort(int [] a) {
        //从小到大排序
        for (int i = 0; i < a.length - 1; i++) {
            // Each outer pass carries the largest remaining value to the end, so the inner bound
            // shrinks by i; strict > leaves equal values in their order.
            for (int j = 0; j < a.length - 1 - i; j++) {
                if (a[j] > a[j + 1]) {
                    int temp = a[j];
                    a[j] = a[j + 1];
                    a[j + 1] = temp;
                }
            }
        }

        Logger2.INSTANCE.log(TAG,"BubbleSort result:"+Arrays.toString(a));
    }
    //=================快速排序=======================
    /**
     * 快速排序
     * @param r
     */
    public static void quickSort(int[] r){
        // An empty array gives the range 0..-1, which _quickSort skips.
        _quickSort(r, 0, r.length -1);
        Logger2.INSTANCE.log(TAG,"QuickSort result:"+Arrays.toString(r));
    }

    private static void _quickSort(int[] r, int low, int high) {
        int i ;
        // Ranges of zero or one element are already sorted, which ends the recursion.
        if( low < high) {
            i = getMiddle(r, low, high);
            _quickSort(r, low, i-1);
            _quickSort(r, i+1, high);
        }
    }

    private static int getMiddle(int[] r, int i, int j) {
        int low = i;
        int high = j;
        // Partitions around r[i] by moving a hole: from the right a value below the pivot fills
        // the hole at low, from the left a value above it fills the hole at high, until the
        // pointers meet and the pivot fills the last hole. [3,1,4,2] becomes [2,1,3,4] and returns
        // 2.
        int temp = r[low];
        while(low < high) {
            while(low < high && r[high] >= temp) {
                high--;
            }
            r[low] = r[high];
            while(low < high && r[low] <= temp) {
                low++;
            }
            r[high] = r[low];
        }
        r[low] = temp;
        return low;
    }

    private static void swap(int i, int j, int [] r) {
        int temp = r[i];
        r[i] = r[j];
        r[j] = temp;
    }
    //===============归并排序========================
    public static void mergingSort(int[] numbers){
        sort(numbers, 0, numbers.length - 1);
        Logger2.INSTANCE.log(TAG,"MergingSort result:"+Arrays.toString(numbers));
    }
    private static void sort(int [] a, int low, int high) {
        // mid rounds down, so the left half gets the extra element; single-element ranges stop the
        // recursion.
        int mid = (low + high) / 2;
        if (low < high) {
            // 左边
            sort(a, low, mid);
            // 右边
            sort(a, mid + 1, high);
            // 左右归并
            merge(a, low, mid, high);
        }
    }

    private static void merge (int [] a, int low, int mid, int high) {
        // temp is sized like the whole array, but only slots low..high are written and copied back
        // at the same indices through index.
        int [] temp = new int[a.length];
        int i, j, k = low;
        i = low;
        j = mid +1;
        int index = low;
        while(i <= mid && j <= high) {
            // <= takes from the left half on ties, keeping equal values in their original order.
            if (a[i] <= a[j]) {
                temp[k++] = a[i++];
            } else {
                temp[k++] = a[j++];
            }
        }

        // After the main loop at most one of these two tails still has elements.
        while(j <= high) {
            temp[k++] = a[j++];
        }
        while (i <= mid) {
            temp[k++] = a[i++];
        }

        while(low <= high) {
            a[low] = temp[index];
            low++;
            index++;
        }
    }

    //======================插入排序=====================
    public static void insertSort( int array[] ) {

        for ( int i = 1; i < array.length; i++ ) {
            int tmp = array[i];
            int j = i - 1;
            // Shifts only strictly greater values right, so equal values keep their order and tmp
            // drops into the gap.
            while(j >= 0 && array[j] > tmp) {
                array[j + 1] = array[j];
                j--;
            }
            array[j + 1] = tmp;
        }

        Logger2.INSTANCE.log(TAG,"InsertSort result:"+Arrays.toString(array));
    }

    //====================希尔排序===============
    public static void shellSort(int[] array) {

        int j = 0;
        int h = 1;
        // Builds the 3h+1 gap sequence 1, 4, 13, 40...; for the 35-element test array h stops at
        // 13, and d /= 3 then gives gaps 13, 4, 1, and 0 ends the loop.
        while (h < array.length / 3) {
            h = h * 3 + 1;
        }

        for (int d = h; d > 0; d/=3) {

            for (int i = d; i < array.length; i++) {
                int tmp = array[i];
                // Gapped insertion sort; the final gap of 1 is a plain insertion sort, so the
                // array always ends fully sorted.
                for (j = i - d; j >= 0 && array[j] > tmp; j -= d) {
                    array[j + d] = array[j];
                }
                array[j + d] = tmp;
            }
        }
        Logger2.INSTANCE.log(TAG,"ShellSort result:"+Arrays.toString(array));
    }
    public static void heapSort(int[] a) {
        //从最后一个有子节点的数开始，用maxheapify来执行"下沉"操作，将最大的数排上去
        int size = a.length - 1;
        // size is the last index and maxHeapify treats it as an inclusive bound; (size - 1) >> 1
        // is the last node with a child, e.g. 35 elements give size 34 and i 16, whose children
        // are 33 and 34.
        for (int i = (size - 1) >> 1; i >= 0; i--) {
            maxHeapify(i, size, a);
        }
        while (size > 0) {
            //每次将根节点(最大值)和数组末尾数交换位置，并对根节点进行maxheapify操作
            swap(0, size--, a);
            maxHeapify(0, size, a);
        }
        Logger2.INSTANCE.log(TAG,"HeapSort result:"+Arrays.toString(a));

    }
    private static void maxHeapify(int root, int size, int[] a) {
        // Children of node r sit at 2r+1 and 2r+2.
        int lChildIdx = (root << 1) + 1, rChildIdx = lChildIdx + 1;

        //如果左孩子已经超过当前数组长度表示该节点是叶节点
        if (lChildIdx > size) {
            return;
        }
        //获取最大的子节点Idx
        int tmpMaxIdx = rChildIdx <= size && a[rChildIdx] > a[lChildIdx] ? rChildIdx : lChildIdx;
        //通过和根节点比较决定是否交换
        if (a[tmpMaxIdx] > a[root]) {
            swap(tmpMaxIdx, root, a);
            // Continues sifting from the child slot where the smaller value was moved.
            maxHeapify(tmpMaxIdx, size, a);
        }
    }


    /**
     * 基数排序
     * @param numbers 排序的数组
     */
    public static void radixSort(int[] numbers) {
        int k = 0;                    //比较次数指示
        int num = 0;                // 最大数的位数
        int temp = 0;                // 当前位上的数字
        int end = numbers.length;    // 表尾
        List<ArrayList<Integer>> bucket;    // 桶列表
        // numbers[0] is read unconditionally, so an empty array throws.
        int max = numbers[0];
        for (int i = 1; i < numbers.length; i++) {
            if (numbers[i] > max) max = numbers[i];
        }
        // Counts the digits of the maximum; a maximum of 0 or less gives zero passes and leaves
        // the array as it was.
        while(max>0) {max/=10; num++;}
        bucket = new ArrayList<>();
        for(int i=0; i<10; i++){
            bucket.add(new ArrayList<>());
        }
        // 根据最大值的位数循环比较各位
        for(k=0; k<num; k++){
            for(int i=0; i<end; i++){
                // Extracts digit k: 473 at k = 1 gives (473 % 100) / 10 = 7.
                temp = (numbers[i]%((int)Math.pow(10,k+1)))/(int)Math.pow(10,k);
                ArrayList<Integer> list = bucket.get(temp);
                list.add(numbers[i]);
                bucket.set(temp, list);
            }
            // Buckets are drained 0..9, each first-in first-out through remove(0), so order from
            // earlier digit passes survives within a bucket and the passes combine into a full
            // sort; all buckets are empty again for the next pass.
            for(int i=0, j=0; i<10; i++) {
                while(bucket.get(i).size()>0) {
                    ArrayList<Integer> list = bucket.get(i);
                    numbers[j++] = list.get(0);
                    list.remove(0);
                }
            }
        }
        Logger2.INSTANCE.log(TAG,"RadixSort result:"+Arrays.toString(numbers));
    }

    /**
     * 测试排序方法
     */
    public static void sortMethodsTest() {
        // All sorts run on the same array in place, so only insertSort receives unsorted input;
        // the rest get already-sorted data.
        int[] intArr =  {1, 20, 28, 69, 73, 52, 99, 15, 17, 33, 47, 55, 76, 65, 66, 38, 19, 18, 43, 88, 91, 9, 3, 97, 85, 75, 56, 53, 87, 39, 42, 79, 82, 11, 7};
        insertSort(intArr);
        shellSort(intArr);
        selectSort(intArr);
        heapSort(intArr);
        bubbleSort(intArr);
        quickSort(intArr);
        mergingSort(intArr);
        radixSort(intArr);
    }

    /**
     * 将 list 中 oldPosition 处的元素移动到 newPosition，其余元素依次顺移
     */
    public static <T> void swap1(List<T> list, int oldPosition, int newPosition) {
        if (list == null) {
            throw new IllegalStateException("The list can not be empty...");
        }
        // The moving element is read before shifting overwrites it. From [a,b,c,d], 0→2 gives
        // [b,c,a,d] and 3→1 gives [a,d,b,c]; equal positions leave the list unchanged. The list
        // must support set, and out-of-range positions throw from get or set.
        T tempElement = list.get(oldPosition);
        if (oldPosition < newPosition) {
            for (int i = oldPosition; i < newPosition; i++) {
                list.set(i, list.get(i + 1));
            }
            list.set(newPosition, tempElement);
        }
        if (oldPosition > newPosition) {
            for (int i = oldPosition; i > newPosition; i--) {
                list.set(i, list.get(i - 1));
            }
            list.set(newPosition, tempElement);
        }
    }

    /**
     * 通过相邻交换将 list 中 oldPosition 处的元素移动到 newPosition
     */
    public static <T> void swap2(List<T> list, int oldPosition, int newPosition) {
        if (list == null) {
            throw new IllegalStateException("The list can not be empty...");
        }
        // Reaches the same arrangement as swap1 through one adjacent Collections.swap per step.
        if (oldPosition < newPosition) {
            for (int i = oldPosition; i < newPosition; i++) {
                Collections.swap(list, i, i + 1);
            }
        }
        if (oldPosition > newPosition) {
            for (int i = oldPosition; i > newPosition; i--) {
                Collections.swap(list, i, i - 1);
            }
        }
    }

    /*
     * 贝塞尔曲线
     */
    public static double getBezierValue(double t, double p0, double p1, double p2, double p3) {
        double bezier;
        // Cubic Bernstein form (1-t)^3·p0 + 3(1-t)^2·t·p1 + 3(1-t)·t^2·p2 + t^3·p3: t = 0 gives
        // p0, t = 1 gives p3; t outside 0..1 is not clamped.
        bezier = Math.pow((1-t), 3) * p0 + Math.pow((1-t), 2) * (p1 * 3 * t) + Math.pow(t, 2) * (p2 * 3) * (1-t) + Math.pow(t, 3) * p3;
        Logger2.INSTANCE.log(TAG, "MathUtil.getBezierValue bezier:" + bezier);
        return bezier;
    }

    /*
     *   正态分布
     */
    public static double getZTFBValue(double t,double miu,double sigma2) {
        double value;
        // Divides by 2·sigma2·sigma2 and by sqrt(2π)·sigma2, so sigma2 acts as the standard
        // deviation; at t = miu with sigma2 = 1 the value is about 0.3989.
        value = (Math.exp(-(t - miu) * (t - miu)/(2*sigma2*sigma2)))/(Math.sqrt(2 * Math.PI)*sigma2);
        Logger2.INSTANCE.logWithCause(null, "MathUtil.getZTFBValue value:" + value);
        return value;
    }

    /*
       * 按 point 位小数和 roundingMode 舍入
       * RoundingMode.DOWN       向零的方向舍入
       * RoundingMode。UP        远离零方向舍入
       * RoundingMode。HALF_UP   向最接近的数字，如果两个数相等，则向上
       */
    public static double round(double a, int point, int roundingMode ) {
        // new BigDecimal(double) keeps the exact binary value, so 2.675, stored just below that,
        // rounds HALF_UP at 2 places to 2.67. roundingMode is an int from BigDecimal's ROUND_
        // constants, as setScale(int, int) takes.
        BigDecimal bd = new BigDecimal(a);
        a = bd.setScale(point, roundingMode).doubleValue();
        return a;
    }

    // float
    public static float round(float a, int point, int roundingMode ) {
        // The float is widened to its exact value as well, and floatValue converts the rounded
        // result back.
        BigDecimal bd = new BigDecimal(a);
        a = bd.setScale(point, roundingMode).floatValue();
        return a;
    }

    /*******************************   其他方法  ********************************/

    // 字符格式 判断
    public static boolean isNumber(String str) {

        if(str == null) return false;

        // String.matches needs the whole input to match. Accepted: "12", "-3.5", "12.", "0", "0.",
        // "-0.05"; rejected: "007", "+1", "".
        String pattern = "^(-?[1-9]\\d*\\.?\\d*)|(-?0\\.\\d*[1-9])|(-?[0])|(-?[0]\\.\\d*)$";

        return str.matches(pattern);
    }

/*
 * 判断是否为整数
 * @param str 传入的字符串
 * @return 是整数返回true,否则返回false
 */
public static boolean isInteger(String str) {
    if (str == null || str.equals("")) {
        return false;
    }
    // An optional minus then one or more digits: leading zeros and "-0" pass, "+5" and "1.0" do
    // not.
    Pattern pattern = Pattern.compile("^-?\\d+$");
    return pattern.matcher(str).matches();
}

 /* 只能包含数字和下划线*/

    public static boolean isNumbericAndBottomLine(String str) {
        // matches() needs the entire string to consist of digits or underscores, at least one of
        // them; str must not be null.
        Pattern pattern = Pattern.compile("[0-9_]+");
        return pattern.matcher(str).matches();
    }

/* 包括大小写字母_数字*/

    public static boolean isNumbericAndWordAndBottomLine(String str) {
        // Only ASCII letters, digits and underscore, at least one character; other Unicode letters
        // and the empty string fail.
        String regex = "^([a-z]|[A-Z]|[0-9]|_)+$";
        Pattern pattern = Pattern.compile(regex);
        return pattern.matcher(str).matches();
    }
}
