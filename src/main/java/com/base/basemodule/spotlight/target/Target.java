package com.base.basemodule.spotlight.target;

import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;

/**
 * Describes a view by its center point and edge positions. getRect should agree with the four edge
 * getters.
 */
public interface Target {

    /*
     * Return the view of this target.
     */
    View getView();

    /*
     * Return the point or the center of this target.
     */
    Point getPoint();

    /*
     * Return the view's height.
     */
    int getViewHeight();

    /*
     * Return the view's width.
     */
    int getViewWidth();

    /*
     * Return the position of the view's left.
     */
    int getViewLeft();

    /*
     * Return the position of the view's top.
     */
    int getViewTop();

    /*
     * Return the position of the view's right.
     */
    int getViewRight();

    /*
     * Return the position of the view's bottom.
     */
    int getViewBottom();

    /*
     * Return the rect of the view.
     */
    Rect getRect();
}
