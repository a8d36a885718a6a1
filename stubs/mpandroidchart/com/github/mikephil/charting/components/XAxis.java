// Stand-in for MPAndroidChart's XAxis, written for this project: says on which side the x labels are drawn.
package com.github.mikephil.charting.components;

public class XAxis {
    public enum XAxisPosition { TOP, BOTTOM }

    private XAxisPosition position = XAxisPosition.TOP;

    public void setPosition(XAxisPosition position) {
        this.position = position == null ? XAxisPosition.TOP : position;
    }

    public XAxisPosition getPosition() {
        return position;
    }
}
