package app.api;

import java.util.concurrent.TimeUnit;

import k.d0;
import k.g0;
import k.l0.e.g_2;
import k.x;

public final class CacheInterceptor implements x {
    // Marks every response as cacheable for two seconds
    @Override
    public g0 a(x.a chain) {
        d0 request = ((g_2) chain).f_3;
        g0.a builder = ((g_2) chain).a(request).c();
        TimeUnit timeUnit = TimeUnit.SECONDS;
        int duration = 2;
        long DurationSeconds = timeUnit.toSeconds((long)duration);
        // toSeconds yields a long, so it is clamped before the int cast; 2 seconds stays 2.
        int maxAge = DurationSeconds > 2147483647L?2147483647:(int)DurationSeconds;
        builder.b("Cache-Control", (new k.e_2(false, false, maxAge, -1, false, false, false, -1, -1, false, false, false,null, null)).toString());
        return builder.a();
    }

}
