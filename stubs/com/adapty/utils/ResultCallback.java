// Stand-in for Adapty's result callback: receives the answer of a billing call.
package com.adapty.utils;

public interface ResultCallback<T> {

    void onResult(T result);
}
