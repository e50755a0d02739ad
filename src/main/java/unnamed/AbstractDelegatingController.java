/*
 * Every override and getter forwards straight to a_3: g and j call the same-named method on what
 * a_3.c() returns, h and i call a_3.q and a_3.r, and each store getter returns one a_3 accessor.
 * The class keeps no state of its own, and the constructor hands context to super before bl.h.
 */
package unnamed;

/**
 * 抽象的委托控制器。
 */
public abstract class AbstractDelegatingController extends l40 implements n40 {
    public AbstractDelegatingController(k30 context) {
        super(context);
        bl.h(context);
    }

    @Override
    public void g() {
        a_3.c().g();
    }

    @Override
    public void h() {
        a_3.q();
    }

    @Override
    public void i() {
        a_3.r();
    }

    @Override
    public void j() {
        a_3.c().j();
    }

    public e00 getPrimaryStore() {
        return a_3.s();
    }

    public p40 getSecondaryStore() {
        return a_3.t();
    }

    public w10 getConfigStore() {
        return a_3.u();
    }

    public h50 getRemoteStore() {
        return a_3.v();
    }

    public e50 getSyncStore() {
        return a_3.w();
    }

    public x10 getAuthStore() {
        return a_3.x();
    }

    public i60 getUserStore() {
        return a_3.y();
    }
}
