package app.studio2;

import jd.q_2;

import sd.l_2;

import util.collections.j_2;

public final class DismissDialogAction extends j_2 implements l_2 {
    /**
     * The class holds no state, so one shared instance serves every cancel button.
     */
    public static final DismissDialogAction INSTANCE = new DismissDialogAction();

    public DismissDialogAction() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        // The argument must be the dialog, or the cast throws ClassCastException.
        l2.c_2 dialog = (l2.c_2) obj;
        q2.a_2.g(dialog, "dialog");
        dialog.dismiss();
        return q_2.a;
    }
}
