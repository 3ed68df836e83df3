package com.wgs.sdk.advance;

/**
 * Stand-in for the float-icon / reward SDK's extra-data type (an outside ad service); type only.
 */
public class BxmExtData {
}
