/*
 * Owns the one sprite batch and font that screens draw with, opens on a GameScreen handed this
 * game, and on dispose releases both plus the current screen.
 */
package com.nordarex.dribbler;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class Dribbler extends Game {

    public SpriteBatch batch;
    public BitmapFont font;

    @Override
    public void create() {
        batch = new SpriteBatch();
        // libGDX's default font
        font = new BitmapFont();
        this.setScreen(new GameScreen(this));
    }

    @Override
    public void dispose() {
        batch.dispose();
        font.dispose();
        getScreen().dispose();
    }
}
