/*
 * Runs one timed basketball round on a libGDX screen: a Box2D world holds the ball, basket and
 * arena walls, and the player aims by touching the ball, dragging, and releasing. render
 * dispatches on GAME_STATUS. Running steps physics and acts the main stage, pause acts only the UI
 * stage with the play and menu buttons, and game over keeps physics going while the stage fades
 * out before switching to Menu. A contact listener plays hit sounds, tracks floor contact and
 * calls canasta, which resets the time bar and adds score. hide disposes the stages, textures and
 * world, so nothing here may be used once another screen is set.
 */
package com.rendalio.basket.Screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.EdgeShape;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.rendalio.basket.GameObjects.Arrow;
import com.rendalio.basket.GameObjects.Ball;
import com.rendalio.basket.GameObjects.Basket;
import com.rendalio.basket.GameObjects.Hud;
import com.rendalio.basket.GameObjects.StarEffect;
import com.rendalio.basket.GameObjects.TimeBar;
import com.rendalio.basket.MainGame;
import com.rendalio.basket.Pantalla;

public class BasketScreen extends Pantalla {
    /**
     * stage holds the game actors and takes input while playing; stageUi holds the pause overlay
     * and takes input while paused or once time runs out.
     */
    Stage stage, stageUi;
    World world;
    Ball ball;
    Basket basket;
    Hud hud;
    /**
     * guide is the drag hint shown by each new ball; it is removed and set to null on the first
     * touch of that ball.
     */
    Image guide, pause, play, menu;
    Color color;
    /**
     * dirX and dirY hold the last normalized aim direction, written while dragging.
     */
    float dirX, dirY, force, prop;
    boolean ballTouch;
    /**
     * Holds one of MainGame's GAME_RUNNING, GAME_PAUSE or GAME_OVER constants and selects the
     * branch taken in render.
     */
    int GAME_STATUS;

    TimeBar timeBar;
    /**
     * The most recently shot ball, null until the first shot; game over waits for this ball alone
     * to reach the floor.
     */
    Ball ultimeBall;
    /**
     * Streak of consecutive baskets, capped at 20 and reset to 0 when an unscored ball first hits
     * the floor.
     */
    int contX;
    /**
     * Every shot uses the normalized direction times maxForce (21); the strength never depends on
     * how far the finger was dragged.
     */
    float maxForce, minForce;

    Arrow arrow;
    Texture floorTexture;

    public BasketScreen(final MainGame game) {
        super(game);
        maxForce = 21f;
        minForce = 10f;
        // Both start null so gameRunning can tell that no shot has been made yet.
        ultimeBall = null;
        guide = null;
        color = new Color(Color.valueOf("446195"));
    }

    @Override
    public void show() {
        ballTouch = false;
        contX = 0;
        stage = new Stage(new FitViewport(MainGame.W, MainGame.H));
        stageUi = new Stage(new FitViewport(MainGame.W, MainGame.H));
        // Gravity is twice standard Earth gravity, 9.8, which makes the arcs shorter and faster.
        world = new World(new Vector2(0, -19.6f), true);

        timeBar = new TimeBar(game);
        stage.addActor(timeBar);

        basket = new Basket(game, world);
        stage.addActor(basket);


        createFloor();
        createBall();
        createWall();

        hud = new Hud(game);
        stage.addActor(hud);

        arrow = new Arrow(game);

        pause = new Image(game.manager.get("graphics/ui/pause.png", Texture.class));
        pause.setSize(MainGame.PPM, MainGame.PPM);
        pause.setPosition(MainGame.W - pause.getWidth() * 1.2f, MainGame.H - pause.getHeight() * 1.2f);
        pause.setOrigin(Align.center);
        stage.addActor(pause);

        play = new Image(game.manager.get("graphics/ui/play.png", Texture.class));
        play.setSize(MainGame.PPM * 2.5f, MainGame.PPM * 2.5f);
        play.setPosition(MainGame.W * 0.5f - play.getWidth() * 0.5f, MainGame.H * 0.5f - play.getHeight() * 0.5f);
        play.setOrigin(Align.center);
        stageUi.addActor(play);

        menu = new Image(game.manager.get("graphics/ui/menu.png", Texture.class));
        menu.setSize(MainGame.PPM * 1.8f, MainGame.PPM * 1.8f);
        menu.setPosition(MainGame.W * 0.5f - menu.getWidth() * 0.5f, play.getY() - play.getHeight() * 1.2f);
        menu.setOrigin(Align.center);
        stageUi.addActor(menu);

        Gdx.input.setInputProcessor(stage);
        world.setContactListener(getContacListener());
        addListeners();

        // Starts fully transparent and fades the whole game stage in over half a second.
        stage.addAction(Actions.sequence(
                Actions.fadeOut(0),
                Actions.fadeIn(0.5f)
        ));

        game.manager.get("audio/music.mp3", Music.class).stop();
        GAME_STATUS = MainGame.GAME_RUNNING;

        game.handler.showBanner(false);
    }

