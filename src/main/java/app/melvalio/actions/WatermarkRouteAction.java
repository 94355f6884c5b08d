package app.melvalio.actions;

import com.alibaba.android.arouter.facade.Postcard;

import jd.q_2;

import q2.a_2;

import sd.l_2;

import util.collections.j_2;

public final class WatermarkRouteAction extends j_2 implements l_2 {

    /**
     * It has no state, so one shared instance serves every route call.
     */
    public static final WatermarkRouteAction INSTANCE = new WatermarkRouteAction();

    public WatermarkRouteAction() {
        super(1);
    }

    /**
     * Adds the fixed extras for this route to the postcard and returns unit.
     */
    @Override
    public Object invoke(Object obj) {
        Postcard postcard = (Postcard) obj;
        a_2.g(postcard, "$this$routeTo");
        postcard.withString("type", "watermaker");
        postcard.withInt("vipFromType", 3);
        return q_2.a;
    }
}
