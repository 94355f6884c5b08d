/*
 * Stateless Postcard initializer, shared through the INSTANCE singleton, that sets the integer
 * extra vipFromType to 1 before navigation.
 */
package app.settings;

import com.alibaba.android.arouter.facade.Postcard;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class VipRoute extends Lambda<Unit> implements Function1<Object, Unit>
{
    public static final VipRoute INSTANCE;
    
    static {
        INSTANCE = new VipRoute();
    }
    
    public VipRoute() {
        super(1);
    }
    
    @Override
    public Unit invoke(final Object o) {
        final Postcard postcard = (Postcard) o;
        postcard.withInt("vipFromType", 1);
        return Unit.INSTANCE;
    }
}
