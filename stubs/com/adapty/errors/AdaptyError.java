// Stand-in for Adapty's error type: the reason a billing call failed.
package com.adapty.errors;

public class AdaptyError extends Exception {

    public AdaptyError(String message) {
        super(message);
    }
}
