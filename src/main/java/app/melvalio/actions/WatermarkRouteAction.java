/*
 * Stateless route configurator that puts the watermark type and a fixed vipFromType of 3 on a
 * router Postcard before navigation.
 */
package app.melvalio.actions;

import com.alibaba.android.arouter.facade.Postcard;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class WatermarkRouteAction extends Lambda<Unit> implements Function1<Object, Unit> {

    /**
     * One shared instance is used, since the lambda carries no state.
     */
    public static final WatermarkRouteAction INSTANCE = new WatermarkRouteAction();

    public WatermarkRouteAction() {
        super(1);
    }

    @Override
    public Unit invoke(Object obj) {
        Postcard postcard = (Postcard) obj;
        // Throws if the postcard is null.
        Intrinsics.checkNotNullParameter(postcard, "$this$routeTo");
        postcard.withString("type", "watermaker");
        postcard.withInt("vipFromType", 3);
        return Unit.INSTANCE;
    }
}
