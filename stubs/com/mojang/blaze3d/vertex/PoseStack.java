// Stand-in for Minecraft 1.21.1 (not served by any registry here): written from its callers, only the members the project calls.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

/** Only the 2D offset that GUI drawing is moved by. */
public class PoseStack {
    private final Deque<float[]> stack = new ArrayDeque<>();
    private float x, y;

    public void pushPose() { stack.push(new float[] {x, y}); }

    public void popPose() {
        float[] p = stack.pop();
        x = p[0];
        y = p[1];
    }

    public void translate(float dx, float dy, float dz) {
        x += dx;
        y += dy;
    }

    public int offsetX() { return (int) x; }
    public int offsetY() { return (int) y; }
}
