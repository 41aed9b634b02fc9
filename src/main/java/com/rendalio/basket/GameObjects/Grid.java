/*
 * Builds a board of pegs and floor strips as fixtures on one kinematic Box2D body at the origin.
 * The actor draws nothing and only keeps the body. createGrid runs once from the constructor and
 * makes five staggered rows of small circles, then twelve sensor edges below them.
 */
package com.rendalio.basket.GameObjects;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.EdgeShape;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.rendalio.basket.MainGame;

public class Grid extends Actor {
    Body body;
    World world;

    public Grid(MainGame game, World world) {
        this.world = world;
        createGrid();
    }

    @Override
    public void act(float delta) {
        super.act(delta);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {

    }

    public void createGrid() {
        BodyDef bodyDef = new BodyDef();
        bodyDef.position.set(0, 0);
        bodyDef.type = BodyDef.BodyType.KinematicBody;
        bodyDef.fixedRotation = false;
        body = world.createBody(bodyDef);
        float ix = 0;
        // Rows start at y 1.5 and rise by 1.4 each, so the five rows sit at 1.5, 2.9, 4.3, 5.7 and
        // 7.1.
        float iy = 1.5f;
        boolean flag = true;
        // Rows of pegs, alternating 13 and 12 per row with a staggered offset
        for (int i = 0; i < 5; i++) {
            if (flag) {
                ix = 0.4f;
            } else {
                ix = 1.2f;
            }
            int t = 0;
            if (flag) {
                t = 13;
            } else {
                t = 12;
            }
            // Pegs are 1.6 apart. A 13-peg row spans x 0.4 to 19.6, and a 12-peg row starting at
            // 1.2 lands halfway between those pegs.
            for (int j = 0; j < t; j++) {
                createBall(ix, iy);
                ix += 1.6f;
            }
            if (flag) {
                flag = false;
            } else {
                flag = true;
            }
            iy += 1.4f;
        }
        ix = 0.4f;
        iy = 0.5f;
        float ds = 1.4f;
        // Each edge covers 1.2 at y 0.5, from ix+0.2 to ix+1.4: first 0.6–1.8, then 2.2–3.4, and
        // so on up to 18.2–19.4, leaving 0.4 gaps between edges.
        for (int i = 0; i < 12; i++) {
            createEdge(ix + (0.2f), iy, ix + ds, iy);
            ix += 1.6f;
        }
    }

    private void createBall(float x, float y) {
        CircleShape circleShape = new CircleShape();
        // Pegs have radius 0.14, density 1 and friction 0.2.
        circleShape.setRadius(0.14f);
        circleShape.setPosition(new Vector2(x, y));
        Fixture fix = body.createFixture(circleShape, 1);
        fix.setFriction(0.2f);
        circleShape.dispose();
    }

    private void createEdge(float x1, float y1, float x2, float y2) {
        EdgeShape edge = new EdgeShape();
        edge.set(x1, y1, x2, y2);
        Fixture fix = body.createFixture(edge, 1);
        // A sensor edge reports contacts but does not block bodies, and carries no user data.
        fix.setSensor(true);
        edge.dispose();
    }
}
