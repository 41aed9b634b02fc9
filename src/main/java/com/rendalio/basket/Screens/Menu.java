/*
 * Builds and runs the game's main menu: a title, five animated buttons, score and record labels
 * and a star counter, all held in one scene2d stage that each call to show rebuilds and hide
 * disposes. On show the buttons start below the bottom edge and the title above the top edge;
 * animationIntro slides them in and keeps them untouchable until the slide ends. A released button
 * either opens a link, sends a message through game.handler, or runs animationEnd, which slides
 * everything back out and switches screen when the play button's slide finishes. render advances
 * the stage's actions, checks debug keys and draws the stage only while this screen is still
 * current.
 */
package com.rendalio.basket.Screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.rendalio.basket.GameObjects.MyLabel;
import com.rendalio.basket.MainGame;
import com.rendalio.basket.Pantalla;

public class Menu extends Pantalla {
    /**
     * Background clear colour parsed from a hex string and used by render on every frame.
     */
    Color color = new Color(Color.valueOf("446195"));
    Stage stage;
    MyLabel score = null;
    MyLabel record;
    MyLabel starL;
    Image star;
    Image title;
    Image play;
    Image rate;
    Image store;
    Image like;
    Image ps;

    public Menu(MainGame game) {
        super(game);
    }

    @Override
    public void show() {
        // A fresh stage per show, because hide disposes the previous one; the fit viewport keeps
        // the MainGame.W by MainGame.H world size on any window.
        stage = new Stage(new FitViewport(MainGame.W, MainGame.H));

        // flagWelcome is a one-shot: it is cleared below whether or not the welcome message was
        // sent, so later returns to the menu never send it again.
        if (game.flagWelcome && game.handler.isLoggedPS()) {
            game.handler.sendMessage(MainGame.WELCOME, 0);
            System.out.println("Is Logged");
        }
        game.flagWelcome = false;

        // Button side sz; szm is half of it, used to turn a wanted centre x into a left edge.
        // initYB = -1.2 * sz puts each button's top edge 0.2 * sz below the screen, ready for the
        // intro slide.
        float sz = MainGame.PPM * 1.8f;
        float szm = sz * 0.5f;
        float initYB = -sz * 1.2f;
        float ws = MainGame.W;

        title = new Image(game.manager.get("graphics/ui/title.png", Texture.class));
        // Keeps the texture's aspect ratio when the title is resized to a width of 8 * PPM.
        float asp = title.getHeight() / title.getWidth();
        float w = MainGame.PPM * 8;
        title.setSize(w, w * asp);
        // Starts just above the top edge; animationIntro slides it down into view.
        title.setPosition(MainGame.W * 0.5f - title.getWidth() * 0.5f, MainGame.H);
        title.setTouchable(Touchable.disabled);
        stage.addActor(title);
        title.addAction(Actions.forever(Actions.sequence(Actions.color(Color.WHITE, 0.6f, Interpolation.sineOut),
                Actions.color(Color.SKY, 0.2f, Interpolation.sineIn))));

        ps = new Image(game.manager.get("graphics/ui/ps.png", Texture.class));
        ps.setSize(sz, sz);
        // Button centres sit at 0.2, 0.35, 0.5, 0.65 and 0.8 of the width. Each left edge is
        // centre minus half the width, so this one spans 0.2 * ws - 0.9 * PPM to 0.2 * ws + 0.9 *
        // PPM.
        ps.setPosition(ws * 0.2f - szm, initYB);
        ps.setAlign(Align.center);
        // A centre origin makes the press scaling in addListener grow and shrink the button about
        // its middle.
        ps.setOrigin(Align.center);
        stage.addActor(ps);
        addListener(ps, 5);

        play = new Image(game.manager.get("graphics/ui/play.png", Texture.class));
        // The play button is 1.25 times the others; its offset 1.25 * szm is half its own width,
        // so it is still centred at 0.5 * ws.
        play.setSize(1.25f * sz, 1.25f * sz);
        play.setPosition(ws * 0.5f - 1.25f * szm, initYB);
        play.setAlign(Align.center);
        play.setOrigin(Align.center);
        stage.addActor(play);
        addListener(play, 1);


        store = new Image(game.manager.get("graphics/ui/store.png", Texture.class));
        store.setSize(sz, sz);
        store.setPosition(0.65f * ws - szm, initYB);
        store.setAlign(Align.center);
        store.setOrigin(Align.center);
        stage.addActor(store);
        addListener(store, 2);

        rate = new Image(game.manager.get("graphics/ui/rate.png", Texture.class));
        rate.setSize(sz, sz);
        rate.setPosition(0.35f * ws - szm, initYB);
        rate.setAlign(Align.center);
        rate.setOrigin(Align.center);
        stage.addActor(rate);
        addListener(rate, 3);

        like = new Image(game.manager.get("graphics/ui/like.png", Texture.class));
        like.setSize(sz, sz);
        like.setPosition(0.8f * ws - szm, initYB);
        like.setAlign(Align.center);
        like.setOrigin(Align.center);
        stage.addActor(like);
        addListener(like, 4);


        // Must run before animationIntro, which fades in whichever of score and record exist.
        checkScore();

        // Check Ad
        if (game.contAd >= 2) {
            // Once the counter reaches 2 it becomes 0 if isIntLoaded reports true, and stays 2
            // otherwise. In both cases showInt is scheduled 0.6 seconds later as a stage action.
            if (game.handler.isIntLoaded())
                game.contAd = 0;
            else
                game.contAd = 2;

            stage.addAction(Actions.sequence(Actions.delay(0.6f), Actions.run(new Runnable() {
                @Override
                public void run() {
                    game.handler.showInt();
                }
            })));
        }

        // Draw Star
        createStar();

        // Initial Animation
        animationIntro();

        // Looping is set before play, and both calls fetch the same loaded asset from the manager.
        game.manager.get("audio/music.mp3", Music.class).setLooping(true);
        game.manager.get("audio/music.mp3", Music.class).play();
        // Set after all actors exist, so the stage receives touches only once the whole menu is
        // built.
        Gdx.input.setInputProcessor(stage);

        game.handler.showBanner(true);
    }

