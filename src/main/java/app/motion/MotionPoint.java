/*
 * Describes a rectangle at one point of a transition: x, y, width and height, a fractional
 * position and zOrder, along with interpolation settings and continuous custom attributes. The
 * KeyPosition constructor derives the rectangle from a start and an end point, choosing its rule
 * from start.targetId and key.p, while setFromConstraint copies settings from a constraint.
 * setPathRelativeTo turns x and y into a radius and an angle around another point's center.
 * getCenter reads them back that way while path is non-null, so the two must be used together.
 * compareTo orders points by zOrder.
 */
package app.motion;

import attribute.CustomAttribute;
import curve.CurveType;
import editor.timeline.FloatUtils;
import java.util.LinkedHashMap;

public class MotionPoint implements Comparable {
    /**
     * Indices 1 to 4 name the same values that codes 1 to 4 select in getCenter and
     * computePosition.
     */
    public static String[] attributeNames = new String[]{
            "position", "x", "y", "width", "height", "pathRotate"
    };
    /**
     * Stays -1 unless a key or constraint supplies a fit type.
     */
    public int mCurveFitType = -1;
    public int mMode = 0;
    /**
     * NaN means no fixed rotation, so setPathRelativeTo derives the angle from the offset instead.
     */
    public float mPathRotate = Float.NaN;
    /**
     * Fraction along the transition. The key constructor sets it to key.a / 100, so 50 becomes
     * 0.5.
     */
    public float position = 0;
    public float x = 0;
    public float y = 0;
    public float width = 0;
    public float height = 0;

    /**
     * When non-null, x and y no longer hold a position; they hold the radius and angle written by
     * setPathRelativeTo.
     */
    public ExportCallback path = null;
    public int visibility = 0;
    public float elevation = Float.NaN;

    /**
     * Sort key for compareTo. The key constructor copies position into it, and the no-argument
     * constructor leaves it at 0.
     */
    public float zOrder;
    public CurveType curve;


    public MotionPoint() {

    }
    /**
     * A value of -1 in start sends the key constructor to its switch on key.p. Any other value
     * takes the first branch and is copied.
     */
    public int targetId = -1;

