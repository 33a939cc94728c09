package app.videolist;

import valvovex.funnyvideomakerstatus.MyCreation.StarttActivityy;

public class ActivityCallback extends f.f.b.b.a.b {
    public final StarttActivityy activity;

    public ActivityCallback(StarttActivityy activity) {
        this.activity = activity;
    }

    /**
     * Only this callback reaches the activity. The other two do nothing.
     */
    @Override
    public void a() {
        StarttActivityy.handleAdEvent(activity);
    }

    @Override
    public void d() {
    }

    @Override
    public void e() {
    }
}
