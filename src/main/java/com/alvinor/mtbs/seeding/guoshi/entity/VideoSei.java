/*
 * Mutable holder of four public float fields with no behavior.
 */
package com.alvinor.mtbs.seeding.guoshi.entity;

public class VideoSei {
    public float x;
    public float y;
    public float w;
    public float h;
}
