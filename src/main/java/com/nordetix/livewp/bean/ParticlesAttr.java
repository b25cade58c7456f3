package com.nordetix.livewp.bean;

/**
 * One texture shared by all particles, plus the emitter settings.
 */
public class ParticlesAttr {

    private String texture;
    private ParticlesDataAttr particlesData;

    public String getTexture() {
        return texture;
    }

    public ParticlesDataAttr getParticlesData() {
        return particlesData;
    }

    /**
     * count: most particles alive; emit: new ones per frame; life: frames; x, y: emitter in px
     * (720-px screen); speed, gravity: GL units per frame; angle, spread: degrees; size: px.
     */
    public static class ParticlesDataAttr {
        private int count;
        private int emit;
        private int life;
        private float x;
        private float y;
        private float speed;
        private float angle;
        private float spread;
        private float gravity;
        private float size;

        public int getCount() {
            return count;
        }

        public int getEmit() {
            return emit;
        }

        public int getLife() {
            return life;
        }

        public float getX() {
            return x;
        }

        public float getY() {
            return y;
        }

        public float getSpeed() {
            return speed;
        }

        public float getAngle() {
            return angle;
        }

        public float getSpread() {
            return spread;
        }

        public float getGravity() {
            return gravity;
        }

        public float getSize() {
            return size;
        }
    }
}