    @Override
    public void render(float delta) {

        // Any other status value does nothing, so the screen is neither cleared nor drawn.
        switch (GAME_STATUS) {
            case MainGame.GAME_RUNNING:
                gameRunning(delta);
                break;
            case MainGame.GAME_PAUSE:
                gamePause(delta);
                break;

            case MainGame.GAME_OVER:
                gameOver(delta);
                break;

            default:
                break;
        }

    }

    /**
     * Each frame steps physics first, so contacts and any canasta call happen before the actors
     * act and draw.
     */
    public void gameRunning(float delta) {
        Gdx.gl20.glClearColor(color.r, color.g, color.b, 1);
        Gdx.gl20.glClear(GL20.GL_COLOR_BUFFER_BIT);
        world.step(delta, 6, 2);
        stage.act(delta);
        // Pressing A scores a basket without a shot, by running the same canasta path as the
        // sensor.
        if (Gdx.input.isKeyJustPressed(Input.Keys.A)) {
            System.out.println(">>>>>>>>>>>>>C A N A S T A  A R T I F I C I A L<<<<<<<<<<<<<<<");
            canasta();
        }
        // Once time runs out, touches go to stageUi so no new shot can start. The round ends when
        // the last shot ball has touched the floor, or at once if nothing was ever shot. If that
        // ball scores first, canasta resets the time bar and gives input back to the stage, so the
        // round goes on.
        if (!timeBar.isTimeOn()) {
            Gdx.input.setInputProcessor(stageUi);
            if (ultimeBall != null) {
                if (ultimeBall.isTouchFloor()) {
                    createGameOver();
                }
            } else {
                createGameOver();
            }
        }
        stage.draw();
    }

    /**
     * Neither the world nor the game stage advances here, so physics, the timer and pending stage
     * actions such as the delayed createBall all freeze. The frozen stage is still drawn under the
     * overlay.
     */
    public void gamePause(float delta) {
        Gdx.gl20.glClearColor(color.r, color.g, color.b, 1);
        Gdx.gl20.glClear(GL20.GL_COLOR_BUFFER_BIT);
        stageUi.act(delta);
        // MENU's slide ends by leaving this screen, whose hide has disposed both stages.
        if (game.getScreen() != this) return;
        stage.draw();
        stageUi.draw();
    }

    public void gameOver(float delta) {
        Gdx.gl20.glClearColor(color.r, color.g, color.b, 1);
        Gdx.gl20.glClear(GL20.GL_COLOR_BUFFER_BIT);
        // Physics keeps stepping during the fade so balls still in the air keep falling and
        // bouncing.
        world.step(delta, 6, 2);
        stage.act(delta);
        // The fade-out ends by leaving this screen, whose hide has disposed the stages and world.
        if (game.getScreen() != this) return;
        stage.draw();
    }

    @Override
    public void pause() {
        // Only a running game is paused, so a system pause during game over or an existing pause
        // does not replay the button slide.
        if (GAME_STATUS == MainGame.GAME_RUNNING)
            createPause();
    }

    @Override
    public void hide() {
        // Releases everything show created. Bodies are copied into a local array first and
        // destroyed one by one, with their fixtures, before the world itself is disposed.
        timeBar.disposeTexture();
        stage.dispose();
        stageUi.dispose();
        floorTexture.dispose();

        Array<Body> bodys = new Array<Body>();
        world.getBodies(bodys);
        for (Body body : bodys) {
            Array<Fixture> fixs = body.getFixtureList();
            for (Fixture fix : fixs) {
                body.destroyFixture(fix);
            }
            world.destroyBody(body);
        }
        world.dispose();
        System.out.println("In the Hide");
    }

    @Override
    public void dispose() {
        // Only logs; all cleanup happens in hide, which runs whenever the screen is left.
        System.out.println("In the Dispose");
    }

