/*
 * Plays one particle effect at a point and then cleans up after it. The effect file "graphics/hit"
 * is loaded with images from the graphics folder and updated in act; once it is complete, it is
 * disposed and the actor removes itself from its parent.
 */
package com.rendalio.basket.GameObjects;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class StarEffect extends Actor {

    ParticleEffect particle;

    public StarEffect(float x,float y){
        particle = new ParticleEffect();

        particle.load(Gdx.files.internal("graphics/hit"), Gdx.files.internal("graphics"));
        particle.setPosition(x,y);
        particle.start();
    }
    @Override
    public void draw(Batch batch, float parentAlpha) {
        particle.draw(batch);
    }
    @Override
    public void act(float delta) {
        super.act(delta);
        particle.update(delta);
        if(particle.isComplete()){
            particle.dispose();
            remove();
        }
    }
}
