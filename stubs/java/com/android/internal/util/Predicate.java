// Stand-in for the hidden Android platform interface that Fresco 0.11 uses; the Android 15 jar lacks it.
package com.android.internal.util;

public interface Predicate<T> {
    boolean apply(T t);
}
