/*
 * Runs a ball-throwing sandbox: a Box2D world holds the ball, the grid and four static walls, a
 * pixel-sized stage draws the actors, and a second stage sized in meters supplies the camera for
 * the physics debug view. Touching the ball starts an aim, dragging sets a unit direction, and
 * releasing shoots the ball away from the finger at maxForce, while touching anywhere else resets
 * the ball. During an aim, render draws an aim dot and a predicted arc built from
 * getTrajectoryPoint. show builds everything and hide disposes it, so the two must pair on each
 * visit.
 */
package com.rendalio.basket.Screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;
import com.badlogic.gdx.physics.box2d.EdgeShape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.rendalio.basket.GameObjects.Ball;
import com.rendalio.basket.GameObjects.Grid;
import com.rendalio.basket.MainGame;
import com.rendalio.basket.Pantalla;

public class BasketScreen2 extends Pantalla {

    /**
     * True from a touch on the ball until the release that shoots; it gates the reset in
     * touchDown, the shot in touchUp, the direction updates while dragging and the aim drawing in
     * render.
     */
    boolean ballTouch;
    Ball ball;
    Grid grid;

    Stage stage;
    /**
     * Holds no actors; its viewport is MainGame.W by MainGame.H divided by PPM, so its size is in
     * meters and gives the debug renderer and createWall their units.
     */
    Stage stageBox2d;
    ShapeRenderer shapeRenderer;
    float force, prop;

    World world;
    Box2DDebugRenderer debugRenderer;

    /**
     * maxForce scales the unit aim direction both for the shot and for the predicted arc, so both
     * use the same launch vector.
     */
    float maxForce = 12, minForce = 10;
    /**
     * Unit vector from the finger toward the ball, stored while dragging and read by render for
     * the aim dot and the arc.
     */
    float dirX, dirY;

    public BasketScreen2(MainGame game) {
        super(game);
    }

