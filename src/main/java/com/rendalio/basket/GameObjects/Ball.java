/*
 * A basketball actor driven by a Box2D body. Each act call reads the body's position and angle and
 * moves the actor and its sprites to match. Before shot, the body has zero gravity scale and a
 * sensor fixture, and a ring sprite pulses around it. shot makes the body a solid, falling
 * projectile and starts a particle trail. destroy schedules a fade, the removal of the body and
 * the actor's removal from the stage. Scoring and floor flags are kept here for callers to set and
 * read.
 */
package com.rendalio.basket.GameObjects;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.rendalio.basket.MainGame;

import static com.badlogic.gdx.math.Interpolation.sineOut;
import static com.badlogic.gdx.math.MathUtils.radDeg;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.alpha;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeOut;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.forever;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.run;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sizeTo;
import static com.rendalio.basket.MainGame.PPM;
import static com.rendalio.basket.MainGame.W;

public class Ball extends Actor {

    /**
     * sprite is the ball, shadow is drawn at a fixed height below it, and spriteE is the ring
     * shown only while actorE exists.
     */
    Sprite sprite, shadow, spriteE;
    /**
     * actorE is never added to a stage; act advances it by hand so its animated size and alpha can
     * drive spriteE.
     */
    Actor actorE;
    Body body;
    Fixture fix;
    World world;
    ParticleEffect particle = null;
    /**
     * destroy makes destroy() schedule its removal only once.
     */
    private boolean destroy = false, touchFloor = false, isCanasta = false;
    /**
     * iniX and iniY are the body's starting point in world units, which reinit returns to; dst is
     * scratch space for the shadow scale.
     */
    float iniX, iniY, dst;
    float timeEnd;

