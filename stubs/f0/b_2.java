// Stand-in for androidx viewbinding's lookup: finds a view by id among a root's children.
package f0;

import android.view.View;
import android.view.ViewGroup;

public final class b_2 {

    /** Null when root is not a ViewGroup or no child holds the id; the first child that does wins. */
    public static View e(View root, int id) {
        if (!(root instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) root;
        for (int i = 0; i < group.getChildCount(); i++) {
            View found = group.getChildAt(i).findViewById(id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
