// Stand-in for JDeveloper's XYLayout, which no registry serves: places each child at the x, y, width
// and height of its XYConstraints. One instance may serve several containers: each lays out only its
// own children.
package oracle.jdeveloper.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.util.HashMap;
import java.util.Map;

public class XYLayout implements LayoutManager2 {
    private Map<Component, XYConstraints> constraints = new HashMap<Component, XYConstraints>();
    private int width, height;

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void addLayoutComponent(Component comp, Object constraint) {
        if (constraint instanceof XYConstraints)
            constraints.put(comp, (XYConstraints)constraint);
    }

    public void addLayoutComponent(String name, Component comp) {
    }

    public void removeLayoutComponent(Component comp) {
        constraints.remove(comp);
    }

    public Dimension preferredLayoutSize(Container parent) {
        Insets in = parent.getInsets();
        int w = width, h = height;
        if (w == 0 || h == 0)
            for (Component c : parent.getComponents()) {
                XYConstraints xy = constraints.get(c);
                if (xy != null) {
                    w = Math.max(w, xy.x + xy.width);
                    h = Math.max(h, xy.y + xy.height);
                }
            }
        return new Dimension(w + in.left + in.right, h + in.top + in.bottom);
    }

    public Dimension minimumLayoutSize(Container parent) {
        return preferredLayoutSize(parent);
    }

    public Dimension maximumLayoutSize(Container parent) {
        return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
    }

    public void layoutContainer(Container parent) {
        Insets in = parent.getInsets();
        for (Component c : parent.getComponents()) {
            XYConstraints xy = constraints.get(c);
            // In this stub the width and height of each constraint go to setBounds as given, so a
            // 0 or -1 leaves the child that size, unlike JDeveloper's XYLayout, which gives such a
            // child its preferred size instead.
            if (xy != null)
                c.setBounds(in.left + xy.x, in.top + xy.y, xy.width, xy.height);
        }
    }

    public float getLayoutAlignmentX(Container parent) {
        return 0.5f;
    }

    public float getLayoutAlignmentY(Container parent) {
        return 0.5f;
    }

    public void invalidateLayout(Container parent) {
    }
}