    public Ball(MainGame game, World world, float x, float y) {
        this.world = world;
        // The texture depends on game.ballN, so that ball image has to be loaded already.
        sprite = new Sprite(game.manager.get("graphics/balls/ball-" + game.ballN + ".png", Texture.class));
        sprite.setSize(PPM, PPM);
        sprite.setOriginCenter();

        setOrigin(Align.center);
        setSize(PPM, PPM);
        setPosition(x, y);

        shadow = new Sprite(game.manager.get("graphics/shadow.png", Texture.class));
        // The shadow keeps its image's aspect ratio at a width of one ball.
        float asp = shadow.getHeight() / shadow.getWidth();
        shadow.setSize(PPM, PPM * asp);
        shadow.setCenter(x, PPM * 0.5f);
        shadow.setOriginCenter();
        shadow.setAlpha(0.5f);


        // The ring spans 1.8 ball diameters.
        float pxsz = PPM * 1.8f;

        spriteE = new Sprite(game.manager.get("graphics/cir.png", Texture.class));
        spriteE.setSize(pxsz, pxsz);
        spriteE.setOriginCenter();
        spriteE.setCenter(x, y);

        actorE = new Actor();
        actorE.getColor().a = 0.22f;
        actorE.setSize(pxsz, pxsz);
        // Every 0.8 s the ring snaps to zero size and grows back with sineOut, while the second
        // action resets alpha to 1 and fades it to 0. The 0.22 alpha set above is overwritten on
        // the first frame.
        actorE.addAction(forever(sequence(sizeTo(0, 0, 0), sizeTo(pxsz, pxsz, 0.8f, sineOut))));
        actorE.addAction(forever(sequence(alpha(1f, 0), fadeOut(0.8f))));

        // createBody reads getX and getY, so it has to run after setPosition.
        createBody();
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // destroy()'s final step has destroyed the body and removed the ball: nothing more to read.
        if (getStage() == null) return;
        if (actorE != null) {
            actorE.act(delta);
            spriteE.setSize(actorE.getWidth(), actorE.getHeight());
            spriteE.setCenter(getPosX(), getPosY());
        }
        // The body position is the ball's centre, while the actor's position is its lower-left
        // corner, so half the size is subtracted.
        setPosition(getPosX() - getWidth() * 0.5f, getPosY() - getHeight() * 0.5f);
        setRotation(body.getAngle() * radDeg);
        sprite.setCenter(getPosX(), getPosY());
        sprite.setRotation(getRotation());
        if (particle != null) {
            particle.update(delta);
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (particle != null) {
            particle.setPosition(getPosX(), getPosY());
            particle.draw(batch);
        }
        if (actorE != null) {
            spriteE.draw(batch, actorE.getColor().a);
        }

        //sombra

        dst = getY() - PPM * 0.5f;
        // The shadow shrinks as the ball rises. With W 800 and PPM 40, y 220 gives dst 0.5, then
        // 1.5, for a scale of about 0.67. Any y of 420 or more is clamped to a scale of 0.5. There
        // is no lower clamp, so y below PPM/2 gives a scale above 1.
        dst = dst / (W * 0.5f);

        dst = dst > 1 ? 1 : dst;

        dst += 1f;

        shadow.setScale(1f / dst);
        shadow.setPosition(getX(), PPM * 0.4f);

        shadow.draw(batch, parentAlpha);

        // The actor's own alpha is applied here, so the fadeOut scheduled by destroy fades the
        // ball.
        sprite.draw(batch, getColor().a * parentAlpha);
    }

    // crear cuerpo de bola en el mundo Box2d
    public void createBody() {
        // The actor's lower-left point, in pixels, becomes the body's centre in world units.
        iniX = getX() / PPM;
        iniY = getY() / PPM;
        BodyDef bodyDef = new BodyDef();
        bodyDef.position.set(iniX, iniY);
        bodyDef.type = BodyDef.BodyType.DynamicBody;
        bodyDef.fixedRotation = false;
        body = world.createBody(bodyDef);
        // With zero gravity scale the ball floats in place until shot.
        body.setGravityScale(0);

        CircleShape circleShape = new CircleShape();
        // A radius of 0.5 world units gives a diameter of PPM pixels, which matches the sprite
        // size.
        circleShape.setRadius(0.5f);
        fix = body.createFixture(circleShape, 1.1f);
        fix.setRestitution(0.75f);
        fix.setFriction(0.4f);
        // As a sensor, the ball fixture reports overlaps but does not collide until shot clears
        // the flag.
        fix.setSensor(true);
        // The "ball" and "detector" tags, plus the Ball stored on the body, let a Fixture be
        // traced back to its role and its owner.
        fix.setUserData("ball");
        body.setUserData(this);

        circleShape.setRadius(0.1f);
        // The small detector fixture stays a sensor for good, because shot changes only fix.
        Fixture detector = body.createFixture(circleShape, 1.0f);
        detector.setSensor(true);
        detector.setUserData("detector");

        // Each fixture takes its own copy of the radius when created, which is why the same shape
        // can be resized and then disposed.
        circleShape.dispose();
    }

    public void shot(float fx, float fy) {
        // fx and fy are in world units per second.
        body.setLinearVelocity(fx, fy);
        body.setAngularVelocity(2.5f);
        body.setGravityScale(1);
        fix.setSensor(false);
        actorE.clearActions();
        // Setting actorE to null stops act and draw from updating or drawing the ring.
        actorE = null;

        particle = new ParticleEffect();
        particle.loadEmitters(Gdx.files.internal("graphics/Basket"));
        particle.loadEmitterImages(Gdx.files.internal("graphics"));
        // The particle effect works in pixels, so the body position is scaled by PPM.
        particle.setPosition(body.getPosition().x * PPM, body.getPosition().y * PPM);

        addAction(sequence(delay(2.5f), run(new Runnable() {
            @Override
            public void run() {
                // After 2.5 s the effect's duration is set to 0, so the emitters stop spawning and
                // the particles already out finish on their own.
                particle.setDuration(0);
            }
        })));
    }

    public void destroy() {
        // Only the first call schedules the teardown; later calls do nothing.
        if (!destroy) {
            destroy = true;
            // After 4 s the ball fades over 0.5 s, then its particles, fixtures and body are
            // released and it leaves the stage.
            addAction(sequence(delay(4f), fadeOut(0.5f), run(new Runnable() {
                @Override
                public void run() {
                    particle.dispose();
                    destroyBody();
                    remove();
                }
            })));
        }
    }

    public void destroyBody() {
        Array<Fixture> fixs = body.getFixtureList();
        for (Fixture fix : fixs) {
            body.destroyFixture(fix);
        }
        if (body != null) {
            world.destroyBody(body);
        }
    }

    public void reinit() {
        // The body goes back to its creation point with zero angle and no motion, and floats
        // again. The ball fixture's sensor flag is left as it is.
        body.setTransform(iniX, iniY, 0);
        body.setLinearVelocity(0, 0);
        body.setAngularVelocity(0f);
        body.setGravityScale(0);
    }

    public void setGravity(float g) {
        body.setGravityScale(g);
    }

    public float getXb2d() {
        return body.getPosition().x;
    }

    public float getYb2d() {
        return body.getPosition().y;
    }

    public void setRestitution(float r) {
        fix.setRestitution(r);
    }

    /**
     * This is the body centre in pixels, the same space the actor and sprites use.
     */
    public float getPosX() {
        return body.getPosition().x * PPM;
    }

    public float getPosY() {
        return body.getPosition().y * PPM;
    }

    public void canasta() {
        isCanasta = true;
    }

    public boolean isCanasta() {
        return isCanasta;
    }

    /**
     * Returns true only on the first call made while the ball has not scored, and marks the floor
     * as touched. A ball that has scored always gets false and keeps touchFloor false.
     */
    public boolean isOnetouchFloor() {
        if (!touchFloor && !isCanasta) {
            touchFloor = true;
            return true;
        }
        return false;
    }

    public boolean isTouchFloor() {
        return touchFloor;
    }

    public void setTouchFloor() {
        touchFloor = true;
    }
}
