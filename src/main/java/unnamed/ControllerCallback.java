/*
 * An e10 subclass that keeps its h50 owner and passes it to h50.R whenever c runs.
 */
package unnamed;

/**
 * 控制器的回调。
 */
public final class ControllerCallback extends e10 {
    public final h50 owner;

    public ControllerCallback(h50 instance, n40 listener) {
        super(listener);
        this.owner = instance;
    }

    @Override
    public final void c() {
        h50.R(this.owner);
    }
}
