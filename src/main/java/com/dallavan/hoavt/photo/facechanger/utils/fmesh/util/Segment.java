/*
 * 2D line segment between two float endpoints. It computes length, direction angle and midpoint,
 * finds points along the segment, tests and computes intersections, and clips to a rectangle.
 * testIntersection classifies a pair of segments from signed side tests, and computeIntersection
 * solves for the crossing of the two infinite lines. clip combines both to cut a segment against
 * the four frame edges. Mesh.morphTo uses pointAtDistance on a segment running from the target
 * point to the source point.
 */
package com.dallavan.hoavt.photo.facechanger.utils.fmesh.util;

public class Segment {

    public float x1, y1;
    public float x2, y2;

    public Segment(float x1, float y1, float x2, float y2) {
        set(x1, y1, x2, y2);
    }

    public static IntersectionResult testIntersection(Segment segA, Segment segB) {
        // Each pass evaluates one segment's line equation, dy*x - dx*y + (x2*y1 - x1*y2), at both
        // endpoints of the other. If both endpoints lie strictly on one side there is no crossing,
        // while a zero (touching) value lets the test continue. If both passes allow a crossing, a
        // nonzero direction determinant gives INTERSCTING, and a near-zero one means both segments
        // lie on one line, giving COLLINEAR.
        float p1, p2, p3, p4;
        float cp1, cp2;

        // Test if SegB crosses the line formed by SegA
        p1 = segA.dy() * segB.x1 - segA.dx() * segB.y1;
        p2 = segA.x2 * segA.y1 - segA.x1 * segA.y2;
        cp1 = p1 + p2;

        p3 = segA.dy() * segB.x2 - segA.dx() * segB.y2;
        p4 = p2;
        cp2 = p3 + p4;

        if (cp1 > 0 && cp2 > 0) { return IntersectionResult.NOT_INTERSCTING; }
        if (cp1 < 0 && cp2 < 0) { return IntersectionResult.NOT_INTERSCTING; }

        // Test if SegA crosses the line formed by SegB
        p1 = segB.dy() * segA.x1 - segB.dx() * segA.y1;
        p2 = segB.x2 * segB.y1 - segB.x1 * segB.y2;
        cp1 = p1 + p2;

        p3 = segB.dy() * segA.x2 - segB.dx() * segA.y2;
        p4 = p2;
        cp2 = p3 + p4;

        if (cp1 > 0 && cp2 > 0) { return IntersectionResult.NOT_INTERSCTING; }
        if (cp1 < 0 && cp2 < 0) { return IntersectionResult.NOT_INTERSCTING; }

        if (det(segA.dx(), segA.dy(), segB.dx(), segB.dy()) < -(1e-10F)) { return IntersectionResult.INTERSCTING; }
        if (det(segA.dx(), segA.dy(), segB.dx(), segB.dy()) > (1e-10F)) { return IntersectionResult.INTERSCTING; }

        return IntersectionResult.COLLINEAR;
    }

    public static void computeIntersection(Segment a, Segment b, PointF2 dest) {
        // Intersects the infinite lines through the two segments by Cramer's rule, so the point
        // may lie outside either segment. Parallel lines make d zero, and float division then
        // yields infinity or NaN instead of throwing.
        float x1 = a.x1, x2 = a.x2, x3 = b.x1, x4 = b.x2;
        float y1 = a.y1, y2 = a.y2, y3 = b.y1, y4 = b.y2;

        float d = det(x1 - x2, y1 - y2, x3 - x4, y3 - y4);
        float a0 = det(x1, y1, x2, y2);
        float a1 = det(x3, y3, x4, y4);

        dest.x = det(a0, x1 - x2, a1, x3 - x4) / d;
        dest.y = det(a0, y1 - y2, a1, y3 - y4) / d;
    }

    static float det(float a, float b, float c, float d) {
        return a * d - b * c;
    }

    public Segment() {
        set(0, 0, 1, 0);
    }

    public Segment(PointF2 p1, PointF2 p2) {
        set(p1.x, p1.y, p2.x, p2.y);
    }

    public static float distanceOf(float x1, float y1, float x2, float y2) {
        return PointF2.distance(x1, y1, x2, y2);
    }

    public static float angleOf(float x1, float y1, float x2, float y2) {
        // The y difference is taken as y1 - y2, so a segment from (0,0) to (0,-1) gives π/2 and
        // one from (0,0) to (1,0) gives 0.
        return (float) Math.atan2(y1 - y2, x2 - x1);
    }

