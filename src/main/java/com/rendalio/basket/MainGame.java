/*
 * The libGDX entry point. create fixes an 800-wide virtual screen whose height follows the
 * device's aspect ratio, and sets the pixels-per-world-unit scale shared through static fields. It
 * then restores saved progress from preferences and loads the logo texture at once. The remaining
 * textures and audio are queued in the AssetManager before the Intro screen is shown. The public
 * fields hold shared game state for other classes, and the integer constants are codes numbered 1
 * to 8.
 */
package com.rendalio.basket;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.utils.Array;
import com.rendalio.basket.Screens.Intro;

public class MainGame extends Game {

    /**
     * These static fields are filled in by create, so they are only valid once create has run;
     * Ball and Arrow size themselves with PPM.
     */
    public static float W, H, PPM;
    /**
     * These are the visible world's size in Box2D units.
     */
    public static float W_B2D, H_B2D;

    public AssetManager manager;
    public BitmapFont font;
    public AdHandler handler;
    public Preferences pref;

    public int ballN;
    public int score, record, stars, contAd;
    public boolean flagWelcome;

    /**
     * Each of these states or requests has its own distinct integer code.
     */
    public static final int GAME_RUNNING = 1;
    public static final int GAME_PAUSE = 2;
    public static final int GAME_OVER = 3;
    public static final int LOG_IN = 4;
    public static final int LOG_OUT = 5;
    public static final int UP_SCORE = 6;
    public static final int LEADERBOARD = 7;
    public static final int WELCOME = 8;

    public MainGame(AdHandler handler) {
        this.handler = handler;
    }

    @Override
    public void create() {
        float w = Gdx.graphics.getWidth();
        float h = Gdx.graphics.getHeight();
        float asp = h / w;
        W = 800;
        // For example, a 1080×1920 screen gives asp ≈ 1.778 and H ≈ 1422.2.
        H = W * asp;

        W_B2D = 20;
        // PPM is 800 / 20 = 40 pixels per unit, and for the screen above H_B2D ≈ 35.6.
        PPM = W / W_B2D;
        H_B2D = W_B2D * asp;


        font = new BitmapFont(Gdx.files.internal("graphics/basket.fnt"));
        pref = Gdx.app.getPreferences("BasketPref");

        contAd = 0;
        // On a first run the defaults apply: record 0, stars 0, ball 1.
        record = pref.getInteger("record", 0);

        stars = pref.getInteger("stars", 0);

        ballN = pref.getInteger("ball", 1);

        score = -1;
        flagWelcome = true;

        // locked1 is written as true once and flushed, because preference changes persist only
        // after flush.
        if (!pref.getBoolean("locked1", false)) {
            pref.putBoolean("locked1", true);
            pref.flush();
        }

        manager = new AssetManager();
        manager.load("graphics/ui/rendalio.png", Texture.class);
        // finishLoading blocks until the logo is ready, so it can be used at once; the loads
        // queued after it happen only as the manager is updated or finished later.
        manager.finishLoading();
        // Ball loads ball-<ballN>.png, so ballN has to stay within 1 to 20.
        for (int i = 1; i <= 20; i++) {
            manager.load("graphics/balls/ball-" + i + ".png", Texture.class);
        }
        manager.load("graphics/arrow.png", Texture.class);
        manager.load("graphics/basket00.png", Texture.class);
        manager.load("graphics/basket01.png", Texture.class);
        manager.load("graphics/cir.png", Texture.class);
        manager.load("graphics/oval.png", Texture.class);
        manager.load("graphics/r00.png", Texture.class);
        manager.load("graphics/r01.png", Texture.class);
        manager.load("graphics/r02.png", Texture.class);
        manager.load("graphics/r10.png", Texture.class);
        manager.load("graphics/r11.png", Texture.class);
        manager.load("graphics/r12.png", Texture.class);
        manager.load("graphics/shadow.png", Texture.class);
        manager.load("graphics/star.png", Texture.class);
        manager.load("graphics/ui/guide.png", Texture.class);
        manager.load("graphics/ui/like.png", Texture.class);
        manager.load("graphics/ui/locked50.png", Texture.class);
        manager.load("graphics/ui/locked100.png", Texture.class);
        manager.load("graphics/ui/locked200.png", Texture.class);
        manager.load("graphics/ui/menu.png", Texture.class);
        manager.load("graphics/ui/not.png", Texture.class);
        manager.load("graphics/ui/ok.png", Texture.class);
        manager.load("graphics/ui/pause.png", Texture.class);
        manager.load("graphics/ui/play.png", Texture.class);
        manager.load("graphics/ui/ps.png", Texture.class);
        manager.load("graphics/ui/rate.png", Texture.class);
        manager.load("graphics/ui/reward.png", Texture.class);
        manager.load("graphics/ui/rewardG.png", Texture.class);
        manager.load("graphics/ui/sel.png", Texture.class);
        manager.load("graphics/ui/store.png", Texture.class);
        manager.load("graphics/ui/title.png", Texture.class);

        manager.load("audio/basket.mp3", Sound.class);
        manager.load("audio/cheering.mp3", Sound.class);
        manager.load("audio/end.mp3", Sound.class);
        manager.load("audio/hit1.mp3", Sound.class);
        manager.load("audio/hit2.mp3", Sound.class);
        manager.load("audio/hit3.mp3", Sound.class);
        // Music is queued as a streamed Music object, while the short effects are Sound objects.
        manager.load("audio/music.mp3", Music.class);
        manager.load("audio/star.mp3", Sound.class);
        manager.load("audio/throw.mp3", Sound.class);

        setScreen(new Intro(this));
    }

    /**
     * Linear filtering is applied to every texture the manager has loaded when this is called, so
     * any queued but unloaded texture is missed; call it after loading completes.
     */
    public void filterTex() {
        Array<Texture> texs = new Array<Texture>();
        manager.getAll(Texture.class, texs);
        for (Texture tex : texs) {
            tex.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        }
        // The font's page texture is not held by the manager, so it is filtered here separately.
        font.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
    }

    @Override
    public void dispose() {
        manager.dispose();
        // The font is loaded apart from the manager.
        font.dispose();
    }
}