    /**
     * key, start and end must be non-null. parentWidth and parentHeight are read only when
     * start.targetId is -1 and key.p is 2.
     */
    public MotionPoint(int parentWidth, int parentHeight, KeyPosition key, MotionPoint start,
                       MotionPoint end) {
        // With a target set, mMode comes from key.p. The scale fractions fall back to pc when NaN.
        if (start.targetId != -1) {
            float pc = (key.a) / 100f;
            this.position = pc;
            visibility = key.i;
            mMode = key.p;

            float pcUseScaleX = Float.isNaN(key.j) ? pc : key.j;
            float pcUseScaleY = Float.isNaN(key.k) ? pc : key.k;
            float ds = end.width - start.width;
            float dh = end.height - start.height;

            this.zOrder = position;
            // Sizes are truncated to whole pixels. Start width 100, end width 300 and pc 0.5 give
            // 200.
            this.width = (int) (start.width + (ds * pcUseScaleX));
            this.height = (int) (start.height + (dh * pcUseScaleY));

            // In mode 2, a non-NaN key.l gives x as key.l times the smaller scale fraction, and a
            // non-NaN key.m gives y directly. Otherwise FloatUtils.lerp is used with pc.
            if (mMode == 2) {
                if (Float.isNaN(key.l)) {
                    this.x = FloatUtils.lerp(end.x, start.x, pc, start.x);
                } else {
                    this.x = key.l * Math.min(pcUseScaleY, pcUseScaleX);
                }
                if (Float.isNaN(key.m)) {
                    this.y = FloatUtils.lerp(end.y, start.y, pc, start.y);
                } else {
                    this.y = key.m;
                }
            } else {
                // In other modes, key.l and key.m, when set, are passed to FloatUtils.lerp in
                // place of pc.
                float pcUseX = Float.isNaN(key.l) ? pc : key.l;
                this.x = FloatUtils.lerp(end.x, start.x, pcUseX, start.x);
                float pcUseY = Float.isNaN(key.m) ? pc : key.m;
                this.y = FloatUtils.lerp(end.y, start.y, pcUseY, start.y);
            }

            this.targetId = start.targetId;
            this.curve = CurveType.of(key.g);
            this.mCurveFitType = key.h;

            return;
        }
        switch (key.p) {
            case 1: {
                float pc = (key.a) / 100f;
                this.position = pc;
                visibility = key.i;

                float pcUseScaleX = Float.isNaN(key.j) ? pc : key.j;
                float pcUseScaleY = Float.isNaN(key.k) ? pc : key.k;

                float ds = end.width - start.width;
                float dh = end.height - start.height;

                this.zOrder = position;
                float pcUseX = Float.isNaN(key.l) ? pc : key.l;
                float px = start.x;
                float oldWidth = start.width;
                float py = start.y;
                float oldHeight = start.height;
                float endX = end.width / 2 + end.x;
                float endY = end.height / 2 + end.y;
                // dx and dy run between the start and end centers. Subtracting half the size
                // change keeps the center on that line. Example: start x 0 width 100, end x 200
                // width 300, pc 0.5 give dx 300, pathX 150, growth 100, x 100 and width 200, so
                // the center is 200, the midpoint of 50 and 350.
                float dx = endX - (oldWidth / 2 + px);
                float dy = endY - (oldHeight / 2 + py);
                float pathX = dx * pcUseX;
                float totalScaleX = ds * pcUseScaleX;
                this.x = (int) (px + pathX - totalScaleX / 2);
                // the same path fraction is used along both axes
                float pathY = pcUseX * dy;
                float totalScaleY = dh * pcUseScaleY;
                this.y = (int) (py + pathY - totalScaleY / 2);
                this.width = (int) (oldWidth + totalScaleX);
                this.height = (int) (oldHeight + totalScaleY);
                // A non-NaN key.m moves the point along (-dy, dx), perpendicular to the center
                // line, by that fraction of the line's length. A value of 0 leaves the point on
                // the line.
                float perp = Float.isNaN(key.m) ? 0
                        : key.m;

                this.mMode = 1;
                this.x = (int) (start.x + pathX - totalScaleX / 2);

                this.y = (int) (start.y + pathY - totalScaleY / 2);

                this.x += -dy * perp;
                this.y += dx * perp;
                this.targetId = this.targetId;

                this.curve = CurveType.of(key.g);
                this.mCurveFitType = key.h;
                return;
            }

            case 2: {
                float pc = (key.a) / 100f;
                this.position = pc;
                visibility = key.i;

                float pcUseScaleX = Float.isNaN(key.j) ? pc : key.j;
                float pcUseScaleY = Float.isNaN(key.k) ? pc : key.k;

                float px = start.x;
                float py = start.y;
                float ds = end.width - start.width;
                float dh = end.height - start.height;

                this.zOrder = position;
                float oldWidth = start.width;
                float oldHeight = start.height;
                float endX = end.width / 2 + end.x;
                float endY = end.height / 2 + end.y;
                float totalScaleX = ds * pcUseScaleX;
                // Same center-line placement as case 1, using pc for both axes.
                this.x = (int) ((endX - (oldWidth / 2 + px)) * pc + px - totalScaleX / 2);
                float totalScaleY = dh * pcUseScaleY;
                this.y = (int) ((endY - (oldHeight / 2 + py)) * pc + py - totalScaleY / 2);
                this.width = (int) (oldWidth + totalScaleX);
                this.height = (int) (oldHeight + totalScaleY);
                this.mMode = 2;

                // A non-NaN key.l places x at that fraction of the room left beside the new width,
                // and key.m does the same for y. With parent 1000, width 200 and key.l 0.25, x is
                // 200. A value of 0 is the left edge, and 1 puts the right edge on the parent's.
                if (!Float.isNaN(key.l)) {
                    int freeWidth = (int) (parentWidth - this.width);
                    this.x = (int) (key.l * freeWidth);
                }
                if (!Float.isNaN(key.m)) {
                    int freeHeight = (int) (parentHeight - this.height);
                    this.y = (int) (key.m * freeHeight);
                }

                this.targetId = this.targetId;

                this.curve = CurveType.of(key.g);
                this.mCurveFitType = key.h;

                return;
            }
            default: {
                float pc = (key.a) / 100f;
                this.position = pc;
                visibility = key.i;

                float pcUseScaleX = Float.isNaN(key.j) ? pc : key.j;
                float pcUseScaleY = Float.isNaN(key.k) ? pc : key.k;

                float px = start.x;
                float py = start.y;

                float ds = end.width - start.width;
                float dh = end.height - start.height;

                this.zOrder = position;
                float oldWidth = start.width;
                float oldHeight = start.height;
                float startX = px + oldWidth / 2;
                float startY = py + oldHeight / 2;

                float endX = end.x + end.width / 2;

                float endY = end.y + end.height / 2;
                float dx = endX - startX;
                float dy = endY - startY;
                float totalScaleX = ds * pcUseScaleX;

                // This first placement is replaced below once the per-axis fractions and cross
                // offsets are known.
                this.x = (int) (dx * pc + px - totalScaleX / 2);

                float totalScaleY =
                        dh * pcUseScaleY;

                this.y = (int) (dy * pc + py - totalScaleY / 2);

                this.width = (int) (oldWidth + totalScaleX);
                this.height = (int) (oldHeight + totalScaleY);
                // key.l and key.m override pc per axis. key.n and key.o add dy to x and dx to y,
                // bending the path off the straight center line, and default to 0.
                float pcUseX = Float.isNaN(key.l) ? pc : key.l;
                float offY = Float.isNaN(key.o) ? 0.0f : key.o;
                float pcUseY = Float.isNaN(key.m) ? pc : key.m;
                float offX = Float.isNaN(key.n) ? 0.0f : key.n;

                this.mMode = 0;
                // With dx 300, dy 0, pcUseX 0.5, no size change and start x 0, x is 150. offX has
                // no effect while dy is 0.
                this.x = (int) (offX * dy + (pcUseX * dx + start.x) - totalScaleX / 2);
                this.y = (int) (dy * pcUseY + (dx * offY + start.y) - totalScaleY / 2);

                this.curve = CurveType.of(key.g);
                this.mCurveFitType = key.h;
                return;
            }
        }

    }