    /**
     * Each new ball starts at (3, 3) times PPM in stage units and gets its own touch listener.
     */
    public void createBall() {
        ball = null;
        ball = new Ball(game, world, MainGame.PPM * 3, MainGame.PPM * 3);
        stage.addActor(ball);
        // Runs after the ball has been added to the stage.
        basket.addFront();

        ball.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Only the first pointer arms a shot; other fingers are accepted but ignored.
                if (pointer == 0) {
                    ballTouch = true;
                    // The arrow is added only if it is not already on the stage, and it is removed
                    // again on release.
                    if (arrow.getStage() == null) {
                        stage.addActor(arrow);
                    }
                    if (guide != null) {
                        guide.remove();
                        guide = null;
                    }
                    System.out.println("Ball Touch Down");
                }
                // Returning true does not stop the event, which still bubbles to the stage root
                // listener that handles the drag aim and the release shot.
                return true;
            }
        });

        guide = new Image(game.manager.get("graphics/ui/guide.png", Texture.class));
        // The hint is PPM wide with its height scaled by the texture's aspect ratio.
        float asp = guide.getHeight() / guide.getWidth();
        guide.setSize(MainGame.PPM, MainGame.PPM * asp);
        guide.setOrigin(Align.center);
        // Disabled so the hint image never blocks touches aimed at the ball under it.
        guide.setTouchable(Touchable.disabled);
        guide.setPosition(ball.getX() - guide.getWidth() * 0.8f, ball.getY() - guide.getHeight() * 0.8f);
        // The hint slides 1.5 PPM down-left of the ball, showing the pull-back direction; ix and
        // iy are its start point, so each loop jumps back there before fading in.
        float fx = ball.getX() - MainGame.PPM * 1.5f;
        float fy = ball.getY() - MainGame.PPM * 1.5f;

        float ix = ball.getX() - guide.getWidth() * 0.8f;
        float iy = ball.getY() - guide.getHeight() * 0.8f;

        stage.addActor(guide);
        guide.addAction(
                Actions.forever(
                Actions.sequence(
                        Actions.moveTo(fx, fy, 0.4f),
                        Actions.fadeOut(0.5f),
                        Actions.moveTo(ix, iy),
                        Actions.fadeIn(0.2f)
                )));
    }

    /**
     * One static body gets four edge fixtures in world units: a floor at y 0.5 tagged "floor", a
     * ceiling, and left and right walls. The box is 1.5 times the stage size in each direction, so
     * balls can leave the visible area without escaping.
     */
    public void createWall() {
        BodyDef bodyDef = new BodyDef();
        bodyDef.type = BodyDef.BodyType.StaticBody;
        bodyDef.position.set(0, 0);
        Body body = world.createBody(bodyDef);

        float w = stage.getWidth() / MainGame.PPM;
        float h = stage.getHeight() / MainGame.PPM;

        EdgeShape edgeShape = new EdgeShape();
        edgeShape.set(0, 0.5f, w * 1.5f, 0.5f);
        body.createFixture(edgeShape, 1f).setUserData("floor");

        edgeShape.set(0, h * 1.5f, w * 1.5f, h * 1.5f);
        body.createFixture(edgeShape, 1f);

        edgeShape.set(0, 0.5f, 0, h * 1.5f);
        body.createFixture(edgeShape, 1f);

        edgeShape.set(w * 1.5f, 0.5f, w * 1.5f, h * 1.5f);
        body.createFixture(edgeShape, 1f);

        // One EdgeShape is reset and reused for all four fixtures; Box2D copies the shape into
        // each fixture, so it can be disposed here.
        edgeShape.dispose();
    }

    public ContactListener getContacListener() {
        // Fixtures are told apart by string user data compared with ==, that is, by reference, so
        // each tag has to be set from the same literal.
        ContactListener contactListener = new ContactListener() {
            @Override
            public void beginContact(Contact contact) {
                Fixture fixA = contact.getFixtureA();
                Fixture fixB = contact.getFixtureB();
                if (fixA.getUserData() == "ball" || fixB.getUserData() == "ball") {
                    Fixture fixBall = (fixA.getUserData() == "ball") ? fixA : fixB;
                    Fixture fixObject = (fixA.getUserData() == "ball") ? fixB : fixA;

                    // Only the ball's first floor contact plays a sound and sets bounce to 0.5. A
                    // first contact by a ball that never scored also breaks the streak. Once time
                    // is out, bounce drops to 0.2 so the last ball settles.
                    if (fixObject.getUserData() == "floor") {
                        Ball ball = (Ball) fixBall.getBody().getUserData();
                        ball.destroy();
                        if (!ball.isCanasta() && !ball.isTouchFloor()) {
                            System.out.println("Tocando piso");
                            contX=0;
                        }
                        if (!ball.isTouchFloor()) {
                            // random(1, 3) is inclusive, choosing one of three hit sounds.
                            int n = MathUtils.random(1, 3);
                            game.manager.get("audio/hit" + n + ".mp3", Sound.class).play();
                            ball.setRestitution(0.5f);
                        }
                        ball.setTouchFloor();
                        if (timeBar.isTimeOn() == false) {
                            ball.setRestitution(0.2f);
                        }

                    } else {
                        int n = MathUtils.random(1, 3);
                        game.manager.get("audio/hit" + n + ".mp3", Sound.class).play();
                    }
                }

                // The detector fixture sits on the ball's body, whose user data is the Ball. A
                // basket counts only while moving downward, so passing up through sensor1 from
                // below scores nothing, and isCanasta stops one ball from scoring twice.
                if (fixA.getUserData() == "detector" || fixB.getUserData() == "detector") {
                    Fixture fixBall = (fixA.getUserData() == "detector") ? fixA : fixB;
                    Fixture fixObject = (fixA.getUserData() == "detector") ? fixB : fixA;
                    if (fixObject.getUserData() == "sensor1") {
                        Ball ball = (Ball) fixBall.getBody().getUserData();
                        Body body = fixBall.getBody();
                        if (body.getLinearVelocity().y < 0 && !ball.isCanasta()) {
                            System.out.println(">>>>>>>>>>>>>>>>>>>>>>C A N A S T A<<<<<<<<<<<<<<<<<<<<<");
                            ball.canasta();
                            canasta();
                        }
                    }
                }
            }

            @Override
            public void endContact(Contact contact) {

            }

            @Override
            public void preSolve(Contact contact, Manifold oldManifold) {

            }

            @Override
            public void postSolve(Contact contact, ContactImpulse impulse) {

            }
        };
        return contactListener;
    }

    // Predicted position after n physics steps of 1/60 s
    public Vector2 getTrajectoryPoint(Vector2 startingPosition, Vector2 startingVelocity, float n) {
        // Uses the discrete step form p + n·v·t + (n²+n)/2·g·t² with the world's current gravity.
        // Example: n = 60 with gravity -19.6 gives a gravity term of 1830 × (-19.6/3600) ≈ -9.96,
        // a little more than the continuous -9.8 for one second.
        float t = 1 / 60f;
        Vector2 stepVelocity = new Vector2(startingVelocity.x * t, startingVelocity.y * t);
        Vector2 stepGravity = new Vector2(t * t * world.getGravity().x, t * t * world.getGravity().y);
        Vector2 outPut = new Vector2(startingPosition.x + stepVelocity.x * n + ((n * n + n) * 0.5f) * stepGravity.x,
                startingPosition.y + stepVelocity.y * n + ((n * n + n) * 0.5f) * stepGravity.y);
        return outPut;
    }

    /**
     * Flashes a full-stage white overlay: it stays opaque 0.1 s, fades over 0.2 s, and then the
     * run action disposes its texture and removes the image.
     */
    public void createShine() {
        Pixmap pixmap = new Pixmap((int) stage.getWidth(), (int) stage.getHeight(), Pixmap.Format.RGBA8888);
        pixmap.setColor(Color.WHITE);
        pixmap.fillRectangle(0, 0, (int) stage.getWidth(), (int) stage.getHeight());
        Texture texture = new Texture(pixmap);
        // The texture keeps its own copy of the pixels, so the pixmap can be freed right away.
        pixmap.dispose();
        final Image image = new Image(texture);
        // The texture is stored on the image so the end-of-fade runnable can find and dispose it.
        image.setUserObject(texture);
        stage.addActor(image);
        image.addAction(Actions.sequence(
                Actions.delay(0.1f),
                Actions.fadeOut(0.2f),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        Texture tex = (Texture) image.getUserObject();
                        tex.dispose();
                        image.remove();
                    }
                })));
    }

    public void createEffect(float x, float y) {
        // Puts a StarEffect actor at the given stage coordinates.
        StarEffect effect = new StarEffect(x, y);
        stage.addActor(effect);
    }

    /**
     * Reached from the detector contact and from the A key. Score is twice the streak: the first
     * basket adds 2 and the third in a row adds 6, capped at 40 once contX reaches 20. The
     * multiplier animation plays only from the second basket in a row.
     */
    public void canasta() {
        createShine();
        createEffect(basket.getX(), basket.getY());
        timeBar.reset();
        basket.startAnimation();
        contX=(contX<20)?contX+1:20;
        if(contX>=2) hud.animationX(contX,basket.getX(),basket.getY());
        hud.addScore(contX*2,basket.getX(),basket.getY());
        hud.animationStar(basket.getX(),basket.getY());
        // Undoes the switch to stageUi that gameRunning made when time ran out, so a last-second
        // basket goes on with the round.
        Gdx.input.setInputProcessor(stage);
        GAME_STATUS = MainGame.GAME_RUNNING;
        game.manager.get("audio/basket.mp3", Sound.class).play();
    }

    public void createFloor() {
        int w = (int) MainGame.W;
        // PPM is cast to int before it is doubled, so the floor strip is twice the truncated PPM
        // tall and spans the full width.
        int h = (int) MainGame.PPM * 2;
        Pixmap pixmap = new Pixmap(w, h, Pixmap.Format.RGBA8888);
        pixmap.setColor(Color.valueOf("567bbd"));
        pixmap.fillRectangle(0, 0, w, h);

        Texture texture = new Texture(pixmap);
        pixmap.dispose();
        // Kept so that hide can dispose it.
        floorTexture = texture;


        Image floor = new Image(texture);
        floor.setPosition(0, 0);
        stage.addActor(floor);
    }

    public void createPause() {
        // Overlay buttons start below the screen and slide up to 0.4 of the height over 0.2 s.
        // Each stays untouchable until its slide ends, so it cannot be tapped while moving.
        GAME_STATUS = MainGame.GAME_PAUSE;
        Gdx.input.setInputProcessor(stageUi);
        game.handler.showBanner(true);
        play.setTouchable(Touchable.disabled);
        play.setPosition(MainGame.W * 0.5f - play.getWidth() * 0.5f, -play.getHeight() * 1.2f);
        play.addAction(Actions.sequence(
                Actions.moveTo(MainGame.W * 0.5f - play.getWidth() * 0.5f, MainGame.H * 0.4f, 0.2f, Interpolation.sineOut),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        play.setTouchable(Touchable.enabled);
                    }
                })

        ));
        menu.setTouchable(Touchable.disabled);
        // Keeps the x from show and starts farther below than play, so menu ends up 1.2 of its
        // height beneath play.
        menu.setPosition(menu.getX(), -play.getHeight() * 2.2f);
        menu.addAction(Actions.sequence(
                Actions.moveTo(menu.getX(), MainGame.H * 0.4f - menu.getHeight() * 1.2f, 0.2f, Interpolation.sineOut),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        menu.setTouchable(Touchable.enabled);
                    }
                })
        ));
    }

    /**
     * Called only from gameRunning and switches the status at once, so scores and preferences are
     * saved once per round.
     */
    public void createGameOver() {
        GAME_STATUS = MainGame.GAME_OVER;
        game.score=hud.getScore();
        // Stars earned this round are added to the saved total; the record is replaced only when
        // strictly beaten.
        game.stars=game.stars+hud.getStars();
        game.pref.putInteger("stars",game.stars);
        if (game.score > game.record) {
            game.record = game.score;
            game.pref.putInteger("record", game.record);
        }
        game.pref.flush();
        game.contAd++;
        // After the 0.5 s fade the screen switches to Menu, which triggers hide.
        stage.addAction(Actions.sequence(
                Actions.fadeOut(0.5f),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        game.setScreen(new Menu(game));
                    }
                })
        ));
    }

    public void addListeners() {
        // Each button disables itself on press and grows to 1.1. touchUp reaches the listener even
        // when the finger is lifted off the button, so any release completes the action.
        pause.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                pause.setTouchable(Touchable.disabled);
                pause.addAction(Actions.scaleTo(1.1f, 1.1f, 0.2f));
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                pause.addAction(Actions.sequence(
                        Actions.scaleTo(1f, 1f, 0.2f),
                        Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                // Re-enabled just before pausing, so after resume the pause button
                                // works again.
                                pause.setTouchable(Touchable.enabled);
                                createPause();
                            }
                        })
                ));
            }
        });

        play.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                play.setTouchable(Touchable.disabled);
                play.addAction(Actions.scaleTo(1.1f, 1.1f, 0.2f));
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // Menu waits 0.2 s, the length of play's scale-back, so both buttons slide out at
                // the same moment.
                menu.addAction(Actions.sequence(
                        Actions.delay(0.2f),
                        Actions.moveTo(menu.getX(), -play.getHeight() * 2.2f, 0.2f, Interpolation.sineOut)
                ));
                play.addAction(Actions.sequence(
                        Actions.scaleTo(1f, 1f, 0.2f),
                        Actions.moveTo(play.getX(), -play.getHeight() * 1.2f, 0.2f, Interpolation.sineOut),
                        Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                // The game resumes only after play has slid out. Until then the
                                // status stays GAME_PAUSE and only stageUi acts.
                                GAME_STATUS = MainGame.GAME_RUNNING;
                                // Play stays untouchable here; createPause's slide-in re-enables
                                // it on the next pause.
                                Gdx.input.setInputProcessor(stage);
                                game.handler.showBanner(false);
                            }
                        })
                ));
            }
        });
        menu.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                menu.setTouchable(Touchable.disabled);
                menu.addAction(Actions.scaleTo(1.1f, 1.1f, 0.2f));
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                play.addAction(Actions.sequence(
                        Actions.delay(0.2f),
                        Actions.moveTo(play.getX(), -play.getHeight() * 1.2f, 0.2f, Interpolation.sineOut)
                ));
                menu.addAction(Actions.sequence(
                        Actions.scaleTo(1f, 1f, 0.2f),
                        Actions.moveTo(menu.getX(), -play.getHeight() * 2.2f, 0.2f, Interpolation.sineOut),
                        Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                // Leaving to Menu runs hide, which is why gamePause checks the
                                // current screen before drawing.
                                game.setScreen(new Menu(game));
                            }
                        })
                ));

            }
        });

        // Root listener: returning true on touchDown gives it the drag and release events that
        // follow, including those that began on the ball.
        stage.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                System.out.println("Stage Touch Down");
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                System.out.println("Stage Touch Up");
                // A shot fires only after the ball itself was touched with the first pointer.
                if (ballTouch && pointer == 0) {
                    Vector2 posBall = new Vector2(ball.getXb2d() * MainGame.PPM, ball.getYb2d() * MainGame.PPM);
                    Vector2 fingerPos = new Vector2(x, y);

                    // Aims from the release point toward the ball, slingshot style. Example: ball
                    // (100,100), release (70,60) gives dir (30,40), normalized to (0.6,0.8), and
                    // shot(12.6, 16.8).
                    Vector2 dir = posBall.sub(fingerPos);
                    dir.nor();
                    // Cleared before the ball reference is dropped, so later drags and releases
                    // skip the null ball until the next ball is touched.
                    ballTouch = false;
                    ball.shot(dir.x * maxForce, dir.y * maxForce);

                    System.out.println("Force Shot: " + maxForce);
                    game.manager.get("audio/throw.mp3", Sound.class).play();
                    // The next ball appears after one second of stage time; this delay pauses
                    // along with the stage.
                    stage.addAction(Actions.sequence(
                            Actions.delay(1),
                            Actions.run(new Runnable() {
                                @Override
                                public void run() {
                                    createBall();
                                }
                            })
                    ));
                    // Each shot restarts the time bar, and the shot ball becomes ultimeBall for
                    // the game-over check.
                    timeBar.start();
                    arrow.remove();
                    ultimeBall = ball;
                    ball = null;
                }
            }

            @Override
            public void touchDragged(InputEvent event, float x, float y, int pointer) {
                // While dragging, the arrow follows the normalized ball-minus-finger direction,
                // the same direction the release will shoot.
                if (ballTouch && pointer == 0) {
                    Vector2 posBall = new Vector2(ball.getPosX(), ball.getPosY());
                    Vector2 fingerPos = new Vector2(x, y);

                    Vector2 dir = posBall.sub(fingerPos);
                    dir.nor();
                    dirX = dir.x;
                    dirY = dir.y;
                    arrow.changeDir(ball.getPosX(), ball.getPosY(), dirX, dirY);
                }
            }

        });
    }


}
