/*
 * Route argument block that writes the material id into the Postcard as the int extra
 * key_material_id. The stored string goes through ParamHelper.toIntOrNull; when the string is null
 * or that call gives null, 0 is sent instead.
 */
package app.browser;

import com.alibaba.android.arouter.facade.Postcard;

import lang.Unit;

import functions.Function1;

import util.collections.Lambda;

import text.ParamHelper;

import kotlin.jvm.internal.Intrinsics;

public final class MaterialRoute extends Lambda implements Function1 {
    public final String materialId;

    @Override
    public Object invoke(Object obj) {
        Postcard postcard = (Postcard) obj;
        Intrinsics.checkNotNullParameter(postcard, "$this$routeTo");
        String str = this.materialId;
        int i = 0;
        if (str != null) {
            Integer integer = ParamHelper.toIntOrNull(str);
            if (integer != null) {
                i = integer;
            }
        }
        postcard.withInt("key_material_id", i);
        return Unit.INSTANCE;
    }

    public MaterialRoute(String str) {
        super(1);
        this.materialId = str;
    }
}
