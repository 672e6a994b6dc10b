/*
 * Lists the kinds of view an item can be.
 */
package com.melnoza.apps.muslimstrips.ui;

public enum ViewType {
    BRUSH_DRAWING,TEXT,IMAGE,EMOJI
}