    @Override
    public void show() {
        ballTouch = false;

        stage = new Stage(new FitViewport(MainGame.W, MainGame.H));
        stageBox2d = new Stage(new FitViewport(MainGame.W / MainGame.PPM, MainGame.H / MainGame.PPM));

        // Gravity is twice Earth's, 19.6 m/s² downward; getTrajectoryPoint reads it back from the
        // world, so the arc follows any change here.
        world = new World(new Vector2(0, -9.8f * 2), true);
        debugRenderer = new Box2DDebugRenderer();
        shapeRenderer = new ShapeRenderer();
        shapeRenderer.setAutoShapeType(true);
        ball = new Ball(game, world,10 * MainGame.PPM, 10 * MainGame.PPM);
        ball.setRestitution(0.95f);
        stage.addActor(ball);
        grid = new Grid(game, world);
        stage.addActor(grid);

        // Must come after stageBox2d is created, since the walls take their size from it.
        createWall();

        Gdx.input.setInputProcessor(stage);

        // The event bubbles from the ball up to the stage root, so this listener runs before the
        // stage listener and ballTouch is already true when the stage sees the touch.
        ball.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                ballTouch = true;
                System.out.println("Ball Touch Down");
                return true;
            }
        });

        stage.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                System.out.println("Stage Touch Down");
                // A touch that misses the ball resets it instead of starting an aim.
                if (!ballTouch) {
                    ball.reinit();
                }
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                System.out.println("Stage Touch Up");
                if (ballTouch) {
                    // The ball position comes back in meters and is scaled by PPM to match the
                    // stage coordinates x and y. Example: ball at (100, 100), release at (100,
                    // 40): dir is (0, 60), normalized to (0, 1), so shot gets (0, 12), straight
                    // up, opposite the pull.
                    Vector2 posBall = new Vector2(ball.getXb2d()*MainGame.PPM, ball.getYb2d()*MainGame.PPM);
                    Vector2 fingerPos = new Vector2(x, y);
                    Vector2 dir = posBall.sub(fingerPos);
                    dir.nor();
                    // Cleared before shooting so render stops drawing the aim from the next frame.
                    ballTouch = false;

                    ball.shot(dir.x * maxForce, dir.y * maxForce);
                    System.out.println("Force Shot: " + maxForce);
                }
            }

            @Override
            public void touchDragged(InputEvent event, float x, float y, int pointer) {
                if (ballTouch) {
                    Vector2 posBall = new Vector2(ball.getXb2d()*MainGame.PPM, ball.getYb2d()*MainGame.PPM);
                    Vector2 fingerPos = new Vector2(x, y);
                    Vector2 dir = posBall.sub(fingerPos);
                    dir.nor();

                    dirX = dir.x;
                    dirY = dir.y;
                }
            }
        });

    }

    @Override
    public void render(float delta) {
        Gdx.gl20.glClear(GL20.GL_COLOR_BUFFER_BIT);
        // The world is stepped with the frame time, 6 velocity and 2 position iterations, before
        // the stage acts and draws, so actors read positions from the current step.
        stageBox2d.act(delta);
        world.step(delta, 6, 2);
        stage.act(delta);
        stage.draw();
        // Debug shapes use the meter camera so they line up with bodies measured in meters.
        debugRenderer.render(world, stageBox2d.getCamera().combined);


        if (ballTouch) {
            float mx = ball.getXb2d()*MainGame.PPM;
            float my = ball.getYb2d()*MainGame.PPM;
            // One meter in pixels; the aim dot sits this far from the ball centre along dirX,
            // dirY.
            float tm = MainGame.PPM * 1f;
            shapeRenderer.setProjectionMatrix(stage.getCamera().combined);
            shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
            shapeRenderer.rect(0, 0, stage.getWidth() * prop, MainGame.PPM);
            shapeRenderer.circle(dirX * tm + mx, dirY * tm + my, MainGame.PPM * 0.1f);
            shapeRenderer.end();
            shapeRenderer.begin(ShapeRenderer.ShapeType.Line);
            // The arc is computed in meters and scaled by PPM when drawn; aux holds each segment's
            // start, beginning at the ball.
            Vector2 aux = new Vector2(ball.getXb2d(),ball.getYb2d());
            // Samples steps 1, 6, …, 196, forty points joined into a polyline covering about 3.3
            // seconds of flight at 1/60 s per step.
            for (int i = 1; i < 200; i += 5) {
                Vector2 pos = getTrajectoryPoint(new Vector2(ball.getXb2d(),ball.getYb2d()), new Vector2(dirX * maxForce, dirY * maxForce), i);
                shapeRenderer.line(aux.x * MainGame.PPM, aux.y * MainGame.PPM, pos.x * MainGame.PPM, pos.y * MainGame.PPM);
                aux = pos;
            }
            shapeRenderer.end();
        }
    }

    @Override
    public void hide() {
        // Everything show created is released here, so show must run again before the next render.
        stage.dispose();
        stageBox2d.dispose();
        debugRenderer.dispose();
        shapeRenderer.dispose();
        world.dispose();
    }

    /**
     * Builds one static body at the origin with four edge fixtures in meters: a floor at y 0, side
     * walls at x 0 and at the stage width, and a ceiling at 1.5 times the stage height, above the
     * visible area, so a high shot can leave the view and fall back in.
     */
    public void createWall() {

        BodyDef bodyDef = new BodyDef();
        bodyDef.type = BodyDef.BodyType.StaticBody;
        bodyDef.position.set(0, 0);
        Body body = world.createBody(bodyDef);

        float pw = 1, ph = 1.5f;
        EdgeShape edgeShape = new EdgeShape();

        edgeShape.set(0, 0, stageBox2d.getWidth() * pw, 0);
        body.createFixture(edgeShape, 1);

        edgeShape.set(0, stageBox2d.getHeight() * ph, stageBox2d.getWidth() * pw, stageBox2d.getHeight() * ph);
        body.createFixture(edgeShape, 1);

        edgeShape.set(0, 0, 0, stageBox2d.getHeight() * ph);
        body.createFixture(edgeShape, 1);

        edgeShape.set(stageBox2d.getWidth() * pw, 0, stageBox2d.getWidth() * pw, stageBox2d.getHeight() * ph);
        body.createFixture(edgeShape, 1);
        edgeShape.dispose();
    }

    /**
     * Predicts where a body starting at startingPosition with startingVelocity (meters, meters per
     * second) is after n fixed 1/60 s steps, with gravity added to velocity before each move: p +
     * n·v·t + (n²+n)/2·g·t². Example, n 60, vy 12, gravity -19.6: the velocity term gives 12 m,
     * the gravity term 1830 × -0.00544 ≈ -9.96 m, so the point is about 2.04 m above the start.
     */
    public Vector2 getTrajectoryPoint(Vector2 startingPosition, Vector2 startingVelocity, float n) {
        //velocity and gravity are given per second but we want time step values here
        float t = 1 / 60f;

        Vector2 stepVelocity = new Vector2(t * startingVelocity.x, t * startingVelocity.y);
        Vector2 stepGravity = new Vector2(t * t * world.getGravity().x, t * t * world.getGravity().y);

        Vector2 outPut = new Vector2((startingPosition.x + stepVelocity.x * n) + (n * n + n) * 0.5f * stepGravity.x,
                                     (startingPosition.y + stepVelocity.y * n) + (n * n + n) * 0.5f * stepGravity.y);

        return (outPut);
    }

}
