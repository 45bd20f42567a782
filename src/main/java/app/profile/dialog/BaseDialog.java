package app.profile.dialog;

import android.content.Context;

import g.i.a.e.r.a;

import h.b.e_2;
import h.b.k.b;

public abstract class BaseDialog extends a {
    public h.b.k.a disposables;

    public BaseDialog(Context context) {
        super(context);
        this.disposables = new h.b.k.a();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (disposables != null) {
            disposables.e();
        }
    }

    /**
     * The observer must also be a b, because it is cast and added to disposables, which dismiss
     * acts on.
     */
    public <T> void subscribeWithRetry(e_2<T> observable, h.b.o.a<T> observer) {
        observable
                .q(h.b.q.a.b())
                .g(h.b.j.b.a.a())
                .i(2L)
                .r(observer);
        disposables.c((b) observer);
    }
}
