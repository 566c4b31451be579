/*
 * Stand-in for the byox DrawView library (com.byox.drawview, not served here): the capture kinds
 * of DrawView.createCapture.
 */
package com.byox.drawview.enums;

public enum DrawingCapture {
    BITMAP
}