    public void set(float x1, float y1, float x2, float y2) {
        this.x1 = x1;
        this.y1 = y1;
        this.x2 = x2;
        this.y2 = y2;
    }

    float dx() {
        return x2 - x1;
    }

    float dy() {
        return y2 - y1;
    }

    public float length() {
        return distanceOf(x1, y1, x2, y2);
    }

    public float angle() {
        return angleOf(x1, y1, x2, y2);
    }

    /**
     * Bounds are half-open: the min edges count as inside and the max edges do not. Returns this
     * when both endpoints are inside. Near-vertical or near-horizontal segments that overlap the
     * box get a copy clamped to it. Other slopes get a segment from the inside endpoint to the
     * first frame crossing. Otherwise the result is null, including a slanted segment that crosses
     * the box with both ends outside.
     */
    public Segment clip(float minX, int minY, int maxX, float maxY) {
        if (x1 >= minX && x1 < maxX && x2 >= minX && x2 < maxX && y1 >= minY && y1 < maxY && y2 >= minY
                && y2 < maxY) { return this; }
        if (FloatMath.abs(x1 - x2) < ERR) {
            if (x1 > minX - ERR && x1 < maxX + ERR && Math.max(y1, y2) >= minY && Math.min(y1, y2) < maxY) return new Segment(x1,
                    FloatMath.max(minY, Math.min(y1, y2)), x1, FloatMath.min(maxY, Math.max(y1, y2)));
        } else if (FloatMath.abs(y1 - y2) < ERR) {
            if (y1 > minY - ERR && y1 < maxY + ERR && Math.max(x1, x2) >= minX && Math.min(x1, x2) < maxX) return new Segment(FloatMath.max(minX, Math.min(x1, x2)),
                    y1, FloatMath.min(maxX, Math.max(x1, x2)), y1);
        } else {
            Segment[] frame = { new Segment(minX, minY, minX, maxY), new Segment(maxX, minY, maxX, maxY),
                    new Segment(minX, minY, maxX, minY), new Segment(minX, maxY, maxX, maxY) };
            PointF2 intersection = null;
            // Frame edges are tried in the order minX, maxX, minY, maxY, and the loop stops at the
            // second crossing.
            for (int i = 0; i < 4; i++) {
                if (testIntersection(this, frame[i]) == Segment.IntersectionResult.INTERSCTING) {
                    if (intersection != null) {
                        // the first intersection found is kept
                        intersectionWith(frame[i]);
                        break;
                    } else
                        intersection = intersectionWith(frame[i]);
                }
            }
            if (intersection != null) {
                if (x1 >= minX && x1 < maxX && y1 >= minY && y1 < maxY) return new Segment(new PointF2(x1, y1),
                        intersection);
                if (x2 >= minX && x2 < maxX && y2 >= minY && y2 < maxY) return new Segment(intersection,
                        new PointF2(x2, y2));
            }
        }
        return null;
    }

    public PointF2 intersectionWith(Segment seg) {
        PointF2 pntIntersection = new PointF2();
        computeIntersection(this, seg, pntIntersection);
        return pntIntersection;
    }

    public float midX() {
        return (x1 + x2) / 2;
    }

    public float midY() {
        return (y1 + y2) / 2;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Segment)) return false;
        Segment s = (Segment) object;
        return ((x1 == s.x1 && y1 == s.y1 && x2 == s.x2 && y2 == s.y2));
    }

    @Override
    public int hashCode() {
        return Float.floatToIntBits(x1 * 3 + y1 * 17 + x2 * 113 * y2);
    }

    /**
     * Tolerance for treating a segment as vertical or horizontal in clip, and for widening the box
     * bounds on those two paths.
     */
    static final float ERR = (float) 1.0e-6;

    public void pointAtDistance(float distance, PointF2 pt, boolean clamped) {
        float dx = x2 - x1;
        float dy = y2 - y1;

        // The distance is divided by the length to get a fraction, so a zero-length segment
        // divides by zero. On (0,0)-(10,0), distance 4 gives (4,0), and 15 gives (15,0) unclamped
        // or (10,0) clamped. Negative distances land behind the start unless clamped.
        float norm = distance / length();
        if (clamped) {
            norm = Math.max(0, Math.min(1, norm));
        }
        pt.set(norm * dx + x1, norm * dy + y1);
    }

    public void pointAtDistanceClamped(float distance, PointF2 pnt) {
        pointAtDistance(distance, pnt, true);
    }

    public static enum IntersectionResult {
        NOT_INTERSCTING, INTERSCTING, COLLINEAR
    }
}
