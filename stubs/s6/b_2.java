// Stand-in for an analytics connector registration: the origin and the listener it was made for.
package s6;

import x6.c_2;

public final class b_2 {

    public final String origin;
    public final c_2 listener;

    public b_2(String origin, c_2 listener) {
        this.origin = origin;
        this.listener = listener;
    }
}