    @Override
    public void render(float delta) {
        Gdx.gl20.glClearColor(color.r, color.g, color.b, 1);
        Gdx.gl20.glClear(GL20.GL_COLOR_BUFFER_BIT);


        // Runs every action, including the intro and exit slides; the exit slide's callback can
        // switch screens from inside this call.
        stage.act(delta);

        if (Gdx.input.isKeyJustPressed(Input.Keys.A)) {
            game.setScreen(new BasketScreen(game));
        }
        // The test screens: L opens LeaderScreen, G opens BasketScreen2.
        if (Gdx.input.isKeyJustPressed(Input.Keys.L)) {
            game.setScreen(new LeaderScreen(game));
        }
        if (Gdx.input.isKeyJustPressed(Input.Keys.G)) {
            game.setScreen(new BasketScreen2(game));
        }

        // A button's exit slide or a key may have left this screen, whose hide has disposed the
        // stage.
        if (game.getScreen() != this) return;

        stage.getBatch().begin();

        stage.getBatch().end();

        stage.draw();
    }

    @Override
    public void hide() {
        // Frees the stage and every actor on it; show builds new ones, so this screen can be shown
        // again.
        stage.dispose();
    }

    // n picks the button action: 1 play, 2 store, 3 rate, 4 like, 5 play services
    public void addListener(final Actor actor, final int n) {
        // touchDown returns true so this listener also receives the matching touchUp. While the
        // button is held it is scaled to 1.1 and made untouchable, which blocks repeated presses
        // until the release sequence ends.
        actor.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                actor.addAction(Actions.scaleTo(1.1f, 1.1f, 0.2f));
                actor.setTouchable(Touchable.disabled);
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // The action runs only after the 0.2 second shrink back to full size, so it starts
                // once the press animation has finished, and the button is made touchable again
                // first.
                actor.addAction(Actions.sequence(Actions.scaleTo(1f, 1f, 0.2f), Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        actor.setTouchable(Touchable.enabled);

                        switch (n) {
                            case 1:
                                animationEnd(1);
                                break;
                            case 2:
                                animationEnd(2);
                                break;
                            case 3:
                                Gdx.net.openURI("https://play.google.com/store/apps/details?id=com.rendalio.basket");
                                break;
                            case 4:
                                Gdx.net.openURI("https://social.example/studio-page/");
                                break;
                            case 5:
                                // When not logged in, the current record is sent along with the
                                // LOG_IN message.
                                if (game.handler.isLoggedPS()) {
                                    game.handler.sendMessage(MainGame.LEADERBOARD, 0);
                                } else
                                    game.handler.sendMessage(MainGame.LOG_IN, game.record);
                                break;
                            default:
                                break;
                        }
                    }
                })));
            }
        });
    }

    public void animationIntro() {
        // Uses sz = 2 * PPM, not the 1.8 * PPM button size, so finalY = 0.35 * H - PPM is the
        // shared bottom edge of the settled buttons.
        float sz = MainGame.PPM * 2;
        float finalY = MainGame.H * 0.35f - sz * 0.5f;

        // score and record may be null, since checkScore creates only the labels for its branch.
        // Labels reach half alpha; only the star fades in fully.
        if (score != null)
            score.addAction(Actions.alpha(0.5f, 0.5f));
        if (record != null)
            record.addAction(Actions.alpha(0.5f, 0.5f));
        starL.addAction(Actions.alpha(0.5f, 0.5f));
        star.addAction(Actions.fadeIn(0.5f));

        // All five buttons stay untouchable during the 0.4 second slide, so a tap cannot start
        // animationEnd halfway through the intro.
        ps.setTouchable(Touchable.disabled);
        rate.setTouchable(Touchable.disabled);
        play.setTouchable(Touchable.disabled);
        store.setTouchable(Touchable.disabled);
        like.setTouchable(Touchable.disabled);

        title.addAction(Actions.moveTo(MainGame.W * 0.5f - title.getWidth() * 0.5f, MainGame.H - title.getHeight() * 2, 0.4f,
                Interpolation.sineOut));
        // Lowers the larger play button so its centre lines up with the rate button's centre. With
        // PPM = 1, the rate button is 1.8 tall and the play button 2.25, so pY = finalY + 0.9 -
        // 1.125 = finalY - 0.225.
        float pY = rate.getHeight() * 0.5f + finalY - play.getHeight() * 0.5f;
        ps.addAction(Actions.moveTo(ps.getX(), finalY, 0.4f, Interpolation.sineOut));
        rate.addAction(Actions.moveTo(rate.getX(), finalY, 0.4f, Interpolation.sineOut));
        play.addAction(Actions.moveTo(play.getX(), pY, 0.4f, Interpolation.sineOut));
        like.addAction(Actions.moveTo(like.getX(), finalY, 0.4f, Interpolation.sineOut));
        // The store slide carries the re-enable callback. All five slides share the same 0.4
        // second duration, so every button has arrived when it runs.
        store.addAction(Actions.sequence(Actions.moveTo(store.getX(), finalY, 0.4f, Interpolation.sineOut),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        ps.setTouchable(Touchable.enabled);
                        rate.setTouchable(Touchable.enabled);
                        play.setTouchable(Touchable.enabled);
                        store.setTouchable(Touchable.enabled);
                        like.setTouchable(Touchable.enabled);
                    }
                })));
    }

    public void animationEnd(final int n) {
        float sz = MainGame.PPM * 2;
        // -2.4 * PPM is below the bottom edge even for the 2.25 * PPM play button, so every button
        // ends fully off screen.
        float finalY = -sz * 1.2f;

        if (score != null)
            score.addAction(Actions.fadeOut(0.5f));
        if (record != null)
            record.addAction(Actions.fadeOut(0.5f));
        starL.addAction(Actions.fadeOut(0.5f));
        star.addAction(Actions.fadeOut(0.5f));

        // Locks every button so no second press can queue another exit or action during the slide.
        ps.setTouchable(Touchable.disabled);
        rate.setTouchable(Touchable.disabled);
        play.setTouchable(Touchable.disabled);
        store.setTouchable(Touchable.disabled);
        like.setTouchable(Touchable.disabled);

        title.addAction(Actions.moveTo(MainGame.W * 0.5f - title.getWidth() * 0.5f, MainGame.H, 0.4f,
                Interpolation.sineOut));
        ps.addAction(Actions.moveTo(ps.getX(), finalY, 0.4f, Interpolation.sineOut));
        rate.addAction(Actions.moveTo(rate.getX(), finalY, 0.4f, Interpolation.sineOut));
        store.addAction(Actions.moveTo(store.getX(), finalY, 0.4f, Interpolation.sineOut));
        like.addAction(Actions.moveTo(like.getX(), finalY, 0.4f, Interpolation.sineOut));
        // The screen switch is attached to the play button's slide, so it happens only after the
        // 0.4 second exit animation has run.
        play.addAction(Actions.sequence(Actions.moveTo(play.getX(), finalY, 0.4f, Interpolation.sineOut),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        switch (n) {
                            case 1:
                                game.setScreen(new BasketScreen(game));
                                break;
                            case 2:
                                game.setScreen(new Store(game));
                            default:
                                break;
                        }
                    }
                })));
    }

    public void createStar() {
        // A PPM-sized star near the top-left corner, tinted with a hex colour.
        star = new Image(game.manager.get("graphics/star.png", Texture.class));
        star.setSize(MainGame.PPM, MainGame.PPM);
        star.setColor(Color.valueOf("ffff66"));
        star.setOrigin(Align.center);
        star.setPosition(MainGame.W * 0.05f - star.getWidth() * 0.5f, MainGame.H * 0.9f - star.getHeight() * 0.5f);
        // A zero-length fade makes the star start invisible; animationIntro then fades it in over
        // 0.5 seconds.
        star.addAction(Actions.fadeOut(0.0f));
        stage.addActor(star);

        // The label text is the star count prefixed with x. Its final position, set below, is
        // taken from the star's left edge plus 1.2 star widths and the label's getWm value.
        starL = new MyLabel(game, "x" + game.stars,
                star.getX() + star.getWidth() * 1.5f, star.getY() - star.getHeight() * 0.5f);
        starL.setScale(1.2f, 1.2f);
        starL.setPosition(star.getX() + star.getWidth() * 1.2f + starL.getWm(),
                star.getY() - star.getHeight() * 0.5f);
        starL.addAction(Actions.alpha(0.5f));
        starL.addAction(Actions.alpha(0.5f));
        stage.addActor(starL);
    }

    public void createLines() {
        // Five full-height white strips of width PPM at 1/6 to 5/6 of the screen width (i * 2 /
        // 12), each drawn at alpha 0.1.
        for (int i = 1; i <= 5; i++) {
            Image line = new Image(getDrawable((int) MainGame.PPM, (int) MainGame.H, Color.WHITE));
            line.getColor().a = 0.1f;
            line.setOrigin(Align.center);
            line.setPosition(MainGame.W * (i * 2f / 12f), 0);
            stage.addActor(line);

            // MathUtils.random(int, int) includes both ends, so scl ranges from 1.0 to 2.0 and
            // scl2 from 3.0 to 4.0 in steps of 0.1.
            float scl = MathUtils.random(10, 20) / 10f;
            float scl2 = MathUtils.random(30, 40) / 10f;

            // Each strip pulses its width between scl2 and scl forever. The scales and the 0.1 to
            // 0.2 second durations are picked once per strip, when the actions are built.
            line.addAction(Actions.forever(Actions.sequence(Actions.scaleTo(scl2, 1f, MathUtils.random(0.1f, 0.2f)),
                    Actions.scaleTo(scl, 1f, MathUtils.random(0.1f, 0.2f)))));
        }
    }

    public void checkScore() {
        // A run counts as a new record only when it equals the stored record and is above zero.
        // For example, score 12 with record 12 shows "New Record: 12 !!!", while score 0 with
        // record 0 takes the else branch.
        if (game.score == game.record && game.score > 0) {
            record = new MyLabel(game, "New Record: " + game.score + " !!!", MainGame.W * 0.5f, MainGame.H * 0.5f);
            // A zero-duration alpha action makes the label start invisible; animationIntro raises
            // it to half alpha.
            record.addAction(Actions.alpha(0, 0));
            record.setScale(1.5f, 1.5f);
            stage.addActor(record);


            if (game.handler.isLoggedPS()) {
                game.handler.sendMessage(MainGame.UP_SCORE, game.record);
            }
        } else {

            // When this is false no score label is made, and score keeps its initial null.
            if (game.score >= 0) {
                score = new MyLabel(game, game.score + "", MainGame.W * 0.5f, MainGame.H * 0.55f);
                score.addAction(Actions.alpha(0, 0));
                score.setScale(1.5f, 1.5f);
                stage.addActor(score);
            }

            // Placed at 0.45 * H, below the score label at 0.55 * H.
            record = new MyLabel(game, "Record: " + game.record, MainGame.W * 0.5f, MainGame.H * 0.45f);
            record.addAction(Actions.alpha(0, 0));
            record.setScale(1.2f, 1.2f);
            stage.addActor(record);
        }
    }

    public SpriteDrawable getDrawable(int w, int h, Color c) {
        // Fills a w by h RGBA pixmap with one colour and turns it into a texture. The pixmap is
        // disposed once the texture has been built from it, and the returned drawable wraps that
        // texture.
        Pixmap pixmap = new Pixmap(w, h, Pixmap.Format.RGBA8888);
        pixmap.setColor(c);
        pixmap.fillRectangle(0, 0, w, h);
        Texture texture = new Texture(pixmap);
        pixmap.dispose();
        return new SpriteDrawable(new Sprite(texture));
    }
}
