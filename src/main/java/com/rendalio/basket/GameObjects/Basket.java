/*
 * A basket placed both in the Box2D world and on screen. A static body holds four small circles, a
 * tall box and a sensor strip. This actor draws r0 and sprite0, while the inner Red actor and the
 * image b2 are added to the stage as their own actors so they can be drawn in front of others. The
 * actor's position is in pixels and the body's is in meters, converted with PPM, and
 * positionChanged moves every part whenever the actor moves. startAnimation starts a short texture
 * swap on both r0 and Red's sprite, and act then steps it forward.
 */
package com.rendalio.basket.GameObjects;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;
import com.rendalio.basket.MainGame;

public class Basket extends Actor {
    Sprite sprite0;
    Red redFront;
    Image b2;
    Sprite r0;
    Body body;
    World world;
    MainGame game;
    /**
     * Seconds elapsed in the current r0 animation; set back to 0 when it ends.
     */
    float time;
    /**
     * Null when idle; while it is non-null, act swaps r0's texture each frame.
     */
    Animation<Texture> animation;

    public Basket(MainGame game, World world) {
        this.game = game;
        this.world = world;
        createBody();
        // The body is created first because the actor's pixel position is taken from the body's
        // meter position times PPM.
        setPosition(body.getPosition().x * MainGame.PPM, body.getPosition().y * MainGame.PPM);
        // Widths are given in meters times PPM, and each height follows its texture's aspect
        // ratio, so a 200×100 texture becomes w wide by w·0.5 tall.
        float w = 2.5f * MainGame.PPM;
        b2 = new Image(game.manager.get("graphics/basket01.png", Texture.class));
        float propB0 = b2.getHeight() / b2.getWidth();
        b2.setSize(w, propB0 * w);
        // b2 sits 0.9 m left of the actor's x and hangs fully below its y, so its top edge lines
        // up with the actor.
        b2.setPosition(getX() - (MainGame.PPM * 0.9f), getY() - (b2.getHeight()));

        sprite0 = new Sprite(game.manager.get("graphics/basket00.png", Texture.class));
        propB0 = sprite0.getHeight() / sprite0.getWidth();
        sprite0.setSize(w, propB0 * w);
        // sprite0 shares b2's left edge and starts at the actor's y, so it rests on top of b2.
        sprite0.setPosition(b2.getX(), getY());
        // Red places its own sprite below this point by the sprite's full height.
        redFront = new Red(game, sprite0.getX(), sprite0.getY());

        r0 = new Sprite(game.manager.get("graphics/r00.png", Texture.class));
        float propR0 = r0.getHeight() / r0.getWidth();
        r0.setSize(1.8f * MainGame.PPM, (1.8f * MainGame.PPM) * propR0);
        // r0 is centered vertically on sprite0's bottom edge.
        r0.setPosition(sprite0.getX(), sprite0.getY() - (r0.getHeight() * 0.5f));
        animation = null;

    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // Four frames of 0.12 s in NORMAL mode last 0.48 s. The key frame is read before time
        // advances, and once the run is finished the animation is dropped, so r0 keeps the last
        // texture it was given.
        if (animation != null) {
            r0.setTexture(animation.getKeyFrame(time));
            time += delta;
            if (animation.isAnimationFinished(time)) {
                animation = null;
                time = 0;
            }
        }

    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Only r0 and sprite0 are drawn here, r0 first so sprite0 covers it; b2 and redFront are
        // drawn by the stage.
        r0.draw(batch, parentAlpha);
        sprite0.draw(batch, parentAlpha);
    }

    /**
     * In this method we put in front <b>redFront</b> and <b>b2</b> before these actor.
     */
    public void addFront() {
        // Removing and re-adding puts each actor at the end of the stage's children, which the
        // stage draws last, on top. The basket must already be on a stage, or getStage() returns
        // null.
        redFront.remove();
        getStage().addActor(redFront);
        b2.remove();
        getStage().addActor(b2);
    }

    /**
     * This method starts the animation when the ball hits the basket.
     */
    public void startAnimation() {
        // Red starts its own matching sequence; here the frames go r01, r00, r02 and back to r00.
        redFront.startAnimation();
        Array<Texture> frames = new Array<Texture>();
        frames.add(game.manager.get("graphics/r01.png", Texture.class));
        frames.add(game.manager.get("graphics/r00.png", Texture.class));
        frames.add(game.manager.get("graphics/r02.png", Texture.class));
        frames.add(game.manager.get("graphics/r00.png", Texture.class));
        animation = new Animation<Texture>(0.12f, frames, Animation.PlayMode.NORMAL);
    }

