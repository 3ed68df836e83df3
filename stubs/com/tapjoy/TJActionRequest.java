package com.tapjoy;

/** Stand-in for the Tapjoy SDK's action request (handed to purchase and reward callbacks). */
public interface TJActionRequest {
}
