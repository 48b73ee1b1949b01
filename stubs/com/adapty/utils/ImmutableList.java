// Stand-in for Adapty's read-only list: a copy of the list it is made from.
package com.adapty.utils;

import java.util.ArrayList;
import java.util.List;

public final class ImmutableList<T> {

    private final List<T> items;

    public ImmutableList(List<T> items) {
        this.items = new ArrayList<>(items);
    }

    public int size() {
        return items.size();
    }

    public T get(int index) {
        return items.get(index);
    }
}
