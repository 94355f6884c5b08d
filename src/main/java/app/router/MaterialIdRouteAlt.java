/*
 * ARouter Postcard builder that parses the stored material id string and puts it as an int extra
 * under "key_material_id".
 */
package app.router;

import com.alibaba.android.arouter.facade.Postcard;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import kotlin.text.StringsKt;

import kotlin.jvm.internal.Intrinsics;

public final class MaterialIdRouteAlt extends Lambda<Unit> implements Function1<Object, Unit> {
    public final String materialId;
    public MaterialIdRouteAlt(String it) {
        super(1);
        this.materialId = it;
    }

    @Override
    public Unit invoke(Object o) {
        Postcard routeTo = (Postcard) o;
        Intrinsics.checkNotNullParameter(routeTo, "$this$routeTo");
        String str = materialId;
        // 0 is used for a null id, a non-numeric string, or a number too large for an int. For
        // example, "42" gives 42 and "x1" gives 0.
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
