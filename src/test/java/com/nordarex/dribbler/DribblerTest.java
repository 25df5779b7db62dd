/*
 * Drives the game without a window: a headless app with a mocked GL lets Dribbler and GameScreen
 * be built and rendered one frame at a time. Each test taps by calling touchDown directly and
 * checks the screen's public fields. Preferences live in a separate directory and are cleared
 * before every test, so a high score never carries over between tests.
 */
package com.nordarex.dribbler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.HeadlessPreferences;
import com.badlogic.gdx.graphics.GL20;
import java.nio.IntBuffer;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

public class DribblerTest {

    // a broken job fails instead of looping forever
    @Rule
    public Timeout timeout = Timeout.seconds(20);

    // apart from the player's .prefs
    static final String PREFS_DIR = ".prefs-test/";

    static Preferences prefs;

    Dribbler game;
    GameScreen screen;

    @BeforeClass
    public static void startApp() {
        HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
        config.preferencesDirectory = PREFS_DIR;
        // The empty listener supplies Gdx.app, Gdx.files and the preferences directory without
        // running any game code; the tests render frames themselves.
        new HeadlessApplication(new ApplicationAdapter() {}, config);

        // the graphics card's stand-in: shaders compile and link
        GL20 gl = mock(GL20.class);
        when(gl.glCreateShader(anyInt())).thenReturn(1);
        when(gl.glCreateProgram()).thenReturn(1);
        // Writes 1 into the status buffer, so every compile and link check passes.
        doAnswer(inv -> ((IntBuffer) inv.getArgument(2)).put(0, 1))
                .when(gl).glGetShaderiv(anyInt(), eq(GL20.GL_COMPILE_STATUS), any(IntBuffer.class));
        doAnswer(inv -> ((IntBuffer) inv.getArgument(2)).put(0, 1))
                .when(gl).glGetProgramiv(anyInt(), eq(GL20.GL_LINK_STATUS), any(IntBuffer.class));
        // Set once, before any test's newGame builds a SpriteBatch, whose shader is created on
        // this GL.
        Gdx.gl = Gdx.gl20 = gl;

        // Same file the game keeps its high score in, so tests can clear it and read it back.
        prefs = Gdx.app.getPreferences("MyPreferences");
    }

    @Before
    public void newGame() {
        // Clearing and flushing means each test starts with no stored high score on disk.
        prefs.clear();
        prefs.flush();
        game = new Dribbler();
        game.create();
        screen = (GameScreen) game.getScreen();
    }

    // renders frames until the ball has fallen below y
    void fallBelow(float y) {
        game.render();
        // Keeps rendering while the ball is at or above y or gravity is above -8, so it returns
        // only with the ball below y and gravity at -8 or lower.
        while (screen.bally >= y || screen.gravity > -8f) {
            game.render();
        }
    }

    @Test
    public void tapInsideTheBandScoresAndRelaunches() {
        // After one frame the ball is still at 350 or higher, so a tap there must not score.
        game.render();
        assertTrue(screen.bally >= 350f);
        screen.touchDown(0, 0, 0, 0);
        assertEquals(0, screen.score);

        fallBelow(350f);
        float y = screen.bally;
        screen.touchDown(0, 0, 0, 0);
        assertEquals(1, screen.score);
        // One frame after the scoring tap the ball has moved up, which shows it was relaunched.
        game.render();
        assertTrue(screen.bally > y);
    }

    @Test
    public void floorEndsTheRoundAndANewOneStarts() {
        fallBelow(350f);
        screen.touchDown(0, 0, 0, 0);
        // With no further taps, the relaunched ball drops to the floor and ends the round.
        while (screen.gameRunning) {
            game.render();
        }
        game.render();
        // Between rounds the ball is in the 50 to 350 band, yet the next tap must leave the score
        // at 1.
        assertTrue(screen.bally > 50f && screen.bally < 350f);
        screen.touchDown(0, 0, 0, 0);
        assertEquals(1, screen.score);

        float x = screen.ballx;
        game.render();
        assertTrue(screen.ballx > x);
        // The next round resets the score to 0 and puts the ball back at (180, 880).
        while (!screen.gameRunning) {
            game.render();
        }
        assertEquals(0, screen.score);
        assertEquals(180f, screen.ballx, 0f);
        assertEquals(880f, screen.bally, 0f);
    }

    @Test
    public void highScoreIsKeptInThePreferences() {
        fallBelow(350f);
        screen.touchDown(0, 0, 0, 0);
        game.render();
        // flushed to the file, and shown from the next frame on
        assertEquals(1, new HeadlessPreferences(Gdx.files.external(PREFS_DIR + "MyPreferences")).getInteger("hscore"));
        game.render();
        assertEquals(1, screen.highScore);

        // the next round scores 0, below the stored 1
        while (screen.gameRunning) {
            game.render();
        }
        while (!screen.gameRunning) {
            game.render();
        }
        // One frame into the second round, the lower score leaves both the stored and the shown
        // high score at 1.
        game.render();
        assertEquals(0, screen.score);
        assertEquals(1, prefs.getInteger("hscore"));
        assertEquals(1, screen.highScore);
    }
}
