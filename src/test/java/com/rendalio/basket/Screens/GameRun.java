package com.rendalio.basket.Screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Net;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.utils.ScreenUtils;
import com.rendalio.basket.DesktopLauncher;
import com.rendalio.basket.MainGame;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * MainGame started as DesktopLauncher starts it, on LWJGL3 in a thread of its own, with fresh
 * preferences; it is played through the input processor the game has set, in world coordinates.
 */
class GameRun implements AutoCloseable {
    /** What the game asked of its ad and Play Games services, and the addresses it opened. */
    final List<String> asked = new CopyOnWriteArrayList<>();
    /** The GL errors that the game's frames raised. */
    final List<Integer> glErrors = new CopyOnWriteArrayList<>();
    final MainGame game;
    private final ConcurrentLinkedQueue<FutureTask<?>> afterFrame = new ConcurrentLinkedQueue<>();
    private volatile Runnable everyFrame = () -> { };
    private final Thread thread;
    private volatile Throwable failure;

    GameRun() throws Exception {
        game = new MainGame(new DesktopLauncher.Services() {
            @Override
            public void showBanner(boolean show) {
                asked.add("banner " + show);
            }

            @Override
            public void showInt() {
                asked.add("interstitial");
            }

            @Override
            public void showVideo() {
                asked.add("video");
                super.showVideo();
            }

            @Override
            public void sendMessage(int mes, int score) {
                asked.add("message " + mes + " " + score);
                super.sendMessage(mes, score);
            }
        }) {
            @Override
            public void render() {
                super.render();
                for (int error; (error = Gdx.gl.glGetError()) != GL20.GL_NO_ERROR; ) {
                    glErrors.add(error);
                }
                everyFrame.run();
                // Only the tasks asked before this frame: one asked while they run waits for the next.
                for (int n = afterFrame.size(); n > 0; n--) {
                    afterFrame.poll().run();
                }
            }
        };
        Lwjgl3ApplicationConfiguration config = DesktopLauncher.config();
        File prefs = Files.createTempDirectory("prefs").toFile();
        config.setPreferencesConfig(prefs.getAbsolutePath() + "/", com.badlogic.gdx.Files.FileType.Absolute);
        thread = new Thread(() -> {
            try {
                new Lwjgl3Application(game, config);
            } catch (Throwable t) {
                failure = t;
            }
        }, "game");
        thread.start();
    }

    /** Runs on the game's thread after the next frame is drawn. */
    <T> T call(Callable<T> task) throws Exception {
        FutureTask<T> future = new FutureTask<>(task);
        afterFrame.add(future);
        try {
            return future.get(20, TimeUnit.SECONDS);
        } catch (java.util.concurrent.TimeoutException e) {
            throw new AssertionError("the game did not draw a frame", failure);
        }
    }

    void run(Runnable task) throws Exception {
        call(() -> {
            task.run();
            return null;
        });
    }

    void everyFrame(Runnable probe) {
        everyFrame = probe;
    }

    Screen screen() throws Exception {
        return call(game::getScreen);
    }

    /** Waits, frame by frame, until the condition (read on the game's thread) holds. */
    void await(String what, double seconds, BooleanSupplier condition) throws Exception {
        long end = System.nanoTime() + (long) (seconds * 1e9);
        while (!call(condition::getAsBoolean)) {
            if (System.nanoTime() > end) {
                throw new AssertionError("not seen in " + seconds + " s: " + what, failure);
            }
        }
    }

    <T extends Screen> T awaitScreen(Class<T> type) throws Exception {
        await(type.getSimpleName(), 10, () -> type.isInstance(game.getScreen()));
        return type.cast(screen());
    }

    void sleep(double seconds) throws InterruptedException {
        Thread.sleep((long) (seconds * 1000));
    }

    private static int screenX(float x) {
        return Math.round(x * Gdx.graphics.getWidth() / MainGame.W);
    }

    private static int screenY(float y) {
        return Math.round(Gdx.graphics.getHeight() - y * Gdx.graphics.getHeight() / MainGame.H);
    }

    void press(float x, float y) throws Exception {
        run(() -> Gdx.input.getInputProcessor().touchDown(screenX(x), screenY(y), 0, Input.Buttons.LEFT));
    }

    void drag(float x, float y) throws Exception {
        run(() -> Gdx.input.getInputProcessor().touchDragged(screenX(x), screenY(y), 0));
    }

    void release(float x, float y) throws Exception {
        run(() -> Gdx.input.getInputProcessor().touchUp(screenX(x), screenY(y), 0, Input.Buttons.LEFT));
    }

    void tap(float x, float y) throws Exception {
        press(x, y);
        release(x, y);
    }

    /** Presses a key on the game's window as the player's keyboard would. */
    void key(String name) throws Exception {
        Process xdotool = new ProcessBuilder("xdotool", "key", name).inheritIO().start();
        if (xdotool.waitFor() != 0) {
            throw new AssertionError("xdotool key " + name + " failed");
        }
    }

    /** The colour drawn at a world point in the last frame. */
    Color pixel(float x, float y) throws Exception {
        return call(() -> {
            byte[] rgba = ScreenUtils.getFrameBufferPixels(screenX(x), Gdx.graphics.getHeight() - screenY(y), 1, 1, false);
            return new Color((rgba[0] & 255) / 255f, (rgba[1] & 255) / 255f, (rgba[2] & 255) / 255f, 1);
        });
    }

    /** Keeps the addresses the game opens instead of starting a browser. */
    void catchAddresses() throws Exception {
        run(() -> Gdx.net = new Lwjgl3Net(new Lwjgl3ApplicationConfiguration()) {
            @Override
            public boolean openURI(String uri) {
                asked.add("open " + uri);
                return true;
            }
        });
    }

    @Override
    public void close() throws Exception {
        if (thread.isAlive()) {
            afterFrame.add(new FutureTask<>(() -> {
                Gdx.app.exit();
                return null;
            }));
        }
        thread.join(20000);
    }
}
