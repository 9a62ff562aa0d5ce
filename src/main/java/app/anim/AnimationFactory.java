package app.anim;

/**
 * Makes animations out of others.
 */
public final class AnimationFactory {
    private AnimationFactory() {
    }

    /** Returns the animation played slowly at its start and end and faster in between. */
    public static Animation createEasedAnimation(final Animation animation) {
        return new EasedAnimation(animation);
    }

    /** An animation played slowly at its start and end and faster in between. */
    private static final class EasedAnimation implements Animation {
        private final Animation animation;

        EasedAnimation(Animation animation) {
            this.animation = animation;
        }

        public void begin() {
            animation.begin();
        }

        public void step(double time) {
            animation.step(time * time * (3 - 2 * time));
        }

        public void finish() {
            animation.finish();
        }

        public long getDuration() {
            return animation.getDuration();
        }
    }
}
