package app.api;

import valvovex.funnyvideomakerstatus.App;

import java.util.concurrent.TimeUnit;

import k.d0;
import k.g0;
import k.l0.e.g_2;
import k.x;

public final class StaleCacheInterceptor implements x {
    // Without a network, cached responses up to 30 days old are accepted
    @Override
    public g0 a(x.a chain) {
        d0 request = ((g_2) chain).f_3;
        // App.instance must be set first; this is checked on every request.
        if(!App.instance.hasNetwork()) {
            d0.a newRequest = request.c();
            k.e_2.a cBuilder = new k.e_2.a();
            cBuilder.a(30, TimeUnit.DAYS);
            newRequest.a(cBuilder.a());
            request = newRequest.a();
        }

        // With a network the original request passes through unchanged.
        return ((g_2) chain).a(request);
    }

}