    /**
     * Two NaNs count as equal, exactly one NaN counts as different, and other values differ only
     * beyond 1E-6. A NaN difference compares false, so the second test never fires for NaN input.
     */
    public final boolean isDifferent(float a2, float b2) {
        if ((Float.isNaN(a2) || Float.isNaN(b2)) && !(Float.isNaN(a2) == Float.isNaN(b2)) || Math.abs(a2 - b2) > 1E-6f) {
            return true;
        }
        return false;
    }

    // ------------------------------------------------------------------------------------------
    // Drawing
    // ------------------------------------------------------------------------------------------

    public void getCenter(double p, int[] toUseMotionPathRotate, double[] data,
                          float[] point, int offset) {
        // Codes 1 to 4 replace x, y, width or height with the matching entry of data, and other
        // codes are ignored. data must be at least as long as the code array.
        float x = this.x;
        float y = this.y;
        float w = this.width;
        float h = this.height;
        for (int i = 0; i < toUseMotionPathRotate.length; i++) {
            float value = (float) data[i];
            switch (toUseMotionPathRotate[i]) {
                case 1:
                    x = value;
                    break;
                case 2:
                    y = value;
                    break;
                case 3:
                    w = value;
                    break;
                case 4:
                    h = value;
                    break;
            }
        }

        ExportCallback path = this.path;
        // With a path, the angle is measured from straight up, with screen y growing downward.
        // Radius 10, angle 0, path position (50, 50) and a 20 by 20 box give corner (40, 30) and
        // center (50, 40).
        if (path != null) {
            float[] position = new float[2];
            float[] mVelocity = new float[2];
            path.getPosition(p, position, mVelocity);
            float positionX = position[0];
            float positionY = position[1];
            // x and y hold a radius and an angle around the path's position
            double radius = x;
            double angle = y;
            x = (float) (Math.sin(angle) * radius + positionX - w / 2.0f);
            y = (float) (positionY - Math.cos(angle) * radius - h / 2.0f);
        }

        // Writes the center, not the corner, so point needs at least offset + 2 entries.
        point[(offset + 0)] = (x
                + (w / 2.0f)) + 0.0f;
        point[(offset + 1)] = (y
                + (h / 2.0f)) + 0.0f;
    }

