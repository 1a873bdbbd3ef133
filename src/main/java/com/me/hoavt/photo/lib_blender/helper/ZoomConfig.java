/*
 * Holds a zoom scale, a maximum action count, a threshold and a current action count, all fixed at
 * construction except count. isWithinThreshold compares count with threshold; count has no setter
 * here, so it stays 0.
 */
package com.me.hoavt.photo.lib_blender.helper;

/**
 * 保存缩放比例以及动作数的上限与阈值。
 */
public class ZoomConfig {

    /** 默认缩放因子 */
    public static final float DEFAULT_SCALE = 1.0f;

    /** 默认的最大动作数 */
    public static final int DEFAULT_MAX_COUNT = 2500;

    /** 容忍的动作数 */
    private int maxCount;

    /** 默认的阈值 */
    private final int threshold;

    /** 当前动作数 */
    private int count;

    /** 缩放比例 */
    private final float scale;

    /**
     * Default constructor
     */
    public ZoomConfig() {
        // Defaults give maxCount 2500, threshold DEFAULT_STEP (1) and scale 1.0; DEFAULT_STEP
        // being declared further down is fine for a static constant.
        this(DEFAULT_MAX_COUNT, DEFAULT_STEP, DEFAULT_SCALE);
    }

    public ZoomConfig(int maxCount, int threshold, float scale) {
        this.maxCount = maxCount;
        this.threshold = threshold;
        this.scale = scale;
    }

    public float getScale() {
        return scale;
    }


    public int getCount() {
        return count;
    }

    public int getMaxCount() {
        return maxCount;
    }

    /** 每一次移动的步调 */
    public static final int DEFAULT_STEP = 1;

    /**
     * 判断当前前进的步调是否在可控的阈值内
     * 
     * @return 是否在预先设置的范围内
     */
    protected boolean isWithinThreshold() {
        // Inclusive: with threshold 1, counts 0 and 1 pass and 2 fails.
        return this.count <= threshold;
    }
}
