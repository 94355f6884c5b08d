/*
 * Routing argument builder: given an ARouter Postcard, it stores the material id string as an int
 * extra under "key_material_id".
 */
package app.router;

import com.alibaba.android.arouter.facade.Postcard;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import kotlin.text.StringsKt;

import kotlin.jvm.internal.Intrinsics;

public final class MaterialIdRoute extends Lambda<Unit> implements Function1<Object, Unit> {
    public final String materialId;
    public MaterialIdRoute(String it) {
        super(1);
        this.materialId = it;
    }

    @Override
    public Unit invoke(Object o) {
        Postcard routeTo = (Postcard) o;
        Intrinsics.checkNotNullParameter(routeTo, "$this$routeTo");
        String str = materialId;
        // Falls back to 0 when the id is null, not numeric, or outside the int range. For example,
        // "123" gives 123, "abc" gives 0, and "99999999999" gives 0 because toIntOrNull returns
        // null.
        int i = 0;
        if (str != null){
            Integer intOrNull= StringsKt.toIntOrNull(str);
            if(intOrNull != null)
            i = intOrNull;
        }
        routeTo.withInt("key_material_id", i);
        return Unit.INSTANCE;
    }
}
