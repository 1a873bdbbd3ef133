/*
 * Stores a square grid of control points in one flat float array and blends such grids toward an
 * evenly spaced lattice. A mesh is built by size and then filled with initGrid, or wrapped around
 * an existing array by fromCoords. readPoint and setPoint share one row-major layout. warp builds
 * an evenly spaced target grid, and morphTo moves each point of this mesh toward or away from that
 * grid by a phase factor, returning a new Mesh.
 */
package com.dallavan.hoavt.photo.facechanger.utils.fmesh;

import com.dallavan.hoavt.photo.facechanger.utils.ImageUtils;
import com.dallavan.hoavt.photo.facechanger.utils.fmesh.util.Segment;
import com.dallavan.hoavt.photo.facechanger.utils.fmesh.util.PointF2;

public class Mesh {

    private int     subdivisions, pointsPerSide;
    /**
     * Holds interleaved x,y pairs in row-major order, so point (x, y) starts at index
     * 2*(y*pointsPerSide + x). With 2 subdivisions there are 3 points per side and 18 floats, and
     * point (1,2) starts at index 14.
     */
    private float[] coords;

    public Mesh(int subdivisions) {
        this.subdivisions = subdivisions;
        this.pointsPerSide = subdivisions + 1;
        this.coords = new float[pointsPerSide * pointsPerSide * 2];
    }

    /**
     * The array is stored as is and not copied, so later writes to it show through the mesh. Its
     * point count must be a perfect square: 32 floats give 16 points, 4 per side and 3
     * subdivisions, while 24 floats give 12 points and throw.
     */
    public static Mesh fromCoords(float[] coords) {
        Mesh m = new Mesh();
        int points = coords.length / 2;
        double sqrt = Math.sqrt(points);
        if (sqrt != (int) sqrt) { throw new IllegalArgumentException(); }
        m.pointsPerSide = (int) sqrt;
        m.subdivisions = m.pointsPerSide - 1;
        m.coords = coords;
        return m;
    }

    public Mesh() {
    }

    public static Mesh warp(Mesh baseMesh, float power) {
        // A power of exactly 1 returns the same instance rather than a new mesh.
        if (power == 1.0F) {
            return baseMesh;
        }
        // Target grid spans a fixed base size of 540
        Mesh toMesh = new Mesh(baseMesh.getSubdivisions());
        toMesh.initGrid(ImageUtils.MESH_SIZE);
        return baseMesh.morphTo(toMesh, ImageUtils.MESH_SIZE, power);
    }

    /**
     * Each result point is dst + phase*(src - dst), where src comes from this mesh and dst from
     * toMesh. toMesh is first overwritten with an evenly spaced grid and needs at least as many
     * points per side. Phase 0 gives the grid and 1 gives this mesh; src (10,0) with dst (0,0) at
     * phase 0.5 gives (5,0).
     */
    public Mesh morphTo(Mesh toMesh, int meshBase, float phase) {
        PointF2 temp = new PointF2();
        PointF2 srcPnt = new PointF2();
        PointF2 dstPnt = new PointF2();

        toMesh.initGrid(meshBase);
        Mesh result = new Mesh(subdivisions);

        for (int x = 0; x < this.getPointsPerSide(); x++) {
            for (int y = 0; y < this.getPointsPerSide(); y++) {
                this.readPoint(x, y, srcPnt);
                toMesh.readPoint(x, y, dstPnt);
                Segment segTo = new Segment(dstPnt, srcPnt);
                float distTo = segTo.length();
                // When the two points coincide the segment has zero length, which pointAtDistance
                // would divide by, so the source point is copied instead.
                if (distTo > 0) {
                    segTo.pointAtDistance(distTo * phase, temp, false);
                    result.setPoint(x, y, temp.x, temp.y);
                } else {
                    result.setPoint(x, y, srcPnt.x, srcPnt.y);
                }
            }
        }
        return result;
    }

    public void readPoint(int x, int y, PointF2 dest) {
        int ndx = 2 * (y * (pointsPerSide) + x);
        dest.set(coords[ndx], coords[ndx + 1]);
    }

    public void initGrid(int baseSize) {
        // Spacing is baseSize/subdivisions, so a baseSize of 540 with 2 subdivisions places points
        // at 0, 270 and 540 on each axis.
        float delta = (float) baseSize / subdivisions;
        for (int y = 0; y < pointsPerSide; y++) {
            for (int x = 0; x < pointsPerSide; x++) {
                setPoint(x, y, x * delta, y * delta);
            }
        }
    }

    void setPoint(int x, int y, float vx, float vy) {
        int ndx = 2 * (y * pointsPerSide + x);
        coords[ndx++] = vx;
        coords[ndx] = vy;
    }

    public int getSubdivisions() {
        return subdivisions;
    }

    public int getPointsPerSide() {
        return pointsPerSide;
    }

    public float[] getCoords() {
        return coords;
    }
}
