// Stand-in for JDeveloper's XYConstraints, which no registry serves: the place and size of one child
// of a container laid out by XYLayout.
package oracle.jdeveloper.layout;

public class XYConstraints {
    int x, y, width, height;

    public XYConstraints(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }
}
