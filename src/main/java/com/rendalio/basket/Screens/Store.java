/*
 * Runs the ball shop screen: it lays out twenty purchasable balls in a scrollable group, shows the
 * player's star count, and lets the player select owned balls or buy locked ones through a
 * confirmation pop-up. Ownership, the chosen ball and the star total are stored in the game
 * preferences and mirrored in game.ballN and game.stars. Two stages share the screen: stage holds
 * the shop, and stageUi holds the pop-up. STATUS decides which stage acts and which one receives
 * input. Tapping a ball, confirming the pop-up and calling unlockBall happen in that order.
 */
package com.rendalio.basket.Screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.rendalio.basket.GameObjects.MyLabel;
import com.rendalio.basket.MainGame;
import com.rendalio.basket.Pantalla;

public class Store extends Pantalla {

    /**
     * stage holds the shop, star counter and buttons; stageUi holds only the purchase pop-up and
     * is acted only while STATUS is 2. Both are created in show and disposed in hide.
     */
    Stage stage, stageUi;

    // Objects ----
    Image ok;
    /**
     * Star counter label; it is removed and rebuilt each time the star total changes.
     */
    MyLabel starL;
    Image star;
    Image reward;
    /**
     * Reward button drawables: r is shown when a video is loaded, and rg otherwise.
     */
    SpriteDrawable rg, r;

    // Ball Store
    Image selection;
    /**
     * Holds every ball, its circle background, its lock overlay and the selection marker, so they
     * all scroll together. STATUS is 1 while the shop is interactive and 2 while the pop-up is
     * open.
     */
    Group group;

    // Status
    int STATUS;

    // Colors
    Color color = new Color(Color.valueOf("446195"));


    public Store(MainGame game) {
        super(game);
    }

