/*
 * Starts the game on the desktop through the LWJGL3 backend, in a window titled Dribbler sized to
 * the game world.
 */
package com.nordarex.dribbler;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

public class DesktopLauncher {

    public static void main(String[] args) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Dribbler");
        // GameScreen's world is 480x800
        config.setWindowedMode(480, 800);
        // Runs the game loop until the window closes.
        new Lwjgl3Application(new Dribbler(), config);
    }
}
