package com.norrenex;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class SmokeTest extends ModTestBase {
    @Test
    void teamCreate() {
        run("login alice", "alice: /civ team create rouge red");
        assertTrue(printed("[alice] §aÉquipe §crouge§r §acréée"), out.toString());
    }
}