    @Override
    public void show() {

        // Both stages use the same virtual W by H viewport, so pop-up and shop coordinates line
        // up.
        stage = new Stage(new FitViewport(MainGame.W, MainGame.H));
        stageUi = new Stage(new FitViewport(MainGame.W, MainGame.H));

        // Selection Image
        selection = new Image(game.manager.get("graphics/ui/sel.png", Texture.class));
        selection.setSize(MainGame.PPM, MainGame.PPM);

        // Creating The Group
        group = new Group();

        // Adding Image Items
        float sz = MainGame.PPM * 2f;
        // Balls are sz wide with a dst step between columns; column j starts at 0.4*PPM +
        // (j-1)*3.5*PPM.
        float dst = MainGame.PPM * 3.5f;

        float iniY = MainGame.H * 0.25f;
        float iniX = sz * 0.2f;
        Color bgc = Color.valueOf("60a3e6");
        // The first row, at a quarter of the screen height, holds balls 11 to 20. n is then reset
        // to 1, so the row above holds balls 1 to 10.
        int n = 11;

        for (int i = 1; i <= 2; i++) {
            for (int j = 1; j <= 10; j++) {

                // ITEMS
                Image item = new Image(game.manager.get("graphics/balls/ball-" + (n) + ".png", Texture.class));
                item.setSize(sz, sz);
                item.setOrigin(Align.center);
                item.setPosition(iniX, iniY);
                item.setName("ball" + n);
                iniX += dst;

                // Background
                Image bg = new Image(game.manager.get("graphics/cir.png", Texture.class));
                bg.setSize(1.5f * sz, 1.5f * sz);
                bg.setColor(bgc);
                bg.setOrigin(Align.center);
                // Centres the 3*PPM circle on the 2*PPM ball, which puts the circle 0.5*PPM left
                // of and below the ball.
                float bgx = item.getX() + item.getWidth() * 0.5f - bg.getWidth() * 0.5f;
                float bgy = item.getY() + item.getHeight() * 0.5f - bg.getHeight() * 0.5f;
                bg.setPosition(bgx, bgy);
                group.addActor(bg);

                group.addActor(item);

                // The price tier comes from the ball number: 1 to 5 cost 50, 6 to 10 cost 100, and
                // 11 to 20 cost 200.
                int pr;
                if (n <= 5)
                    pr = 50;
                else if (n > 5 && n <= 10)
                    pr = 100;
                else
                    pr = 200;

                // EXTRA
                Image locked = null;

                // The "locked" + n preference is true once ball n has been bought
                if (!game.pref.getBoolean("locked" + n, false)) {
                    locked = new Image(game.manager.get("graphics/ui/locked" + pr + ".png", Texture.class));
                    // The overlay ignores touches, so taps pass through to the ball below it,
                    // which carries the DataInfo.
                    locked.setTouchable(Touchable.disabled);
                    // Keeps the texture's aspect ratio while scaling the overlay to 1.2*PPM wide.
                    float asp = locked.getHeight() / locked.getWidth();
                    locked.setSize(MainGame.PPM * 1.2f, MainGame.PPM * asp * 1.2f);
                    float lx = item.getX() + item.getWidth() * 0.5f - locked.getWidth() * 0.5f;
                    float ly = item.getY() + item.getHeight() * 0.5f - locked.getHeight() * 0.5f;
                    locked.setPosition(lx, ly);
                    group.addActor(locked);


                }

                // locked stays null for balls already owned when the screen is built.
                DataInfo dataInfo = new DataInfo(locked, n, pr);

                item.setUserObject(dataInfo);

                // Places the selection marker on the currently equipped ball.
                if (n == game.ballN)
                    selec(item.getX() + item.getWidth() * 0.5f, item.getY() + item.getHeight() * 0.5f);


                n++;


            }

            iniX = sz * 0.2f;
            iniY += dst;
            n = 1;
        }

        // Ten columns of width dst set the scrollable extent of the group inside the stage-sized
        // scroll pane.
        group.setSize(10 * dst, stage.getHeight());
        group.addListener(getListener());

        // Creating the ScrollPane
        ScrollPane.ScrollPaneStyle style = new ScrollPane.ScrollPaneStyle();

        ScrollPane scrollPane = new ScrollPane(group, style);
        scrollPane.setSize(stage.getWidth(), stage.getHeight());
        stage.addActor(scrollPane);

        // Star
        createStar();

        // Ok Button
        ok = new Image(game.manager.get("graphics/ui/ok.png", Texture.class));
        ok.setSize(MainGame.PPM * 1.2f, MainGame.PPM * 1.2f);
        ok.setPosition(MainGame.W - ok.getWidth() * 1.2f, MainGame.H - ok.getHeight() * 1.2f);
        ok.setOrigin(Align.center);


        stage.addActor(ok);

        // Reward
        r = new SpriteDrawable(new Sprite(game.manager.get("graphics/ui/reward.png", Texture.class)));
        rg = new SpriteDrawable(new Sprite(game.manager.get("graphics/ui/rewardG.png", Texture.class)));

        reward = new Image(r);
        reward.setSize(MainGame.PPM * 1.4f, MainGame.PPM * 1.4f);
        reward.setPosition(reward.getWidth() * 0.2f, MainGame.H - reward.getHeight() * 1.2f);
        reward.setOrigin(Align.center);


        stage.addActor(reward);

        // The reward button starts greyed until the handler reports a loaded video; render keeps
        // it updated afterwards.
        if (!game.handler.isLodedVideo())
            reward.setDrawable(rg);

        // Listener
        ok.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                ok.addAction(Actions.scaleTo(1.1f, 1.1f, 0.1f));
                ok.setTouchable(Touchable.disabled);
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                ok.addAction(Actions.sequence(Actions.scaleTo(1, 1, 0.1f), Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        // Fades the whole shop out before switching to the menu; the switch
                        // triggers hide, which disposes both stages.
                        stage.addAction(Actions.sequence(Actions.fadeOut(0.4f), Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                game.setScreen(new Menu(game));
                            }
                        })));
                    }
                })));
            }
        });

        reward.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                reward.addAction(Actions.scaleTo(1.1f, 1.1f, 0.1f));
                reward.setTouchable(Touchable.disabled);
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                reward.addAction(Actions.sequence(Actions.scaleTo(1, 1, 0.1f), Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        // Touch is enabled again after the scale-back, so the reward button can be
                        // pressed repeatedly.
                        reward.setTouchable(Touchable.enabled);
                        game.handler.showVideo();

                    }
                })));
            }
        });


        // Shop input goes to stage; createPopUp moves it to stageUi and the pop-up buttons move it
        // back.
        Gdx.input.setInputProcessor(stage);

        // Showing Banner
        game.handler.showBanner(true);

        STATUS = 1;

        // Starts the shop fully transparent and fades it in over 0.4 seconds.
        stage.addAction(Actions.sequence(Actions.fadeOut(0), Actions.fadeIn(0.4f)));
    }

    @Override
    public void render(float delta) {
        // Clears the screen to the shop colour held in the color field.
        Gdx.gl20.glClearColor(color.r, color.g, color.b, 1f);
        Gdx.gl20.glClear(GL20.GL_COLOR_BUFFER_BIT);

        if (STATUS == 1) {
            stage.act(delta);
            // OK's fade-out ends by leaving this screen, whose hide has disposed both stages.
            if (game.getScreen() != this) return;

            // Polls the handler once per frame. A pending reward adds 100 stars, is persisted and
            // flushed, and then the label is rebuilt with the new total.
            if (game.handler.getReward() > 0) {
                game.handler.resetReward();
                game.stars += 100;
                game.pref.putInteger("stars", game.stars);
                game.pref.flush();
                starL.remove();

                starL = new MyLabel(game, "x" + game.stars, star.getX() + star.getWidth() * 1.5f, star.getY() - star.getHeight() * 0.5f);
                starL.setScale(1.2f, 1.2f);
                starL.setPosition(star.getX() + star.getWidth() * 1.2f + starL.getWm(), star.getY() - star.getHeight() * 0.5f);

                starL.addAction(Actions.alpha(0.5f));
                stage.addActor(starL);

                game.manager.get("audio/star.mp3", Sound.class).play();
            }

            // Updates the reward button every frame, so it turns live as soon as a video finishes
            // loading.
            if (game.handler.isLodedVideo())
                reward.setDrawable(r);
            else
                reward.setDrawable(rg);

            stage.draw();
        } else {
            stageUi.act(delta);
            stage.draw();
            stageUi.draw();
        }


    }


    /**
     * Both stages are disposed here, which is why render stops right after the frame that changes
     * screens.
     */
    @Override
    public void hide() {
        stage.dispose();
        stageUi.dispose();
    }


    // Getting Texture
    public Texture getTexture(int w, int h, Color c) {
        // Builds a solid-colour w by h texture. The pixmap is freed at once, and the caller owns
        // the returned texture and must dispose it.
        Pixmap pixmap = new Pixmap(w, h, Pixmap.Format.RGBA8888);

        pixmap.setColor(c);
        pixmap.fillRectangle(0, 0, w, h);

        Texture texture = new Texture(pixmap);
        pixmap.dispose();
        return texture;
    }

    /**
     * Attached to the whole group, so event.getTarget() is whichever ball, circle or marker was
     * hit. Only ball images carry DataInfo.
     */
    public ActorGestureListener getListener() {
        return new ActorGestureListener() {


            @Override
            public void tap(InputEvent event, float x, float y, int count, int button) {


                System.out.println("Item Tap");
                Actor actor = event.getTarget();

                // Circles and the selection marker have no user object, so taps on them do
                // nothing.
                DataInfo dataInfo = (DataInfo) actor.getUserObject();

                if (actor != null && dataInfo != null) {


                    int id = dataInfo.getId();
                    int price = dataInfo.getPrice();
                    Image locked = dataInfo.getLocked();


                    // Undoes the 1.1 press scale applied in touchDown.
                    actor.addAction(Actions.scaleTo(1, 1, 0.1f));

                    // Owned balls are equipped immediately and saved as "ball". Unowned balls open
                    // the purchase pop-up only when stars cover the price; otherwise the tap has
                    // no effect.
                    if (game.pref.getBoolean("locked" + id, false)) {
                        selec(actor.getX()+actor.getWidth()*0.5f, actor.getY()+actor.getHeight()*0.5f);
                        game.pref.putInteger("ball", id);
                        game.ballN = id;
                        game.pref.flush();
                    } else if (game.stars >= price) {
                        System.out.println("Ballon Comprado");
                        // Mostrando PopUp
                        createPopUp(actor);
                    }
                }
            }

            @Override
            public void fling(InputEvent event, float velocityX, float velocityY, int button) {
                System.out.println("Item Fling");
            }

            // Shrinks a named ball back when a press turns into a scroll drag, so it does not stay
            // enlarged.
            @Override
            public void pan(InputEvent event, float x, float y, float deltaX, float deltaY) {
                System.out.println("Item Pan");
                Actor actor = event.getTarget();
                if (actor != null && actor.getName() != null) {
                    System.out.println("Item: " + actor.getName());
                    actor.addAction(Actions.scaleTo(1, 1, 0.1f));
                }
            }

            @Override
            public void pinch(InputEvent event, Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2) {
                System.out.println("Item pinch");
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                System.out.println("Item Up");

            }

            // Only named actors, which are the ball images, grow on press; circles and overlays
            // have no name.
            @Override
            public void touchDown(InputEvent event, float x, float y, int pointer, int button) {
                Actor actor = event.getTarget();
                if (actor != null && actor.getName() != null) {
                    System.out.println("Item: " + actor.getName());
                    actor.addAction(Actions.scaleTo(1.1f, 1.1f, 0.1f));
                }
            }
        };
    }

    /**
     * Centres the star at 90% of the screen height and puts the label to its right. The star fades
     * in over 0.5 seconds while the label goes from transparent to half alpha.
     */
    public void createStar() {
        // Star
        star = new Image(game.manager.get("graphics/star.png", Texture.class));
        star.setSize(MainGame.PPM, MainGame.PPM);
        star.setColor(Color.valueOf("ffff66"));
        star.setOrigin(Align.center);
        star.setPosition(MainGame.W * 0.5f - star.getWidth() * 0.5f, MainGame.H * 0.9f - star.getHeight() * 0.5f);

        star.addAction(Actions.fadeOut(0));
        stage.addActor(star);

        // Star Label
        starL = new MyLabel(game, "x" + game.stars, star.getX() + star.getWidth() * 1.5f, star.getY() - star.getHeight() * 0.5f);
        starL.setScale(1.2f, 1.2f);
        starL.setPosition(star.getX() + star.getWidth() * 1.2f + starL.getWm(), star.getY() - star.getHeight() * 0.5f);

        starL.addAction(Actions.alpha(0));
        stage.addActor(starL);

        starL.addAction(Actions.alpha(0.5f, 0.5f));
        star.addAction(Actions.fadeIn(0.5f));

    }

    /**
     * Takes the centre of a ball. The marker is centred horizontally, with its top edge at the
     * ball's centre.
     */
    public void selec(float x, float y) {
        selection.setPosition(x-selection.getWidth()*0.5f, y-selection.getHeight());
        // Removing and re-adding the marker makes it the group's last child, so it draws above
        // every ball and overlay.
        selection.remove();
        selection.getColor().a = 0;
        group.addActor(selection);
        selection.addAction(Actions.fadeIn(0.2f));
    }


    /**
     * Shows the confirmation pop-up for a locked ball the player can afford. Setting STATUS to 2
     * and routing input to stageUi blocks the shop until Yes or No is pressed.
     */
    public void createPopUp(Actor actor) {

        STATUS = 2;
        Gdx.input.setInputProcessor(stageUi);


        // Both sides come from the screen width. For example, W=1000 gives a 400 by 300 pop-up.
        int w = MathUtils.round(MainGame.W * 0.4f), h = MathUtils.round(MainGame.W * 0.3f);

        float cx = w * 0.5f, cy = h * 0.5f;
        float y = MainGame.H * 0.5f - cy;
        float xp = MainGame.W * 0.5f - cx;

        // Group
        Group popUp = new Group();
        popUp.setSize(w, h);
        // Starts at y=H, just above the visible area, then slides down to the vertical centre in
        // 0.2 seconds.
        popUp.setPosition(xp, MainGame.H);
        popUp.setOrigin(Align.center);

        // Background
        Texture tex = getTexture(w, h, Color.valueOf("5086bd"));
        Image bg = new Image(tex);
        bg.setOrigin(Align.center);
        bg.setPosition(0, 0);

        // Yes
        int wb = (int) (MainGame.PPM * 1.5f);
        // Yes and No are centred at a quarter and three quarters of the pop-up width. With w=400,
        // they sit at x=100 and x=300.
        float xb = w * 0.25f;

        Image yes = new Image(game.manager.get("graphics/ui/sel.png", Texture.class));
        yes.setSize(MainGame.PPM * 1.5f, MainGame.PPM * 1.5f);
        yes.setOrigin(Align.center);
        yes.setPosition(cx - xb - wb * 0.5f, h * 0.2f);

        // Not
        Image not = new Image(game.manager.get("graphics/ui/not.png", Texture.class));
        not.setSize(MainGame.PPM * 1.5f, MainGame.PPM * 1.5f);
        not.setOrigin(Align.center);
        not.setPosition(cx + xb - wb * 0.5f, h * 0.2f);

        // Label
        Label label = new Label("Buy this ball?", new Label.LabelStyle(game.font, game.font.getColor()));
        label.setFontScale(0.5f);
        // Label width is unscaled, so it is multiplied by the font scale to centre the text.
        label.setPosition(cx - label.getWidth() * 0.5f * label.getFontScaleX(), cy);

        popUp.addActor(bg);
        popUp.addActor(yes);
        popUp.addActor(not);
        popUp.addActor(label);

        popUp.addAction(Actions.moveTo(xp, y, 0.2f, Interpolation.sineOut));
        stageUi.addActor(popUp);


        yes.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                yes.addAction(Actions.scaleTo(1.1f, 1.1f, 0.1f));
                yes.setTouchable(Touchable.disabled);
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                yes.addAction(Actions.sequence(Actions.scaleTo(1, 1, 0.1f), Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        // Unlocking happens before the slide-out, so the star label and the lock
                        // change while the pop-up leaves.
                        unlockBall(actor);
                        // Slides the pop-up below the screen, using the group width as a distance
                        // that is surely off-screen. Then it drops the pop-up, frees its texture
                        // and returns input to the shop.
                        popUp.addAction(Actions.sequence(Actions.moveTo(xp, -group.getWidth(), 0.2f, Interpolation.sineOut), Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                popUp.remove();
                                tex.dispose();
                                STATUS = 1;
                                Gdx.input.setInputProcessor(stage);
                            }
                        })));
                    }
                })));
            }
        });


        not.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                not.addAction(Actions.scaleTo(1.1f, 1.1f, 0.1f));
                not.setTouchable(Touchable.disabled);
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                not.addAction(Actions.sequence(Actions.scaleTo(1, 1, 0.1f), Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        // Declining changes nothing saved; it slides the pop-up out more slowly
                        // and restores the shop state in the same way as Yes.
                        popUp.addAction(Actions.sequence(Actions.moveTo(xp, -group.getWidth(), 0.4f, Interpolation.sineIn), Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                popUp.remove();
                                tex.dispose();
                                STATUS = 1;
                                Gdx.input.setInputProcessor(stage);
                            }
                        })));
                    }
                })));
            }
        });

    }


    /**
     * Expects a ball that is still locked, so its DataInfo holds a non-null overlay. It marks the
     * ball owned, spends its price, equips it, and writes all of these with one flush.
     */
    public void unlockBall(Actor actor) {
        DataInfo dataInfo = (DataInfo) actor.getUserObject();
        final Image lck = dataInfo.getLocked();
        int id = dataInfo.getId();
        int price = dataInfo.getPrice();
        game.pref.putBoolean("locked" + id, true);

        game.stars = game.stars - price;
        game.pref.putInteger("stars", game.stars);
        game.pref.putInteger("ball", id);
        game.ballN = id;
        game.pref.flush();
        // The counter is rebuilt rather than edited, keeping the same placement as createStar but
        // at half alpha straight away.
        starL.remove();
        starL = new MyLabel(game, "x" + game.stars, star.getX() + star.getWidth() * 1.5f, star.getY() - star.getHeight() * 0.5f);
        starL.setScale(1.2f, 1.2f);
        starL.setPosition(star.getX() + star.getWidth() * 1.2f + starL.getWm(), star.getY() - star.getHeight() * 0.5f);

        starL.addAction(Actions.alpha(0.5f));
        stage.addActor(starL);

        // The overlay fades out before it is detached from the group.
        lck.addAction(Actions.sequence(Actions.fadeOut(0.4f), Actions.run(new Runnable() {
            @Override
            public void run() {
                lck.remove();
            }
        })));

        game.manager.get("audio/star.mp3", Sound.class).play();

        selec(actor.getX() + actor.getWidth() * 0.5f, actor.getY() + actor.getHeight() * 0.5f);
    }


    /**
     * Per-ball data stored as the image's user object: the ball number, its price, and the lock
     * overlay or null.
     */
    private class DataInfo {

        private Image locked = null;
        private int id, price;

        public DataInfo(Image lck, int n, int price) {
            locked = lck;
            id = n;
            this.price = price;

        }

        public Image getLocked() {
            return locked;
        }

        public int getId() {
            return id;
        }

        public int getPrice() {
            return price;
        }

    }
}
