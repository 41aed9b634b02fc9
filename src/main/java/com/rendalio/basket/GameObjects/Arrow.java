/*
 * An arrow marker drawn as a scene2d actor around a point, pointing along a given direction.
 * changeDir sets the actor's position and rotation, and act copies the actor's rotation, colour,
 * scale and position onto the sprite each frame. The constructor starts an endless colour pulse on
 * the actor, which reaches the sprite through that per-frame copy.
 */
package com.rendalio.basket.GameObjects;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Align;
import com.rendalio.basket.MainGame;

import static com.badlogic.gdx.graphics.Color.WHITE;
import static com.badlogic.gdx.math.MathUtils.radDeg;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.color;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.forever;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;
import static com.rendalio.basket.MainGame.PPM;

public class Arrow extends Actor {

    Sprite sprite;
    Color blue;

    public Arrow(MainGame game) {
        blue = new Color(Color.valueOf("567bbd"));
        sprite = new Sprite(game.manager.get("graphics/arrow.png", Texture.class));
        sprite.setSize(PPM * 0.4f, PPM * 0.4f);
        sprite.setOriginCenter();
        setOrigin(Align.center);
        // The arrow starts far outside the view and stays there until changeDir first places it.
        setPosition(-1000, -1000);
        sprite.setPosition(getX(), getY());
        // Each cycle tints toward blue over 0.5 s and back to white over 0.5 s; act passes the
        // current tint on to the sprite.
        addAction(forever(sequence(color(blue, 0.5f), color(WHITE, 0.5f))));
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        sprite.setRotation(getRotation());
        sprite.setColor(getColor());
        sprite.setScale(getScaleX(), getScaleY());
        // setCenter treats the actor's x and y as the arrow's centre, not its lower-left corner.
        sprite.setCenter(getX(), getY());
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        sprite.draw(batch);
    }

    public void changeDir(float iniX, float iniY, float dirX, float dirY) {
        float dst = PPM;
        // The offset is the direction scaled by PPM, so (0, 1) with PPM 40 puts the arrow 40 units
        // above (iniX, iniY).
        setPosition(iniX + dirX * dst, iniY + dirY * dst);
        // atan2 gives radians and radDeg turns them into degrees: direction (0, 1) gives 90.
        setRotation(MathUtils.atan2(dirY, dirX) * radDeg);
    }
}