    public void createBody() {
        BodyDef bodyDef = new BodyDef();
        bodyDef.type = BodyDef.BodyType.StaticBody;
        // The body sits at 90% and 35% of W_B2D in meters, so both coordinates scale with the
        // world width.
        bodyDef.position.set(MainGame.W_B2D * 0.9f, MainGame.W_B2D * 0.35f);
        // sz is the span between the two outer circles; with 1.6 they sit at x -0.8 and 0.8.
        float sz = 1.6f;
        body = world.createBody(bodyDef);
        CircleShape circleShape = new CircleShape();
        circleShape.setRadius(0.1f);
        // One CircleShape is reused for four fixtures. Box2D copies the shape into each fixture,
        // so the shape is moved between calls and disposed only after all of them are made.
        circleShape.setPosition(new Vector2(-sz * 0.5f, 0));
        body.createFixture(circleShape, 1);
        circleShape.setPosition(new Vector2(sz * 0.5f, 0));
        body.createFixture(circleShape, 1);
        // Three circles of radius 0.1 run right from 0.8 in steps of 0.2 (0.8, 1.0, 1.2), each
        // touching the next.
        circleShape.setPosition(new Vector2(sz * 0.5f + 0.2f, 0));
        body.createFixture(circleShape, 1);
        circleShape.setPosition(new Vector2(sz * 0.5f + 0.4f, 0));
        body.createFixture(circleShape, 1);
        PolygonShape polygonShape = new PolygonShape();
        // A box 0.2 wide and 2.4 tall centered at (1.4, 1) spans y -0.2 to 2.2, just right of the
        // last circle.
        polygonShape.setAsBox(0.1f, 1.2f, new Vector2(sz * 0.5f + 0.6f, 1), 0);
        body.createFixture(polygonShape, 1);
        // A sensor strip 1.6 wide and 0.2 tall, centered 0.2 below the circles. It reports
        // contacts without blocking bodies, and its user data "sensor1" lets contact handling tell
        // it apart.
        polygonShape.setAsBox(sz * 0.5f, 0.1f, new Vector2(0, -0.2f), 0);
        Fixture fix = body.createFixture(polygonShape, 1);
        fix.setSensor(true);
        fix.setUserData("sensor1");
        polygonShape.dispose();
        circleShape.dispose();
    }

    /**
     * It is a method used to move the basket to another random position.
     */
    public void changePosition() {
        // MathUtils.random(int,int) includes both ends. For example, x 70 and y 20 give nx =
        // 0.7·W_B2D and ny = 0.2·W_B2D meters, which are turned into pixels below.
        int x = MathUtils.random(50, 90);
        int y = MathUtils.random(15, 35);
        float nx = MainGame.W_B2D * (x / 100f);
        float ny = MainGame.W_B2D * (y / 100f);
        // This actor's position is animated over 0.5 s; positionChanged takes the body, sprites,
        // b2 and redFront along.
        addAction(Actions.moveTo(nx * (MainGame.PPM), ny * (MainGame.PPM), 0.5f, Interpolation.sineOut));
    }

    /**
     * Places the body and every part as the constructor does, from the actor's new position.
     */
    @Override
    protected void positionChanged() {
        // The constructor's first setPosition comes before the parts exist.
        if (b2 == null) return;
        // Pixels are turned back into meters by dividing by PPM; the body is teleported rather
        // than moved by forces.
        body.setTransform(getX() / MainGame.PPM, getY() / MainGame.PPM, 0);
        b2.setPosition(getX() - (MainGame.PPM * 0.9f), getY() - (b2.getHeight()));
        sprite0.setPosition(b2.getX(), getY());
        // Both Red's sprite and the Red actor have to move, because Red draws its sprite at the
        // sprite's own position.
        redFront.sprite.setPosition(sprite0.getX(), sprite0.getY() - redFront.sprite.getHeight());
        redFront.setPosition(redFront.sprite.getX(), redFront.sprite.getY());
        r0.setPosition(sprite0.getX(), sprite0.getY() - (r0.getHeight() * 0.5f));
    }

    /**
     * This is a class that groups the actor called <b>redFront</b>.
     */
    private class Red extends Actor {
        Sprite sprite;
        MainGame game;
        float time;
        Animation<Texture> animation;

        /**
         * The sprite hangs below (x, y) by its full height, and the actor's position is kept equal
         * to the sprite's.
         */
        public Red(MainGame mainGame, float x, float y) {
            sprite = new Sprite(mainGame.manager.get("graphics/r10.png", Texture.class));
            float propB1 = sprite.getHeight() / sprite.getWidth();
            sprite.setSize(1.8f * MainGame.PPM, (1.8f * MainGame.PPM) * propB1);
            sprite.setPosition(x, y - ((sprite.getHeight())));
            setPosition(x, y - (sprite.getHeight()));
            game = mainGame;
            animation = null;
        }

        @Override
        public void act(float delta) {
            super.act(delta);
            // This uses the same timing as the basket's act: four 0.12 s frames, then back to
            // idle.
            if (animation != null) {
                sprite.setTexture(animation.getKeyFrame(time));
                time += delta;
                if (animation.isAnimationFinished(time)) {
                    animation = null;
                    time = 0;
                }
            }
        }

        @Override
        public void draw(Batch batch, float parentAlpha) {
            sprite.draw(batch, parentAlpha);
        }

        /**
         * This is the same method used for the other <b>Basket</b> class, but for this element.
         */
        public void startAnimation() {
            Array<Texture> frames = new Array<Texture>();
            frames.add(game.manager.get("graphics/r11.png", Texture.class));
            frames.add(game.manager.get("graphics/r10.png", Texture.class));
            frames.add(game.manager.get("graphics/r12.png", Texture.class));
            frames.add(game.manager.get("graphics/r10.png", Texture.class));
            animation = new Animation<Texture>(0.12f, frames, Animation.PlayMode.NORMAL);
        }
    }
}
