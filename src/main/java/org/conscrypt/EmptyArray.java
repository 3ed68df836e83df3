/*
 * Shared zero-length arrays of common element types; an empty array has no element that could
 * change, so one instance can serve every empty result without a new allocation.
 */
package org.conscrypt;

final class EmptyArray {
    static final boolean[] BOOLEAN = new boolean[0];
    static final byte[] BYTE = new byte[0];
    static final char[] CHAR = new char[0];
    static final double[] DOUBLE = new double[0];
    static final int[] INT = new int[0];
    static final Class<?>[] CLASS = new Class[0];
    static final Object[] OBJECT = new Object[0];
    static final String[] STRING = new String[0];
    static final Throwable[] THROWABLE = new Throwable[0];
    static final StackTraceElement[] STACK_TRACE_ELEMENT = new StackTraceElement[0];

    private EmptyArray() {
    }
}
