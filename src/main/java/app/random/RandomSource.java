/*
 * Abstract source of ints whose DefaultSource forwards each nextInt to one shared instance built
 * by RandomFactory.Default.
 */
package app.random;

import java.io.Serializable;

import platform.RandomFactory;
import reflection.ConstructorMarker;

public abstract class RandomSource {
    public static final DefaultSource defaultInstance = new DefaultSource((ConstructorMarker) null);
    private static final RandomSource instance = RandomFactory.Default.create();

    public static final class DefaultSource extends RandomSource implements Serializable {
        private DefaultSource() {
        }

        public DefaultSource(ConstructorMarker constructorMarker) {
            this();
        }

        @Override
        public int nextInt() {
            // Fetches the shared instance at call time rather than holding its own.
            return RandomSource.getInstance().nextInt();
        }
    }

    public abstract int nextInt();

    public static final RandomSource getInstance() {
        return instance;
    }
}
