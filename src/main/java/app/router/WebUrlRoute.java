/*
 * ARouter Postcard builder that passes the stored URL string as the "web_url" extra.
 */
package app.router;

import com.alibaba.android.arouter.facade.Postcard;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.internal.Intrinsics;

public final class WebUrlRoute extends Lambda<Unit> implements Function1<Object, Unit> {
    public final String webUrl;
    public WebUrlRoute(String it) {
        super(1);
        this.webUrl = it;
    }

    @Override
    public Unit invoke(Object o) {
        Postcard routeTo = (Postcard) o;
        Intrinsics.checkNotNullParameter(routeTo, "$this$routeTo");
        // The URL is passed as given; a null webUrl is stored as a null extra rather than being
        // rejected.
        routeTo.withString("web_url", webUrl);
        return Unit.INSTANCE;
    }

}
