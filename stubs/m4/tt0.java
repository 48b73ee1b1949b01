// Stand-in for the Crashlytics event logger: the analytics connector it logs to, with its kind.
package m4;

import s6.a_2;

public final class tt0 {

    public final int a;
    public final a_2 b;

    public tt0(int kind, a_2 connector) {
        this.a = kind;
        this.b = connector;
    }
}
