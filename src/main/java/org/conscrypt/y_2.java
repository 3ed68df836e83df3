package org.conscrypt;

final class y_2 {
    static final boolean[] gmW = new boolean[0];
    static final byte[] gmX = new byte[0];
    static final char[] gmY = new char[0];
    static final double[] gmZ = new double[0];
    static final int[] INT = new int[0];
    static final Class<?>[] gna = new Class[0];
    static final Object[] OBJECT = new Object[0];
    static final String[] gnb = new String[0];
    static final Throwable[] gnc = new Throwable[0];
    static final StackTraceElement[] gnd = new StackTraceElement[0];

    private y_2() {
    }
}
