package app.settings;

import com.alibaba.android.arouter.facade.Postcard;

import jd.q_2;

import sd.l_2;

import util.collections.j_2;

/**
 * Holds no state, so one shared instance is reused. It adds only vipFromType to the postcard.
 */
public final class VipRoute extends j_2 implements l_2
{
    public static final VipRoute INSTANCE;
    
    static {
        INSTANCE = new VipRoute();
    }
    
    public VipRoute() {
        super(1);
    }
    
    @Override
    public Object invoke(final Object o) {
        final Postcard postcard = (Postcard) o;
        postcard.withInt("vipFromType", 1);
        return q_2.a;
    }
}