    /**
     * Overwrites all four values. While path is set, getCenter reads x and y as radius and angle.
     */
    public void setBounds(float x, float y, float w, float h) {
        this.x = x;
        this.y = y;
        this.width = w;
        this.height = h;
    }

    /**
     * Values that no code names stay 0. The zero factors reduce the result to x + w * time and y +
     * h * stagger, so x 10, w 100 and time 0.25 give 35.
     */
    public void computePosition(float time, float stagger, float[] point, int[] toUseMotionPathRotate,
                         double[] deltaPathRotate, double[] deltaMotionPathRotate) {
        float x = 0;
        float y = 0;
        float w = 0;
        float h = 0;
        for (int i = 0; i < toUseMotionPathRotate.length; i++) {
            float value = (float) deltaPathRotate[i];
            double delta = deltaMotionPathRotate[i];
            switch (toUseMotionPathRotate[i]) {
                case 1:
                    x = value;
                    break;
                case 2:
                    y = value;
                    break;
                case 3:
                    w = value;
                    break;
                case 4:
                    h = value;
                    break;
            }
        }
        float startCenterX = x - 0.0f * w / 2.0f;
        float startCenterY = y - 0.0f * h / 2.0f;
        float finalX = (w * 1.0f + startCenterX) * time + (1.0f - time) * startCenterX
                + 0.0f;
        float finalY = (h * 1.0f + startCenterY) * stagger + (1.0f - stagger) * startCenterY
                + 0.0f;
        point[0] = finalX;
        point[1] = finalY;
    }

    public void setPathRelativeTo(ExportCallback path, MotionPoint view) {
        // Stores the offset from the other point's center as a radius (x) and an angle (y).
        double dx = width / 2.0f + x - view.x - view.width / 2.0f;
        // Both offsets are taken from the current bounds, and they must be computed before x and y
        // are overwritten below.
        double dy = height / 2.0f + y - view.y - view.height / 2.0f;
        this.path = path;
        this.x = (float) Math.hypot(dy, dx);

        // Adding PI / 2 to atan2 matches getCenter, where sin gives the x share and minus cos the
        // y share, so the same offset comes back. Example: an offset straight below (dx 0, dy 10)
        // gives angle PI, sin PI ≈ 0 and minus cos PI = 1. A set mPathRotate replaces the angle
        // and is given in degrees.
        if (Float.isNaN(mPathRotate)) {
            this.y =
                    (float) (Math.atan2(dy, dx) + Math.PI / 2);
        } else {
            this.y =
                    (float) Math.toRadians(mPathRotate)
            ;

        }
    }

    /**
     * Throws ClassCastException for anything that is not a MotionPoint. Float.compare puts NaN
     * after all other values and -0 before 0.
     */
    @Override
    public int compareTo(Object o) {
        return Float.compare(this.zOrder,
                ((MotionPoint) o).zOrder);
    }

    /**
     * Copies curve, fit type, target, elevation, visibility and rotation from the constraint. Only
     * custom attributes whose isContinuous is true are kept, in the order constraint.g's keySet
     * yields, and an existing name is replaced.
     */
    public void setFromConstraint(androidx.constraintlayout.widget.b_2.a_2 constraint) {
        this.curve = (CurveType.of(constraint.d.d));
        this.mCurveFitType = constraint.d.e;
        this.targetId = constraint.d.b;
        this.elevation = constraint.d.i;
        this.visibility = constraint.d.f;
        int relativeTarget = constraint.d.c;
        float propertyValue = constraint.c.e;
        this.mPathRotate = constraint.e.C;

        for (String s : constraint.g.keySet()) {
            CustomAttribute attrib = constraint.g.get(s);
            if (attrib != null && attrib.isContinuous()) {
                this.customAttributes.put(s, attrib);
            }
        }
    }

    /**
     * Insertion-ordered, so attributes keep the order in which they were added.
     */
    public LinkedHashMap<String, CustomAttribute> customAttributes = new LinkedHashMap<>();

    public double[] scratchValues = new double[18];
    public double[] scratchDeltas = new double[18];
}
