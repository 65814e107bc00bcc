/* Stand-in for leonids (com.plattysoft.leonids), which no registry serves: the members this app calls, written from its callers. */
package com.plattysoft.leonids;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Particles: images that fly out of an emitter view over the parent, each with a random speed
 * and angle, rotation and scale from their ranges, fading out at the end of their life.
 */
public class ParticleSystem {
    private final ViewGroup parent;
    private final int maxParticles;
    private final long timeToLive;
    private final Drawable[] drawables;
    private final Random random = new Random();
    private final List<View> particles = new ArrayList<>();
    private float speedMin = 0.1f;
    private float speedMax = 0.1f;
    private int angleMin = 0;
    private int angleMax = 360;
    private int rotationMin;
    private int rotationMax;
    private float scaleMin = 1f;
    private float scaleMax = 1f;
    private long fadeOut;
    private float acceleration;
    private int accelerationAngle;

    public ParticleSystem(ViewGroup parentView, int maxParticles, long timeToLive, Drawable... drawables) {
        this.parent = parentView;
        this.maxParticles = maxParticles;
        this.timeToLive = timeToLive;
        this.drawables = drawables;
    }

    /** Speed in px per ms, angles in degrees (0 right, 90 down). */
    public ParticleSystem setSpeedModuleAndAngleRange(float speedMin, float speedMax, int minAngle, int maxAngle) {
        this.speedMin = speedMin;
        this.speedMax = speedMax;
        this.angleMin = minAngle;
        this.angleMax = maxAngle;
        return this;
    }

    public ParticleSystem setInitialRotationRange(int minAngle, int maxAngle) {
        rotationMin = minAngle;
        rotationMax = maxAngle;
        return this;
    }

    public ParticleSystem setScaleRange(float minScale, float maxScale) {
        scaleMin = minScale;
        scaleMax = maxScale;
        return this;
    }

    public ParticleSystem setFadeOut(long milliseconds) {
        fadeOut = milliseconds;
        return this;
    }

    /** Acceleration in px per ms², its angle in degrees. */
    public ParticleSystem setAcceleration(float acceleration, int angle) {
        this.acceleration = acceleration;
        this.accelerationAngle = angle;
        return this;
    }

    /** Sends numParticles particles out of the centre of emitter at once. */
    public void oneShot(View emitter, int numParticles) {
        int[] parentLocation = new int[2];
        int[] location = new int[2];
        parent.getLocationInWindow(parentLocation);
        emitter.getLocationInWindow(location);
        float x0 = location[0] - parentLocation[0] + emitter.getWidth() / 2f;
        float y0 = location[1] - parentLocation[1] + emitter.getHeight() / 2f;
        int count = Math.min(numParticles, maxParticles - particles.size());
        for (int i = 0; i < count; i++) {
            // Each particle here is a separate ImageView that is added to the parent and removed
            // when its animation ends, whereas leonids draws all the particles of a system on one
            // view that it adds to the parent.
            final ImageView particle = new ImageView(parent.getContext());
            Drawable d = drawables[random.nextInt(drawables.length)];
            particle.setImageDrawable(d);
            parent.addView(particle, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            particles.add(particle);
            particle.setX(x0 - d.getIntrinsicWidth() / 2f);
            particle.setY(y0 - d.getIntrinsicHeight() / 2f);
            float scale = scaleMin + random.nextFloat() * (scaleMax - scaleMin);
            particle.setScaleX(scale);
            particle.setScaleY(scale);
            particle.setRotation(rotationMin + random.nextInt(Math.max(1, rotationMax - rotationMin + 1)));
            double angle = Math.toRadians(angleMin + random.nextInt(Math.max(1, angleMax - angleMin + 1)));
            double speed = speedMin + random.nextFloat() * (speedMax - speedMin);
            double accAngle = Math.toRadians(accelerationAngle);
            float t = timeToLive;
            // Acceleration only moves the end point here, and the particle then travels in a
            // straight line at an even pace from start to end. Leonids instead updates every
            // particle each frame from its speed and acceleration, so accelerated particles follow
            // a curve.
            float dx = (float) (speed * Math.cos(angle) * t + acceleration * Math.cos(accAngle) * t * t / 2);
            float dy = (float) (speed * Math.sin(angle) * t + acceleration * Math.sin(accAngle) * t * t / 2);
            AnimatorSet set = new AnimatorSet();
            ObjectAnimator fade = ObjectAnimator.ofFloat(particle, View.ALPHA, 1f, 0f);
            fade.setStartDelay(Math.max(0, timeToLive - fadeOut));
            fade.setDuration(Math.min(fadeOut, timeToLive));
            set.playTogether(ObjectAnimator.ofFloat(particle, View.TRANSLATION_X, particle.getX(), particle.getX() + dx),
                    ObjectAnimator.ofFloat(particle, View.TRANSLATION_Y, particle.getY(), particle.getY() + dy), fade);
            set.setDuration(timeToLive);
            set.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    parent.removeView(particle);
                    particles.remove(particle);
                }
            });
            set.start();
        }
    }

    private Runnable emitting;

    /** Sends particlesPerSecond particles a second out of emitter until cancel. */
    public void emit(final View emitter, int particlesPerSecond) {
        final long gap = 1000L / Math.max(1, particlesPerSecond);
        emitting = new Runnable() {
            @Override
            public void run() {
                oneShot(emitter, 1);
                parent.postDelayed(this, gap);
            }
        };
        parent.post(emitting);
    }

    /** Stops emitting and removes every particle at once. */
    public void cancel() {
        if (emitting != null) {
            parent.removeCallbacks(emitting);
            emitting = null;
        }
        for (View particle : new ArrayList<>(particles)) {
            particle.animate().cancel();
            parent.removeView(particle);
        }
        particles.clear();
    }
}
