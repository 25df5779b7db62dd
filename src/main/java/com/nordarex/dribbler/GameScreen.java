/*
 * A one-screen ball-keeping game in which render moves the ball each frame using a gravity value
 * that drops by one per frame, and the round ends when the ball reaches the floor. After the round
 * ends, the ball slides right until it is off screen, then the score resets and the ball drops
 * back in from above. A touch while the ball is in a height window during a round pushes the ball
 * up again and adds a point. The best score is kept in preferences under "hscore" and is re-read
 * every frame.
 */
package com.nordarex.dribbler;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;

public class GameScreen implements Screen, InputProcessor {

    float velY;

    /**
     * The ball moves by 8 + gravity per frame, so from 20 it steps up 27, 26, and so on, peaks
     * when gravity reaches -8, then falls faster.
     */
    float gravity = 20f;
    float ballx = 180f;
    float bally = 330f;
    boolean touchGround = false;
    boolean isTouched = false;

    boolean gameRunning = true;
    boolean runAnim = false;
    int score = 0;
    int highScore = 0;
    float  elapsedTime = 0;

    Preferences prefs;


    final Dribbler game;
    OrthographicCamera camera;
    Texture ball;
    Texture background;


    public GameScreen(final Dribbler game) {

        prefs = Gdx.app.getPreferences("MyPreferences");

        this.game = game;

        camera = new OrthographicCamera();
        // Positions in render use this 480x800 space, so text at y 780 sits near the top.
        camera.setToOrtho(false, 480, 800);

        // Without this call, none of the touch methods below would receive events.
        Gdx.input.setInputProcessor(this);

        // load the ball and background images
        ball = new Texture(Gdx.files.internal("football.png"));
        background = new Texture(Gdx.files.internal("background.png"));

    }

    @Override
    public void show() {
        prefs.flush();
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(0, 0, 0.2f, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        camera.update();
        game.batch.setProjectionMatrix(camera.combined);

        highScore = prefs.getInteger("hscore", 0);
        // Using >= means an equal score also rewrites and flushes the value, so a new best is
        // stored on the frame it is reached.
        if (score >= highScore) {
            // persist the new high score
            prefs.putInteger("hscore", score);
            prefs.flush();
        }

        gravity -= 1.0f;
        bally += 8f + gravity;
        // On reaching y 30, the ball is set to 50 with gravity 10, so it keeps bouncing while
        // sliding away.
        if (bally < 30f)
        {
            bally = 30;
            gravity = 10.0f;
            bally += gravity + 10f;
            isTouched = false;

            // end of game
            gameRunning = false;
        }

        if(!gameRunning)
            ballx += 5f;
        // The ball restarts at y 880, above the 800 view, so it falls back in.
        if(ballx > 550f)
        {
            score = 0;
            ballx = 180f;
            bally = 880f;
            gameRunning = true;
            prefs.flush();
        }
        elapsedTime += Gdx.graphics.getDeltaTime();
        game.batch.begin();
        game.batch.draw(background, 0, 0);

        game.font.draw(game.batch, "Scr: " + score, 10, 780);
        game.font.draw(game.batch, "Hi: " + highScore, 300, 780);

        game.batch.draw(ball, ballx, bally);

        game.batch.end();

    }

    @Override
    public void resize(int width, int height) {
        prefs.flush();
    }

    @Override
    public void pause() {
        prefs.flush();
    }

    @Override
    public void resume() {
        prefs.flush();
    }

    @Override
    public void hide() {
        prefs.flush();
    }

    @Override
    public void dispose() {

        prefs.flush();

        ball.dispose();
        background.dispose();

    }

    @Override
    public boolean keyDown(int keycode) {
        return false;
    }

    @Override
    public boolean keyUp(int keycode) {
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        if(gameRunning){
            // Touches outside y 50 to 350, or after the round has ended, score nothing.
            if(bally > 50f && bally < 350f){
                gravity = 20f;
                isTouched = true;
                score += 1;
            }

        }//end of gameRunning check
        // This flag is set on every touch and cleared in touchUp.
        runAnim = true;
        return true;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        runAnim = false;
        return false;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        return false;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    @Override
    public boolean scrolled(int amount) {
        return false;
    }
}
